package com.pritenix.pluginSdk.consent;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

/**
 * Facts about the host app and the device.
 */
public final class AppUtil {

	/**
	 * loadLabel resolves the label resource, so the text follows the device's current locale.
	 */
	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static int getScreenWidth(Context context) {
		// This is in pixels for the current orientation, so the value changes when the screen
		// rotates.
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * True when the SD card is mounted and the app may write to it.
	 */
	public static boolean hasExternalAccess(Context context) {
		// Both must hold. checkCallingOrSelfPermission also accepts the permission when it is held
		// by an IPC caller.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				&& context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The host app's manifest meta-data, or null when it has none.
	 */
	public static Bundle getMetaData(Context context) {
		try {
			return context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
