// Stand-in for the UC single-game SDK (the vendor jar can't be had here): init answers success (0)
// and the lifecycle events it is handed are logged.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void init(Activity activity, UCCallbackListener<String> listener) {
        listener.callback(0, "init ok");
    }

    public void lifeCycle(Activity activity, ActivityLifeCycle event) {
        Log.i("UCGameSdk", event.name());
    }
}
