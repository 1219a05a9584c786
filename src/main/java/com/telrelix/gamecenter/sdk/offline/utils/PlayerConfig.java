package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 玩家登录时间记录，用于回归提醒
 */
public class PlayerConfig {
	private static final String SP_NAME = "player_config";
	private static final String KEY_FIRST_LOGIN = "first_login_time";
	private static final String KEY_LAST_LOGIN = "last_login_time";

	/**
	 * Every call opens the same private preferences file, so all readers and writers here share
	 * one store.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The first call also records the first-login time.
	 */
	public static void saveLastLoginTime(Context context, long time) {
		SharedPreferences.Editor editor = sp(context).edit();
		// Only a missing (default 0) or non-positive value is replaced, so once a positive
		// first-login time is stored it is never overwritten.
		if (getFirstLoginTime(context) <= 0) {
			editor.putLong(KEY_FIRST_LOGIN, time);
		}
		// Both keys go through one editor and a synchronous commit, so a first call stores first
		// and last time together.
		editor.putLong(KEY_LAST_LOGIN, time).commit();
	}

	public static long getLastLoginTime(Context context) {
		return sp(context).getLong(KEY_LAST_LOGIN, 0);
	}

	public static long getFirstLoginTime(Context context) {
		return sp(context).getLong(KEY_FIRST_LOGIN, 0);
	}

	/**
	 * True while the player has logged in only once.
	 */
	public static boolean isFirstLogin(Context context) {
		// Also true before any login, when both read as the default 0.
		return getFirstLoginTime(context) == getLastLoginTime(context);
	}

	/**
	 * Reminders are due only for a player who has logged in at least once.
	 */
	public static boolean shouldNotify(Context context) {
		// A missing value reads as 0, so nothing is due until saveLastLoginTime has stored a
		// positive time.
		return getFirstLoginTime(context) > 0;
	}
}
