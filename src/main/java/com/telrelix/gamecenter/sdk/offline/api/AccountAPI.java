package com.telrelix.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.ui.ShowUploadScoreActivity;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p>
 * 类功能描述：该类提供了登录相关的接口，主要包含了登录、登出、用户注册、快速登录、保持令牌连接、
 * 更改用户的用户名、默认密码的功能，以及修改用户头像、更改用户的昵称、性别、邮箱等信息的功能。
 * </p>
 */
public class AccountAPI {

	/**
	 * <p>
	 * 当前登录的用户
	 * </p>
	 */
	public static Account getCurrentAccount() {
		// Returns the shared Global field directly; it is null whenever nobody is logged in or
		// after logout.
		return Global.curAccount;
	}

	/**
	 * <p>
	 * 当前登录的用户的json对象
	 * </p>
	 */
	public static String getCurrentAccountJson() {
		// Never returns null: callers get an empty string when no account is logged in.
		if (Global.curAccount != null)
			return Global.curAccount.toJson();
		return "";
	}

	/**
	 * <p>
	 * 根据用户令牌获取用户信息
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @return {@link Protocol} 用户信息协议
	 */
	public static Protocol<Account> getUserInfo(Context context, String token) {
		// Each call builds a fresh AccountBiz bound to the given context; no instance is cached
		// between calls.
		AccountBiz biz = new AccountBiz(context);
		return biz.getUserInfo(token);
	}

	/**
	 * <p>
	 * 显示余额页面
	 * </p>
	 * 
	 * @return 余额
	 */
	public static int showCoin(Context context) {
		AccountBiz biz = new AccountBiz(context);
		return biz.showCoin();
	}

	/**
	 * <p>
	 * 快速注册
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @return {@link Protocol} 快速注册的用户信息协议
	 */
	public static Protocol<Account> quickReg(Context context) {
		AccountBiz biz = new AccountBiz(context);
		return biz.quickReg();
	}

	/**
	 * <p>
	 * 保持网络连接令牌
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param token
	 *            用户令牌
	 * @return 令牌验证成功返回true，否则false
	 */
	public static boolean keepToken(Context context, String token) {
		AccountBiz biz = new AccountBiz(context);
		return biz.keepToken(token);
	}

	/**
	 * <p>
	 * 用户注册
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param nickname
	 *            昵称
	 * @param password
	 *            密码
	 * @param email
	 *            邮箱
	 * @param gender
	 *            性别
	 * @return {@link Protocol} 注册的用户信息协议
	 */
	public static Protocol<Account> reg(Context context, String username,
			String nickname, String password, String email, int gender) {
		AccountBiz biz = new AccountBiz(context);
		return biz.reg(username, nickname, password, email, gender);
	}

	/**
	 * <p>
	 * 用户登录
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 * @param isAutoLogin
	 *            是否自动登录
	 * @param isRemeberPwd
	 *            是否记住密码
	 * @return {@link Protocol} 登录的用户信息协议
	 */
	public static Protocol<Account> login(Context context, String username,
			String password, boolean isAutoLogin, boolean isRemeberPwd) {
		AccountBiz biz = new AccountBiz(context);
		return biz.login(username, password, isAutoLogin, isRemeberPwd);
	}

	/**
	 * <p>
	 * 用户登出
	 * </p>
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public static void logout(final Context context) {
		// Reads the username before clearing the global account, because the background thread
		// runs after Global.curAccount is set to null.
		Account curAccount = getCurrentAccount();
		if (curAccount != null) {
			// Captured as a final local so the thread does not depend on the account object that
			// is dropped below.
			final String username = curAccount.username;
			// 在后台线程中通知服务器登出
			new Thread() {
				public void run() {
					AccountBiz biz = new AccountBiz(context);
					biz.logout(username);
				};
			}.start();
		}
		// Cleared at once, without waiting for the server call, so the local state is logged out
		// even if the network logout fails.
		Global.curAccount = null;
	}

	/**
	 * <p>
	 * 用户登出
	 * </p>
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public static void logoutWithoutThread(final Context context) {
		// Same effect as logout, but the server call blocks the calling thread, so it must not run
		// on the UI thread.
		AccountBiz biz = new AccountBiz(context);
		if (getCurrentAccount() != null) {
			// getCurrentAccount is read twice; if another thread clears the account in between,
			// this line can throw.
			biz.logout(getCurrentAccount().username);
		}
		Global.curAccount = null;
	}

	/**
	 * <p>
	 * 更改用户名
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param newUsername
	 *            新用户名
	 * @param oldUsername
	 *            原用户名
	 * @param password
	 *            密码
	 * @return 更改成功返回true，更改失败返回false
	 */
	public static boolean updateUsername(Context context, String newUsername,
			String oldUsername, String password) {
		// All update methods below turn any exception from the business layer into a false or null
		// result after logging it.
		boolean flag = false;
		try {
			AccountBiz biz = new AccountBiz(context);
			flag = biz.updateUsername(newUsername, oldUsername, password);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return flag;
	}

	/**
	 * <p>
	 * 更改密码
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param newPassword
	 *            新密码
	 * @param oldUsername
	 *            原用户名
	 * @param oldPassword
	 *            原密码
	 * @return 更改成功返回true，更改失败返回false
	 */
	public static boolean updatePassword(Context context, String newPassword,
			String oldUsername, String oldPassword) {
		boolean flag = false;
		try {
			AccountBiz biz = new AccountBiz(context);
			flag = biz.updatePassword(newPassword, oldUsername, oldPassword);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return flag;
	}

	/**
	 * <p>
	 * 更改系统头像
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param avatarId
	 *            系统头像的ID
	 * @return 更改成功返回true，更改失败返回false
	 */
	public static boolean updateSysAvatar(Context context, String username,
			int avatarId) {
		boolean flag = false;
		try {
			AccountBiz biz = new AccountBiz(context);
			flag = biz.updateSysAvatar(username, avatarId);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return flag;
	}

	/**
	 * <p>
	 * 更改自定义头像
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param file
	 *            头像文件
	 * @return 更改结果协议，更改失败返回null
	 */
	public static Protocol<String> updateCustomAvatart(Context context,
			String username, File file) {
		// Null means the call threw; a non-null protocol can still carry a failed server result.
		Protocol<String> p = null;
		try {
			AccountBiz biz = new AccountBiz(context);
			p = biz.updateCustomAvatart(username, file);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return p;
	}

	/**
	 * <p>
	 * 上传网络返回的头像
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param file
	 *            头像文件
	 * @return 上传结果协议，上传失败返回null
	 */
	public static Protocol<HashMap<String, String>> uploadAvatarFromWeb(
			Context context, String username, File file) {
		Protocol<HashMap<String, String>> p = null;
		try {
			AccountBiz biz = new AccountBiz(context);
			p = biz.uploadAvatarFromWeb(username, file);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return p;
	}

	/**
	 * <p>
	 * 更改用户信息
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param nickname
	 *            昵称
	 * @param gender
	 *            性别
	 * @param avatarId
	 *            头像index
	 * @param emial
	 *            email
	 * @return 更改成功返回true，更改失败返回false
	 */
	public static boolean updateUserInfo(Context context, String username,
			String nickname, int gender, int avatarId, String emial) {
		boolean flag = false;
		try {
			AccountBiz biz = new AccountBiz(context);
			flag = biz.updateUserInfo(username, nickname, gender, avatarId, emial);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return flag;
	}

	/**
	 * <p>
	 * 更改城市信息
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @param city
	 *            城市id
	 * @return 更改成功返回true，更改失败返回false
	 */
	public static boolean updateCityInfo(Context context, String username,
			int city) {
		boolean flag = false;
		try {
			AccountBiz biz = new AccountBiz(context);
			flag = biz.updateUserCityInfo(username, city);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return flag;
	}

	/**
	 * <p>
	 * 检查用户名是否存在
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @return 存在返回true，否则返回false
	 */
	public static boolean isUsernameExists(Context context, String username) {
		AccountBiz biz = new AccountBiz(context);
		return biz.isUsernameExists(username);
	}

	/**
	 * <p>
	 * 检查邮箱地址是否存在
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param email
	 *            邮箱地址
	 * @return 存在返回true，否则返回false
	 */
	public static boolean isEmailExists(Context context, String email) {
		AccountBiz biz = new AccountBiz(context);
		return biz.isEmailExists(email);
	}

	/**
	 * <p>
	 * 获取用户登录记录
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @return 用户登录记录
	 */
	public static Account getLoginRecord(Context context, String username) {
		AccountBiz biz = new AccountBiz(context);
		return biz.getLoginRecord(username);
	}

	/**
	 * <p>
	 * 获取全部的用户登录记录
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @return 用户登录记录列表
	 */
	public static ArrayList<Account> getLoginRecords(Context context) {
		AccountBiz biz = new AccountBiz(context);
		return biz.getLoginRecords();
	}

	/**
	 * <p>
	 * 删除上次登录的用户名
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 */
	public static void deleteLastLoginUsername(Context context) {
		AccountBiz biz = new AccountBiz(context);
		biz.deleteLastLoginUsername();
	}

	/**
	 * <p>
	 * 清除全部登录记录
	 * </p>
	 */
	public static void clearAllLoginRecord(Context context) {
		AccountBiz biz = new AccountBiz(context);
		biz.clearAllLoginRecord();
	}

	/**
	 * <p>
	 * 获取上次登录记录
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @return 登录记录
	 */
	public static Account getLastLoginRecord(Context context) {
		AccountBiz biz = new AccountBiz(context);
		return biz.getLastLoginRecord();
	}

	/**
	 * <p>
	 * 删除登录记录
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 */
	public static void deleteLoginRecord(Context context, String username) {
		AccountBiz biz = new AccountBiz(context);
		biz.deleteLoginRecord(username);
	}

	/**
	 * <p>
	 * 获取Token
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param username
	 *            用户名
	 * @return Token
	 */
	public static Token getToken(Context context, String username) {
		AccountBiz biz = new AccountBiz(context);
		return biz.getToken(username);
	}

	/**
	 * <p>
	 * 获取用户头像
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param cusAvatarUrl
	 *            自定义头像的链接 如果url为空，那么会加载系统头像
	 * @param sysAvatarId
	 *            系统头像的id
	 * @return {@link Bitmap}
	 */
	public static Bitmap getAvatar(Context context, String cusAvatarUrl,
			int sysAvatarId) {
		AccountBiz biz = new AccountBiz(context);
		return biz.getAvatar(cusAvatarUrl, sysAvatarId);
	}

	/**
	 * <p>
	 * 返回头像的储存路径
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param cusAvatarUrl
	 *            自定义头像的链接 如果url为空，那么会使用系统头像
	 * @param sys_avatar
	 *            系统头像的id
	 * @return 头像文件路径，文件不存在时返回null
	 */
	public static String getAvatarPath(Context context, String cusAvatarUrl,
			int sys_avatar) {
		String avatarRootPath;
		String avatarPath = null;
		// A null or empty custom URL falls back to the system avatar, whose URL is built from the
		// id, e.g. id 3 gives URL_SYS_AVATAR_ROOT + "3.png".
		if (cusAvatarUrl != null && !"".equals(cusAvatarUrl)) {
			avatarRootPath = Constants.PATH_CUSTOMER_AVATAR;
		} else {
			avatarRootPath = Constants.PATH_SYS_AVATAR;
			cusAvatarUrl = URLConfig.URL_SYS_AVATAR_ROOT + sys_avatar + ".png";
		}

		// External storage is preferred; without an SD card the file is looked up under the app's
		// private data directory.
		if (Tools.hasSdCard(context)) {
			avatarRootPath = Environment.getExternalStorageDirectory().getPath()
					+ "/" + avatarRootPath;
		} else {
			avatarRootPath = "/data/data/" + context.getPackageName() + "/"
					+ avatarRootPath;
		}

		// The local file name comes from the download URL, so the same URL always maps to the same
		// cached file.
		String filename = FileUtil.getFileNameFromDownloadUrl(cusAvatarUrl);
		avatarPath = avatarRootPath + filename;
		File file = new File(avatarPath);
		// Only reports an existing file; a missing avatar yields null rather than a path to
		// download to.
		if (!file.exists()) {
			avatarPath = null;
		}
		return avatarPath;
	}

	/**
	 * <p>
	 * 获取系统头像个数
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @return 系统头像个数
	 */
	public static int getSysAvatarCount(Context context) {
		AccountBiz biz = new AccountBiz(context);
		return biz.getSysAvatarCount();
	}

	/**
	 * <p>
	 * 提交分数
	 * </p>
	 * 
	 * @param context
	 *            应用上下文
	 * @param uuid
	 *            客户端唯一标识
	 * @param score
	 *            分数
	 * @param singingId
	 * @param bossId
	 * @param planeId
	 * @param mode
	 */
	public static void commitScore(Context context, String uuid, int score,
			String singingId, int bossId, int planeId, int mode) {
		// Score upload is shown through an activity; the extra keys here must match what
		// ShowUploadScoreActivity reads.
		Intent in = new Intent(context, ShowUploadScoreActivity.class);
		in.putExtra("score", score);
		in.putExtra("boss", bossId);
		in.putExtra("plane", planeId);
		in.putExtra("singing", singingId);
		in.putExtra("uuid", uuid);
		in.putExtra("type", mode);
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, which is
		// not set here.
		context.startActivity(in);
	}
}
