package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Loads the SDK's pictures ("assets/pic/x.png") from the class path.
 */
public class JarResLoader {

	/**
	 * Returns null when the picture is missing.
	 */
	public static Bitmap getBitmap(Context context, String name) {
		try {
			InputStream in = JarResLoader.class.getClassLoader().getResourceAsStream(name);
			if (in == null) {
				return null;
			}
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			return null;
		}
	}
}
