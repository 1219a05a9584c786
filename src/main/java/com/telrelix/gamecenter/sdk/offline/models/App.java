package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

/**
 * 应用信息实体
 */
public class App {
	/**
	 * These keys name both the request params and the JSON fields that are parsed.
	 */
	public static final String PARAM_APP_ID = "appid";
	public static final String PARAM_APP_NAME = "appname";
	public static final String PARAM_PKG_NAME = "packagename";
	public static final String PARAM_DOWN_TYPE = "downType";
	public static final String PARAM_DOWN_URL = "downUrl";
	public static final String PARAM_GOOGLE_PLAY_URL = "googlePlayUrl";
	public static final String PARAM_ICON = "icon";
	public static final String PARAM_SCREEN_SHOT = "screenShot";
	public static final String PARAM_VER_CODE = "verCode";
	public static final String PARAM_VERSION = "version";

	public int appId;
	public String appName;
	public String pkgName;
	/** 下载方式：2为Google Play **/
	public int downType;
	public String downUrl;
	public String googlePlayUrl;
	public String iconUrl;
	public String screenShot;
	/** 版本号 **/
	public int verCode;
	/** 版本名 **/
	public String version;

	public App() {
	}

	/**
	 * Missing keys keep their defaults; a parse failure is only logged.
	 */
	public App(JSONObject json) {
		// optInt and optString do not throw on missing keys. Ints default to 0 and strings to
		// null.
		try {
			appId = json.optInt(PARAM_APP_ID);
			appName = json.optString(PARAM_APP_NAME, null);
			pkgName = json.optString(PARAM_PKG_NAME, null);
			// A missing downType reads as 0, so it is never taken as Google Play (2).
			downType = json.optInt(PARAM_DOWN_TYPE);
			downUrl = json.optString(PARAM_DOWN_URL, null);
			googlePlayUrl = json.optString(PARAM_GOOGLE_PLAY_URL, null);
			iconUrl = json.optString(PARAM_ICON, null);
			screenShot = json.optString(PARAM_SCREEN_SHOT, null);
			verCode = json.optInt(PARAM_VER_CODE);
			version = json.optString(PARAM_VERSION, null);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}
}
