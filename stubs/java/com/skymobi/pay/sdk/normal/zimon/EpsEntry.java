// Stand-in for the Skymobi SMS pay SDK (the vendor jar can't be had here). Billing is not available,
// so startPay answers pay_status 101 (failed); only a test's own call to setAnswerPaid makes it answer
// 102 (paid). The answer goes to the caller's Handler as message 1000 with "key=value&..." text.
package com.skymobi.pay.sdk.normal.zimon;

import android.app.Activity;
import android.os.Handler;

public class EpsEntry {
    public static final int MSG_WHAT_TO_APP = 1000;
    private static EpsEntry instance;
    private static boolean answerPaid;

    public static EpsEntry getInstance() {
        if (instance == null) {
            instance = new EpsEntry();
        }
        return instance;
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public int startPay(Activity activity, String orderInfo, Handler handler) {
        String price = "0";
        for (String pair : orderInfo.split("&")) {
            if (pair.startsWith("price=")) {
                price = pair.substring("price=".length());
            }
        }
        String answer = "msg_code=100&pay_status=" + (answerPaid ? 102 : 101) + "&pay_price=" + price;
        handler.obtainMessage(MSG_WHAT_TO_APP, answer).sendToTarget();
        return 0;
    }
}
