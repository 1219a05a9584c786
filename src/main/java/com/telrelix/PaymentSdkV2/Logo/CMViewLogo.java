/*
 * Handles the exit request for one logo type, choosing between the GameInterface.exit prompt and a
 * local non-cancelable confirm dialog by the inherited bl_reserve1 value. The outcome goes into
 * the static sendState, which getIsSUC returns: -1 while a prompt is pending, 0 after the user
 * backs out, and 1 after an exit confirmed through GameInterface. Instances are built by
 * reflection in LogoConfig.getLogoMap, which copies bl_reserve1 from the config's type_reserve1
 * before showLoge can read it.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

public class CMViewLogo extends AbsLogo {
    private static final String TAG = "CMViewLogo";

    /**
     * Reads the static sendState, so every instance and caller sees the same last outcome.
     */
    public static int getIsSUC(){
        return sendState;
    }

    private Context mContext;
    private Activity mActivity;

    /**
     * Shared across all instances and reset to -1 on each showLogos call, so a caller polling
     * getIsSUC sees -1 until the user answers.
     */
    public static int sendState = -1;
    public boolean canExit = true;

    public  static  boolean isexit = false;

    /**
     * Keeps a second dialog from stacking on an open one; set after show and cleared only by the
     * back button.
     */
    private boolean isShownExit = false;


    @Override
    public void showLoge(Activity mActivity) {
        this.mActivity = mActivity;
        // Only the exact string "0" selects the GameInterface path; any other value, including an
        // empty string, selects the local dialog, and a null value throws.
        if(this.bl_reserve1.equals("0")){
            canExit = true;
        }else{
            canExit = false;
        }
        showLogos();
    }

    private void showLogos() {
        Log.e(TAG, "canExit" + canExit);
        sendState = -1;
        if (canExit) {
            Log.e(TAG, "canExit is true");
            GameInterface.exit(mActivity, new GameInterface.GameExitCallback() {

                public void onCancelExit() {
                    sendState = 0;
                }

                public void onConfirmExit() {
                    // This is the only place that sets sendState to 1; the local dialog's confirm
                    // button ends the process without touching it.
                    sendState = 1;
                    mActivity.finish();
                    System.exit(0);
                }

            });
        } else {
            Log.e(TAG, "canExit is false");
            if(!isShownExit) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity).setCancelable(
                        false).setTitle("退出").setMessage("是否确定退出？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                                        int which) {
                                        mActivity.finish();
                                        System.exit(0);
                                    }
                                }).setNegativeButton("返回",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        // Clearing isShownExit here lets the next showLoge call
                                        // open the dialog again; the confirm button never clears
                                        // it because the process ends.
                                        sendState = 0;
                                        dialog.dismiss();
                                        isShownExit = false;
                                    }
                                }).create();
                // With setCancelable(false) and no outside-touch cancel, the only ways out of the
                // dialog are its two buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                isShownExit = true;
            }
        }
    }

}
