package com.telrelix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app under Robolectric with the server stand-in, prints the visible screen and writes
 * target/screen.png; -Dclick="text" taps that button first (README). Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /** Starts the server stand-in, grants the permissions and starts the manifest's launcher activity. */
    public static Activity launch() {
        // Started first, so requests made during the launch get answers.
        TestHost.server();
        Application app = TestHost.device();
        // The launcher is read from the manifest. If there is none, launch is null and this
        // throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                    .asSubclass(Activity.class), launch).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's threads run for three seconds, starting what the app asked the platform for. */
    public static Activity settle() {
        // Wall-clock bound: always runs the full three seconds, even when nothing is pending,
        // because the app's threads may still post work.
        long end = System.currentTimeMillis() + 3000;
        Activity top = null;
        while (System.currentTimeMillis() < end) {
            TestHost.settle(() -> true);
            TestHost.startServices();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // Only intents with a component can be built here. Any other is consumed and printed,
            // so it does not block the ones behind it.
            if (next != null && next.getComponent() != null) {
                // When several activities start, the last one becomes the returned top.
                top = TestHost.startNextActivity();
            } else if (next != null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("[opens outside the app] " + next);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Null when nothing started; start() then keeps its own activity.
        return top;
    }

    /** The texts of the activity's and the open dialogs' views, and the last toast. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
        texts(activity.getWindow().getDecorView(), out);
        // Dialogs have their own windows, outside the activity's decor view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("== dialog ").append(dialog.getClass().getSimpleName()).append('\n');
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        // Appends "null" when no toast has been shown.
        out.append("== toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        for (TextView text : TestHost.findAll(view, TextView.class)) {
            if (text.isShown() && text.getText().length() > 0) {
                // Buttons are bracketed so they can be told from labels, as DemoScreenTest checks.
                out.append(text instanceof Button ? "[" + text.getText() + "]" : text.getText()).append('\n');
            }
        }
    }

    private static void png(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap throws on a zero size, which a decor not yet laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White first, so transparent areas do not come out black in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                canvas.save();
                // Dialogs are drawn centred over the activity; save/restore undoes the shift for
                // the next one.
                canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // Relative to the working directory; target/ must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.print(screen(activity));
        String click = System.getProperty("click");
        if (click != null) {
            System.out.println("== tap [" + click + "]");
            // Throws NullPointerException when no button's text equals click exactly.
            TestHost.find(activity.getWindow().getDecorView(), Button.class, click).performClick();
            Activity top = settle();
            // Falls back to the launched activity when the tap opened nothing.
            activity = top != null ? top : activity;
            System.out.print(screen(activity));
        }
        png(activity);
        System.out.println("== wrote target/screen.png");
    }
}
