/*
 * Wraps the account, profile, friend, stranger and coin HTTP requests: each public method starts
 * from the base parameter list, adds its own form fields, posts through HttpClientUtil and turns
 * the JSON reply into a ProtocolHead, a Protocol with a typed body, a boolean or an int. Login,
 * registration and user-info calls share postAccount, which parses the head and, only on a
 * positive status, builds an Account with parseAccountFromJson. postAccount and quickReg map
 * network exceptions to status codes -10001 to -10005, using messages loaded from resources in the
 * constructor. Those error results go into the shared protocol field. Parsing also writes outside
 * this class, to Global.regTime, and showCoin updates the current account's joyCoin.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.FriendList;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.MD5Util;

import java.io.EOFException;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on BaseNet for mContext, getBasicParams and parseProtocolHead. Every request builds its
 * form fields on the list that getBasicParams returns.
 */
public class AccountNet extends BaseNet {
    private static final String PARAM_AVATAR = "avatar";
    private static final String PARAM_CHANNEL = "channel";
    private static final String PARAM_EMAIL = "email";
    private static final String PARAM_EXPIRED_TIME = "expired_time";
    private static final String PARAM_FRIENDS = "friends";
    private static final String PARAM_FRIEND_UID = "friend_uid";
    private static final String PARAM_GAMEBOX_ONLINE = "gamebox";
    private static final String PARAM_GENDER = "gender";
    private static final String PARAM_HAS_SELECT_INFOS = "ziliao";
    private static final String PARAM_ID = "id";
    private static final String PARAM_JOY_COIN = "coin";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_NEW_PASSWORD = "new_pass";
    private static final String PARAM_NEW_USERNAME = "new_user";
    private static final String PARAM_NICKNAME = "nickname";
    private static final String PARAM_OLD_PASSWORD = "old_pass";
    private static final String PARAM_PASSWORD = "password";
    /**
     * The same "city" key is sent by updateCityInfo and read back into Account.province by
     * parseAccountFromJson.
     */
    private static final String PARAM_PROVINCE = "city";
    private static final String PARAM_SYSTEM_AVATAR = "system_avatar";
    private static final String PARAM_TOKEN = "token";
    private static final String PARAM_TRACE = "trace";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_UID = "uid";
    private static final String PARAM_USER = "user";
    private static final String PARAM_USERNAME = "username";
    private static final String PARAM_USERS = "users";
    private static final String PARAM_USER_TYPE = "user_type";
    private static final String TAG = "AccountNet";
    private static final String REG_TIME = "regTime";
    /**
     * The messages are loaded once here, so the error branches of quickReg and postAccount can
     * fill head.msg without another resource lookup.
     */
    public AccountNet(Context context) {
		super(context);
		this.loadResource();
	}
    
    /**
     * Written only by the exception branches of quickReg and postAccount. postAccount also returns
     * this field when postJSON gives null without throwing, so such a call hands back whatever the
     * field held before. On a fresh instance that is null.
     */
    private Protocol<Account> protocol = null;
    private String strConnectFailed = null;
    private String strConnectClose = null;
    private String strConnectLose = null;
    private String strNetError = null;
    private String strTimeOut = null;
    /**
     * Each key is looked up through Res against the context held by BaseNet. The results stay
     * fixed for the life of this object.
     */
    private void loadResource(){
    	this.strConnectClose = Res.getString(mContext, "connect_close");
    	this.strConnectLose = Res.getString(mContext, "connect_lose");
    	this.strConnectFailed = Res.getString(mContext, "connect_fail");
    	this.strNetError = Res.getString(mContext, "lab_net_error");
    	this.strTimeOut = Res.getString(mContext, "request_time_out");
    }
    
	/**
	 * 快速注册
	 */
	public Protocol<Account> quickReg(){
        try{
            // Uses the URL-taking overload of getBasicParams, as login does. The other requests
            // call the no-argument form.
            List<BasicNameValuePair> params = this.getBasicParams(URLConfig.URL_QUICK_REG);
            return this.postAccount(URLConfig.URL_QUICK_REG, params,null);
        }catch(Exception ex){
            Log.printStackTrace(ex);
            this.protocol = new Protocol<Account>();
            // ConnectException is a subclass of SocketException, so it must be tested first.
            // Otherwise a refused connection would be reported as -10002 instead of -10001.
            if (ex instanceof ConnectException){
                this.protocol.head.status = -10001;
                this.protocol.head.msg = strConnectClose;
            }else if (ex instanceof SocketException){
                this.protocol.head.status = -10002;
                this.protocol.head.msg = strConnectFailed;
            }else if (ex instanceof EOFException){
                this.protocol.head.status = -10003;
                this.protocol.head.msg = strConnectLose;
            }else if (ex instanceof UnknownHostException){
                this.protocol.head.status = -10004;
                this.protocol.head.msg = strNetError;
            }else if (ex instanceof SocketTimeoutException){
                this.protocol.head.status = -10005;
                this.protocol.head.msg = strTimeOut;
            }
            return this.protocol;
        }
	}

	/**
	 * 注册
	 */
	public ProtocolHead reg(String username,String nickname,String password,String email,int gender){
		try{
			// The password is sent as passed in. Login and the update methods pass the old
			// password through MD5Util first.
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_USERNAME, username));
			params.add(new BasicNameValuePair(PARAM_NICKNAME, nickname));
			params.add(new BasicNameValuePair(PARAM_PASSWORD, password));
			params.add(new BasicNameValuePair(PARAM_EMAIL, email));
			params.add(new BasicNameValuePair(PARAM_GENDER, String.valueOf(gender)));
			// With a null jsonName, postAccount reads the account from the top level of the reply.
			// Only the head is kept; after a network failure it carries one of the negative error
			// codes.
			Protocol<Account> protocol = this.postAccount(URLConfig.URL_USER_REG, params,null);
			if (protocol != null) {
				return protocol.head;
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		// Reached when postAccount returns null or when building the parameters throws.
		return null;
	}

	public ProtocolHead updateUsername(String newUsername,String password,Token token){
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_NEW_USERNAME, newUsername));
			// The current password is MD5-hashed, while the new username is sent as given.
			params.add(new BasicNameValuePair(PARAM_OLD_PASSWORD, MD5Util.getMD5String(password)));
			// A null token throws a NullPointerException here; the catch logs it and the method
			// returns null.
			params.add(new BasicNameValuePair(PARAM_TOKEN,token.value));
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USERNAME, params);
			if (resJson != null){
				return this.parseProtocolHead(resJson);
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		
		return null;
	}
	
	public ProtocolHead updatePassword(String newPassword,String oldPassword,Token token){
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			// Only the old password goes through MD5Util; the new one is sent unchanged.
			params.add(new BasicNameValuePair(PARAM_NEW_PASSWORD, newPassword));
			params.add(new BasicNameValuePair(PARAM_OLD_PASSWORD, MD5Util.getMD5String(oldPassword)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_PASSWORD, params);
			if (resJson != null){
				return this.parseProtocolHead(resJson);
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		return null;
	}
	
	/**
	 * 登录
	 */
	public Protocol<Account> login(String username,String password,Token token){
		Protocol<Account> protocol = null;
		try{
			List<BasicNameValuePair> params = this.getBasicParams(URLConfig.URL_USER_LOGIN);
			params.add(new BasicNameValuePair(PARAM_USERNAME, username));
			params.add(new BasicNameValuePair(PARAM_PASSWORD, MD5Util.getMD5String(password)));
			// The token is optional here, unlike most other calls, which dereference it without a
			// check.
			if (token != null) {
				params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			}
			// The channel field is always sent as "1".
			params.add(new BasicNameValuePair(PARAM_CHANNEL, String.valueOf(1)));
			protocol = this.postAccount(URLConfig.URL_USER_LOGIN, params,null);
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		// Network exceptions are mapped inside postAccount, so this stays null only if building
		// the parameters throws or postAccount returns a null field.
		return protocol;
	}
	
	public boolean logout(Token token){
		boolean result = false;
		// Built outside the try, so an exception from getBasicParams propagates to the caller
		// instead of producing false.
		List<BasicNameValuePair> params = this.getBasicParams();
		if (token != null){
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
		}
		try {
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_USER_LOGOUT, params);
			// Only a status of exactly 1 counts as success. A null reply throws a
			// NullPointerException here, and the catch leaves result false.
			if (resJson.getInt("status") == 1){
				result = true;
			}else{
				result = false;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}
	
	public Protocol<Account> getUserInfo(Token token){
		Protocol<Account> protocol = null;
		try {
			List<BasicNameValuePair> params = this.getBasicParams();
			// A null token throws here, and the method returns null.
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// Passing "user" makes postAccount read the account from the nested object. For
			// example, {"status":1,"user":{"id":7}} yields an Account with uid 7.
			protocol = this.postAccount(URLConfig.URL_GET_USER_INFO, params, PARAM_USER);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	public Protocol<Account> getUserInfo(Token token,int uid){
		Protocol<Account> protocol = null;
		try {
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// Same request as the one-argument form, plus the uid of the user to look up.
			params.add(new BasicNameValuePair(PARAM_UID, String.valueOf(uid)));
			protocol = this.postAccount(URLConfig.URL_GET_USER_INFO, params, PARAM_USER);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	public Protocol<Token>keepToken(Token token){
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_KEEP_TOKEN, params);
			if (resJson != null){
				Protocol<Token> protocol = new Protocol<Token>();
				protocol.head = this.parseProtocolHead(resJson);
				// The body is set only on a positive status. Otherwise the caller gets a head with
				// a null body.
				if (protocol.head.status>0){
					// This is the caller's own Token instance, so the new expiry below is written
					// into the object the caller passed in.
					protocol.body = token;
					if (resJson.has(PARAM_EXPIRED_TIME)){
						protocol.body.expiredTime = resJson.getLong(PARAM_EXPIRED_TIME);
					}
				}
				return protocol;
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		// Null means either the reply was null or an exception was thrown, for example from a null
		// token.
		return null;
	}
	
	public ProtocolHead updateSysAvatar(int systemAvatar,Token token){
		ProtocolHead protocol = null;
		try {
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_SYSTEM_AVATAR, String.valueOf(systemAvatar)));
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// Posts to the same URL as updateCustomAvatart, but sends a system avatar number
			// instead of an image file.
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_AVATAR, params);
			protocol = this.parseProtocolHead(resJson);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return protocol;
	}
	
	public Protocol<String> updateCustomAvatart(File avatar,Token token){
        Protocol<String> protocol = null;
        try {
            List<BasicNameValuePair> params = this.getBasicParams();
            params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
            // The file is sent through postImage together with the token and base fields.
            JSONObject resJson = HttpClientUtil.postImage(URLConfig.URL_UPDATE_AVATAR, avatar, params);
            // The protocol is created only after the upload returns. An exception during the
            // upload yields null, while an exception while reading the reply returns this partly
            // filled protocol.
            protocol = new Protocol<String>();
            protocol.head = this.parseProtocolHead(resJson);
            // The body holds the server's avatar value only when the reply contains the "avatar"
            // key; otherwise it stays at its default.
            if (resJson.has(PARAM_AVATAR)){
                protocol.body = resJson.getString(PARAM_AVATAR);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return protocol;
    }
	
	
	 public Protocol<String> uploadAvatarFromWeb(File avatar,Token token){
		   Protocol<String> protocol = null;
	        try {
	            List<BasicNameValuePair> params = this.getBasicParams();
	            params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
	            // Uploads to a separate URL and fills only the head; any avatar value in the reply
	            // is ignored.
	            JSONObject resJson = HttpClientUtil.postImage(URLConfig.URL_UPLOAD_AVATAR_WEB, avatar, params);
	            protocol = new Protocol<String>();
	            protocol.head = this.parseProtocolHead(resJson);
	        } catch (Exception e) {
	            Log.printStackTrace(e);
	        }
	        return protocol;
	    }
	
	public ProtocolHead updateUserInfo(String nickname,int gender,int sys_avatar,String email,Token token){
		ProtocolHead protocol = null;
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			// Each optional field is omitted by a sentinel: gender -1, a null email or nickname,
			// or a negative sys_avatar. For example, updateUserInfo(null, 1, -1, null, t) sends
			// only the base fields, the token and gender=1.
			if (gender != -1){
				params.add(new BasicNameValuePair(PARAM_GENDER, String.valueOf(gender)));
			}
			if (email != null){
				params.add(new BasicNameValuePair(PARAM_EMAIL, email));
			}
			if (nickname != null){
				params.add(new BasicNameValuePair(PARAM_NICKNAME, nickname));
			}
			if (sys_avatar >= 0){
				params.add(new BasicNameValuePair(PARAM_SYSTEM_AVATAR, String.valueOf(sys_avatar)));
			}
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER_INFO, params);
			protocol = this.parseProtocolHead(resJson);
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		return protocol;
	}
	
	public ProtocolHead updateCityInfo(Token token,int cityId) {
		ProtocolHead protocol = null;
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
			params.add(new BasicNameValuePair(PARAM_PROVINCE, String.valueOf(cityId)));
			// Shares the user-info update URL with updateUserInfo, sending only the city field.
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_UPDATE_USER_INFO, params);
			protocol = this.parseProtocolHead(resJson);
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		return protocol;
	}
	
	/**
	 * 判断用户名是否存在
	 * @param username
	 */
	public boolean isUsernameExists(String username){
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_USERNAME, username));
			
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_CHECK_USERNAME_EXISTS, params);
			ProtocolHead protocol = this.parseProtocolHead(resJson);
			// False covers both "does not exist" and a failed request, because exceptions fall
			// through to the same return.
			if (protocol != null && protocol.status > 0){
				return true;
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		return false;
	}
	/**
	 * 判断email是否存在
	 * @param email
	 */
	public boolean isEmailExists(String email){
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_EMAIL, email));
			
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_CHECK_EMAIL_EXISTS, params);
			ProtocolHead protocol = this.parseProtocolHead(resJson);
			// Same rule as isUsernameExists: only a positive status gives true, so a failed
			// request also reads as "not taken".
			if (protocol != null && protocol.status > 0){
				return true;
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		return false;
	}
    /**
     * 加好友
     * @param friendId
     * @param token
     */
    public boolean addFriend(int friendId,Token token){
    	try{
    		List<BasicNameValuePair> params = this.getBasicParams();
    		params.add(new BasicNameValuePair(PARAM_FRIEND_UID, String.valueOf(friendId)));
    		params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
    		JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_ADD_FRIEND, params);
			// A null reply or a non-positive status gives false, the same result as a thrown
			// exception.
			if (resJson != null){
				ProtocolHead protocol = this.parseProtocolHead(resJson);
				if (protocol != null && protocol.status >0){
					return true;
				}
			}
    	}catch(Exception ex){
    		Log.printStackTrace(ex);
    	}
    	return false;
    }
    
    public boolean delFriend(int friendId,Token token){
    	try{
    		List<BasicNameValuePair> params = this.getBasicParams();
    		params.add(new BasicNameValuePair(PARAM_FRIEND_UID, String.valueOf(friendId)));
    		params.add(new BasicNameValuePair(PARAM_TOKEN, token.value));
    		// Mirrors addFriend against the delete URL, with the same meaning of true and false.
    		JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_DEL_FRIEND, params);
			if (resJson != null){
				ProtocolHead protocol = this.parseProtocolHead(resJson);
				if (protocol != null && protocol.status >0){
					return true;
				}
			}
    	}catch(Exception ex){
    		Log.printStackTrace(ex);
    	}
    	return false;
    }
	
	/**
	 * 查找用户
	 */
	public Protocol<ArrayList<Account>> findUser(Token token,String nickname){
		Protocol<ArrayList<Account>> protocol = new Protocol<ArrayList<Account>>();
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			// With a null token no request is sent, and the caller gets the empty Protocol created
			// above.
			if (token != null){
				params.add(new BasicNameValuePair(PARAM_TOKEN,token.value));
				params.add(new BasicNameValuePair(PARAM_NICKNAME,nickname));
				JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_FIND_USER, params);
				if (resJson != null){
					protocol.head = this.parseProtocolHead(resJson);
					if (protocol.head != null && protocol.head.status >0){
					    // getJSONArray throws when "users" is missing. The catch then replaces the
					    // protocol with a fresh one, losing the parsed head.
					    JSONArray usersJson = resJson.getJSONArray(PARAM_USERS);
						
						ArrayList<Account> users = new ArrayList<Account>();
						if (usersJson != null) {
						    int len = usersJson.length();
						    // An empty users array leaves body unset, and the protocol is returned
						    // with only its head.
						    if (len >0) {
						        for (int i = 0; i < len; i++) {
						            Account account = this.parseAccountFromJson(usersJson.getJSONObject(i));
						            // Entries that parseAccountFromJson cannot read come back null
						            // and are skipped, so the list can be shorter than the array.
						            if (null != account)
						                users.add(account);
                                }
						        protocol.body = users;
						        return protocol;
						    }
						}
					}
				}
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
			// Discards the partly filled protocol so the caller never sees a head without its
			// matching body.
			protocol = new Protocol<ArrayList<Account>>();
		}
		return protocol;
	}
	/**
	 * 获取好友列表
	 * @param token
	 * @param page
	 * @param limit
	 */
	public Protocol<FriendList> getFriends(Token token,int page,int limit){
	    Protocol<FriendList> list = new Protocol<FriendList>();
	    FriendList accounts = new FriendList();
	    accounts.isLeft = true;
	    // The body is attached before the request, so every return path, including errors, gives a
	    // non-null FriendList with isLeft true.
	    list.body = accounts;
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN,token.value));
			// Page 0 is sent and only negative pages are left out; a limit of 0 or below is left
			// out.
			if (page >= 0){
				params.add(new BasicNameValuePair("page",String.valueOf(page)));
			}
			if (limit > 0){
				params.add(new BasicNameValuePair(PARAM_LIMIT,String.valueOf(limit)));
			}
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_FRIENDS, params);
			if (resJson != null){
				list.head= this.parseProtocolHead(resJson);
				if (resJson.has("count"))
				    accounts.friendNum = resJson.getInt("count");
				if (resJson.has("surplus"))
				    accounts.isLeft = resJson.getInt("surplus") > 0;
				else 
				    accounts.isLeft = true;
				if (resJson.has(PARAM_FRIENDS)){
					JSONArray friendsJson = resJson.getJSONArray(PARAM_FRIENDS);
					Log.i("debug", friendsJson.length() + " == >" + friendsJson);
					if (friendsJson != null){
						int len = friendsJson.length();
						// An empty friends array leaves accounts.friends as FriendList created it,
						// while count and isLeft are already set.
						if (len > 0){
							ArrayList<Account> friends = new ArrayList<Account>();
							for(int i=0;i<len;i++){
								Account friend = this.parseAccountFromJson(friendsJson.getJSONObject(i));
								if (friend != null){
									friends.add(friend);
								}
							}
							accounts.friends = friends;
							return list;
						}
					}
				}
			}
		}catch(Exception ex){
			// Unlike findUser, the partly filled list is kept, so fields parsed before the failure
			// are returned.
			Log.printStackTrace(ex);
		}
		return list;
	}
	/**
	 * 获取陌生人列表
	 */
	public Protocol<ArrayList<Account>> getStrangers(Token token,int num){
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			params.add(new BasicNameValuePair(PARAM_TOKEN,token.value));
			// The limit is always sent, even when num is 0 or negative.
			params.add(new BasicNameValuePair(PARAM_LIMIT,String.valueOf(num)));
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_STRANGERS, params);
			if (resJson != null){
				Protocol<ArrayList<Account>> protocol = new Protocol<ArrayList<Account>>();
				protocol.head = this.parseProtocolHead(resJson);
				// Strangers arrive under the same "friends" key that getFriends reads.
				if (resJson.has(PARAM_FRIENDS)){
					JSONArray friendsJson = resJson.getJSONArray(PARAM_FRIENDS);
					if (friendsJson != null){
						int len = friendsJson.length();
						if (len > 0){
							ArrayList<Account> friends = new ArrayList<Account>();
							for(int i=0;i<len;i++){
								Account friend = this.parseAccountFromJson(friendsJson.getJSONObject(i));
								if (friend != null){
									friends.add(friend);
								}
							}
							protocol.body = friends;
							return protocol;
						}
					}
				}
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		// Null means a null reply or an exception. A reply without a non-empty friends array
		// returns the head with no body.
		return null;
	}
	
	public Protocol<JSONObject> showTrace(Token token,int uid){
		Protocol<JSONObject> protocol = new Protocol<JSONObject>();
		try{
			List<BasicNameValuePair> params = this.getBasicParams();
			// With a null token the request is still sent, carrying only the base fields.
			if (token != null){
				params.add(new BasicNameValuePair(PARAM_TOKEN,token.value));
				params.add(new BasicNameValuePair(PARAM_UID,String.valueOf(uid)));
			}
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_SHOW_USER_TRACE, params);
			if (resJson != null){
				protocol.head = this.parseProtocolHead(resJson);
				// getJSONObject throws when "trace" is missing. The catch then returns a fresh
				// empty protocol instead of the parsed head.
				protocol.body = resJson.getJSONObject(PARAM_TRACE);
			}
		}catch(Exception ex){
			Log.printStackTrace(ex);
			protocol = new Protocol<JSONObject>();
		}
		return protocol;
	}
	
	
	/**
	 * Shared by the registration, login and user-info calls. jsonName picks the object the account
	 * is read from; null or empty means the top level of the reply.
	 */
	private Protocol<Account> postAccount(String url,List<BasicNameValuePair> reqParams,String jsonName) {
		JSONObject resJson = null;
        try{
            resJson = HttpClientUtil.postJSON(url, reqParams);
            // optInt gives 0 when "status" is missing, so the log line never throws.
            Log.d("debug", "login - result status " + (resJson != null ? resJson.optInt("status") : null));
            if (resJson != null){
                Protocol<Account> protocol = new Protocol<Account>();
                protocol.head = this.parseProtocolHead(resJson);
                // The body is parsed only on a positive status; error replies carry only the head.
                if (protocol.head != null && protocol.head.status  > 0){
                	// For example, getUserInfo passes "user", so {"status":1,"user":{"uid":5}} is
                	// parsed from the inner object. A missing "user" key throws and is mapped in
                	// the catch below.
                	protocol.body = this.parseAccountFromJson((jsonName != null && !jsonName.equals("") ?resJson.getJSONObject(jsonName):resJson));
                }
                return protocol;
            }
        }catch(Exception ex){
            Log.printStackTrace(ex);
            // map network failures to negative status codes with a readable message
            this.protocol = new Protocol<Account>();
            if (ex instanceof ConnectException){
                this.protocol.head.status = -10001;
                this.protocol.head.msg = strConnectClose;
            }else if (ex instanceof SocketException){
                this.protocol.head.status = -10002;
                this.protocol.head.msg = strConnectFailed;
            }else if (ex instanceof EOFException){
                this.protocol.head.status = -10003;
                this.protocol.head.msg = strConnectLose;
            }else if (ex instanceof UnknownHostException){
                this.protocol.head.status = -10004;
                this.protocol.head.msg = strNetError;
            }else if (ex instanceof SocketTimeoutException){
                this.protocol.head.status = -10005;
                this.protocol.head.msg = strTimeOut;
            }
        }
        // Reached after a null reply or an exception, so it returns the shared field rather than a
        // new result.
        return this.protocol;
	}
	
	/**
	 * Copies only the keys that are present, so absent fields keep Account's defaults. It returns
	 * null when any read outside the two inner try blocks throws, for example a non-numeric value
	 * under "id". The list builders skip such entries.
	 */
	private Account parseAccountFromJson(JSONObject resJson){
		try{
			Account account = new Account();
			// "id" wins when both keys exist; "uid" is read only as a fallback.
			if (resJson.has(PARAM_ID)){
				account.uid = resJson.getInt(PARAM_ID);
			}else if (resJson.has(PARAM_UID)){
				account.uid = resJson.getInt(PARAM_UID);
			}
			if (resJson.has(PARAM_USERNAME)){
				account.username = resJson.getString(PARAM_USERNAME);
			}
			if (resJson.has(PARAM_NICKNAME)){
				account.nickname = resJson.getString(PARAM_NICKNAME);
			}
			if (resJson.has(PARAM_USER_TYPE)){
				account.userType = resJson.getInt(PARAM_USER_TYPE);
			}
			if (resJson.has(PARAM_AVATAR)){
				account.avatar = resJson.getString(PARAM_AVATAR);
			}
			if (resJson.has(PARAM_JOY_COIN)){
				account.joyCoin = resJson.getLong(PARAM_JOY_COIN);
			}
			if (resJson.has(PARAM_SYSTEM_AVATAR)){
				account.systemAvatar = resJson.getInt(PARAM_SYSTEM_AVATAR);
			}
			if (resJson.has(PARAM_GENDER)){
				account.gender = resJson.getInt(PARAM_GENDER);
			}
			if (resJson.has(PARAM_TYPE)){
				account.type = resJson.getInt(PARAM_TYPE);
			}
			if (resJson.has(PARAM_PASSWORD)){
				account.password = resJson.getString(PARAM_PASSWORD);
			}
			if (resJson.has(PARAM_EMAIL)){
				account.email = resJson.getString(PARAM_EMAIL);
			}
			if (resJson.has(PARAM_HAS_SELECT_INFOS)){
				account.hasSelectInfos = new ArrayList<String>();
				// This inner try keeps a malformed "ziliao" value from aborting the whole account.
				// Entries added before the failure stay in the list.
				try{
					JSONArray infos = resJson.getJSONArray(PARAM_HAS_SELECT_INFOS);
					if (infos != null && infos.length() > 0){
						for(int i=0;i<infos.length();i++){
							String info = infos.getString(i);
							// An entry equal to "username" also sets isUpdateUsername; every
							// entry, including that one, is kept in hasSelectInfos.
							if (info.equals(PARAM_USERNAME)){
								account.isUpdateUsername = true;
							}
							account.hasSelectInfos.add(info);
						}
					}
				}catch(Exception ex){
					Log.printStackTrace(ex);
				}
			}
			// A Token is created only when the reply has a token, so accounts from friend lists
			// usually have a null token.
			if (resJson.has(PARAM_TOKEN)){
				account.token = new Token();
				account.token.value = resJson.getString(PARAM_TOKEN);
				if (resJson.has(PARAM_EXPIRED_TIME)){
					account.token.expiredTime = resJson.getLong(PARAM_EXPIRED_TIME);
				}
			}
			// Any non-zero value counts as online, for example 2 gives true.
			if (resJson.has("online")){
				account.isOnline = (resJson.getInt("online") != 0);
			}
			if (resJson.has(PARAM_GAMEBOX_ONLINE)){
				account.isGameboxOnline = (resJson.getInt(PARAM_GAMEBOX_ONLINE) != 0);
			}
			if (resJson.has("appname")){
			    account.appName = resJson.getString("appname");
			}
			if (resJson.has("appList")) {
			    // The map is created before parsing, so a failure inside the try below leaves it
			    // non-null but partly filled.
			    account.playedAppNams = new SparseArray<String>();
                try{
                    JSONObject appListJson = resJson.getJSONObject("appList");
                    Iterator<String> it = appListJson.keys();
                
                    while (it.hasNext()) {
                      String id = it.next();
                      Object result = appListJson.get(id);
                      // Keys must be decimal integers; {"12":"Chess"} stores "Chess" at 12. A
                      // non-numeric key throws NumberFormatException, which stops the loop while
                      // keeping the earlier entries.
                      account.playedAppNams.put(Integer.parseInt(id), result.toString());
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
			if (resJson.has("score")) {
			    account.score = resJson.getInt("score");
			}
            if(resJson.has("autograph")){
                account.signature = resJson.getString("autograph");
            }
			if(resJson.has(PARAM_PROVINCE)){
			    account.province = resJson.getInt(PARAM_PROVINCE);
			}
            if(resJson.has(REG_TIME)){
                account.regTime = resJson.getInt(REG_TIME);
                // Also writes the value into the global Global.regTime, so each parsed account
                // that carries regTime overwrites it, friends and strangers included.
                Global.regTime =  resJson.getInt(REG_TIME);
            }
			return account;
		}catch(Exception ex){
			Log.printStackTrace(ex);
		}
		return null;
	}
	
	/**
	 * Returns the coin count, or -1 on a null reply, a non-positive status, a missing coin key or
	 * a request exception.
	 */
	public int showCoin(String token) {
	    int result = -1;
	    // Built outside the try, so an exception from getBasicParams propagates to the caller.
	    List<BasicNameValuePair> param = this.getBasicParams();
	    if (null != token) {
	        param.add(new BasicNameValuePair(PARAM_TOKEN, token));
	    }
	    try {
            JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_SHOW_COIN, param);
            if (null != resJson) {
               // Success here means any positive status, while logout requires exactly 1.
               if (resJson.getInt("status") > 0 ) {
                 if (resJson.has(PARAM_JOY_COIN)) {
                     result =  resJson.getInt(PARAM_JOY_COIN);
                     // Keeps the cached current account in step with the server. If this line
                     // throws, the catch still returns the coin value already stored in result.
                     AccountAPI.getCurrentAccount().joyCoin = result;
                 }
               }else 
                  result = -1;
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
	    return result;
	}
}
