package com.pritenix.pluginSdk.consent.common;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * Loads a properties file from the host app's assets.
 */
public final class ConfigLoader {

	/**
	 * Never null: a missing or unreadable file gives empty properties. The one caller passes
	 * false for the flag, and the assets are read either way.
	 */
	public static Properties load(Context context, String fileName, boolean flag) {
		Properties props = new Properties();
		try {
			InputStream in = context.getAssets().open(fileName);
			try {
				props.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return props;
	}
}
