/*
 * Handles the exit request for one logo type, either through CheckTool.exit or through a local
 * non-cancelable confirm dialog, chosen by the inherited bl_reserve1 value. As in CMViewLogo, the
 * result goes into the static sendState (-1 pending, 0 cancelled, 1 exit confirmed through
 * CheckTool), which getIsSUC returns. The local dialog's confirm button calls SdkAPI.addOnlineLog
 * before finishing the activity and ending the process. bl_reserve1 is filled by
 * LogoConfig.getLogoMap before showLoge runs.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;

public class DXViewLogo extends AbsLogo {
    /**
     * Log output from this class appears under the same tag as CMViewLogo.
     */
    private static final String TAG = "CMViewLogo";

    public static int getIsSUC() {
        return sendState;
    }

    private Context mContext;
    private Activity mActivity;

    /**
     * Static, so it is shared with every other DXViewLogo instance; showLogos resets it to -1
     * before each prompt.
     */
    public static int sendState = -1;
    public boolean canExit = true;

    public static boolean isexit = false;

    /**
     * Set once the local dialog is shown and cleared by its back button, so repeated showLoge
     * calls do not stack dialogs.
     */
    private boolean isShownExit = false;

    @Override
    public void showLoge(Activity mActivity) {
        this.mActivity = mActivity;
        // Exactly "0" routes to CheckTool.exit; any other string routes to the local dialog, and a
        // null value throws.
        if (this.bl_reserve1.equals("0")) {
            canExit = true;
        } else {
            canExit = false;
        }
        showLogos();
    }

    private void showLogos() {
        Log.e(TAG, "canExit" + canExit);
        sendState = -1;
        if (canExit) {
            Log.e(TAG, "canExit is true");
            // CheckTool.exit shows the prompt; cancel() records 0, and exit() records 1, then
            // finishes the stored activity and ends the process.
            CheckTool.exit(mActivity, new ExitCallBack() {
                @Override
                public void cancel() {
                    sendState = 0;
                }

                @Override
                public void exit() {
                    sendState = 1;
                    mActivity.finish();
                    System.exit(0);
                }
            });

        } else {
            Log.e(TAG, "canExit is false");
            if (!isShownExit) {
                AlertDialog dialog = new AlertDialog.Builder(mActivity).setCancelable(
                        false).setTitle("退出").setMessage("是否确定退出？")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialogInterface,
                                                        int which) {
                                        // SdkAPI.addOnlineLog is called before the activity is
                                        // finished, so it runs while the process is still alive;
                                        // sendState stays -1 on this path.
                                        SdkAPI.addOnlineLog();
                                        mActivity.finish();
                                        System.exit(0);
                                    }
                                }).setNegativeButton("返回",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {

                                        sendState = 0;
                                        dialog.dismiss();
                                        // Resetting the guard after dismissal lets a later
                                        // showLoge call show the dialog again.
                                        isShownExit = false;
                                    }
                                }).create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                isShownExit = true;
            }
        }
    }

}
