/*
 * Handles the exit request for one logo type. When the inherited bl_reserve1 is "0" it uses the
 * GameInterface.exit prompt and records the result in the static sendState (0 cancelled, 1
 * confirmed); any other value hands exit to KGPlatform.exitGame. sendState is reset to -1 at each
 * request and read through getIsSUC.
 */
package com.telrelix.PaymentSdkV2.Logo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.kugou.game.sdk.api.common.OnExitListener;
import com.kugou.game.sdk.api.single.KGPlatform;

public class KGViewLogo extends AbsLogo {
    private static final String TAG = "CMViewLogo";

    public static int getIsSUC(){
        return sendState;
    }

    private Context mContext;
    private Activity mActivity;

    public static int sendState = -1;
    public boolean canExit = true;

    public  static  boolean isexit = false;

    private boolean isShownExit = false;


    @Override
    public void showLoge(Activity mActivity) {
        this.mActivity = mActivity;
        // Only exactly "0" picks GameInterface; every other value picks KGPlatform, and a null
        // value throws.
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
                    sendState = 1;
                    mActivity.finish();
                    System.exit(0);
                }

            });
        } else {
            Log.e(TAG, "canExit is false");

            // The exitGame callback calls SdkAPI.addOnlineLog, then finishes the activity and ends
            // the process; sendState stays -1 on this path.
            KGPlatform.exitGame(mActivity, new OnExitListener() { //退出游戏回调
                public void exitGame() {
                    SdkAPI.addOnlineLog();
                    mActivity.finish();
                    System.exit(0);
                }
            });
        }
    }

}
