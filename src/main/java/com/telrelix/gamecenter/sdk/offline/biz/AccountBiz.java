package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.FriendList;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.net.AccountNet;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SynFileDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 账户业务：联网操作交给AccountNet，登录记录保存在SharedPreferences(Constants.SP_VARIABLE)中，
 * 记录在SP_LOGIN_RECORD，令牌在SP_TOKEN_RECORD，最后登录的用户名在SP_KEY_LAST_LOGIN_USERNAME。
 */
public class AccountBiz {
	private final Context mContext;
	private final AccountNet net;

	public AccountBiz(Context context) {
		this.mContext = context;
		this.net = new AccountNet(context);
	}

	/**
	 * 快速登录：给出用户名和密码时用它们登录；否则用最后一次的登录记录登录；没有记录时快速注册。
	 */
	public Protocol<Account> fastLogin(String username, String password) {
		// If either credential is missing, the last record is used. A record saved with
		// remember-password off has no password, so this path falls through to a quick
		// registration.
		if (username == null || password == null) {
			Account record = getLastLoginRecord();
			if (record == null || record.password == null) {
				return quickReg();
			}
			username = record.username;
			password = record.password;
		}
		// This path always saves the record with auto-login and remember-password on.
		return login(username, password, true, true);
	}

	public Protocol<Account> quickReg() {
		Protocol<Account> protocol = net.quickReg();
		// Only a response with a body counts as a registration. The quick-reg account supplies its
		// own password to onLogin.
		if (protocol != null && protocol.body != null) {
			Global.isQuickReg = true;
			Event.sendRegisterEvent();
			onLogin(protocol.body, protocol.body.password, true, true);
		}
		return protocol;
	}

	/**
	 * Registers, then logs the new account in.
	 */
	public Protocol<Account> reg(String username, String nickname, String password, String email, int gender) {
		ProtocolHead head = net.reg(username, nickname, password, email, gender);
		// A status above 0 means success. On failure the returned Protocol has no body, and a null
		// head leaves the default head with status 0.
		if (head != null && head.status > 0) {
			Event.sendRegisterEvent();
			return login(username, password, true, true);
		}
		Protocol<Account> protocol = new Protocol<Account>();
		if (head != null) {
			protocol.head = head;
		}
		return protocol;
	}

	public Protocol<Account> login(String username, String password, boolean isAutoLogin, boolean isRemeberPwd) {
		// Sends the token stored for this username, or null when none is kept.
		Protocol<Account> protocol = net.login(username, password, getToken(username));
		if (protocol != null && protocol.body != null) {
			Event.sendLoginEvent(Event.ACTION_LOGIN_SUCCESS);
			onLogin(protocol.body, password, isAutoLogin, isRemeberPwd);
		} else {
			// A null protocol, or one without a body, is reported as a failed login.
			Event.sendLoginEvent(Event.ACTION_LOGIN_FAILED);
		}
		return protocol;
	}

	public boolean logout(String username) {
		return net.logout(getToken(username));
	}

	public Protocol<Account> getUserInfo(String token) {
		return net.getUserInfo(toToken(token));
	}

	public Protocol<Account> getUserInfo(String token, int uid) {
		return net.getUserInfo(toToken(token), uid);
	}

	public int showCoin() {
		Account account = Global.curAccount;
		return net.showCoin(account != null && account.token != null ? account.token.value : null);
	}

	public boolean keepToken(String token) {
		Protocol<Token> protocol = net.keepToken(toToken(token));
		// Protocol always creates a head, so only the protocol itself needs the null check.
		return protocol != null && protocol.head.status > 0;
	}

	public boolean updateUsername(String newUsername, String oldUsername, String password) {
		ProtocolHead head = net.updateUsername(newUsername, password, getToken(oldUsername));
		if (head != null && head.status > 0) {
			// Read the record and token before deleting, because deleteLoginRecord drops both.
			// They are then saved again under the new name. Without a local record, only the
			// current account is renamed.
			Account record = getLoginRecord(oldUsername);
			Token token = getToken(oldUsername);
			deleteLoginRecord(oldUsername);
			if (record != null) {
				record.username = newUsername;
				record.token = token;
				saveLoginRecord(record);
				setLastLoginUsername(newUsername);
			}
			if (Global.curAccount != null && oldUsername.equals(Global.curAccount.username)) {
				Global.curAccount.username = newUsername;
			}
			return true;
		}
		return false;
	}

	/**
	 * Uses the stored password of the account.
	 */
	public boolean updateUsername(String newUsername, String oldUsername) {
		Account record = getLoginRecord(oldUsername);
		// False when no record is kept for oldUsername, and then no request is sent.
		return record != null && updateUsername(newUsername, oldUsername, record.password);
	}

	public boolean updatePassword(String newPassword, String oldUsername, String oldPassword) {
		ProtocolHead head = net.updatePassword(newPassword, oldPassword, getToken(oldUsername));
		if (head != null && head.status > 0) {
			Account record = getLoginRecord(oldUsername);
			if (record != null) {
				record.password = newPassword;
				saveLoginRecord(record);
			}
			if (Global.curAccount != null && oldUsername.equals(Global.curAccount.username)) {
				Global.curAccount.password = newPassword;
			}
			return true;
		}
		return false;
	}

	/**
	 * Uses the stored password of the account as the old one.
	 */
	public boolean updatePassword(String newPassword, String username) {
		Account record = getLoginRecord(username);
		return record != null && updatePassword(newPassword, username, record.password);
	}

	public boolean updateNickname(String nickname, String username, String password) {
		return updateUserInfo(username, nickname, -1, -1, null);
	}

	public boolean updateSysAvatar(String username, int avatarId) {
		ProtocolHead head = net.updateSysAvatar(avatarId, getToken(username));
		if (head != null && head.status > 0) {
			if (Global.curAccount != null) {
				Global.curAccount.systemAvatar = avatarId;
				// Choosing a system avatar clears any custom avatar URL on the current account.
				Global.curAccount.avatar = null;
			}
			return true;
		}
		return false;
	}

	public Protocol<String> updateCustomAvatart(String username, File file) {
		Protocol<String> protocol = net.updateCustomAvatart(file, getToken(username));
		if (protocol != null && protocol.head != null && protocol.head.status > 0 && Global.curAccount != null) {
			Global.curAccount.avatar = protocol.body;
		}
		return protocol;
	}

	/**
	 * The server's head message, when it is JSON, becomes the body map (e.g. "url", "data").
	 */
	public Protocol<HashMap<String, String>> uploadAvatarFromWeb(String username, File file) {
		Protocol<String> result = net.uploadAvatarFromWeb(file, getToken(username));
		Protocol<HashMap<String, String>> protocol = new Protocol<HashMap<String, String>>();
		if (result != null && result.head != null) {
			protocol.head = result.head;
			HashMap<String, String> body = new HashMap<String, String>();
			try {
				// A msg that is not JSON is only logged and leaves the body empty. The body stays
				// null only when there was no result or head.
				JSONObject json = new JSONObject(result.head.msg);
				for (Iterator<String> it = json.keys(); it.hasNext();) {
					String key = it.next();
					body.put(key, json.getString(key));
				}
			} catch (Exception e) {
				Log.printStackTrace(e);
			}
			protocol.body = body;
		}
		return protocol;
	}

	/**
	 * Null strings, a gender of -1 and a negative avatarId leave the cached account unchanged. The
	 * server still receives them as given.
	 */
	public boolean updateUserInfo(String username, String nickname, int gender, int avatarId, String email) {
		ProtocolHead head = net.updateUserInfo(nickname, gender, avatarId, email, getToken(username));
		if (head != null && head.status > 0) {
			Account account = Global.curAccount;
			if (account != null) {
				if (nickname != null)
					account.nickname = nickname;
				if (gender != -1)
					account.gender = gender;
				if (avatarId >= 0)
					account.systemAvatar = avatarId;
				if (email != null)
					account.email = email;
			}
			return true;
		}
		return false;
	}

	public boolean updateUserCityInfo(String username, int city) {
		ProtocolHead head = net.updateCityInfo(getToken(username), city);
		if (head != null && head.status > 0) {
			if (Global.curAccount != null)
				Global.curAccount.province = city;
			return true;
		}
		return false;
	}

	public boolean isUsernameExists(String username) {
		return net.isUsernameExists(username);
	}

	public boolean isEmailExists(String email) {
		return net.isEmailExists(email);
	}

	public Protocol<FriendList> getFirends(String token, int page, int limit) {
		return net.getFriends(toToken(token), page, limit);
	}

	public Protocol<JSONObject> showTrace(String token, int uid) {
		return net.showTrace(toToken(token), uid);
	}

	public Protocol<ArrayList<Account>> findUser(String token, String key) {
		return net.findUser(toToken(token), key);
	}

	public boolean addFriend(String token, int friendId) {
		return net.addFriend(friendId, toToken(token));
	}

	public boolean delFriend(String token, int friendId) {
		return net.delFriend(friendId, toToken(token));
	}

	public Protocol<ArrayList<Account>> getStrangers(String token, int num) {
		return net.getStrangers(toToken(token), num);
	}

	// ############### 登录记录 ###############

	public Account getLoginRecord(String username) {
		if (username == null)
			return null;
		try {
			// Records are one JSON object keyed by username. Tokens sit in a second object under
			// the same keys.
			JSONObject records = readJson(Constants.SP_LOGIN_RECORD);
			if (!records.has(username))
				return null;
			JSONObject r = records.getJSONObject(username);
			Account account = new Account();
			account.uid = r.optInt("uid");
			account.username = username;
			// There is no password key when the record was saved with remember_pwd off, so this
			// gives null.
			account.password = r.optString("password", null);
			account.nickname = r.optString("nickname", null);
			account.avatar = r.optString("avatar", null);
			account.systemAvatar = r.optInt("system_avatar");
			// A missing gender reads as -1, the same value updateUserInfo treats as unchanged.
			account.gender = r.optInt("gender", -1);
			account.province = r.optInt("city");
			account.lastLoginTime = r.optLong("last_login_time");
			// Old records without these flags count as auto-login and remembered.
			account.isAutoLogin = r.optBoolean("auto_login", true);
			account.isRememberPwd = r.optBoolean("remember_pwd", true);
			account.token = getToken(username);
			return account;
		} catch (Exception e) {
			Log.printStackTrace(e);
			return null;
		}
	}

	/**
	 * All records, the most recent login first.
	 */
	public ArrayList<Account> getLoginRecords() {
		ArrayList<Account> accounts = new ArrayList<Account>();
		JSONObject records = readJson(Constants.SP_LOGIN_RECORD);
		for (Iterator<String> it = records.keys(); it.hasNext();) {
			Account account = getLoginRecord(it.next());
			if (account != null)
				accounts.add(account);
		}
		// Comparing b to a sorts in descending order, so the latest lastLoginTime comes first.
		Collections.sort(accounts, (a, b) -> Long.compare(b.lastLoginTime, a.lastLoginTime));
		return accounts;
	}

	public Account getLastLoginRecord() {
		// With no last username stored, this passes null and so returns null.
		return getLoginRecord(sp().getString(Constants.SP_KEY_LAST_LOGIN_USERNAME, null));
	}

	public void deleteLastLoginUsername() {
		sp().edit().remove(Constants.SP_KEY_LAST_LOGIN_USERNAME).commit();
	}

	public void clearAllLoginRecord() {
		sp().edit().remove(Constants.SP_LOGIN_RECORD).remove(Constants.SP_TOKEN_RECORD)
				.remove(Constants.SP_KEY_LAST_LOGIN_USERNAME).commit();
	}

	public void deleteLoginRecord(String username) {
		JSONObject records = readJson(Constants.SP_LOGIN_RECORD);
		records.remove(username);
		JSONObject tokens = readJson(Constants.SP_TOKEN_RECORD);
		tokens.remove(username);
		SharedPreferences.Editor editor = sp().edit().putString(Constants.SP_LOGIN_RECORD, records.toString())
				.putString(Constants.SP_TOKEN_RECORD, tokens.toString());
		// The last-login name is cleared only when it names the removed user, in the same commit.
		if (username != null && username.equals(sp().getString(Constants.SP_KEY_LAST_LOGIN_USERNAME, null))) {
			editor.remove(Constants.SP_KEY_LAST_LOGIN_USERNAME);
		}
		editor.commit();
	}

	public Token getToken(String username) {
		if (username == null)
			return null;
		JSONObject tokens = readJson(Constants.SP_TOKEN_RECORD);
		JSONObject t = tokens.optJSONObject(username);
		if (t == null)
			return null;
		Token token = new Token();
		token.value = t.optString("value", null);
		token.expiredTime = t.optLong("expired_time");
		return token;
	}

	// ############### 头像 ###############

	/**
	 * The avatar from the local cache, downloaded into it when missing (see AccountAPI.getAvatarPath).
	 */
	public Bitmap getAvatar(String cusAvatarUrl, int sysAvatarId) {
		String root;
		String url;
		if (cusAvatarUrl != null && !"".equals(cusAvatarUrl)) {
			root = Constants.PATH_CUSTOMER_AVATAR;
			url = cusAvatarUrl;
		} else {
			root = Constants.PATH_SYS_AVATAR;
			url = URLConfig.URL_SYS_AVATAR_ROOT + sysAvatarId + ".png";
		}
		if (Tools.hasSdCard(mContext)) {
			// The cache root is on external storage when present, otherwise in the app's own data
			// directory.
			root = Environment.getExternalStorageDirectory().getPath() + "/" + root;
		} else {
			root = "/data/data/" + mContext.getPackageName() + "/" + root;
		}
		// The file name is derived from the URL, so the same URL always reuses the same cached
		// file.
		String fileName = FileUtil.getFileNameFromDownloadUrl(url);
		File file = new File(root, fileName);
		try {
			if (!file.exists()) {
				new SynFileDownloader(fileName, url, root).download();
			}
			// decodeFile returns null for a missing or unreadable file, so a failed download also
			// ends in null.
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			Log.printStackTrace(e);
			return null;
		}
	}

	/**
	 * The "count" of the bundled system avatar config.
	 */
	public int getSysAvatarCount() {
		try {
			InputStream in = AccountBiz.class.getResourceAsStream(Constants.ASSETS_AVATAR_CONFIG);
			Properties properties = new Properties();
			properties.load(in);
			in.close();
			// A missing config stream or a missing "count" throws here and gives 0.
			return Integer.parseInt(properties.getProperty("count"));
		} catch (Exception e) {
			Log.printStackTrace(e);
			return 0;
		}
	}

	// ############### 内部 ###############

	private void onLogin(Account account, String password, boolean isAutoLogin, boolean isRememberPwd) {
		// The server account may carry no password. The typed one is kept so the record can log in
		// again later.
		account.isOnline = true;
		account.lastLoginTime = System.currentTimeMillis();
		account.isAutoLogin = isAutoLogin;
		account.isRememberPwd = isRememberPwd;
		if (account.password == null || "".equals(account.password)) {
			account.password = password;
		}
		saveLoginRecord(account);
		setLastLoginUsername(account.username);
		// The current account is set last, after the record and the last-login name are saved.
		Global.curAccount = account;
	}

	private void saveLoginRecord(Account account) {
		try {
			JSONObject r = new JSONObject();
			r.put("uid", account.uid);
			// org.json removes a key put with null, so an unremembered password leaves no password
			// key at all.
			r.put("password", account.isRememberPwd ? account.password : null);
			r.put("nickname", account.nickname);
			r.put("avatar", account.avatar);
			r.put("system_avatar", account.systemAvatar);
			r.put("gender", account.gender);
			r.put("city", account.province);
			r.put("last_login_time", account.lastLoginTime);
			r.put("auto_login", account.isAutoLogin);
			r.put("remember_pwd", account.isRememberPwd);
			JSONObject records = readJson(Constants.SP_LOGIN_RECORD);
			records.put(account.username, r);
			// Record and token go in one commit. Without a token, the stored token for this user
			// is left as it is.
			SharedPreferences.Editor editor = sp().edit().putString(Constants.SP_LOGIN_RECORD, records.toString());
			if (account.token != null) {
				JSONObject t = new JSONObject();
				t.put("value", account.token.value);
				t.put("expired_time", account.token.expiredTime);
				JSONObject tokens = readJson(Constants.SP_TOKEN_RECORD);
				tokens.put(account.username, t);
				editor.putString(Constants.SP_TOKEN_RECORD, tokens.toString());
			}
			editor.commit();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	private void setLastLoginUsername(String username) {
		sp().edit().putString(Constants.SP_KEY_LAST_LOGIN_USERNAME, username).commit();
	}

	/**
	 * Wraps a raw token string. expiredTime stays 0.
	 */
	private static Token toToken(String value) {
		Token token = new Token();
		token.value = value;
		return token;
	}

	private SharedPreferences sp() {
		return mContext.getSharedPreferences(Constants.SP_VARIABLE, Context.MODE_PRIVATE);
	}

	private JSONObject readJson(String key) {
		try {
			// A missing key reads as an empty object. Corrupt JSON is logged and also read as
			// empty, so the next save overwrites it.
			return new JSONObject(sp().getString(key, "{}"));
		} catch (Exception e) {
			Log.printStackTrace(e);
			return new JSONObject();
		}
	}
}
