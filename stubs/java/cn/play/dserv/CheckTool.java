// Stand-in for the China Telecom egame service library (the vendor jar can't be had here). The exit
// prompt confirms unless a test's own call to setAnswerCancel says otherwise.
package cn.play.dserv;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CheckTool {
    private static boolean answerCancel;

    public static void setAnswerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    public static void init(Activity activity, String channelId, String egameChannel) {
        Log.i("CheckTool", "init " + channelId + " " + egameChannel);
    }

    public static void exit(Context context, ExitCallBack callback) {
        if (answerCancel) {
            callback.cancel();
        } else {
            callback.exit();
        }
    }
}
