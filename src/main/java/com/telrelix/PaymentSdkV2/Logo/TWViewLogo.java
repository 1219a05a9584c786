/*
 * Asks the player to confirm exiting and keeps the choice in the static sendState. showLoge stores
 * the activity, sets canExit true only when bl_reserve1 is "0", then calls showLogos. With canExit
 * true, the prompt is handed to GameInterface.exit and its confirm or cancel callback is acted on.
 * Otherwise showLogos shows its own non-cancelable AlertDialog, guarded by isShownExit so only one
 * is open at a time. Both confirm paths finish the activity and end the process.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

public class TWViewLogo extends AbsLogo {
	
	private final static String TAG = "CMViewLogo";
	public boolean canExit = true;
	/**
	 * Set to 1 only by the GameInterface confirm callback; either cancel path sets 0.
	 */
	public static int sendState = -1;//-1 no 0=cancel 1=sure
	public static int getIsSUC() {
		return sendState;
	}
	public static boolean isexit = false;

	private Activity mActivity;
	private Context mContext;
	private boolean isShownExit = false;

	private void showLogos() {
		Log.e(TAG, "canExit" + canExit);
		// Reset per prompt so getIsSUC reflects only the current one.
		sendState = -1;
		
		if (canExit) {
			Log.e(TAG, "canExit is true");
			GameInterface.exit(this.mActivity, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					sendState = 1;
					mActivity.finish();
					System.exit(0);
				}
				@Override
				public void onCancelExit() {
					sendState = 0;
				}
			});
		} else {
			Log.e(TAG, "canExit is false");
			if (!isShownExit) {
				AlertDialog dialog = new AlertDialog.Builder(mActivity).setCancelable(false).setTitle("退出").setMessage("是否确认退出？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								/*第三方接口*/
								SdkAPI.addOnlineLog();
								mActivity.finish();
								System.exit(0);
							}
						}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sendState = 0;
								dialog.dismiss();
								// Clearing the flag lets the next showLoge call build a fresh
								// dialog.
								isShownExit = false;
							}
						}).create(); // 创建对话框
				dialog.setCanceledOnTouchOutside(false);
				dialog.show(); // 显示对话框
				isShownExit = true;
			}
		}
	}

	@Override
	public void showLoge(Activity activity) {
		this.mActivity = activity;
		// bl_reserve1 must be non-null here or equals throws.
		if(bl_reserve1.equals("0")){
			canExit = true;
		}else{
			canExit = false;
		}
		showLogos();
	}

}
