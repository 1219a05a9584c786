package com.telrelix.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.ImageView;

import com.telrelix.TestHost;
import com.telrelix.gamecenter.sdk.offline.DialogActivitys;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.receiver.AlarmReceiver;
import com.telrelix.gamecenter.sdk.offline.service.MessageService;
import com.telrelix.gamecenter.sdk.offline.ui.AlertMsgDialogActivity;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.AdWebDialog;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BannerDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.InviteGameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.MsgIconView;
import com.telrelix.gamecenter.sdk.offline.utils.WebPageDownLoader;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

/** Ads, invites and system messages, pushed notices and the update check. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreAdsMessagesTest {
    private Activity game;
    private GameServer server;

    @Before
    public void setUp() {
        game = TestHost.game();
        server = TestHost.server();
        // Clears paths an earlier test marked missing, so every resource is served again.
        server.unavailable.clear();
        TestHost.initGameCentre(game);
    }

    private static void advance(long millis) {
        // Moves the main looper's clock forward, running posts delayed up to that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    @Config(qualifiers = "land")
    public void halfScreenAdShowsItsPictureForItsShowTimeThenClosesItsActivity() {
        SingleAPI.showHalfAdDialog();
        Activity host = TestHost.startNextActivity();
        assertTrue(host instanceof DialogActivitys);
        // The picture loads asynchronously, so wait until the dialog is actually showing.
        TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof InitAdDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(TestHost.findAll(ad.getWindow().getDecorView(), ImageView.class).get(0).getDrawable());

        // shown for the server's showtime of 4 s (the 1 s open animation may pass before it is seen), then a 1 s close
        advance(2500);
        assertTrue(ad.isShowing());
        // 2.5 s is inside the 4 s show. 2.5 + 3 = 5.5 s is past the 4 s show plus the 1 s close.
        advance(3000);
        assertFalse(ad.isShowing());
        assertTrue(host.isFinishing());
    }

    @Test
    public void fullScreenAdShowsThePictureAndCallsBackWhenItCloses() {
        AtomicBoolean closed = new AtomicBoolean();
        SingleAPI.showAdDialog(game, () -> closed.set(true));
        TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof InitAdDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(TestHost.findAll(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class).get(0).getDrawable());
        // 5.5 s covers the 4 s show and the 1 s close, after which the callback runs.
        advance(5500);
        assertTrue(closed.get());
    }

    @Test
    public void anAdWhosePictureIsMissingIsNotShown() {
        server.unavailable.add("/img/ad/1100.png");
        AtomicBoolean closed = new AtomicBoolean();
        InitAdDialog ad = SingleAPI.showHalfAdDialog(game, () -> closed.set(true));
        // Waits until the picture was requested, so the check below comes after the failed load.
        TestHost.settle(() -> server.requests.contains("accounts.stage.example /img/ad/1100.png"));
        // 6 s is past any show-and-close time, so the dialog was never shown at all.
        advance(6000);
        assertFalse(ad.isShowing());
    }

    @Test
    public void webAdShowsTheBundledPageAndInstallsTheServersNewerOne() {
        SingleAPI.showWebAd();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdWebDialog);
        String page = WebPageDownLoader.getWebPagePath(game) + "index/index.html";
        assertEquals("file:///" + page, shadowOf(TestHost.find(dialog.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
        TestHost.settle(() -> new ImageLoadBiz().readWebPageRecord(game) != null);
        // After the page record is written, the downloaded zip remains in the page directory.
        assertTrue(new File(WebPageDownLoader.getWebPagePath(game), "index_1.zip").exists());
    }

    @Test
    public void bannerShowsTheServersAdsAndHides() throws Exception {
        SdkAPI.showBannerView(game);
        AdBanner banner = TestHost.find(game.getWindow().getDecorView(), AdBanner.class, null);
        // Visible alone is not enough: the ad picture arrives later.
        TestHost.settle(() -> banner.getVisibility() == View.VISIBLE
                && TestHost.find(banner, ImageView.class, null).getDrawable() != null);
        SdkAPI.hideBannerView();
        TestHost.settle(() -> banner.getVisibility() == View.GONE);

        // Shown again, twice, while a rotation step is pending: one rotation goes on, an ad every 4 s.
        AtomicInteger shown = new AtomicInteger();
        banner.setOnBannerEvent(new AdBanner.OnBannerListener() {
            public void onBannerShow(ADInfo info) {
                shown.incrementAndGet();
            }

            public void onClose() {
            }
        });
        SdkAPI.showBannerView(game);
        // The second call comes while a rotation step is pending and must not start a second
        // rotation.
        SdkAPI.showBannerView(game);
        TestHost.settle(() -> shown.get() > 0);
        // One rotation step is 4 s.
        advance(4000);
        TestHost.settle(() -> shown.get() > 1);
        long end = System.currentTimeMillis() + 500;
        // Half a second of real time for stray posts. A doubled rotation would have shown a third
        // ad at the same 4 s mark.
        TestHost.settle(() -> System.currentTimeMillis() > end);
        assertEquals(2, shown.get());

        // From the game's worker thread, as the other T calls.
        Thread worker = new Thread(SdkAPI::showBannerDialogT);
        worker.start();
        // join makes sure the call has been made before waiting; the dialog itself appears on the
        // main looper.
        worker.join();
        TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof BannerDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anInviteFetchedOnceIsShownOnTheNextCall() {
        SingleAPI.showInviteGameDialog(game);
        // The fetch runs in a service, which the test starts by hand.
        TestHost.startServices();
        // The first call only fills the cache; the next call shows the invite from it.
        TestHost.settle(() -> !Global.cacheInviteData.isEmpty());
        SingleAPI.showInviteGameDialog(game);
        TestHost.startServices();
        TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof InviteGameDialog && ShadowDialog.getLatestDialog().isShowing());
        // The invite dialog requested its flag picture from the server.
        assertTrue(server.requests.contains("accounts.stage.example /img/flag/invite_game_1.png"));
    }

    @Test
    public void theMessageIconOpensTheMessage() throws Exception {
        // Implicit intent, resolved through the manifest when startServices runs.
        game.startService(new Intent("message_service").setPackage(game.getPackageName()));
        Activity empty = tapMessageIcon();
        assertTrue(empty instanceof AlertMsgDialogActivity);
        // With no message waiting, the opened activity ends at once.
        assertTrue(empty.isFinishing());

        JSONObject data = new JSONObject().put("type", 101).put("appid", 2001).put("nickname", "小熊").put("content", "一起玩");
        // data is carried as a JSON string inside the outer object, not as a nested object.
        String json = new JSONObject().put("id", 9).put("data", data.toString()).put("send_time", "2026-12-01 10:00:00").toString();
        game.startService(new Intent("showmsg_icon").setPackage(game.getPackageName()).putExtra("jsonData", json));
        Activity message = tapMessageIcon();
        assertTrue(message instanceof AlertMsgDialogActivity);
        TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof InviteGameDialog && ShadowDialog.getLatestDialog().isShowing());

        // A sticky restart hands the service no intent.
        org.robolectric.Robolectric.buildService(MessageService.class).create().get().onStartCommand(null, 0, 1);
    }

    /** Starts the message service, waits for its icon to blink, taps it and starts what it opens. */
    private static Activity tapMessageIcon() {
        TestHost.startServices();
        View icon = null;
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (WindowManagerGlobal.getInstance().getRootView(window) instanceof MsgIconView) {
                // The icon is its own window root, not part of the activity. The last matching
                // root wins.
                icon = WindowManagerGlobal.getInstance().getRootView(window);
            }
        }
        AnimationDrawable blink = (AnimationDrawable) icon.getBackground();
        // The icon is tapped only after its blink animation has started.
        TestHost.settle(blink::isRunning);
        TestHost.tap(icon);
        return TestHost.startNextActivity();
    }

    @Test
    public void aNoticeIsPostedOnceAndItsTapIsReported() {
        Intent notice = new Intent(AlarmReceiver.ACTION_SHOW_NOTICE).setPackage(game.getPackageName())
                .putExtra("id", 77).putExtra("type", 1).putExtra("title", "活动").putExtra("content", "新活动开始了")
                .putExtra("data", "http://arcade.stage.example:8100/jmobi/activity.php");
        game.sendBroadcast(notice);
        TestHost.settle(() -> true);
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice's id is used as its notification id.
        assertNotNull(shadowOf(nm).getNotification(77));
        game.sendBroadcast(new Intent(notice).putExtra("id", 78).putExtra("data", "http://arcade.stage.example:8100/jmobi/other.php"));
        TestHost.settle(() -> true);
        // A second notice with another id does not replace what notification 77 opens.
        assertEquals(77, shadowOf(shadowOf(nm).getNotification(77).contentIntent).getSavedIntent().getIntExtra("id", 0));
        nm.cancel(77);
        game.sendBroadcast(notice);
        TestHost.settle(() -> true);
        // Sent again after it was dismissed, the same notice is not posted a second time.
        assertNull(shadowOf(nm).getNotification(77));

        Intent tap = new Intent(game, com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity.class)
                .putExtra("action", "login_game").putExtra("type", 1).putExtra("id", 77)
                .putExtra("data", "http://arcade.stage.example:8100/jmobi/activity.php");
        org.robolectric.Robolectric.buildActivity(com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity.class, tap).setup();
        assertEquals("http://arcade.stage.example:8100/jmobi/activity.php",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        // The tap also reports the open to the server as pushMsgOpen with the notice's id.
        TestHost.settle(() -> server.logs.stream().anyMatch(l -> "/game/pushMsgOpen".equals(l.optString("kind")) && "77".equals(l.optString("id"))));
    }

    @Test
    public void todaysNoticesEachGetTheirOwnAlarm() throws Exception {
        long now = System.currentTimeMillis();
        server.notices.clear();
        // One notice a minute ahead and one a minute past; each still gets its own alarm.
        server.notices.add(new JSONObject().put("id", 501).put("type", 0).put("title", "a").put("content", "a").put("showTime", now + 60_000));
        server.notices.add(new JSONObject().put("id", 502).put("type", 0).put("title", "b").put("content", "b").put("showTime", now - 60_000));
        try {
            TestHost.startServices();
            ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
            TestHost.settle(() -> alarms.getScheduledAlarms().stream().filter(a -> a.operation != null
                    && AlarmReceiver.ACTION_SHOW_NOTICE.equals(shadowOf(a.operation).getSavedIntent().getAction())).count() == 2);
        } finally {
            // Cleared even on failure, so later tests do not schedule these notices.
            server.notices.clear();
        }
    }

    @Test
    public void theUpdateCheckOffersANewerVersion() throws Exception {
        // The server lists a newer version of this package. It is restored in finally, so other
        // tests see no update.
        server.app(221, "熊大快跑", game.getPackageName(), 2, "1.1");
        try {
            TestHost.startServices();
            TestHost.settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("当前版本1.0，\n最新版本1.1，是否更新？", shadowOf(update).getMessage().toString());
            TestHost.tap(update.getButton(AlertDialog.BUTTON_POSITIVE));
            // The positive button opens the package's apk download URL.
            assertEquals("http://downloads.example:8100/" + game.getPackageName() + ".apk",
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        } finally {
            server.app(221, "熊大快跑", "com.obtalor.xiongdakuaipao", 1, "1.0");
        }
    }
}
