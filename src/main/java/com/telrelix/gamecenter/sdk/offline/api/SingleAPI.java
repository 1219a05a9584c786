/*
 * Static entry point that a Unity game calls into for accounts, scores, rankings, web pages,
 * game-box promotion and ad dialogs. initAPI must run first: it stores the Activity and ids in
 * Global, and most public methods check for that context before doing anything. Blocking calls
 * (fastLogin, getRankData, uploadScore, getPlanData, getUserInfo) return their result and also
 * push a JSON envelope of {status, data} to the Unity object "SDKLinkUI" via sendMessageToUnity.
 * Web pages go through showWebView, showWebViewNotFullScreen or showWebViewByDialog, which pack
 * parameters into Intent extras for the browser screens. finalizeAPI undoes the receiver and
 * service set up by initAPI.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.DialogActivitys;
import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.GameLogBiz;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;
import com.telrelix.gamecenter.sdk.offline.biz.ScoreBiz;
import com.telrelix.gamecenter.sdk.offline.biz.TaskBiz;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.listener.InitAdCallback;
import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.listener.onSelectedListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.net.AppNet;
import com.telrelix.gamecenter.sdk.offline.receiver.PackageStatusReceiver;
import com.telrelix.gamecenter.sdk.offline.service.CheckUpdateService;
import com.telrelix.gamecenter.sdk.offline.service.NotifyService;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.AdWebDialog;
import com.telrelix.gamecenter.sdk.offline.ui.adDialog.InitAdDialog;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.EnergyTaskDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.ChoiceDialog;
import com.telrelix.gamecenter.sdk.offline.ui.listener.onShowEnergyListener;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.telrelix.gamecenter.sdk.offline.utils.PlayerConfig;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;
import com.sdk.aoe.API;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdk 单类接入api
 * 
 */
public class SingleAPI {

    /**
     * Unity method that sendCommitResult targets, so every score upload outcome from uploadScore
     * arrives there.
     */
    public static final String CALL_BACK_COMMIT_SCORE_NAME = "commitScoreCallback";

    public static final String CALL_BACK_QUICK_GET_AWARD = "AddItem";
    public static final String CALL_BACK_ON_CLICK_AD = "StartPromotActivity";

    /**
     * Keys of the envelope built by getJsonString; the Unity side reads status and data from every
     * callback message.
     */
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_DATA = "data";
    /**
     * Positive means success; the negative codes separate "no network" from "no login", and
     * STATUS_OTHER is the default when neither check explains the failure.
     */
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_NET_ERROR = -1;
    public static final int STATUS_NOT_LOGIN = -2;

    public static final int STATUS_OTHER = -3;

    /**
     * Registered by initAPI; finalizeAPI unregisters it only when it is set.
     */
    private static PackageStatusReceiver receiver = null;

    private static final SparseArray<onShowEnergyListener> listeners = new SparseArray<onShowEnergyListener>();

    /**
    *
    * @param appId
    *            程序id
    *            
    * 
    */
    public static void initAPI(Activity context, int appId, int type) {
        // checkIsInit only tests gameContext, so this assignment is what enables the rest of the
        // API; the same id is stored as both appId and gameId.
        Global.gameContext = context;
        Global.appId = appId;
        Global.gameId = appId;
        Global.type = type;
        PathConfig.init(context);

        // Records the current time as the last login, before any login has actually been
        // attempted.
        PlayerConfig.saveLastLoginTime(context, System.currentTimeMillis());
        
        // start service
         context.startService(new Intent(context, NotifyService.class));
        // The same CheckUpdateService later receives other intents (type 2 from
        // showInviteGameDialog, type 4 from uploadScore); this one carries TYPE_UPDATE under
        // PARAM_TYPE.
        context.startService(new Intent(context, CheckUpdateService.class).putExtra(CheckUpdateService.PARAM_TYPE, CheckUpdateService.TYPE_UPDATE));
        // 注册接受安装卸载广播接受者，finalizeAPI时取消
        receiver = new PackageStatusReceiver();
        // Package add/remove broadcasts carry "package:" data URIs, so the filter needs the
        // "package" scheme or no intent would match it.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        // Kept in the static field so finalizeAPI can unregister the same instance.
        context.registerReceiver(receiver, filter);
        
        // fastLogin is a blocking call, so it runs off the caller's thread; AnalysisAPI.init
        // starts only after fastLogin returns.
        new Thread(){
            public void run() {
                fastLogin();
                AnalysisAPI.init();
            };
        }.start();
    }

    /**
     * 注册SDK回调
     * 
     * @param callback
     *            回调
     */
    public static void registerCallback(SDKCallback callback) {
        // Stored globally; a later call replaces the earlier callback.
        Global.sdkCallback = callback;
    }

    /**
     * Does nothing before initAPI. Unregistering sits in a try block because Android throws if the
     * receiver is not registered. After stopping the update service and logging out, the exit
     * report is sent through API.
     */
    public static void finalizeAPI() {
        if (checkIsInit()) {
            // 取消注册接受用户状态广播接受者
            if (Global.gameContext != null) {
                if (receiver != null) {
                    try {
                        Global.gameContext.unregisterReceiver(receiver);
                    } catch (Exception e) {
                        Log.printStackTrace(e);
                    }
                }
                Global.gameContext.stopService(new Intent(Global.gameContext, CheckUpdateService.class));
                AccountAPI.logout(Global.gameContext);
            }
            API.reportExitData();
        }
    }

    /**
     * 游戏加载完成后，调用些方法，省去登陆验证
     */
    public static Protocol<Account> fastLogin() {
        // Returns null before initAPI; otherwise blocks until AccountBiz.fastLogin returns,
        // passing null for both of its arguments.
        if (checkIsInit()) {
            AccountBiz biz = new AccountBiz(Global.gameContext);
            return biz.fastLogin(null, null);
        }
        return null;
    }

    /**
     * Runs on its own thread: fetches the current account's energy task, downloads its picture,
     * then shows EnergyTaskDialog. With no logged-in account, no listener method is called.
     */
    public static void showEnergyDialog(final onShowEnergyListener listener) {
        if (!checkIsInit()) {
            return;
        }
        new Thread() {
            public void run() {
                Account account = AccountAPI.getCurrentAccount();
                if (account != null) {
                    TaskBiz biz = new TaskBiz(Global.gameContext);
                    EnergyTask task = biz.getTask(account.token.value);
                    if (task != null) {
                        String url = null;
                        // Prefers the screenshot and falls back to the icon. For example,
                        // screenShot "" or null gives iconUrl.
                        if (task.app.screenShot != null && !"".equals(task.app.screenShot)) {
                            url = task.app.screenShot;
                        } else {
                            url = task.app.iconUrl;
                        }
                        ImageDownloader d = new ImageDownloader(Global.gameContext);
                        Bitmap bitmap = d.getAdPic(url);
                        if (bitmap != null) {
                            // 弹框
                            Looper.prepare();
                            EnergyTaskDialog dialog = new EnergyTaskDialog(Global.gameContext, task, listener);
                            dialog.show();
                            Looper.loop();
                        } else {
                            // The listener is optional; picLoadError fires only when the image
                            // download returned no bitmap.
                            if (listener != null) {
                                listener.picLoadError();
                            }
                        }
                    } else {
                        // hasNoTask fires when TaskBiz returned no task for the account's token.
                        if (listener != null) {
                            listener.hasNoTask();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 进入社区。
     */
    public static void enterCommunity() {

    }

    /**
     * 上传分数
     * 
     * @param score
     */
    public static void commitScore(int score, String uuid, String singing, int boss, int plane, int type) {
        // Reorders the arguments into uploadScore's order (boss and plane before the signature
        // string), and type becomes uploadScore's isShow.
        uploadScore(score, uuid, boss, plane, singing, type);
    }

    /**
     * 上传分数
     * 
     * @param score
     */
    public static void commitScore(int score, int type) {
        // The short form sends no uuid or signature, and -1 for boss and plane.
        commitScore(score, null, null, -1, -1, type);
    }

    /**
     * 分享页面
     */
    public static void showSharePage(int score) {
        // The score is passed as a string query parameter, and the page opens full screen.
        if (checkIsInit()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("score", String.valueOf(score));
            showWebView(URLConfig.URL_SHARE_PAGE, map);
        }
    }

    /**
     * 获奖记录详情页面
     */
    public static void showAwardPage(int type) {
        // Opens in the non-full-screen browser with a localized title and the type as a parameter.
        if (checkIsInit()) {
            String url = URLConfig.WIEW_PRIZE_URL;
            String default_page_title = Res.getString(Global.gameContext, "web_title_prize");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", String.valueOf(type));
            Bundle b = new Bundle();
            b.putString("home_page_title", default_page_title);
            showWebViewNotFullScreen(url, map, b);
        }
    }

    /**
     * 排行榜页面,军衔榜，名将榜，战力榜
     * 
     * @param type
     * @param callbackName
     */
    public static void showWarRankPage(int type, String callbackName) {
        // Has no init check, but openUrl uses Global.gameContext, so initAPI must have run first.
        // The callback name is not passed on.
        String url = URLConfig.URL_WAR_TOP_PAGE;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        Bundle bundle = null;
        showWebView(url, map, bundle);
    }

    /**
     * 显示装备和强化信息
     * 
     * @param data
     * @param callbackName
     */
    public static void showItemDetailPage(String data, String callbackName) {
        // data is forwarded as the page's "data" parameter. The bundle tells the browser to show a
        // default page at the given relative path.
        String url = URLConfig.URL_WAR_ITEM;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("data", data);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_show_default", true);
        bundle.putString("default_page_url", "award/shiwu.html");
        showWebView(url, map, bundle);
    }

    /**
     * 显示活动列表页面
     */
    public static void showActivityPage() {
        if (checkIsInit()) {
            // Same URL and title as showAwardPage, but without a type parameter.
            String url = URLConfig.WIEW_PRIZE_URL;
            String default_page_title = Res.getString(Global.gameContext, "web_title_prize");
            Bundle b = new Bundle();
            b.putString("home_page_title", default_page_title);
            showWebViewNotFullScreen(url, null, b);
        }
    }

    /**
     * 活动详情
     * 
     * @param type
     */
    public static void showPlaneActivityDetailPage(int type) {
        if (checkIsInit()) {
            String url = URLConfig.URL_ACTIVITY_DETAIL_PAGE;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", String.valueOf(type));
            // Opens full screen with the type as the only parameter.
            showWebView(url, map);
        }
    }

    /**
     * 互动有礼页面
     */
    public static void showPlaneActivityPage() {
        if (checkIsInit()) {
            String url = URLConfig.URL_ACTIVITY_PAGE;
            showWebView(url, null);
        }
    }

    /**
     * 玩家上传头像页面
     */
    @Deprecated
    public static void uploadAvatarFromWeb() {
        if (checkIsInit()) {
            String url = URLConfig.URL_SHOW_SELECT_AVATAR;
            HashMap<String, String> map = new HashMap<String, String>();
            // The map is empty, so openUrl adds no parameter extras.
            showWebView(url, map);
        }
    }

    /**
     * 玩家上传头像页面
     */
    public static void showPersonalPage() {
        // Delegates to the deprecated avatar page, so both names open the same URL.
        uploadAvatarFromWeb();
    }

    /**
     * 排行榜
     */
    public static void showRankPage() {
        if (checkIsInit()) {
            // Identical to viewScoreDetail: rank URL with the localized rank title, not full
            // screen.
            String url = URLConfig.VIEW_SCORE_URL;
            String default_page_title = Res.getString(Global.gameContext, "web_title_rank");
            Bundle b = new Bundle();
            b.putString("home_page_title", default_page_title);
            showWebViewNotFullScreen(url, null, b);
        }
    }

    /**
     * 疆域试练榜(跨省排行榜)
     * 
     * @param rtype
     * @param limit
     * @param callbackName
     * @return
     */
    public static String getRankData(int rtype, int limit, String callbackName) {
        // Returns "" before init. It uses the logged-in account's province as the city, or 0 when
        // nobody is logged in, then delegates to the four-argument overload.
        String result = "";
        if (!checkIsInit()) {
            return result;
        }
        Account account = AccountAPI.getCurrentAccount();
        return getRankData(account != null ? account.province : 0, rtype, limit, callbackName);
    }
    
    public static String getCurrentAccountJson() {
        return AccountAPI.getCurrentAccountJson();
    }

    /**
     * 获取排行数据
     */
    public static String getRankData(int city, final int rtype, int limit, String callbackName) {
        // Returns "" before init. Without an account it starts a background fast login and reports
        // failure at once, so the caller must retry once login completes.
        String result = "";
        if (!checkIsInit()) {
            return result;
        }

        Context context = Global.gameContext;
        ScoreBiz biz = new ScoreBiz(context);
        Account account = AccountAPI.getCurrentAccount();

        if (account == null) {
            new Thread() {

                @Override
                public void run() {
                    Context context = Global.gameContext;
                    AccountBiz biz = new AccountBiz(context);
                    biz.fastLogin(null, null);
                }
            }.start();
            int status = STATUS_OTHER;
            String msg = "";
            // With a network connection the failure is reported as STATUS_NOT_LOGIN (-2); without
            // one it is STATUS_NET_ERROR (-1).
            if (SysCaller.isNetWorking(Global.gameContext)) {
                // 未登陆
                status = STATUS_NOT_LOGIN;
                msg = "not login";
            } else {
                // 网络错误
                status = STATUS_NET_ERROR;
                msg = "net error";
            }
            if (callbackName != null) {
                sendMessageToUnity(callbackName, getJsonString(status, msg));
            }
            return result;
        }

        Token token = account.token;
        // Blocking call. A head with status > 0 counts as success and its msg becomes the data.
        ProtocolHead head = biz.getRankData(token, city, rtype, limit);
        int status = STATUS_OTHER;
        String msg = "";
        if (head != null && head.status > 0) {
            status = STATUS_SUCCESS;
            msg = head.msg;
        } else {
            // Any other outcome is classified by connectivity. For example, head.status 0 while
            // online sends {"status":-2,"data":"not login"}.
            if (SysCaller.isNetWorking(Global.gameContext)) {
                // 未登陆
                status = STATUS_NOT_LOGIN;
                msg = "not login";
            } else {
                // 网络错误
                status = STATUS_NET_ERROR;
                msg = "net error";
            }
        }
        // Parses head.msg only to log the length of its "rank" array; a parse failure is logged
        // and does not change the result.
        if (head != null) {
            try {
                JSONObject j = new JSONObject(head.msg);
                JSONArray arr = j.getJSONArray("rank");
                Log.e("debug", "length " + arr.length());
            } catch (JSONException e1) {
                Log.printStackTrace(e1);

            }
        }
        // With a callback the envelope goes to Unity. Without one, the envelope is built only to
        // log the length of data.rank.
        if (callbackName != null) {
            sendMessageToUnity(callbackName, getJsonString(status, msg));
        } else {
            String json = getJsonString(status, msg);
            try {
                JSONObject j = new JSONObject(json);
                JSONObject data = j.getJSONObject("data");
                JSONArray arr = data.getJSONArray("rank");
                Log.e("debug", "length " + arr.length());
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

        }
        // Returns the raw head.msg whenever a head came back, even a failed one, and "" when there
        // was none.
        if (head != null) {
            result = head.msg;
        }
        return result;
    }
    
    
    /**
     * 上传商城消费
     * @param jsonData
     */
    public static void commitConsumeScore(String jsonData) {
        // Returns before init. With an account but no token, nothing is sent.
        if (!checkIsInit()) {
            return;
        }
        Account account = AccountAPI.getCurrentAccount();
        if (account != null) {
            Token token = account.token;
            if (token != null) {
                ScoreBiz biz = new ScoreBiz(Global.gameContext);
                biz.consumeCoin(token, jsonData);
            }
        } else {
            // 未登陆，快速注册
            new Thread() {
                @Override
                public void run() {
                    Context context = Global.gameContext;
                    AccountBiz biz = new AccountBiz(context);
                    biz.quickReg();
                }
            }.start();
        }
    }

    /**
     * Has no init check. Returns whatever PlaneBiz produced (possibly null) for a logged-in
     * account, or "" when there is none.
     */
    public static String getPlanData(String callbackName) {
        String result = "";
        Account account = AccountAPI.getCurrentAccount();

        if (account != null) {
            String token = account.token.value;
            PlaneBiz biz = new PlaneBiz(Global.gameContext);
            result = biz.getPlanData(token);
            // A non-empty result is forwarded to Unity raw, not wrapped in the status envelope; an
            // empty or null one sends STATUS_OTHER with empty data.
            if (result != null && !"".equals(result)) {
                if (callbackName != null) {
                    sendMessageToUnity(callbackName, result);
                }
            } else {
                int status = STATUS_OTHER;
                String msg = "";
                if (callbackName != null) {
                    sendMessageToUnity(callbackName, getJsonString(status, msg));
                }
            }
        } else {
            int status = STATUS_OTHER;
            String msg = "";
            // Without an account, status stays STATUS_OTHER while online and becomes
            // STATUS_NET_ERROR when offline.
            if (!SysCaller.isNetWorking(Global.gameContext)) {
                // 网络错误
                status = STATUS_NET_ERROR;
                msg = "net error";
            }
            if (callbackName != null) {
                sendMessageToUnity(callbackName, getJsonString(status, msg));
            }
        }
        return result;
    }

    public static void showMoreGame(String... url) {
        if (checkIsInit()) {
            Context con = Global.gameContext;
            // Only the first URL is used; any further arguments are ignored.
            if (url != null && url.length != 0) {
                Intent intent = new Intent(con, BrowserActivity.class);
                intent.putExtra("home_page_url", url[0]);
                intent.putExtra("home_page_title", Res.getString(con, "lab_more_game"));
                con.startActivity(intent);
                
            } else {// 推荐游戏
                // With no URL: the game box is opened if installed and not already running,
                // otherwise downloaded.
                String pkgName = Global.GAMEBOX_PKG_NAME;
                boolean isInstall = SysCaller.isInstall(con, pkgName);
                if (isInstall) {
                    boolean isRunning = Tools.isAppRunning(con, pkgName);
                    if (!isRunning) {
                        SysCaller.openApp(pkgName, con);
                    }
                } else {
                    // The game box's entry is cached under its fixed id 1100.
                    App app = Global.apps.get(1100);
                    if (app != null) {
                        downloadApp(con, app);
                    } else {
                        // 请求游戏平台信息
                        new Thread() {

                            @Override
                            public void run() {
                                AppNet appNet = new AppNet(Global.gameContext);
                                // The network lookup runs off the calling thread. The App is
                                // cached in Global.apps so later calls skip the request.
                                App app = appNet.getAppInfo(1100);
                                if (app != null) {
                                    Global.apps.put(1100, app);
                                    downloadApp(Global.gameContext, app);
                                }
                            }
                        }.start();
                    }
                }
            }
        }
    }

    /**
     * Does nothing for a null app. Google Play is used only when downType is 2, Play is installed
     * and a Play URL exists; otherwise downUrl opens in a browser.
     */
    private static void downloadApp(Context con, App app) {
        if (app == null) {
            return;
        }
        if (app.downType == 2 && Utils.isInstallGooglePlay(con) && app.googlePlayUrl != null) {
            Utils.openGooglePlay(con, app.googlePlayUrl);
        } else {
            SysCaller.callWebBrowser(con, app.downUrl);
        }
    }

    /**
     * 查看积分
     */
    @Deprecated
    public static void viewScoreDetail() {
        if (checkIsInit()) {
            String url = URLConfig.VIEW_SCORE_URL;
            String default_page_title = Res.getString(Global.gameContext, "web_title_rank");
            Bundle b = new Bundle();
            b.putString("home_page_title", default_page_title);
            showWebViewNotFullScreen(url, null, b);
        }
    }

    /**
     * 我的队伍
     */
    public static void showMyTeam() {
        // Has no init check; like the other web pages it needs Global.gameContext from initAPI.
        String url = URLConfig.VIEW_MY_TEAM_URL;
        showWebView(url, null);
    }

    /**
     * Returns null before init, without notifying Unity. In every other case it blocks on the
     * upload, sends exactly one commit result to Unity and returns the head, which may be null.
     */
    public static ProtocolHead uploadScore(int score, String uuid, int boss, int plane, String singing, int isShow) {
        ProtocolHead head = null;
        if (!checkIsInit()) {
            return head;
        }

        Context context = Global.gameContext;
        ScoreBiz biz = new ScoreBiz(context);
        Account account = AccountAPI.getCurrentAccount();
        Token token = null;
        // Without an account a fast login is attempted, and the upload goes out with its token.
        if (account == null) {
            // If the login fails, token stays null and the upload is still attempted.
            Protocol<Account> login = fastLogin();
            if (login != null && login.body != null)
                token = login.body.token;
        } else {
            token = account.token;
        }
        head = biz.uploadScore(token, uuid, score, singing, boss, plane, isShow);
        int status = STATUS_OTHER;
        String msg = "";
        // A null head leaves STATUS_OTHER with empty data.
        if (head != null) {
            if (head.status > 0) {// 成功
                status = STATUS_SUCCESS;
                msg = head.msg;
                if (msg != null) {
                    try {
                        // On success the message may carry a "msg" array of at least two strings.
                        // For example, {"msg":["A","B"]} starts CheckUpdateService with title "A",
                        // message "B", the score and type 4. A missing array throws, which is
                        // caught and logged.
                        JSONObject json = new JSONObject(msg);
                        JSONArray jsonArray = json.getJSONArray("msg");
                        if (jsonArray != null && jsonArray.length() >= 2) {
                            String title = jsonArray.getString(0);
                            String message = jsonArray.getString(1);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("msg", message);
                            bundle.putInt("score", score);
                            bundle.putInt("type", 4);
                            Intent intent = new Intent(context, CheckUpdateService.class);
                            intent.putExtras(bundle);
                            context.startService(intent);
                        }
                    } catch (JSONException e) {
                        Log.printStackTrace(e);
                    }
                }
            } else {
                // Re-reads the account because the fastLogin above may have set it; if still
                // logged out, another fast login is tried inline.
                if (AccountAPI.getCurrentAccount() == null) {// 未登陆
                    status = STATUS_NOT_LOGIN;
                    msg = "not login";
                    fastLogin();
                } else if (!SysCaller.isNetWorking(context)) {// 网络错误
                    status = STATUS_NET_ERROR;
                    msg = "net error";
                }
            }
        }
        sendCommitResult(status, msg);
        return head;
    }

    /**
     * 队伍详情
     */
    public static void showTeamDetail(int war_id) {
        // No init check; war_id is the only page parameter.
        String url = URLConfig.VIEW_TEAM_URL;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("war_id", String.valueOf(war_id));
        showWebView(url, map);
    }

    /**
     * 领取奖励
     */
    public static void showGetAwardPage() {
        String url = URLConfig.URL_GET_AWARD;
        showWebView(url, null);
    }

    /**
     * 领取奖励详情
     */
    public static void showAwardDetailPage(int type) {
        // Bundle is null, so only the type parameter reaches the browser.
        String url = URLConfig.URL_AWARD_DETAIL_PAGE;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", String.valueOf(type));
        Bundle bundle = null;
        showWebView(url, map, bundle);
    }

    /**
     * Builds an Intent without a target component, used only to carry extras into BrowserDialog.
     * Parameters are encoded the same way as in openUrl.
     */
    private static void openUrlWithDialog(String url, HashMap<String, String> para, Bundle bundle) {

        final Context context = Global.gameContext;
        final Intent intent = new Intent();
        HashMap<String, String> p = para;
        if (p != null && !p.isEmpty()) {
            ArrayList<String> keyList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            String key;
            String value;
            Iterator<String> keys = p.keySet().iterator();
            if (keys != null) {
                while (keys.hasNext()) {
                    try {
                        key = keys.next();
                        value = p.get(key);
                        // Null keys or values are skipped for both lists together, so param_key[i]
                        // and param_values[i] always stay paired in the map's iteration order.
                        if (key != null && value != null) {
                            keyList.add(key);
                            valueList.add(value);
                        }
                    } catch (Exception e) {
                        Log.e("debug", e.toString());
                    }
                }
            }
            if (keyList.size() > 0 && valueList.size() > 0) {
                intent.putStringArrayListExtra("param_key", keyList);
                intent.putStringArrayListExtra("param_values", valueList);
            }
        }
        intent.putExtra("home_page_url", url);
        // putExtras runs after home_page_url, so a bundle with the same key replaces the URL.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The dialog must be created on the UI thread. If the stored context is not an Activity,
        // nothing is shown.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BrowserDialog dialog = new BrowserDialog(context, intent);
                    dialog.show();
                }
            });
        }
    }

    /**
     * Starts BrowserActivity from the stored game context. isFullScreen adds screen=full_screen;
     * without it no screen extra is set.
     */
    private static void openUrl(String url, HashMap<String, String> para, Bundle bundle, boolean isFullScreen) {
        final Context context = Global.gameContext;
        final Intent intent = new Intent(context, BrowserActivity.class);
        if(isFullScreen){
            intent.putExtra("screen", "full_screen");
        }
        HashMap<String, String> p = para;
        if (p != null && !p.isEmpty()) {
            ArrayList<String> keyList = new ArrayList<String>();
            ArrayList<String> valueList = new ArrayList<String>();
            String key;
            String value;
            Iterator<String> keys = p.keySet().iterator();
            if (keys != null) {
                while (keys.hasNext()) {
                    try {
                        key = keys.next();
                        value = p.get(key);
                        if (key != null && value != null) {
                            keyList.add(key);
                            valueList.add(value);
                        }
                    } catch (Exception e) {
                        Log.e("debug", e.toString());
                    }
                }
            }
            // Both lists are filled together, so when one is non-empty the other is too; an
            // all-null map adds no parameter extras.
            if (keyList.size() > 0 && valueList.size() > 0) {
                intent.putStringArrayListExtra("param_key", keyList);
                intent.putStringArrayListExtra("param_values", valueList);
            }
        }
        intent.putExtra("home_page_url", url);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * 是否安装游戏盒
     * 
     * @return
     */
    public static boolean isInstallGamebox() {
        // Checks only the default package name, not the server-provided Global.gameboxApp.pkgName.
        return SysCaller.isInstall(Global.gameContext, Global.GAMEBOX_PKG_NAME);
    }

    /**
     * 下载游戏盒
     */
    public static void downloadGamebox() {
        // The no-argument overload: it reads and fills the Global.apps cache, unlike the varargs
        // overload, which always fetches.
        if (!checkIsInit()) {
            return;
        }
        // As in showMoreGame, the cache is read and written under 1100.
        App app = Global.apps.get(1100);
        if (app != null) {
            downloadApp(Global.gameContext, app);
        } else {
            // 请求游戏平台信息
            new Thread() {

                @Override
                public void run() {
                    Context con = Global.gameContext;
                    AppNet appNet = new AppNet(con);
                    App app = appNet.getAppInfo(1100);
                    if (app != null) {
                        Global.apps.put(1100, app);
                        downloadApp(con, app);
                    }
                }
            }.start();
        }

    }

    /**
     * 打开游戏盒
     */
    public static void openGamebox() {
        if (checkIsInit()) {
            SysCaller.openApp(Global.GAMEBOX_PKG_NAME, Global.gameContext);
        }
    }

    /**
     * 显示游戏盒插件
     * 
     * @param msg
     */
    public static void showGamebox(String msg) {
        // Passes no action ids, so neither dialog button sends a click event.
        if (checkIsInit()) {
            showGamebox(Global.gameContext, msg);
        }
    }

    /**
     * 显示活动推荐页面
     * 
     * @param msg
     */
    public static void showGamebox(Context context, String msg,int...action) {
        // Shows a two-button ChoiceDialog; Cancel only closes it. Installation is judged by the
        // default package name.
        boolean isInstall = isInstallGamebox();
        if (isInstall) {
            // 弹框提示，返回游戏盒
            final Context con = context;
            ChoiceDialog dialog = new ChoiceDialog(con, msg, new onSelectedListener() {

                @Override
                public void onConfirm() {
                    openGamebox();

                    // action[0] is the click-event id for the open button.
                    if(action !=null && action.length>0){
                        Event.sendGameClickEvent(action[0]);
                    }
                    
                }

                @Override
                public void onCancel() {
                }

            });
            dialog.show();

        } else {
            // 弹框提示跳转下载游戏盒
            final Context con = context;
            // The resource string gets "\n" as its format argument, for a line break in the
            // notice.
            String text = String.format(Res.getString(con, "lab_notice_download_gamebox"), "\n");
            ChoiceDialog dialog = new ChoiceDialog(con, text, new onSelectedListener() {

                @Override
                public void onConfirm() {
                    // Inside the listener this call resolves to the no-argument downloadGamebox;
                    // action[1] is reported here instead.
                    downloadGamebox();
                    
                    if(action !=null && action.length>1){
                        Event.sendGameClickEvent(action[1]);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show();
        }

    }

    /**
     * Skips the dialog. It prefers the package from the server-provided Global.gameboxApp and
     * falls back to the default package name, passing the bundle to the launched app when one is
     * given.
     */
    public static void showGamebox(Bundle bundle,int...action) {
        if (!checkIsInit()) {
            return;
        }

        App app = Global.gameboxApp;
        Context context = Global.gameContext;
        if (app != null) {
            boolean isInstall = SysCaller.isInstall(context, app.pkgName);
            if (isInstall) {
                // 已安装游戏盒，直接打开游戏盒
                if (bundle == null) {
                    SysCaller.openApp(app.pkgName, context);
                } else {
                    SysCaller.openApp(app.pkgName, context, bundle);
                }
                // For example, action {5, 7}: if installed, event 5 is sent after opening; if not,
                // downloadGamebox(7) reports 7 as its own action[0] once the link opens.
                if(action !=null && action.length>0){
                    Event.sendGameClickEvent(action[0]);
                }
            } else {
                // 跳转下载游戏盒
                if(action !=null && action.length>1){
                    downloadGamebox(action[1]);
                }else {
                    // With no arguments, Java picks the non-varargs overload, which uses the
                    // Global.apps cache.
                    downloadGamebox();
                }
            }
        } else {
            // 未拿到服务端的下载数据，使用默认包名
            if (SysCaller.isInstall(context, Global.GAMEBOX_PKG_NAME)) {
                if (bundle == null) {
                    SysCaller.openApp(Global.GAMEBOX_PKG_NAME, context);
                } else {
                    SysCaller.openApp(Global.GAMEBOX_PKG_NAME, context, bundle);
                }
                if(action !=null && action.length>0){
                    Event.sendGameClickEvent(action[0]);
                }
            } else {
                // 跳转下载游戏盒
                if(action !=null && action.length>1){
                    downloadGamebox(action[1]);
                }else {
                    downloadGamebox();
                }
            }
        }
    }

    /**
     * 下载游戏盒
     */
    public static void downloadGamebox(final int...action) {
        // Returns before init or when the default package is already installed. Otherwise it
        // fetches the app info on every call and stores it in Global.gameboxApp.
        if (!checkIsInit()) {
            return;
        }

        final Context con = Global.gameContext;
        if (!isInstallGamebox()) {

            new Thread() {
                public void run() {
                    AppNet appNet = new AppNet(con);
                    App app = appNet.getAppInfo(1100);
                    if (app != null) {
                        Global.gameboxApp = app;
                        // The Play Store is used only when its package is installed and the URL
                        // passes checkisGooglePlayUrl; otherwise downUrl opens in a browser.
                        // action[0] is sent after either path.
                        if (Utils.getPackage(con, "com.android.vending") && Utils.checkisGooglePlayUrl(Global.gameboxApp.googlePlayUrl)) {
                            Utils.openGooglePlay(con, Global.gameboxApp.googlePlayUrl);
                            if(action !=null && action.length>0){
                                Event.sendGameClickEvent(action[0]);//统计，按钮点击事件
                            }
                            
                        } else {
                            SysCaller.callWebBrowser(con, app.downUrl);
                            if(action !=null && action.length>0){
                                Event.sendGameClickEvent(action[0]);
                            }
                        }
                    }
                };
            }.start();

        }
    }

    /**
     * 显示联合广告条
     * 
     * @param context
     * @param callback
     */
    public static void showAdDialog(Context context, InitAdCallback callback) {
        // The dialog is shown only after its data finishes loading; on error nothing is shown. It
        // is not stored in the static field, so hideHalfDialog cannot dismiss it.
        final InitAdDialog dialog = new InitAdDialog(context, callback);
        dialog.init(new InitAdDialog.OnDataLoadListener() {

            @Override
            public void onFinish() {
                dialog.show();
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Shared by showHalfAdDialog, showHalfAdDialogT and hideHalfDialog; each new show replaces the
     * reference.
     */
    static InitAdDialog dialog = null;

    public static InitAdDialog showHalfAdDialog(Context context, InitAdCallback callback) {
        dialog = new InitAdDialog(context, false, callback);
        dialog.init(new InitAdDialog.OnDataLoadListener() {

            @Override
            public void onFinish() {
                // Reads the static field when loading finishes, so it shows whichever dialog the
                // field holds at that moment.
                SingleAPI.dialog.show();
            }

            @Override
            public void onError() {
            }
        });
        return dialog;
    }

    /**
     * Casts the stored context to Activity and builds the dialog on its UI thread, with no
     * callback.
     */
    public static void showHalfAdDialogT() {
        if (Global.gameContext != null) {
            ((Activity) Global.gameContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = new InitAdDialog(Global.gameContext, false, null);
                    dialog.init(new InitAdDialog.OnDataLoadListener() {

                        @Override
                        public void onFinish() {
                            SingleAPI.dialog.show();
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            });
        }
    }

    public static void showAdDialog() {
        // No-op before init; shows the full ad dialog with no callback.
        if (checkIsInit()) {
            showAdDialog(Global.gameContext, null);
        }
    }

    /**
     * Clearing InitAdDialog.needShow also makes later calls to the no-argument showHalfAdDialog do
     * nothing.
     */
    public static void hideHalfDialog() {
        InitAdDialog.needShow = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static InitAdDialog showHalfAdDialog(Context context) {
        return showHalfAdDialog(context, null);
    }

    /**
     * Only while needShow is set, it launches DialogActivitys with action 10001.
     */
    public static void showHalfAdDialog() {
        if (InitAdDialog.needShow) {
            Intent intent = new Intent(Global.gameContext, DialogActivitys.class);
            intent.putExtra("action", 10001);
            Global.gameContext.startActivity(intent);
        }
    }

    /**
     * 显示好友页面
     */
    public static void showFriendsDialog() {

        // Opens the friend page in the full-screen BrowserActivity, not in a dialog.
        String url = URLConfig.VIEW_FRIEND_URL;
        showWebView(url, null);

    }

    public static void showAddFriendPage() {
        String url = URLConfig.VIEW_ADD_FRIEND_URL;
        showWebView(url, null);
    }

    /**
     * Only the first bundle is used; the page always opens full screen.
     */
    public static void showWebView(String url, HashMap<String, String> map, Bundle... b) {
        Bundle bundle = null;
        if (b != null && b.length > 0) {
            bundle = b[0];
        }
        openUrl(url, map, bundle, true);
    }
    
    /**
     * Same argument handling as showWebView, but the page opens in BrowserDialog on the UI thread
     * instead of an activity.
     */
    public static void showWebViewByDialog(String url, HashMap<String, String> map, Bundle... b) {
        Bundle bundle = null;
        if (b != null && b.length > 0) {
            bundle = b[0];
        }
        openUrlWithDialog(url, map, bundle);
    }
    
    public static void showWebViewNotFullScreen(String url, HashMap<String, String> map, Bundle b) {
        openUrl(url, map, b, false);
    }

    /**
     * 显示游戏炫耀对话框
     */
    public static void showInviteGameDialog(Context context) {
        if (!checkIsInit()) {
            return;
        }
        // Falls back to the stored game context when none is given; the service receives type 2.
        Context con = context != null ? context : Global.gameContext;
        Intent intent = new Intent(con, CheckUpdateService.class);
        intent.putExtra("type", 2);
        con.startService(intent);
    }

    /**
     * 获取玩家信息
     * 
     * @param callbackName
     *            回调方法名
     * @return 玩家信息
     */
    public static String getUserInfo(String callbackName) {
        // Follows the same pattern as getPlanData. A non-empty result goes to Unity raw; otherwise
        // an envelope with STATUS_OTHER, or STATUS_NET_ERROR when offline and not logged in, is
        // sent.
        String result = "";
        Account account = AccountAPI.getCurrentAccount();

        if (account != null) {
            String token = account.token.value;
            PlaneBiz biz = new PlaneBiz(Global.gameContext);
            result = biz.getUserInfo(token);
            if (result != null && !"".equals(result)) {
                if (callbackName != null) {
                    sendMessageToUnity(callbackName, result);
                }
            } else {
                int status = STATUS_OTHER;
                String msg = "";
                if (callbackName != null) {
                    sendMessageToUnity(callbackName, getJsonString(status, msg));
                }
            }
        } else {
            int status = STATUS_OTHER;
            String msg = "";
            if (!SysCaller.isNetWorking(Global.gameContext)) {
                // 网络错误
                status = STATUS_NET_ERROR;
                msg = "net error";
            }
            if (callbackName != null) {
                sendMessageToUnity(callbackName, getJsonString(status, msg));
            }
        }
        return result;
    }

    /**
     * 显示广告页面
     */
    public static void showWebAd() {
        // Has no init check and uses the stored game context directly.
        AdWebDialog dialog = new AdWebDialog(Global.gameContext);
        dialog.show();
    }

    /**
     * 获取日志信息
     * 
     * @return
     */
    public static String getLogInit() {

        // Has no init check; returns GameLogBiz's result as is.
        Context con = Global.gameContext;
        GameLogBiz biz = new GameLogBiz(con);
        return biz.getLogInit();
    }

    /**
     * 上传游戏日志
     */
    public static boolean sendLog(String data) {

        // Has no init check; returns true or false as reported by GameLogBiz.
        Context con = Global.gameContext;
        GameLogBiz biz = new GameLogBiz(con);
        return biz.sendLog(data);
    }

    /**
     * 上传战斗记录
     * 
     * @param id
     */
    public static void sendLog(int id) {

        // Sends an empty token when nobody is logged in; the server reply is only written to the
        // log.
        String token = "";
        Account account = AccountAPI.getCurrentAccount();
        if (account != null) {
            token = account.token.value;
        }
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        String result = biz.writePlaneLog(token, id);
        log(result);
    }

    /**
     * 检查是否初始化
     * 
     * @return 已初始化返回true。
     */
    private static boolean checkIsInit() {
        // Only tests that initAPI stored a context; finalizeAPI does not reset it.
        return Global.gameContext != null ? true : false;
    }

    /**
     * If data parses as a JSON object it is nested; otherwise it is kept as a string. For example,
     * status 1 with "{\"rank\":[]}" gives {"status":1,"data":{"rank":[]}}, and status -1 with "net
     * error" gives {"status":-1,"data":"net error"}.
     */
    public static String getJsonString(int status, String data) {

        JSONObject json = new JSONObject();
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(data);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        try {
            json.put(PARAM_STATUS, status);
            if (jsonObj == null) {
                json.put(PARAM_DATA, data);
            } else {
                json.put(PARAM_DATA, jsonObj);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return json.toString();
    }

    /**
     * Targets the Unity GameObject "SDKLinkUI" with methodName as the method. Exceptions are
     * logged and not rethrown, so callers never see a delivery failure.
     */
    public static void sendMessageToUnity(String methodName, String message) {
        log("send msg to " + methodName + " and message is " + message);
        try {
            UnityPlayer.UnitySendMessage("SDKLinkUI", methodName, message);
            log("send finish ");
        } catch (Exception e) {
            log("send error " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Wraps the outcome in the status envelope and sends it to the fixed score-commit callback.
     */
    public static void sendCommitResult(int status, String data) {
        sendMessageToUnity(SingleAPI.CALL_BACK_COMMIT_SCORE_NAME, getJsonString(status, data));
    }

    /**
     * All messages from this class go to the "Unity" log tag at info level.
     */
    private static void log(String text) {
        Log.i("Unity", text);
    }

}
