package com.telrelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import standin.GameServer;

/** The host as the start sets it up: the server stand-in, the manifest's permissions, a mounted SD card and the game's activity. */
public final class TestHost {
    private TestHost() {
    }

    public static GameServer server() {
        try {
            return GameServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants the permissions the manifest asks for, as the platform does at install for an app of that target. */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return app;
    }

    /** The game's own activity, started. */
    public static Activity game() {
        server();
        device();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** The messages the SDK sent to Unity's method, in order (the Unity stand-in logs them). */
    public static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        String prefix = "SDKLinkUI." + method + "(";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return messages;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void settle(BooleanSupplier done) {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                fail("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
