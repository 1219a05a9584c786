// Stand-in for the Kugou game platform SDK (the vendor jar can't be had here): it logs the start-up
// calls, and its exit prompt confirms unless a test's own call to setAnswerCancel says
// otherwise (then it does not answer, as a prompt left open).
package com.kugou.game.sdk.api.single;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.kugou.game.sdk.api.common.DynamicParamsProvider;
import com.kugou.game.sdk.api.common.OnExitListener;
import com.kugou.game.sdk.api.common.OnPlatformEventListener;

public class KGPlatform {
    private static boolean answerCancel;

    public static void setAnswerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    public static void init(Application application, SingleConfig singleConfig, OnPlatformEventListener listener,
                            DynamicParamsProvider provider) {
        Log.i("KGPlatform", "init game " + singleConfig.gameId);
    }

    public static void enterGameByGuest() {
        Log.i("KGPlatform", "enterGameByGuest");
    }

    public static void exitGame(Activity activity, OnExitListener listener) {
        if (!answerCancel) {
            listener.exitGame();
        }
    }
}
