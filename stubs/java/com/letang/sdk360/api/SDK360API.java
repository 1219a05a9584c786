// Stand-in for the 360 channel SDK's quit flow (the vendor jar can't be had here): the quit is
// confirmed and ends the process, unless a test's own call to setAnswerCancel says otherwise.
package com.letang.sdk360.api;

public class SDK360API {
    private static boolean answerCancel;

    public static void setAnswerCancel(boolean cancel) {
        answerCancel = cancel;
    }

    public static void doSdkQuit(boolean landscape) {
        if (!answerCancel) {
            System.exit(0);
        }
    }
}
