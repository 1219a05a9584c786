// Stand-in for the China Unicom offline SMS pay SDK (the vendor jar can't be had here). Billing is not
// available, so pay answers failure (2); only a test's own call to setAnswerPaid makes it answer paid (1).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    private static Utils instance;
    private static boolean answerPaid;

    public interface UnipayPayResultListener {
        void PayResult(String paycode, int resultCode, int flag, String desc);
    }

    public static Utils getInstances() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
        Log.i("Unipay", "initSDK");
    }

    public void pay(Context context, String paycode, UnipayPayResultListener listener) {
        if (answerPaid) {
            listener.PayResult(paycode, 1, 0, "paid");
        } else {
            listener.PayResult(paycode, 2, 0, "unpaid");
        }
    }
}
