package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 已显示过的通知id记录
 */
public class DataFileUtil {
	private static final String SP_NAME = "shown_notice_ids";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isIdHasShown(Context context, int id) {
		return sp(context).getBoolean(String.valueOf(id), false);
	}

	public static void saveId(Context context, int id) {
		sp(context).edit().putBoolean(String.valueOf(id), true).commit();
	}
}
