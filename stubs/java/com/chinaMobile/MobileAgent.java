// Stand-in for the China Mobile MM analytics agent (the vendor jar can't be had here): it logs the pause.
package com.chinaMobile;

import android.content.Context;
import android.util.Log;

public class MobileAgent {
    public static void onPause(Context context) {
        Log.i("MobileAgent", "onPause " + context.getClass().getName());
    }
}
