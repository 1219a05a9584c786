/*
 * Hands exit to DKPlatform's exit prompt; once its callback fires, the floating service is
 * stopped, an online log is added, the Activity finishes and the process exits.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.content.Context;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

public class BaiduDKExitLogo extends AbsLogo {
	private static final String TAG = "CMViewLogo";
	public boolean canExit = true;
	private boolean isShownExit = false;
	private Context mContext;
	private Activity mActivity;
	public static int sendState = -1;

	private void showLogos() {
		DKPlatform.getInstance().bdgameExit(mActivity,
				new IDKSDKCallBack() {

					// The response text is not checked, so any callback ends the process.
					public void onResponse(String response) {
							DKPlatform.getInstance()
									.stopSuspenstionService(mActivity);
							SdkAPI.addOnlineLog();	
							mActivity.finish();
							System.exit(0);
					}
				});
	}

	@Override
	public void showLoge(Activity acty) {
		this.mActivity=acty;
		showLogos();
	}

	
}
