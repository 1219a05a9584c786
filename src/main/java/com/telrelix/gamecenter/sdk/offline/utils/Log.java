package com.telrelix.gamecenter.sdk.offline.utils;

/**
 * SDK日志，包装android.util.Log，可以用switchLogging整体开关
 */
public class Log {
	private static boolean isLogging = true;

	public static void switchLogging(boolean on) {
		isLogging = on;
	}

	public static void d(String tag, String msg) {
		if (isLogging)
			android.util.Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		if (isLogging)
			android.util.Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isLogging)
			android.util.Log.e(tag, String.valueOf(msg));
	}

	public static void println(String msg) {
		if (isLogging)
			System.out.println(msg);
	}

	public static void printStackTrace(Throwable e) {
		if (isLogging)
			android.util.Log.w("SDK", e);
	}
}
