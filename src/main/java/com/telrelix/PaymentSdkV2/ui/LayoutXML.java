/*
 * Builds the SDK's payment screens in code instead of from XML resources: each R_layout_* factory
 * creates a LinearLayout or RelativeLayout on the shared Activity, sets its size and adds fixed
 * TextViews or Buttons. setContext must run first, because every factory, asset read and
 * display-metric lookup goes through the static curContext, and it also caches the list of asset
 * files in the current language's drawable folder. Bitmaps are decoded from assets on demand by
 * getBitmap and cached per layout in bitmaps. The realse_* methods free them again, finding the
 * layout's row by its position in layoutNames.
 */
package com.telrelix.PaymentSdkV2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class LayoutXML {

	/**
	 * Per-layout bitmap cache whose first index matches layoutNames; each row stays null until
	 * getBitmap first needs it and then gets 100 slots.
	 */
	private static Bitmap[][] bitmaps = new Bitmap[12][];

	/**
	 * Layout names in the order that indexes both bitmaps and layoutBitmapNames; all three arrays
	 * must keep the same 12 rows in the same order.
	 */
	private static String[] layoutNames = new String[] { "payment_external_charge_virtual",
			"payment_select_ui", "payment_lt_charge_paypal",
			"payment_lt_main", "payment_lt_charge_sms",
			"payment_lt_china_charge", "payment_lt_external_charge",
			"payment_list_view_item", "payment_lt_china_sms_charge_virtual",
			"payment_account_bind", "payment_confirm_layout",
			"payment_sms_mid_layout" };
	/**
	 * Asset file names each layout may load, row for row with layoutNames; every row is empty, so
	 * getBitmap finds no match and returns null for any name.
	 */
	private static String[][] layoutBitmapNames = new String[][] { {}, {}, {}, {}, {}, {}, {}, {},
			{}, {}, {}, {} };

	/**
	 * Asset folder prefix; localized images sit below it in a subfolder named "drawable_" plus the
	 * language code.
	 */
	public static final String DRAWABLE_PATH = "drawable/";
	/**
	 * Bare file names found in the current language's drawable folder, filled by setContext and
	 * searched by isExitFile; null until setContext runs.
	 */
	public static String[] langfileList = null;

	/**
	 * Shared Activity used to create every view, open assets and read display metrics; set only by
	 * setContext.
	 */
	private static Activity curContext;

	/**
	 * Reads a whole asset by sizing the buffer with available() and doing one read; on IOException
	 * it logs and returns null, or the array already allocated if the failure comes later.
	 */
	private static byte[] AssetreadFile(String fileName) {
		byte[] FileMsg = null;
		try {
			InputStream in = curContext.getResources().getAssets()
					.open(fileName);
			FileMsg = new byte[in.available()];
			in.read(FileMsg);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.w("debug", "Error assert read", e);
		}
		return FileMsg;
	}

	/**
	 * Must be called before any other method here. The language folder is listed only at this
	 * point, so a locale change afterwards is not seen until setContext runs again; with language
	 * "en" it lists "drawable/drawable_en".
	 */
	public static void setContext(Activity context) {
		curContext = context;
		langfileList = getAssertFileNameList("drawable/"
				+ "drawable_"
				+ Locale.getDefault().getLanguage(), curContext);
	}

	/**
	 * Full-screen vertical container holding one 18sp monospace label; the returned tree is not
	 * attached to any window, so the caller must add it.
	 */
	public static LinearLayout R_layout_payment_external_charge_virtual() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView textview = new TextView(curContext);
		textview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview.setText("\u9420\u56e9\u5158\u951f\u4ecb\u5e4f\u923a\u509b\u669c\u5a34\u72b3\u0251\u93cc\u71b7\ue1e3\u951f\ufffd");
		textview.setTextSize(18f);
		textview.setTypeface(Typeface.MONOSPACE);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textview);

		return layout;
	}

	/**
	 * Empty RelativeLayout as wide as its parent and as tall as its content, so it has no height
	 * until children are added.
	 */
	public static RelativeLayout R_layout_payment_select_ui() {
		RelativeLayout layout = new RelativeLayout(curContext);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/**
	 * Two centered 20sp labels: the first has empty text and the second, green (ARGB 0xFF00FF00),
	 * has none set, so both need text after building to show anything.
	 */
	public static LinearLayout R_layout_payment_lt_charge_paypal() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		TextView textview = new TextView(curContext);
		textview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview.setText("");
		textview.setTextSize(20f);
		textview.setGravity(Gravity.CENTER);
		layout.addView(textview);

		TextView textview1 = new TextView(curContext);
		textview1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview1.setTextColor(0xFF00FF00);
		textview1.setTypeface(Typeface.MONOSPACE);
		textview1.setGravity(Gravity.CENTER);
		textview1.setTextSize(20f);
		layout.addView(textview1);

		return layout;
	}

	/**
	 * White label above a full-width button; no click listener is attached here.
	 */
	public static LinearLayout R_layout_payment_lt_charge_sms() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView textview = new TextView(curContext);
		textview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview.setText("\u95bb\ue167\u53ba\u6dc7\u5a47\u5f28\u9856\u6b11\u5e1b");
		textview.setTextColor(0xFFFFFFFF);
		textview.setTypeface(Typeface.MONOSPACE);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textview);

		Button button = new Button(curContext);
		button.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		button.setText("\u7efe\ue167\u559b\u9853\u5a5a\u5f28\u9856\u6b11\u5e1b");
		layout.addView(button);
		return layout;
	}

	/**
	 * Empty full-screen vertical container, the same shape as the china charge and account bind
	 * factories.
	 */
	public static LinearLayout R_layout_payment_lt_main() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		return layout;
	}

	public static LinearLayout R_layout_payment_lt_china_charge() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		return layout;
	}

	/**
	 * Wraps content in both directions so a list row takes the size of whatever is added to it.
	 */
	public static LinearLayout R_layout_payment_list_view_item() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		return layout;
	}

	/**
	 * A green label followed by a centered green 20sp label, both full width.
	 */
	public static LinearLayout R_layout_payment_lt_china_sms_charge_virtual() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView textview1 = new TextView(curContext);
		textview1.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview1.setText("\u9420\u56e9\u5158\u951f\u4ecb\u5e4f\u923a\u4f78\u5e20\u95b8\u5a42\u30b8\u9363\u70ac\uff10\u5a75\u64b6\u7a97");
		textview1.setTextColor(0xFF00FF00);
		textview1.setTypeface(Typeface.MONOSPACE);
		textview1.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textview1);

		TextView textview = new TextView(curContext);
		textview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview.setText("\u95b9\u7ed8\u5297\u9287\u6c36\u654d\u59d8\ue100\u5e20\u95b8\u5a42\u540b\u9368\u6c36\u5d1d\u9414\u950b\u5035\u940f\u5fd3\u68db\u5a32\u5757\u5e52\u9289\ufe3d\u669c\u5a34\u72c5\u62f7");
		textview.setTextColor(0xFF00FF00);
		textview.setTypeface(Typeface.MONOSPACE);
		textview.setGravity(Gravity.CENTER);
		textview.setTextSize(20f);
		layout.addView(textview);

		return layout;
	}

	/**
	 * One 16sp monospace label whose text starts with a space.
	 */
	public static LinearLayout R_layout_payment_lt_external_charge() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView textview = new TextView(curContext);
		textview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview.setText(" \u9420\u56e9\u5158\u951f\u4ecb\u5e4f\u923a\u509a\u4eb6\u95bb\u3125\u5aec\u9358\u682d\u5d10\u934f\u517c\u7159\u7035\ue1bc\u9a8f\u7ef1\ufffd");
		textview.setTextSize(16f);
		textview.setTypeface(Typeface.MONOSPACE);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textview);

		return layout;
	}

	public static LinearLayout R_layout_payment_account_bind() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		return layout;
	}

	/**
	 * 18sp label above a full-width, centered 16sp button.
	 */
	public static LinearLayout R_layout_payment_confirm_layout() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		TextView textview = new TextView(curContext);
		textview.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		textview.setText("\u95ba\ufffd\u57af\u7eee\ufffd");
		textview.setTextSize(18f);
		textview.setTypeface(Typeface.MONOSPACE);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		layout.addView(textview);

		Button button = new Button(curContext);
		button.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		button.setText("\u7efe\ue167\u559b\u9853\ufffd");
		button.setTextSize(16f);
		button.setGravity(Gravity.CENTER);
		layout.addView(button);
		return layout;
	}

	/**
	 * LayoutParams(0, 0) gives a zero-size box, so inside a LinearLayout parent it takes no space
	 * unless its params are replaced.
	 */
	public static LinearLayout R_layout_payment_sms_mid_layout() {
		LinearLayout layout = new LinearLayout(curContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(0, 0));
		return layout;
	}

	/**
	 * Returns bare names directly under path from AssetManager.list, null on IOException, and an
	 * empty array for a missing folder, in which case isExitFile never matches.
	 */
	public static String[] getAssertFileNameList(String path, Context mContext) {
		String[] listFileNames = null;
		try {
			AssetManager am = mContext.getResources().getAssets();
			listFileNames = am.list(path);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return listFileNames;
	}

	/**
	 * Takes the localized copy "drawable/drawable_<lang>/<name>" when isExitFile finds name in
	 * langfileList, else "drawable/<name>". If the read fails, data is null and data.length throws
	 * a NullPointerException.
	 */
	private static Bitmap decodeResource(String name) {
		String language = Locale.getDefault().getLanguage();
		byte[] data = null;
		if (language.equals(language)) {
			if (isExitFile(name)) {
				data = AssetreadFile(LayoutXML.DRAWABLE_PATH + "drawable_"
						+ language + "/" + name);
			} else {
				data = AssetreadFile(LayoutXML.DRAWABLE_PATH + name);
			}
		} else {
			data = AssetreadFile(LayoutXML.DRAWABLE_PATH + name);
		}

		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * Linear exact-match search; path must be a bare file name as listed by AssetManager, not a
	 * folder path, and langfileList must already be set by setContext.
	 */
	private static boolean isExitFile(String path) {
		boolean isExit = false;
		for (int i = 0; i < langfileList.length; i++) {
			if (path.equals(langfileList[i])) {
				isExit = true;
				break;
			}
		}
		return isExit;
	}

	/**
	 * Recycles each live bitmap of the named layout and clears its slot so getBitmap decodes it
	 * again on the next request; the row array itself is kept.
	 */
	private static void realseBitmap(String layout) {
		int layoutIndex = -1;
		for (int i = 0; i < layoutNames.length; i++) {
			if (layoutNames[i].equals(layout)) {
				layoutIndex = i;
				break;
			}
		}
		// nothing was ever loaded for this layout
		if (bitmaps[layoutIndex] == null) {
			return;
		}
		// Slots holding an already recycled bitmap are left untouched; only unrecycled ones are
		// recycled and set to null.
		for (int i = 0; i < bitmaps[layoutIndex].length; i++) {
			if (bitmaps[layoutIndex][i] != null) {
				if (!bitmaps[layoutIndex][i].isRecycled()) {
					bitmaps[layoutIndex][i].recycle();
					bitmaps[layoutIndex][i] = null;
				}
			}
		}
	}

	/**
	 * The bitmap name's position i in layoutBitmapNames also indexes the cache row, so a layout
	 * can list at most 100 names. Example: the third name listed for "payment_lt_main" (row 3) is
	 * cached in bitmaps[3][2] and decoded only on its first request. Unlisted names return null.
	 */
	private static Bitmap getBitmap(String layout, String bitmapName) {
		int layoutIndex = -1;
		for (int i = 0; i < layoutNames.length; i++) {
			if (layoutNames[i].equals(layout)) {
				layoutIndex = i;
				break;
			}
		}
		for (int i = 0; i < layoutBitmapNames[layoutIndex].length; i++) {
			if (layoutBitmapNames[layoutIndex][i].equals(bitmapName)) {
				if (bitmaps[layoutIndex] == null) {
					bitmaps[layoutIndex] = new Bitmap[100];
				}
				if (bitmaps[layoutIndex][i] == null) {
					bitmaps[layoutIndex][i] = decodeResource(layoutBitmapNames[layoutIndex][i]);
				}
				return bitmaps[layoutIndex][i];
			}
		}
		return null;

	}

	/**
	 * Divides by screen density read after getMetrics fills mDisplay, and adds 0.5 to round to
	 * nearest: 30 px at density 2.0 gives 15.5, truncated to 15.
	 */
	private static int px2sp(float pxValue) {
		DisplayMetrics mDisplay = new DisplayMetrics();
		final float fontScale = mDisplay.density;
		Display display = curContext.getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(mDisplay);
		return (int) (pxValue / mDisplay.density + 0.5f);
	}

	/**
	 * Multiplies by screen density and rounds to nearest: 10 dip at density 1.5 gives 15.5,
	 * truncated to 15.
	 */
	private static int dip2px(float dipValue) {
		DisplayMetrics mDisplay = new DisplayMetrics();
		final float scale = mDisplay.density;
		Display display = curContext.getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(mDisplay);
		return (int) (dipValue * mDisplay.density + 0.5f);
	}

	/**
	 * Same formula as px2sp: 45 px at density 3.0 gives 15.5, truncated to 15.
	 */
	private static int px2dip(float pxValue) {
		DisplayMetrics mDisplay = new DisplayMetrics();
		final float scale = mDisplay.density;
		Display display = curContext.getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(mDisplay);
		return (int) (pxValue / mDisplay.density + 0.5f);
	}

	/**
	 * Multiplies by screen density, not the font scale: 14 sp at density 2.0 gives 28.5, truncated
	 * to 28.
	 */
	private static int sp2px(float spValue) {
		DisplayMetrics mDisplay = new DisplayMetrics();
		final float scale = mDisplay.density;
		Display display = curContext.getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(mDisplay);
		return (int) (spValue * mDisplay.density + 0.5f);
	}

	/**
	 * Fixed 96 px per inch whatever the device: 1.5 in gives 144.
	 */
	private static int in2px(float inValue) {
		return (int) (inValue * 288 / 3);
	}

	private static int em2px(float emValue) {
		return (int) (emValue / 16);
	}

	/**
	 * 4/3 px per point, truncated: 12 pt gives 16.
	 */
	private static int pt2px(float ptValue) {
		return (int) (ptValue * 4 / 3);
	}

	/**
	 * Each realse_* method frees the cached bitmaps of one layout by its name in layoutNames; call
	 * it only once those views are gone, since a recycled bitmap can no longer be drawn.
	 */
	public static void realse_payment_external_charge_virtual() {
		realseBitmap("payment_external_charge_virtual");
	}

	public static void realse_payment_lt_charge_paypal() {
		realseBitmap("payment_lt_charge_paypal");
	}

	public static void realse_payment_lt_charge_sms() {
		realseBitmap("payment_lt_charge_sms");
	}

	public static void realse_payment_lt_main() {
		realseBitmap("payment_lt_main");
	}

	public static void realse_payment_lt_china_charge() {
		realseBitmap("payment_lt_china_charge");
	}

	public static void realse_payment_list_view_item() {
		realseBitmap("payment_list_view_item");
	}

	public static void realse_payment_lt_china_sms_charge_virtual() {
		realseBitmap("payment_lt_china_sms_charge_virtual");
	}

	public static void realse_payment_lt_external_charge() {
		realseBitmap("payment_lt_external_charge");
	}

	public static void realse_payment_account_bind() {
		realseBitmap("payment_account_bind");
	}

	public static void realse_payment_confirm_layout() {
		realseBitmap("payment_confirm_layout");
	}

	public static void realse_payment_select_ui() {
		realseBitmap("payment_select_ui");
	}

	/**
	 * payment_sms_mid_layout is the last entry of layoutNames, so this clears row 11.
	 */
	public static void realse_payment_sms_mid_layout() {
		realseBitmap("payment_sms_mid_layout");
	}
}
