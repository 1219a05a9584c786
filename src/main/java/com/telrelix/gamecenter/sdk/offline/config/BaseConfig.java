package com.telrelix.gamecenter.sdk.offline.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务器下发的基础配置，保存在SharedPreferences(Constants.SP_BASE_CONFIG)中
 */
public class BaseConfig {
	/** 弹框背景图片的URL前缀 */
	public static String DIALOG_FLAG_BG_URL_ROOT = null;
	/** 弹框背景图片的版本 */
	public static int dialog_flag_bg_url_root_version = 0;
	/** 两次获取邀请消息的最小间隔，单位秒 */
	public static long invite_time = 60;

	/**
	 * Every config value shares this one private preferences file.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constants.SP_BASE_CONFIG, Context.MODE_PRIVATE);
	}

	public static String getStringKey(Context context, String key) {
		// Null when the key was never set.
		return getPreferences(context).getString(key, null);
	}

	public static void setStringValue(Context context, String key, String value) {
		// commit blocks until the value is written, unlike apply.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setIntValue(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}
}
