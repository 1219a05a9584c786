// Stand-in for the China Mobile game-base billing SDK (the vendor jar can't be had here). Billing is
// not available, so doBilling answers failure (2); only a test's own call to setAnswer changes the
// answer. The exit prompt confirms unless a test's own call to setAnswerCancel says otherwise.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GameInterface {
    private static final String TAG = "GameInterface";
    private static final Set<String> activated = new HashSet<String>();
    private static int answerCode = 2;
    private static Object answerMessage = "";
    private static boolean answerCancel;

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object message);
    }

    public interface GameExitCallback {
        void onConfirmExit();

        void onCancelExit();
    }

    public static void setAnswer(int resultCode, Object message) {
        answerCode = resultCode;
        answerMessage = message;
    }

    public static void setAnswerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    public static void initializeApp(Activity activity) {
        Log.i(TAG, "initializeApp");
    }

    public static void initializeApp(Activity activity, String gameName, String provider, String serviceTel,
                                     Object reserved1, Object reserved2) {
        Log.i(TAG, "initializeApp " + gameName);
    }

    /** True once a billing code was paid for. */
    public static boolean getActivateFlag(String billingIndex) {
        return activated.contains(billingIndex);
    }

    public static void doBilling(Activity activity, int smsType, int billingType, String billingIndex,
                                 String cpParam, IPayCallback callback) {
        if (answerCode == 1) {
            activated.add(billingIndex);
        }
        callback.onResult(answerCode, billingIndex, answerMessage);
    }

    public static boolean isMusicEnabled() {
        return true;
    }

    public static void exit(Context context, GameExitCallback callback) {
        if (answerCancel) {
            callback.onCancelExit();
        } else {
            callback.onConfirmExit();
        }
    }

    public static void viewMoreGames(Context context) {
        Log.i(TAG, "viewMoreGames");
    }
}
