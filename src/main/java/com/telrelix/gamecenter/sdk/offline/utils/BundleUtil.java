/*
 * Packs game-center requests for login, friend invite and follow into JSON, and the Bundle forms
 * store that JSON as one string under the "protocol" key. Each message carries a "type" code
 * telling the receiver which request it is, plus the caller's token and uid; the invite variants
 * add friend, app and profile fields. JSONException is swallowed, so a failed put yields a partly
 * filled object rather than an error.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundleUtil {

	/**
	 * Bundle key under which the whole JSON request is stored as one string.
	 */
	public static final String ARGU_HEAD = "protocol";
	
	public static final String ARGU_TOKEN = "token";
	public static final String ARGU_UID = "uid";
	/**
	 * 需要Follow的好友
	 */
	private static final String ARGU_FID = "fid";
	
	/**
	 * Key for the request code; TYPE_LOGIN_GAME, TYPE_INVITE_GAME and TYPE_FOLLOW_GAME are the
	 * values written under it here.
	 */
	private static final String ARGU_TYPE = "type";
	private static final int TYPE_LOGIN_GAME = 100;//游戏登陆
	private static final int TYPE_INVITE_GAME = 101;//邀请好友
	private static final int TYPE_FOLLOW_GAME = 102;//添加好友
	
	private static final String ARGU_FRIEND_GENDER = "gender";
	


	/******************** 添加好友信息 ************************/
	private static final String ARGU_FOLLOW_FID = "fid";//需要follow的好友ID

	/**
	 * 邀请好友
	 * @param token
	 * @param uid
	 * @param fid
	 * @param appid
	 * @param nickname
	 * @param pkgName
	 * @return
	 */
	public static Bundle getInviteBundle(String token,int uid,int[]fid,int appid,String nickname,String pkgName){
		Bundle bundle= new Bundle();
		// Built from the array form of getInviteJson, so the "fid" entry is a JSON array of ids.
		bundle.putString(ARGU_HEAD, getInviteJson(token,uid,fid,appid,nickname,pkgName).toString());
		return bundle;
	}
	
	@Deprecated
	public static JSONObject getInviteJson(String token,int uid,int[]fid,int appid,String username,String pkgName){
		JSONObject json = new JSONObject();
		JSONObject summary = new JSONObject();
		try {
			json.put(ARGU_TYPE, TYPE_INVITE_GAME);
			json.put(ARGU_TOKEN, token);
			json.put(ARGU_UID, uid);
			JSONArray array = new JSONArray();
			// An empty array gives an empty "fid" list; a null array throws NullPointerException,
			// which the JSONException catch does not stop.
			for(int i=0;i<fid.length;i++){
				array.put(fid[i]);
			}
			json.put(ARGU_FID, array);
			json.put(ARGU_USERNAME, username);
			json.put(ARGU_APP_ID, appid);
			json.put(ARGU_PKGNAME, pkgName);
			summary.put(ARGU_HEAD, json);
		} catch (JSONException e) {
		}
		return json;
	}
	public static JSONObject getInviteJson(Context context,Account account,int fid,int appid,String pkgName){
		JSONObject json = new JSONObject();
		JSONObject summary = new JSONObject();
		try {
			json.put(ARGU_TYPE, TYPE_INVITE_GAME);
			// account and account.token must be non-null; unlike the other variant, fid here is a
			// single id, not an array.
			json.put(ARGU_TOKEN, account.token.value);
			json.put(ARGU_UID, account.uid);
			json.put(ARGU_FRIEND_GENDER, account.gender);
			json.put(ARGU_FID, fid);
			json.put(ARGU_USERNAME, account.nickname);
			json.put(ARGU_APP_ID, appid);
			json.put(ARGU_PKGNAME, pkgName);
			json.put(ARGU_AVATAR, account.avatar);
			json.put(ARGU_SYS_AVATAR, account.systemAvatar);
			// The "content" message is added only when Global.apps has an entry for appid;
			// otherwise the message goes out without it.
			App app= Global.apps.get(appid);
			if(app!=null){
				// Fills the localized template with the sender's nickname first and the app name
				// second.
				json.put(ARGU_CONTENT, String.format(Res.getString(context, "lab_invite_msg_content"), account.nickname,app.appName));
			}
			summary.put(ARGU_HEAD, json);
		} catch (JSONException e) {
		}
		return json;
	}
	/**
	 * These keys are declared after the methods that use them, which Java allows because methods
	 * may refer to static fields declared anywhere in the class.
	 */
	private static final String ARGU_SYS_AVATAR = "sys_avatar";
	private static final String ARGU_USERNAME = "nickname";
	private static final String ARGU_CONTENT = "content";
	private static final String ARGU_APP_ID = "appid";
	private static final String ARGU_PKGNAME = "pakagename";
	private static final String ARGU_AVATAR = "avatar";

	/**
	 * 添加好友
	 * @param token
	 * @param uid
	 * @param fid
	 * @return
	 */
	public static Bundle getFollowGameBundle(String token,int uid,int fid){
		// Follow request: type 102 with the token, the caller's uid and the id of the friend to
		// follow.
		JSONObject json = new JSONObject();
		Bundle bundle= new Bundle();
		try {
			json.put(ARGU_TYPE,TYPE_FOLLOW_GAME);
			json.put(ARGU_TOKEN, token);
			json.put(ARGU_UID, uid);
			json.put(ARGU_FOLLOW_FID, fid);
			
		} catch (JSONException e) {
		}
		bundle.putString(ARGU_HEAD,json.toString());
		return bundle;
	}
	
	
	/**
	 * Login request carries only type 100, the token and the uid.
	 */
	public static Bundle getLoginGameBundle(String token,int uid){
		Bundle bundle = new Bundle();
		JSONObject json = new JSONObject();
		try {
			json.put(ARGU_TYPE, TYPE_LOGIN_GAME);
			json.put(ARGU_TOKEN, token);
			json.put(ARGU_UID, uid);
		} catch (JSONException e) {
		}
		bundle.putString(ARGU_HEAD, json.toString());
		return bundle;
	}
	
}
