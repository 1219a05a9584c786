package com.telrelix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.io.InputStream;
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
            // Checked exceptions become unchecked, so callers need not declare them.
            return GameServer.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Grants the permissions the manifest asks for and gives the app its signing certificate (a self-made test
     * certificate), as the platform does at install for an app of that target; the device has a last known
     * network location, as a phone has.
     */
    public static Application device() {
        Application app = RuntimeEnvironment.getApplication();
        // The certificate must be on the test classpath. If it is missing, cert is null and
        // readAllBytes throws.
        try (InputStream cert = TestHost.class.getResourceAsStream("/signing-cert.der")) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Grants exactly the permissions the manifest requests, no more.
            shadowOf(app).grantPermissions(info.requestedPermissions);
            // Replaces the package's signatures, so code that reads them at runtime sees this
            // certificate.
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[] {new Signature(cert.readAllBytes())};
        } catch (PackageManager.NameNotFoundException | IOException e) {
            throw new IllegalStateException(e);
        }
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        // Fixed coordinates, so output that depends on location is the same on every run.
        location.setLatitude(39.9042);
        location.setLongitude(116.4074);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        // Mounted, so code that checks the SD card state before writing goes ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return app;
    }

    /** The game's own activity, started. */
    public static Activity game() {
        // Server and device come first, because the activity's setup already uses both.
        server();
        device();
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /** Starts the activity that the app asked for last, as the platform would. */
    public static Activity startNextActivity() {
        // Consumes the intent. Throws if nothing was started or the intent names no component.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the services that the app asked for, in order, resolving implicit intents through the manifest. */
    public static List<Service> startServices() {
        Application app = RuntimeEnvironment.getApplication();
        List<Service> started = new ArrayList<>();
        Intent intent;
        // Services started while an earlier one handles its command are picked up by this same
        // loop.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
            try {
                Class<? extends Service> type = Class.forName(name).asSubclass(Service.class);
                // Start ids count from 1 in the order the services were asked for.
                started.add(Robolectric.buildService(type, intent).create().startCommand(0, started.size() + 1).get());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return started;
    }

    /** The first view of the type under root whose text is the given one (any text when null). */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // A null text matches any view of the type; otherwise only a TextView whose text equals it
        // exactly.
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Depth-first, so the first match in layout order wins.
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every view of the type under root, in layout order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** Taps the view on the thread that owns it. */
    public static void tap(View view) {
        // Posted rather than called, so the click runs on the main looper like a real tap. Idling
        // then runs it and anything it posts.
        view.post(view::performClick);
        ShadowLooper.idleMainLooper();
    }

    /** The messages the SDK sent to Unity's method, in order (the Unity stand-in logs them). */
    public static List<String> unity(String method) {
        List<String> messages = new ArrayList<>();
        String prefix = "SDKLinkUI." + method + "(";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                // Strips the prefix and the closing parenthesis: "SDKLinkUI.m(x)" gives "x".
                messages.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return messages;
    }

    /** The game's start of the game-centre SDK: init, then the silent login, as the game calls it. */
    public static Account initGameCentre(Activity game) {
        // Clears an account left by an earlier test, so the wait below can only end on this login.
        Global.curAccount = null;
        SingleAPI.initAPI(game, 221, 1);
        // Waits for both the current account and the stored login record.
        settle(() -> AccountAPI.getCurrentAccount() != null && AccountAPI.getLastLoginRecord(game) != null);
        return AccountAPI.getCurrentAccount();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void settle(BooleanSupplier done) {
        // nanoTime is monotonic, so a wall-clock change cannot stretch or cut the ten seconds.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                // fail throws, so a condition that is never met fails the test instead of hanging
                // it.
                fail("condition not reached in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                // The sleep gives background threads time to post before the next idle.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A last idle runs whatever was posted in the round that met the condition.
        ShadowLooper.idleMainLooper();
    }
}
