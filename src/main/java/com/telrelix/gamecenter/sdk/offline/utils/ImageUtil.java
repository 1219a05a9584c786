/*
 * Crops, squares, scales down and rotates bitmaps. Each method that makes a new bitmap recycles
 * the one passed in, so callers must use only the returned bitmap afterwards.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class ImageUtil {

	// 按给定的起始位置和宽高裁剪
	public static Bitmap cutBitmap(Bitmap bmp, int startx, int starty,
			int width, int height) {
		// The region must lie inside bmp, or createBitmap throws IllegalArgumentException.
		Bitmap bp = Bitmap.createBitmap(bmp, startx, starty, width, height);
		// createBitmap may return the same object when the region is the whole image; recycling
		// only a distinct result avoids recycling the bitmap being returned.
		if (bp != bmp) {
			bmp.recycle();
			bmp = bp;
		}
		return bmp;
	}

	public static Bitmap cutImageToSquare(Bitmap b) {
		int nw, nh;
		int x = 0, y = 0;
		int w = b.getWidth();
		int h = b.getHeight();
		if (w == h) {
			nw = nh = w;
		} else if (w > h) {
			nw = nh = h;
			y = 0;
			x = (w - h) / 2;
		} else {
			nw = nh = w;
			x = 0;
			y = (h - w) / 2;
		}
		b = cutBitmap(b, x, y, nw, nh);
		return b;
	}

	/**zoomBitmap
	 * 按宽高比例中较大者缩小，比例不小于1时返回原图；出错时返回null
	 * 
	 * @param bitmap
	 * @param w
	 * @param h
	 * @return
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		Bitmap newBmp = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			Matrix m = new Matrix();
			float sx = (float) w / width;
			float sy = (float) h / height;
			// Takes the larger ratio, so the result covers w by h and one side may come out
			// larger: 400x200 into 100x100 gives ratios of 0.25 and 0.5 and scales by 0.5 to
			// 200x100.
			sx = sx > sy ? sx : sy;
			if (sx >= 1f) {
				// A ratio of 1 or more means no shrinking is needed, so the original is returned
				// unchanged and not recycled.
				return bitmap;
			}
			m.postScale(sx, sx);

			newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
			if (newBmp != bitmap) {
				bitmap.recycle();
				bitmap = newBmp;
			}
		} catch (Error e) {
			android.util.Log.d("debug", e.toString());
		} catch (Exception e) {
			android.util.Log.d("debug", e.toString());
		}
		return newBmp;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degress) {
		// A zero angle or a null bitmap returns the input as it is.
		if (degress != 0 && bitmap != null) {
			android.util.Log.i("debug", bitmap.getWidth() + "--" + bitmap.getHeight());
			Matrix m = new Matrix();
			// Rotates about the centre; createBitmap sizes the result to the rotated bounds, so 90
			// degrees turns 400x200 into 200x400.
			m.setRotate(degress, (float) bitmap.getWidth() / 2,
					(float) bitmap.getHeight() / 2);// 点为图片中心
			Bitmap newBmp = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), m, true);
			if (newBmp != bitmap) {
				bitmap.recycle();
				bitmap = newBmp;
			}
		}
		return bitmap;
	}
}
