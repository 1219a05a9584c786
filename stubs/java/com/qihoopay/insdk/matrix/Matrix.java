// Stand-in for the Qihoo 360 pay SDK (the vendor jar can't be had here). init calls back at once;
// billing is not available, so invokeActivity answers error_code 1 (failed); only a test's own call to
// setAnswerPaid makes it answer 0 (paid).
package com.qihoopay.insdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.djsdk.common.IDispatcherCallback;

public class Matrix {
    private static boolean answerPaid;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void init(Activity activity, boolean landscape, IDispatcherCallback callback) {
        callback.onFinished("{\"error_code\":0}");
    }

    public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
        callback.onFinished("{\"error_code\":" + (answerPaid ? 0 : 1) + "}");
    }
}
