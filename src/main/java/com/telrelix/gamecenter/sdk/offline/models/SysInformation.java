/*
 * Models a system message that converts to and from a flat JSON object: pkgInformation writes its
 * fields under fixed keys, and unPkgInformation reads them back, setting only fields whose key is
 * present and choosing a priority from the message type. changeFromMsg copies the id and send time
 * from a Msg and then parses its data string through unPkgInformation. unPkgInformation can also
 * fill the shared Global.apps cache, asking AppNet for app details when an app id is not cached
 * yet. compareTo orders instances by read state only.
 */
package com.telrelix.gamecenter.sdk.offline.models;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SysInformation extends Information implements Comparable<SysInformation>{

	public static final int MSG_TYPE_INVITE = 200;
	public static final int MSG_TYPE_OTHER = 201;
	
	/**--------------------------msg type----------------------*/
	public static final int ENTER_VS_PAGE = 1;
	/**
	 * The ENTER_* codes are the type values that unPkgInformation maps to a default priority;
	 * other type values leave the priority untouched.
	 */
	public static final int ENTER_TASK_PAGE = 2;
	public static final int ENTER_SINGLE_TASK_PAGE = 3;
	public static final int ENTER_SCORE_STORE_PAGE = 4;
	public static final int ENTER_FORUM_PAGE = 5;
	public static final int ENTER_WEB_PAGE = 6;
	public static final int ENTER_OPEN_GAME=7;
	public static final int ENTER_GOOLE_PAGE=8;
	/**
	 * JSON keys shared by pkgInformation and unPkgInformation, so renaming one changes the format
	 * in both directions.
	 */
	public static final String PARAM_FROM_UID = "uid";
	public static final String PARAM_TO_UID = "fid";
	public static final String PARAM_APP_ID = "appid";
	public static final String PARAM_TITLE = "title";
	public static final String PARAM_FROM_UNAME = "nickname";
	public static final String PARAM_PKG_NAME = "packagename";
	public static final String ARGU_AVATAR = "avatar";
	public static final String ARGU_SYS_AVATAR = "sys_avatar";
	public static final String PARAM_FRIEND_GENDER = "gender";
	public static final String PARAM_DOWN_TYPE = "downType";
	public static final String PARAM_MISSIOIN = "mission";
	public static final String PARAM_DB_ID = "dbId";
	public static final String PARAM_DOWN_URL = "downUrl";
	public static final String PARAM_IMG_URL = "imageUrl";
	
	public int sys_avatar;
	public int toUid;
	public int fromUid;
	public String title;
	public int appId;
	public String fromUname;
	public String pkgName;
	public String avatar;
	public String imgUrl;
	public int fGender;
	public int dbId;
	/**
	 * dealType, dealUrl and msg travel under the downType, downUrl and mission keys rather than
	 * under their own names.
	 */
	public int dealType;
	public String dealUrl;
	public String msg;
	
	@Override
	public String pkgInformation() {
		// String fields that are null are left out of the output, because JSONObject.put with a
		// null value removes the key instead of storing it.
		JSONObject json = new JSONObject();
		try {
			json.put("type", this.type );
			json.put("content", this.content);
			json.put("title", this.title);
			json.put("priority", this.priority);
			json.put(PARAM_FROM_UID, this.fromUid);
			json.put(PARAM_TO_UID, this.toUid);
			json.put(PARAM_APP_ID, this.appId);
			json.put(PARAM_FROM_UNAME, this.fromUname);
			json.put(PARAM_PKG_NAME, this.pkgName);
			json.put(ARGU_AVATAR, this.avatar);
			json.put(ARGU_SYS_AVATAR, this.sys_avatar);
			json.put(PARAM_FRIEND_GENDER, this.fGender);
			json.put(PARAM_DOWN_TYPE, this.dealType);
			json.put(PARAM_DOWN_URL,this.dealUrl);
			json.put(PARAM_MISSIOIN, this.msg);
			json.put(PARAM_IMG_URL,this.imgUrl);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return json.toString();
	}

	@Override
	public void unPkgInformation(Context context, JSONObject json) {
		try {
			// The default priority depends on the type, read from the JSON first when it has one,
			// and a "priority" value greater than zero replaces the default.
			if (json.has("type"))
				this.type = json.getInt("type");
			// For example, type 6 gives priority 4, and a JSON priority of 3 then replaces it
			// while 0 or less keeps 4. Type 101 also maps to 2, and any type not listed keeps
			// whatever priority the object already had.
			switch (this.type) {
			case ENTER_OPEN_GAME:
			case ENTER_SINGLE_TASK_PAGE:
			case ENTER_SCORE_STORE_PAGE:
			case ENTER_FORUM_PAGE:
			case 101:
				this.priority = 2;
				break;
			case ENTER_WEB_PAGE:
				this.priority = 4;
				break;
			case ENTER_GOOLE_PAGE:
			case ENTER_VS_PAGE:
				this.priority = 1;
				break;
			default:
				break;
			}
			if (json.has("priority")){
				int temp = json.getInt("priority");
				if(temp > 0) this.priority = temp;
			}

			if (json.has(PARAM_TITLE))
				this.title = json.getString(PARAM_TITLE);
			if (json.has(PARAM_FROM_UID))
				this.fromUid = json.getInt(PARAM_FROM_UID);
			if (json.has(PARAM_FRIEND_GENDER))
				this.fGender = json.getInt(PARAM_FRIEND_GENDER);
			// When fid is missing, toUid falls back to the current account's uid, and stays
			// unchanged if there is no current account.
			if (json.has(PARAM_TO_UID))
				this.toUid = json.getInt(PARAM_TO_UID);
			else if(AccountAPI.getCurrentAccount() != null) this.toUid = AccountAPI.getCurrentAccount().uid;
			// Only a positive app id triggers the lookup; on a cache miss, AppNet.getAppInfo is
			// called and a non-null result is cached under that app's own appId.
			if (json.has(PARAM_APP_ID)){
				this.appId = json.getInt(PARAM_APP_ID);
				if(this.appId > 0){
					App app = Global.apps.get(this.appId);
					if(app == null){
						AppNet net = new AppNet(context);
						app = net.getAppInfo(this.appId);
						if(app != null)
							Global.apps.put(app.appId, app);
					}
				}
			}
			if (json.has(PARAM_FROM_UNAME))
				this.fromUname = json.getString(PARAM_FROM_UNAME);
			if (json.has("content"))
				this.content = json.getString("content");
			// sendTime is read as milliseconds since the epoch, which is what the Date(long)
			// constructor expects.
			if (json.has("sendTime"))
				this.sendTime = new Date(json.getLong("sendTime"));
			if (json.has(PARAM_PKG_NAME))
				this.pkgName = json.getString(PARAM_PKG_NAME);
			if (json.has(ARGU_AVATAR))
				this.avatar = json.getString(ARGU_AVATAR);
			if (json.has(ARGU_SYS_AVATAR))
				this.sys_avatar = json.getInt(ARGU_SYS_AVATAR);
			if (json.has(PARAM_DOWN_TYPE))
				this.dealType = json.getInt(PARAM_DOWN_TYPE);
			if (json.has(PARAM_DOWN_URL))
				this.dealUrl = json.getString(PARAM_DOWN_URL);
			if (json.has(PARAM_MISSIOIN))
				this.msg = json.getString(PARAM_MISSIOIN);
			if (json.has(PARAM_IMG_URL))
				this.imgUrl = json.getString(PARAM_IMG_URL);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	@Override
	public void changeFromMsg(Context mContext, Msg msg) {
		this.id = msg.id;
		this.sendTime = msg.sendTime;
		JSONObject json = null;
		try {
			// A parse failure leaves json null. unPkgInformation then throws on its first has call
			// and logs it in its own catch, so only id and sendTime are set.
			json = new JSONObject(msg.data);
		} catch (JSONException e) {
		}
		this.unPkgInformation(mContext, json);
	}

	/**
	 * Sorts entries whose isRead is not 1 ahead of those with isRead equal to 1. Two entries in
	 * the same state compare equal, whatever their priority or time.
	 */
	@Override
	public int compareTo(SysInformation another) {
		if(this.isRead == 1 && another.isRead != 1)return 1;
		else if(this.isRead !=1 && another.isRead == 1) return -1;
		else return 0;
	}
	
}
