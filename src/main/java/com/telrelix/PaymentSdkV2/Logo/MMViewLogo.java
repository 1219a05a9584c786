/*
 * Shows a non-cancelable exit confirmation dialog over the given activity and keeps the user's
 * answer in the static sendState. showLoge stores the activity, sets canExit from bl_reserve1,
 * then calls showLogos, which builds the dialog only while isShownExit is false, so repeated calls
 * do not stack dialogs. Confirming pauses MobileAgent, waits briefly, finishes the activity and
 * ends the process. Pressing the back button records a cancel and clears isShownExit, so the
 * dialog can be shown again.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.chinaMobile.MobileAgent;

public class MMViewLogo extends AbsLogo {
	
	private final static String TAG = "CMViewLogo";
	public boolean canExit = true;
	/**
	 * Other code reads this through getIsSUC.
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
		// Reset on each call so an answer from an earlier dialog is not reported for this one.
		sendState = -1;
		
			Log.e(TAG, "canExit is false");
			if (!isShownExit) {
				AlertDialog dialog = new AlertDialog.Builder(mActivity).setCancelable(false).setTitle("退出").setMessage("是否确定退出？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								/*第三方接口*/
								sendState = 1;
								Log.e("sendState", sendState + "");
								isexit = true;
								MobileAgent.onPause(mActivity);
								Log.e("PaymentMMsmsysActivity", "exit onpause ==>");
								try{
									// Leaves 200 ms between the onPause call and finishing the
									// activity and killing the process.
									Thread.sleep(200);
								}catch(InterruptedException e1)
								{
									e1.printStackTrace();
								}
								mActivity.finish();
								System.exit(0);
							}
						}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								sendState = 0;
								dialog.dismiss();
								isShownExit = false;
							}
						}).create(); // 创建对话框
				dialog.setCanceledOnTouchOutside(false);
				dialog.show(); // 显示对话框
				// Set after show, so later calls skip building a second dialog until the back
				// button clears it.
				isShownExit = true;
			}
	}

	@Override
	public void showLoge(Activity activity) {
		this.mActivity = activity;
		// Any value other than "0" makes canExit false; bl_reserve1 must be non-null here or
		// equals throws.
		if(bl_reserve1.equals("0")){
			canExit = true;
		}else{
			canExit = false;
		}
		showLogos();
	}
}
