package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.telrelix.gamecenter.sdk.offline.net.BaseNet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 调用系统功能：应用安装检测、打开应用、浏览器、安装包
 */
public class SysCaller {

	public static boolean isInstall(Context context, String pkgName) {
		return Utils.getPackage(context, pkgName);
	}

	/**
	 * True when the package is installed with at least the given version code.
	 */
	public static boolean isInstall(Context context, String pkgName, int minVersionCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
			// Any failure, including a package that is not installed, reads as not installed.
			return info != null && info.versionCode >= minVersionCode;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isNetWorking(Context context) {
		// Any network type other than -1 counts as connected.
		return BaseNet.getNetType(context) != -1;
	}

	public static void openApp(String pkgName, Context context) {
		openApp(pkgName, context, null);
	}

	public static void openApp(String pkgName, Context context, Bundle extras) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
		// The package manager returns null when the package is missing or has no launcher
		// activity.
		if (intent == null) {
			Log.e("SysCaller", "no launcher for " + pkgName);
			return;
		}
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Needed because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callWebBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callInstall(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void callInstall(Context context, String apkPath) {
		callInstall(context, new File(apkPath));
	}

	/**
	 * Copies a bundled APK out of the assets to a readable file and asks the system to install it.
	 */
	public static void installInAssets(Context context, String assetName) {
		try {
			// Falls back to the internal cache when getExternalCacheDir() returns null because
			// external storage is unavailable.
			File apk = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), assetName);
			InputStream in = context.getAssets().open(assetName);
			FileOutputStream out = new FileOutputStream(apk);
			HttpClientUtil.copy(in, out);
			in.close();
			out.close();
			// Made world-readable so the system installer, a different process, can read it from
			// this app's cache.
			apk.setReadable(true, false);
			callInstall(context, apk);
		} catch (Exception e) {
			// Failures are only logged; the caller gets no result and no install prompt appears.
			Log.printStackTrace(e);
		}
	}

	public static int getCurrentDensity(Context context) {
		return context.getResources().getDisplayMetrics().densityDpi;
	}
}
