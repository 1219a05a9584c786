// Stand-in for an outside report SDK (the vendor jar can't be had here): it logs the exit report.
package com.sdk.aoe;

import android.util.Log;

public class API {
    public static void reportExitData() {
        Log.i("aoe.API", "reportExitData");
    }
}
