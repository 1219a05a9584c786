// Stand-in for the China Telecom egame pay SDK (the vendor jar can't be had here). Billing is not
// available, so pay answers payFailed; only a test's own call to setAnswerPaid makes it answer paid.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {
    public static final int UNPAID = -1;
    private static boolean answerPaid;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void init(Activity activity) {
        Log.i("EgamePay", "init");
    }

    public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
        if (answerPaid) {
            listener.paySuccess(params);
        } else {
            listener.payFailed(params, UNPAID);
        }
    }
}
