package com.telrelix.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.telrelix.TestHost;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.api.SingleAPI;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.listener.OnResultListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.brower.JavaScriptInterface;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ChangeNicknameDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyTaskDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.SelectProvinceDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.UploadScoreDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.ChoiceDialog;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** The game-centre screens: the score upload flow, web pages with the JavaScript bridge, the game box, downloads and the energy task. */
@RunWith(RobolectricTestRunner.class)
public class GameCentreScreensTest {
    private Activity game;
    private GameServer server;

    /**
     * Every test starts with a logged-in current account.
     */
    @Before
    public void setUp() {
        game = TestHost.game();
        server = TestHost.server();
        TestHost.initGameCentre(game);
    }

    /**
     * Dialogs open after a tap or a server answer, so this waits until the newest dialog has the
     * given type and is showing.
     */
    private static Dialog latestDialog(Class<?> type) {
        TestHost.settle(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void commitScoreAsksForNicknameAndProvinceThenUploadsAndOffersTheShare() throws Exception {
        AccountAPI.commitScore(game, "u1", 900, "sig", -1, -1, 1);
        // commitScore starts an activity, and the nickname dialog comes from it.
        TestHost.startNextActivity();

        Dialog nickname = ShadowDialog.getLatestDialog();
        EditText input = TestHost.find(nickname.getWindow().getDecorView(), EditText.class, null);
        Button next = TestHost.find(nickname.getWindow().getDecorView(), Button.class, "下一步");
        // An empty nickname only raises a toast, and the dialog stays open.
        TestHost.tap(next);
        TestHost.settle(() -> "昵称不能为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        input.setText("熊大");
        TestHost.tap(next);
        Dialog province = latestDialog(SelectProvinceDialog.class);
        Button confirm = TestHost.find(province.getWindow().getDecorView(), Button.class, "下一步");
        TestHost.tap(confirm);
        TestHost.settle(() -> "请选择省份".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Spinner position 3 is stored on the server as city 3.
        TestHost.find(province.getWindow().getDecorView(), Spinner.class, null).setSelection(3);
        TestHost.tap(confirm);
        Dialog upload = latestDialog(UploadScoreDialog.class);
        // Nickname and province are saved before the upload dialog asks to send the score.
        assertEquals("熊大", server.accounts.get(AccountAPI.getCurrentAccount().username).getString("nickname"));
        assertEquals(3, server.accounts.get(AccountAPI.getCurrentAccount().username).getInt("city"));

        TestHost.tap(TestHost.find(upload.getWindow().getDecorView(), Button.class, "下一步"));
        TestHost.settle(() -> !TestHost.unity(SingleAPI.CALL_BACK_COMMIT_SCORE_NAME).isEmpty());
        assertEquals(1, new JSONObject(TestHost.unity(SingleAPI.CALL_BACK_COMMIT_SCORE_NAME).get(0)).getInt("status"));
        assertEquals(900, server.scores.get(server.scores.size() - 1).getInt("score"));

        // The share offer appears only once the started services have run.
        TestHost.startServices();
        AlertDialog share = (AlertDialog) latestDialog(AlertDialog.class);
        assertEquals("新纪录", shadowOf(share).getTitle().toString());
        TestHost.tap(share.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(page.getStringExtra("home_page_url").endsWith("share_score.php"));

        // A nickname prompt cancelled without confirming no longer answers an update result.
        Dialog cancelled = new ChangeNicknameDialog(game, 900, "u1", -1, -1, "sig", 1);
        cancelled.show();
        cancelled.cancel();
        TestHost.settle(() -> !cancelled.isShowing());
        Global.getInstance(game).sendMsg(1206);
        TestHost.settle(() -> true);
        // No new dialog has opened, so the cancelled prompt stayed the latest one.
        assertTrue(ShadowDialog.getLatestDialog() == cancelled);
    }

    @Test
    public void webPagesCarryTheSdkParametersAndTalkThroughTheBridge() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("war_id", "7");
        SingleAPI.showWebView(URLConfig.VIEW_TEAM_URL, params);
        BrowserActivity page = (BrowserActivity) TestHost.startNextActivity();
        WebView web = TestHost.find(page.getWindow().getDecorView(), WebView.class, null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The caller's parameters come first, then appid. The token of the current account ends
        // the query.
        assertTrue(url, url.startsWith(URLConfig.VIEW_TEAM_URL + "?war_id=7&appid=221"));
        assertTrue(url, url.endsWith("token=" + AccountAPI.getCurrentAccount().token.value));

        // Pages reach the SDK through the bridge registered under the name gamecenter.
        JavaScriptInterface js = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("gamecenter");
        // showPage shows the title as text and one button for each data entry. Tapping a button
        // loads its url with appid added.
        js.showPage("{\"title\":\"战队\",\"data\":[{\"name\":\"排行\",\"url\":\"" + URLConfig.VIEW_SCORE_URL + "\"}]}");
        TestHost.settle(() -> TestHost.find(page.getWindow().getDecorView(), TextView.class, "战队") != null);
        TestHost.tap(TestHost.find(page.getWindow().getDecorView(), Button.class, "排行"));
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(URLConfig.VIEW_SCORE_URL + "?appid=221"));
        AtomicReference<String> avatar = new AtomicReference<>();
        OnResultListener told = new OnResultListener() {
            public void onSuccess(String url, String data) {
                avatar.set(url);
            }

            public void onFailed(String url, String data) {
                avatar.set("failed");
            }
        };
        js.upload(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888), told);
        TestHost.settle(() -> avatar.get() != null);
        // The page is told the avatar address the server stored.
        assertEquals(server.accounts.get(AccountAPI.getCurrentAccount().username).getString("avatar"), avatar.get());
        // Uploading creates the avatar folder under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".telrelix/gamecenter/download/avatar").isDirectory());
        // Without a current account the upload fails, and the page is told so.
        Account current = AccountAPI.getCurrentAccount();
        Global.curAccount = null;
        avatar.set(null);
        js.upload(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888), told);
        TestHost.settle(() -> avatar.get() != null);
        assertEquals("failed", avatar.get());
        // The account is restored so the rest of the test has a token.
        Global.curAccount = current;
        js.closePage();
        assertTrue(page.isFinishing());

        SdkAPI.showKefu();
        Dialog dialog = latestDialog(BrowserDialog.class);
        WebView dialogWeb = TestHost.find(dialog.getWindow().getDecorView(), WebView.class, null);
        ((JavaScriptInterface) shadowOf(dialogWeb).getJavascriptInterface("gamecenter")).callback("giveReward", "[1]");
        assertEquals("[1]", TestHost.unity("giveReward").get(0));
    }

    @Test
    public void theGameBoxIsDownloadedWhenMissingAndOpenedWhenInstalled() {
        SingleAPI.showGamebox("领取奖励需要进入大厅");
        ChoiceDialog download = (ChoiceDialog) latestDialog(ChoiceDialog.class);
        assertNotNull(TestHost.find(download.getWindow().getDecorView(), TextView.class, "领取奖励需要游戏大厅，\n是否下载游戏大厅？"));
        // The second image in the choice dialog is the one that accepts.
        TestHost.tap(TestHost.findAll(download.getWindow().getDecorView(), ImageView.class).get(1));
        // With the hall not installed, accepting opens the apk address to download it.
        TestHost.settle(() -> Intent.ACTION_VIEW.equals(String.valueOf(peekActivity().getAction())));
        assertEquals("http://downloads.example:8100/com.letanginc.hijoy.apk", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());

        install(Global.GAMEBOX_PKG_NAME);
        SingleAPI.showGamebox("领取奖励需要进入大厅");
        ChoiceDialog open = (ChoiceDialog) latestDialog(ChoiceDialog.class);
        TestHost.tap(TestHost.findAll(open.getWindow().getDecorView(), ImageView.class).get(1));
        // Once the package is installed, the same tap launches it instead.
        assertEquals(Global.GAMEBOX_PKG_NAME, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aDownloadStartsOnlyWhenConfirmedAndInstallsWhenDone() {
        NotificationManager nm = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the server down, confirming still shows the start toast, but no notification is
        // posted and no install starts.
        GameServer.stop();
        SdkAPI.downLoadAndInstall(game);
        TestHost.tap(TestHost.find(latestDialog(ConfirmInfoDialog.class).getWindow().getDecorView(), Button.class, "确定"));
        TestHost.settle(() -> "开始下载~,请稍等！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(nm).getNotification(1001));
        assertEquals(null, peekActivity().getType());
        TestHost.server();

        SdkAPI.downLoadAndInstall(game);
        TestHost.tap(TestHost.find(latestDialog(ConfirmInfoDialog.class).getWindow().getDecorView(), Button.class, "确定"));
        // The installer is started with the apk mime type once the file is downloaded.
        TestHost.settle(() -> "application/vnd.android.package-archive".equals(peekActivity().getType()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("/com.vivo.game.apk"));
        assertEquals("vivo官方游戏中心", shadowOf(nm).getNotification(1001).extras.getString(Notification.EXTRA_TITLE));

        // The hall apk needs no wait: confirming starts its install at once.
        SdkAPI.openHeCenter();
        TestHost.tap(TestHost.find(latestDialog(ConfirmInfoDialog.class).getWindow().getDecorView(), Button.class, "确定"));
        Intent hall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", hall.getType());
        assertTrue(hall.getDataString().endsWith("/Emag_GameHallAndroid4_Signed.apk"));

        String url = "http://downloads.example:8100/com.tencent.mtt.apk";
        SdkAPI.downLoadAndInstall("com.tencent.mtt", url, "1");
        ConfirmInfoDialog cancelled = (ConfirmInfoDialog) latestDialog(ConfirmInfoDialog.class);
        TestHost.tap(TestHost.find(cancelled.getWindow().getDecorView(), Button.class, "取消"));
        // Cancelling sends no request for the apk.
        assertTrue(!server.requests.contains("downloads.example /com.tencent.mtt.apk"));

        SdkAPI.downLoadAndInstall("com.tencent.mtt", url, "1");
        ConfirmInfoDialog confirmed = (ConfirmInfoDialog) latestDialog(ConfirmInfoDialog.class);
        TestHost.tap(TestHost.find(confirmed.getWindow().getDecorView(), Button.class, "确定"));
        Dialog started = latestDialog(ShowInfoDialog.class);
        assertNotNull(TestHost.find(started.getWindow().getDecorView(), TextView.class, "开始下载~,请稍等！"));
        TestHost.settle(() -> "application/vnd.android.package-archive".equals(peekActivity().getType()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().endsWith("/com.tencent.mtt.apk"));

        // The file from the previous download is there, so the dialog shows the install message
        // instead of the download one.
        SdkAPI.downLoadAndInstall("com.tencent.mtt", url, "1");
        ConfirmInfoDialog again = (ConfirmInfoDialog) latestDialog(ConfirmInfoDialog.class);
        TestHost.tap(TestHost.find(again.getWindow().getDecorView(), Button.class, "确定"));
        assertNotNull(TestHost.find(latestDialog(ShowInfoDialog.class).getWindow().getDecorView(), TextView.class, "开始安装~,请稍等！"));
    }

    @Test
    public void theEnergyTaskIsCommittedWhenTheAdvertisedAppIsInstalled() {
        AtomicReference<String> done = new AtomicReference<>();
        SingleAPI.showEnergyDialog(new onShowEnergyListener() {
            public void hasNoTask() {
                done.set("no task");
            }

            public void onTaskSuccess(String desc) {
                done.set("success");
            }

            public void picLoadError() {
                done.set("no picture");
            }

            public void onTaskFailed() {
                done.set("failed");
            }
        });
        Dialog dialog = latestDialog(EnergyTaskDialog.class);
        // The dialog's buttons appear only after loading, so the test waits for both. The second
        // one starts the download.
        TestHost.settle(() -> TestHost.findAll(dialog.getWindow().getDecorView(), ImageButton.class).size() == 2);
        TestHost.tap(TestHost.findAll(dialog.getWindow().getDecorView(), ImageButton.class).get(1));
        TestHost.settle(() -> Intent.ACTION_VIEW.equals(String.valueOf(peekActivity().getAction())));
        String apk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().getLastPathSegment();
        // The apk file name without ".apk" is the package name, so com.example.app.apk gives
        // com.example.app.
        String pkg = apk.substring(0, apk.length() - ".apk".length());

        install(pkg);
        // The task is committed only when the package-added broadcast names the installed package.
        game.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        TestHost.settle(() -> done.get() != null);
        assertEquals("success", done.get());
        Dialog success = latestDialog(ShowInfoDialog.class);
        TestHost.tap(TestHost.find(success.getWindow().getDecorView(), Button.class, "确定"));
        TestHost.settle(() -> !success.isShowing());
        // The claim is stored as "task" plus the appid of the advertised app, so appid 12 gives
        // task12.
        assertTrue(server.claimed.get(AccountAPI.getCurrentAccount().username).contains("task" + server.apps.values().stream()
                .filter(a -> pkg.equals(a.optString("packagename"))).findFirst().get().optInt("appid")));
    }

    /**
     * Peeking leaves the intent for getNextStartedActivity. An empty Intent stands in for none, so
     * the waits can call getAction and getType before anything has started.
     */
    private static Intent peekActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return intent == null ? new Intent() : intent;
    }

    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // The MAIN and LAUNCHER filter lets a launch intent for the package be resolved, which the
        // bare PackageInfo alone does not allow.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
    }
}
