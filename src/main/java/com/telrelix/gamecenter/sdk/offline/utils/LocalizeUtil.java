package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;

import java.util.Locale;

/**
 * 当前语言
 */
public class LocalizeUtil {
	private static LocalizeUtil instance;
	private final Context mContext;

	private LocalizeUtil(Context context) {
		mContext = context;
	}

	public static LocalizeUtil getInstance(Context context) {
		if (instance == null) {
			instance = new LocalizeUtil(context);
		}
		return instance;
	}

	/**
	 * The language of the current configuration, e.g. "zh_CN".
	 */
	public String getCurrentLanguageKey() {
		Locale locale = mContext.getResources().getConfiguration().locale;
		return locale.getLanguage() + "_" + locale.getCountry();
	}
}
