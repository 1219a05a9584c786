package com.pritenix.pluginSdk.consent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Drawable conversions.
 */
public final class DrawableUtils {

	/**
	 * Draws the drawable into a new bitmap of the given size.
	 */
	public static Bitmap toBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bounds stay set on the caller's drawable after this call.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}
}
