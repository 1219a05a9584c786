package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;

/**
 * SDK文字资源，按名字取自应用的字符串资源
 */
public class Res {

	/**
	 * Returns "" when the app ships no string of that name.
	 */
	public static String getString(Context context, String name) {
		// getIdentifier returns 0 for an unknown name, which is why the empty string is the
		// fallback.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id == 0 ? "" : context.getString(id);
	}
}
