package com.pritenix.pluginSdk.consent.common;

import android.content.Context;
import android.os.Bundle;

import com.pritenix.pluginSdk.consent.AppUtil;

/**
 * Region and shared folder name of the host app, from its manifest meta-data: "region" (a
 * RegionType name, default domestic) and "app_dir" (the folder on the SD card, default the package
 * name).
 */
public final class AppConfig {
	private static AppConfig instance = null;
	private final RegionType regionType;
	private final String appDirName;

	private AppConfig(Context context) {
		Bundle meta = AppUtil.getMetaData(context);
		// valueOf throws for a name that is not a RegionType constant. The match is
		// case-sensitive, so "Domestic" fails.
		regionType = RegionType.valueOf(meta == null ? "domestic" : meta.getString("region", "domestic"));
		appDirName = meta == null ? context.getPackageName() : meta.getString("app_dir", context.getPackageName());
	}

	public static AppConfig getInstance(Context context) {
		// The instance is built once from the application context, without synchronization.
		// Contexts passed later are ignored.
		if (instance == null)
			instance = new AppConfig(context.getApplicationContext());
		return instance;
	}

	public RegionType getRegionType() {
		return regionType;
	}

	public String getAppDirName() {
		return appDirName;
	}
}
