package com.pritenix.pluginSdk.consent;

import android.content.Context;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Small conversions of the plugin.
 */
public final class CommonUtil {
	/** Notification icons by status; the status picks one in turn. */
	private static final int[] ICONS = { android.R.drawable.stat_notify_more, android.R.drawable.stat_notify_chat,
			android.R.drawable.stat_sys_download_done, android.R.drawable.ic_dialog_info };

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5, not 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getIconResId(int status) {
		// Math.abs folds negative statuses onto positive ones: -5 and 5 both pick index 1.
		// Statuses cycle through the four icons.
		return ICONS[Math.abs(status) % ICONS.length];
	}

	/**
	 * True only when the object is there and has every key.
	 */
	public static boolean hasKeys(JSONObject json, String[] keys) {
		if (json == null)
			return false;
		// An empty keys array gives true for any non-null object.
		for (String key : keys) {
			if (!json.has(key))
				return false;
		}
		return true;
	}

	public static String optString(JSONObject json, String key, String def) {
		// A null object gives def instead of throwing.
		return json == null ? def : json.optString(key, def);
	}

	/**
	 * One property per field, holding the value's text.
	 */
	public static Properties toProperties(JSONObject json) {
		Properties props = new Properties();
		for (Iterator<String> it = json.keys(); it.hasNext();) {
			String key = it.next();
			// String.valueOf turns nested objects and arrays into their JSON text, and JSON null
			// into "null".
			props.setProperty(key, String.valueOf(json.opt(key)));
		}
		return props;
	}

	/**
	 * "1" and "true" are true; anything else, such as the "-1" of a missing value, is false.
	 */
	public static boolean toBoolean(String value) {
		// A null value gives false, because equals is called on the literal.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}
}
