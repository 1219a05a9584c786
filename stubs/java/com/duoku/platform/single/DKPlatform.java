// Stand-in for the Baidu Duoku single-game SDK (the vendor jar can't be had here). Billing is not
// available, so the pay centre answers function_status_code 3011 (failed); only a test's own call to
// setAnswerPaid makes it answer 3010 (paid). The exit prompt confirms unless a test's own call to
// setAnswerCancel says otherwise (then it does not answer, as a prompt left open).
package com.duoku.platform.single;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.DKCMGBData;
import com.duoku.platform.single.item.DKCMMMData;
import com.duoku.platform.single.item.DKCMMdoData;
import com.duoku.platform.single.item.GamePropsInfo;

public class DKPlatform {
    private static DKPlatform instance;
    private static boolean answerPaid;
    private static boolean answerCancel;

    public static DKPlatform getInstance() {
        if (instance == null) {
            instance = new DKPlatform();
        }
        return instance;
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void setAnswerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    public void invokePayCenterActivity(Context context, GamePropsInfo props, DKCMMdoData mdo, DKCMMMData mm,
                                        DKCMGBData gb, IDKSDKCallBack callback) {
        callback.onResponse("{\"function_status_code\":" + (answerPaid ? 3010 : 3011) + "}");
    }

    public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
        if (!answerCancel) {
            callback.onResponse("{\"function_status_code\":0}");
        }
    }

    public void stopSuspenstionService(Context context) {
        Log.i("DKPlatform", "stopSuspenstionService");
    }
}
