/*
 * Runs one of two exit flows chosen by bl_reserve1: "0" shows GameInterface's exit dialog, whose
 * confirm finishes the Activity and exits the process; any other value calls
 * SDK360API.doSdkQuit(false).
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.letang.sdk360.api.SDK360API;

public class C360ViewLogo extends AbsLogo {
	private static final String TAG = "C360ViewLogo";
	public boolean canExit = true;
	private boolean isShownExit = false;
	private Context mContext;
	private Activity mActivity;
	public static int sendState = -1;
	public static boolean isexit = false;

	/**
	 * Returns -1 until the dialog is answered, 1 after confirm and 0 after cancel; each showLogos
	 * call resets it to -1.
	 */
	public static int getIsSUC() {
		return sendState;
	}

	private void showLogos() {
		Log.e(TAG, "canExit" + canExit);
		sendState = -1;
		if (canExit) {
			Log.e(TAG, "canExit is true");
			GameInterface.exit(mActivity,
					new GameInterface.GameExitCallback() {

						public void onConfirmExit() {
							sendState = 1;
							mActivity.finish();
							System.exit(0);
						}

						public void onCancelExit() {
							sendState = 0;
						}
					});

		} else {
			Log.e(TAG, "canExit is false");
			SDK360API.doSdkQuit(false);
		}
	}

	@Override
	public void showLoge(Activity acty) {
		this.mActivity = acty;
		// bl_reserve1 must be set before this call.
		if (bl_reserve1.equals("0")) {
			canExit = true;
		} else {
			canExit = false;
		}
		showLogos();
	}

}
