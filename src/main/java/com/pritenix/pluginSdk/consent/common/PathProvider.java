package com.pritenix.pluginSdk.consent.common;

import android.content.Context;

import java.io.File;

/**
 * The plugin's private folders and file names; the paths have no trailing "/".
 */
public final class PathProvider {
	/**
	 * These are plain file names; the caller joins each one to a folder path.
	 */
	public static String settingsFile = "settings.properties";
	public static String remoteSettingsFile = "remote_settings.properties";
	public static String userIdFile = "uid.properties";
	public static String adVisitFile = "ad_visit.properties";
	public static String adIndexFile = "ad_index.txt";

	private static PathProvider instance = null;
	private final String rootPath;

	private PathProvider(Context context) {
		// The folder is under the app's private files folder and is not created here.
		rootPath = new File(context.getFilesDir(), "plugin").getPath();
	}

	public static PathProvider getInstance(Context context) {
		if (instance == null)
			instance = new PathProvider(context.getApplicationContext());
		return instance;
	}

	public String getRootPath() {
		return rootPath;
	}

	public String getDirPath() {
		// The index folder lies inside the root, so its path is rootPath + "/index".
		return rootPath + "/index";
	}
}
