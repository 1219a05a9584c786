package com.telrelix.PaymentSdkV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrelix.TestHost;
import com.telrelix.PaymentSdkV2.Logic.PaymentCb;
import com.telrelix.PaymentSdkV2.Logo.BeginLogo;
import com.telrelix.PaymentSdkV2.Logo.CMGLogo;
import com.telrelix.PaymentSdkV2.Logo.DXViewLogo;
import com.telrelix.PaymentSdkV2.Logo.LogoConfig;
import com.telrelix.PaymentSdkV2.Logo.LogoManager;
import com.telrelix.PaymentSdkV2.Logo.startgame;
import com.telrelix.PaymentSdkV2.MoreGame.CenterConfig;
import com.telrelix.PaymentSdkV2.MoreGame.DXURLCenter;
import com.telrelix.PaymentSdkV2.MoreGame.URLCenterActivity;

import java.security.Permission;
import java.time.Duration;

import cn.play.dserv.CheckTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;

/** Splash logos, exit prompts and the more-games centre, from PaymentJoy as the game calls it; the readers of their configs. */
@RunWith(RobolectricTestRunner.class)
public class LogosMoreGamesTest {
    private Activity game;
    private GameServer server;

    @Before
    public void setUp() {
        game = TestHost.game();
        server = TestHost.server();
        TestHost.initGameCentre(game);
        PaymentJoy.init(game, new PaymentCb() {
            public void PaymentResult(int paystate, String[] resultdata) {
            }
        });
        // init works asynchronously; tests start only once LogoManager exists.
        TestHost.settle(() -> LogoManager.getInstance() != null);
    }

    @After
    public void tearDown() {
        CheckTool.setAnswerCancel(false);
    }

    /**
     * Extends SecurityException so that checkExit can throw it through System.exit and the caller
     * can catch it.
     */
    private static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    /** Runs the action with System.exit trapped; the exit status, or -1 when nothing exits. */
    private static int exitStatusOf(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // Every other permission check is allowed so that only exits are trapped; the JVM must
        // permit installing a security manager.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission permission) {
            }

            public void checkPermission(Permission permission, Object context) {
            }

            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }
        });
        try {
            action.run();
            // Lets posted work run, so an exit triggered later on the looper is trapped as well.
            TestHost.settle(() -> true);
            return -1;
        } catch (ExitTrapped e) {
            return e.status;
        } finally {
            // Restored even when an exit is caught, so later tests run under the previous manager.
            System.setSecurityManager(previous);
        }
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private long onlineLogs() {
        // Counts server log entries of kind "game" whose data mentions online_time.
        return server.logs.stream().filter(l -> "game".equals(l.optString("kind")) && l.optString("data").contains("online_time")).count();
    }

    @Test
    public void theBeginLogoActivityShowsBothLogosInTurnThenCloses() {
        PaymentJoy.showLogo("begin_logo");
        BeginLogo screen = (BeginLogo) TestHost.startNextActivity();
        LinearLayout layout = (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(Color.WHITE, background(layout));
        assertTrue(TestHost.find(layout, ImageView.class, null).getDrawable() != null);

        // The activity's phases are 3000 ms then 2500 ms, each 1000 ms longer than the overlay's
        // 2000 ms and 1500 ms below.
        advance(2000 + 1000);
        assertEquals(Color.BLACK, background(layout));
        assertFalse(screen.isFinishing());
        advance(1500 + 1000);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSplashOverlayShowsItsLogosOverTheGameThenHides() {
        PaymentJoy.showLogo("splash");
        LinearLayout overlay = (LinearLayout) ((ViewGroup) game.findViewById(android.R.id.content))
                .getChildAt(((ViewGroup) game.findViewById(android.R.id.content)).getChildCount() - 1);
        assertEquals(Color.WHITE, background(overlay));
        advance(2000);
        assertEquals(Color.BLACK, background(overlay));
        advance(1500);
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void everyExitPromptEndsTheGameThroughItsStandIn() {
        for (String name : new String[] {"exit_logo", "exit_dx", "exit_360"}) {
            // These three exit with status 0 and show no prompt first.
            assertEquals(name, 0, exitStatusOf(() -> PaymentJoy.showLogo(name)));
        }
        long logs = onlineLogs();
        assertEquals(0, exitStatusOf(() -> PaymentJoy.showLogo("exit_kg")));
        assertEquals(0, exitStatusOf(() -> PaymentJoy.showLogo("exit_baidu")));
        // exit_kg and exit_baidu each add exactly one online-time log.
        assertEquals(logs + 2, onlineLogs());

        for (String name : new String[] {"exit_tw", "exit_mm"}) {
            PaymentJoy.showLogo(name);
            AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(shadowOf(prompt).getMessage().toString().contains("退出"));
            // The exit happens only when the positive button is tapped.
            assertEquals(name, 0, exitStatusOf(() -> TestHost.tap(prompt.getButton(AlertDialog.BUTTON_POSITIVE))));
        }
        // Together, exit_tw and exit_mm add only one further online-time log.
        assertEquals(logs + 3, onlineLogs());
        assertFalse(ShadowLog.getLogsForTag("MobileAgent").isEmpty());
        assertTrue(game.isFinishing());
    }

    @Test
    public void aCancelledExitPromptKeepsTheGame() {
        CheckTool.setAnswerCancel(true);
        // With cancel answered, nothing exits and the success flag stays 0.
        assertEquals(-1, exitStatusOf(() -> PaymentJoy.showLogo("exit_dx")));
        assertEquals(0, DXViewLogo.getIsSUC());
        assertFalse(game.isFinishing());
    }

    @Test
    public void theExitScreenFinishesTheGameWhenConfirmed() {
        PaymentJoy.exitGame("nope");
        // An unknown logo name starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        PaymentJoy.exitGame("exit_logo");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CMGLogo.class.getName(), intent.getComponent().getClassName());
        // CMGLogo exits with status 0 during its own setup.
        assertEquals(0, exitStatusOf(() -> org.robolectric.Robolectric.buildActivity(CMGLogo.class, intent).setup()));
        assertTrue(game.isFinishing());
    }

    @Test
    public void theStartTipShowsItsPrompt() {
        org.robolectric.Robolectric.buildActivity(startgame.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachMoreGamesCentreOpensItsScreen() {
        PaymentJoy.moreGame(1);
        assertTrue(ShadowLog.getLogsForTag("GameInterface").stream().anyMatch(l -> l.msg.equals("viewMoreGames")));
        PaymentJoy.moreGame(2);
        // Type 2 opens the browser at play.cn; the same check is repeated below after the egame
        // package is installed.
        assertEquals("http://play.cn/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        PackageInfo egame = new PackageInfo();
        egame.packageName = DXURLCenter.egameAppPackageName;
        egame.applicationInfo = new ApplicationInfo();
        egame.applicationInfo.packageName = egame.packageName;
        shadowOf(game.getPackageManager()).installPackage(egame);
        PaymentJoy.moreGame(2);
        assertEquals("http://play.cn/", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        PaymentJoy.moreGame(3);
        Activity page = TestHost.startNextActivity();
        assertTrue(page instanceof URLCenterActivity);
        // Type 3 loads the more-games page in the centre's WebView.
        assertEquals("http://arcade.stage.example:8100/jmobi/moregame.php",
                shadowOf(TestHost.find(page.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
    }

    @Test
    public void aConfigNamingAnUnknownKindLeavesOnlyThatEntryOut() {
        assertTrue(LogoConfig.getIntance().loadConfigFile("unknown_kind.chg", game));
        assertTrue(LogoConfig.getIntance().haveLogo("mystery"));
        LogoManager.initLogos();
        // The config keeps the unknown entry, but the manager skips it and still builds the
        // others.
        assertFalse(LogoManager.getInstance().getLogoMap().containsKey("mystery"));
        assertTrue(LogoManager.getInstance().getLogoMap().containsKey("exit"));
    }

    @Test
    public void aConfigMissingAKeyMakesBothReadersGiveNothing() {
        assertFalse(LogoConfig.getIntance().loadConfigFile("missing_key.chg", game));
        // A failed load leaves no logos, not even the known ones.
        assertFalse(LogoConfig.getIntance().haveLogo("begin_logo"));
        assertFalse(CenterConfig.getInstance().loadConfigFile("missing_key.chg", game));
        // The centre reader gives null rather than an empty list.
        assertNull(CenterConfig.getInstance().getCenters());
    }
}
