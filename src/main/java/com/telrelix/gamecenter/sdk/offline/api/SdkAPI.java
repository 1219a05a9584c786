/*
 * Static entry points that a game calls to set up a shared context, log in, call backend services
 * and show SDK dialogs. Most backend calls come in pairs: a plain method returns the PlaneBiz
 * result string on the calling thread, and a "T" variant makes the same call on a new thread and
 * hands a non-null result to SingleAPI.sendMessageToUnity under the given callback name. The init
 * methods store the Activity in Global.gameContext. Almost every other method reads that field to
 * build PlaneBiz, reach preferences, post to the UI thread or show dialogs, so init has to run
 * first. Calls that need a token go through getToken, which uses the current account or falls back
 * to a blocking fastLogin. UI helpers keep static state: a banner dialog, a banner view, and one
 * main-looper Handler per Activity that shows toasts.
 */
package com.telrelix.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.biz.AccountBiz;
import com.telrelix.gamecenter.sdk.offline.biz.PlaneBiz;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.models.Protocol;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.BannerDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ConfirmInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.AdBanner;
import com.telrelix.gamecenter.sdk.offline.ui.widgets.SDKGameboxToast;
import com.telrelix.gamecenter.sdk.offline.utils.DownloadNotificationManager;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.LocationUtil;
import com.telrelix.gamecenter.sdk.offline.utils.PathConfig;
import com.telrelix.gamecenter.sdk.offline.utils.PlayerConfig;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import java.io.File;
import java.util.HashMap;

/**
 * All members are static, so the whole process shares one SDK state through these fields and
 * through Global.
 */
public class SdkAPI {
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_TWITTER = 2;
    public static final int TYPE_SINA = 3;
    public static final int TYPE_TENCENT = 4;
    public static final int TYPE_RENREN = 5;
    public static final int TYPE_GOOGLE = 6;
    public static final int TYPE_WECHAT = 7;
    /**
     * Message "what" codes read by the Handler from getHandler. Codes 1 to 4 show fixed toast
     * texts, and 6 shows the text carried in msg.obj.
     */
    private static final int MSG_SHARE_SUCCESS = 1;
    private static final int MSG_SHARE_FAILED = 2;
    private static final int MSG_SHARE_EXCEPTION = 3;
    private static final int MSG_SHARE_TOKEN_ERROR = 4;
    private static final int MSG_SHOW_LOGIN_DIALOG = 5;
    private static final int MSG_SHOW_TOAST = 6;

    /**
     * Set while fastLogin is running, so a call that overlaps it returns null at once instead of
     * starting a second login. It is cleared in a finally block.
     */
    private static boolean isLoging = false;

    /**
     * Maps each Activity to the Handler that getHandler built for it, so repeated calls for the
     * same Activity reuse one Handler.
     */
    private static final HashMap<Activity, Handler> handlers = new HashMap<Activity, Handler>();

    /**
     * Holds the last dialog opened by showBannerDialog so closeBannerDialog can dismiss it. It is
     * not cleared after dismissal.
     */
    private static Dialog staBannerDialog;

    /**
     * Holds the one AdBanner that showBannerView creates and attaches. Later show and hide calls
     * work on this same view.
     */
    private static AdBanner staBannerView;

    /**
     * Initializes the SDK and logs in on a background thread, then notifies the callback.
     * @param context
     * @param appId
     * @param gameId
     * @param type
     * @param callback
     */
    public static void initAPIT(final Activity context, int appId, int gameId, int type, final String callback) {
        // The Global fields are set before the login thread starts, because fastLogin's
        // checkIsInit needs gameContext to be non-null and AccountBiz is built from it.
        Global.gameContext = context;
        Global.appId = appId;
        Global.gameId = gameId;
        Global.type = type;
        PathConfig.init(context);
        // Stores the start time of this session. addOnlineLog later subtracts it from the exit
        // time to get the number of seconds played.
        PlayerConfig.saveLastLoginTime(context, System.currentTimeMillis());

        // The login runs off the calling thread. When fastLogin returns, the callback always
        // receives "1", even if the login failed or was skipped.
        new Thread() {
            public void run() {
                fastLogin();
                AnalysisAPI.init();
                if (callback!=null) {
                    SingleAPI.sendMessageToUnity(callback, "1");
                }
            }
        }.start();

        // Runs on the calling thread while the login thread may still be working. The toast is
        // sent as a MSG_SHOW_TOAST message to the main-looper Handler, so it shows on the UI
        // thread whichever thread called init.
        boolean tt = SdkAPI.isInstallXiu();
        if (tt) {
            Log.e("debug", "您手机上检测出作弊软件，分数将无法上传！");

            Message msg = new Message();
            msg.what = MSG_SHOW_TOAST;
            msg.obj = "您手机上检测出作弊软件，分数将无法上传！";
            getHandler((Activity) Global.gameContext).sendMessage(msg);
        }

        Log.d("Unity", "init finish -- " + PathConfig.PATH_DOWNLOAD_APP);
        Log.d("debug", "context at init : " + context.hashCode());
    }

    /**
     * Initializes the SDK and logs in; returns "1" on success, "0" otherwise.
     *
     * @param context
     * @param appId
     * @param type
     */
    public static String initAPI(Activity context, int appId, int type) {
        // Blocking form of init: the caller waits for the whole network login.
        Global.gameContext = context;
        Log.d("Unity", "init start");
        Global.appId = appId;
        // No separate game id is taken here, so gameId is set equal to appId.
        Global.gameId = appId;
        Global.type = type;
        PathConfig.init(context);
        PlayerConfig.saveLastLoginTime(context, System.currentTimeMillis());

        Protocol<Account> data = fastLogin();
        AnalysisAPI.init();
        Log.d("Unity", "init finish --" + PathConfig.PATH_DOWNLOAD_APP);
        Log.d("debug", "context at init : " + context.hashCode());
        // Returns "0" when fastLogin gave null or a protocol with no body. fastLogin gives null
        // when another login is already in progress or there is no context. Otherwise it returns
        // "1".
        return (data == null || data.body == null) ? "0" : "1";
    }

    /**
     * Uses the three-argument openAndInstall. If the package is installed it opens the formatted
     * URL in the named activity; if not, it offers a download dialog.
     */
    public static void openQQ() {
        openAndInstall("com.tencent.mtt", URLConfig.TELENT_BROWSER_OPEN_URL, "com.tencent.mtt.MainActivity");
    }

    /**
     * Checks the fixed package through SysCaller, not through isPackageInstalled.
     */
    public static boolean isInstall(Activity context) {
        return SysCaller.isInstall(context, "com.vivo.game");
    }

    /**
     * Can be called before init: it fills Global.gameContext and PathConfig only when they are
     * missing. The work then moves to the UI thread because every path ends in a dialog.
     */
    public static void downLoadAndInstall(final Activity context) {
        if (Global.gameContext == null) {
            Global.gameContext = context;
        }

        Log.d("debug", "context at download : " + context.hashCode());

        if (PathConfig.PATH_ROOT == null) {
            PathConfig.init(context);
        }

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is the URL saved by the confirm branch below on an earlier run. The file
                // name is rebuilt from it to find an APK that was already downloaded. A null or
                // empty value means there was no earlier download.
                String url = getConfig("com.vivo.game");
                if (!TextUtils.isEmpty(url)) {
                    final File file = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(url));
                    if (file.exists()) {
                        PackageManager pm = context.getPackageManager();
                        // getPackageArchiveInfo returns null for an archive it cannot parse. Such
                        // a file, or one with versionCode 0 or less, falls through to the download
                        // prompt instead of the install prompt.
                        PackageInfo pInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                        if (pInfo != null && pInfo.versionCode > 0) {
                            ConfirmInfoDialog dialog = new ConfirmInfoDialog(context, "vivo官方游戏中心已下载完成，是否立即安装？");
                            dialog.setOnResultListener(new ConfirmInfoDialog.OnResultListener() {

                                @Override
                                public void onConfirm() {
                                    SysCaller.callInstall(context, file);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            dialog.show();

                            // Return here so the download prompt below is not shown as well.
                            return;
                        }
                    }
                }

                // The saved URL is cleared before the user is offered a new download. An old entry
                // therefore cannot point at a file that failed the checks above. The confirm
                // branch stores a fresh URL.
                saveConfig("com.vivo.game", "");

                ConfirmInfoDialog dialog = new ConfirmInfoDialog(context, "安装vivo官方游戏中心，更多免费礼包等你拿！确定立即下载安装？");
                dialog.setOnResultListener(new ConfirmInfoDialog.OnResultListener() {

                    @Override
                    public void onConfirm() {
                        // getLocation does network I/O, so it runs on its own thread. The download
                        // task and the toast are then posted back through getHandler(context),
                        // which runs on the main looper.
                        new Thread() {
                            public void run() {
                                // Resolves the fixed store link to its final location. Only a
                                // non-empty result is saved for the file check on the next call.
                                // The task below is queued with whatever came back.
                                final String url = HttpClientUtil.getLocation( "http://appstore.bbk.com/appinfo/downloadApp?id=49663&package_name=com.vivo.game&token=YOUR_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑");
                                Log.d("debug", "debug" + url);
                                if (!TextUtils.isEmpty(url)) {
                                    saveConfig("com.vivo.game", url);
                                }

                                getHandler(context).post(new Runnable() {

                                    @Override
                                    public void run() {
                                        DownloadModel model = new DownloadModel();
                                        model.downloadType = 0;
                                        model.downUrl = url;
                                        // Each download task built in this class uses id 1001.
                                        model.id = 1001;
                                        model.name = "vivo官方游戏中心";
                                        model.pkgname = "com.vivo.game";
                                        int status = DownloadNotificationManager.getInstance(context).addDownloadTask(model);

                                        // Statuses 3 and 4 show the same "already downloading"
                                        // text, and every other status shows the "starting" text.
                                        if (status == 4) {
                                            SDKGameboxToast.getInstance(context).show("正在下载~,请稍等！");
                                        } else if (status == 3) {
                                            SDKGameboxToast.getInstance(context).show("正在下载~,请稍等！");
                                        } else {
                                            SDKGameboxToast.getInstance(context).show("开始下载~,请稍等！");
                                        }
                                    }
                                });
                            }
                        }.start();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Writes to the private "config" preferences with commit(). commit() is synchronous, so the
     * value is stored before this returns. Global.gameContext must already be set.
     */
    public final static void saveConfig(String key, String value) {
        SharedPreferences sp = Global.gameContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Returns null when the key has never been saved. An empty string is also possible, because
     * downLoadAndInstall stores "" to clear the entry.
     */
    final static String getConfig(String key) {
        return Global.gameContext.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Runs openAndInstall on a worker thread and then always reports "1", whether an activity was
     * launched or only a dialog was queued. The dialog branch posts itself to the UI thread, so it
     * is fine to call it from here.
     */
    public static void openQQT(final String callback) {
        new Thread() {
            public void run() {
                openAndInstall("com.tencent.mtt", URLConfig.TELENT_BROWSER_OPEN_URL, "com.tencent.mtt.MainActivity");
                if (callback!=null) {
                    SingleAPI.sendMessageToUnity(callback, "1");
                }
            }
        }.start();
    }

    /**
     * If the package is installed, it launches ACTION_VIEW on the formatted URL, aimed at the
     * named activity. If not, it shows a confirm dialog that queues the download. The else branch
     * casts Global.gameContext to Activity.
     */
    private static void openAndInstall(String pkgname, String url, String activity) {
        if (isPackageInstalled(pkgname)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            String s = Utils.formatUrl(url);
            Log.i("debug", s);
            Uri uri = Uri.parse(s);
            intent.setData(uri);
            // setClassName sends the intent to that exact activity, so the system does not resolve
            // or choose an app.
            intent.setClassName(pkgname, activity);
            Global.gameContext.startActivity(intent);
        } else {
            ((Activity) Global.gameContext).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext, "您未安装QQ浏览器，无法领取特权礼包，确定下载QQ浏览器领取礼包?");
                    dialog.setTitle("特权礼包");
                    dialog.setOnResultListener(new ConfirmInfoDialog.OnResultListener() {

                        @Override
                        public void onConfirm() {

                            DownloadModel model = new DownloadModel();
                            model.downloadType = 0;
                            model.downUrl = "http://downloads.example:8100/com.tencent.mtt.apk";
                            model.id = 1001;
                            model.name = "QQ浏览器";
                            model.pkgname = "com.tencent.mtt";
                            int status = DownloadNotificationManager.getInstance(Global.gameContext).addDownloadTask(model);

                            // Unlike the download helper above, status 3 shows the install text
                            // here, while status 4 and all other statuses show the download text.
                            if (status == 4) {
                                showDialog("开始下载~,请稍等！");
                            } else if (status == 3) {
                                showDialog("开始安装~,请稍等！");
                            } else {
                                showDialog("开始下载~,请稍等！");
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    /**
     * Returns "1" when SysCaller.isInstall, called with the extra argument 170, reports true.
     * Otherwise it queues the confirm dialog and returns "0" at once, without waiting for the
     * user's answer.
     */
    public static String openHeCenter() {
        return openAndInstall("cn.emagsoftware.gamehall", URLConfig.TELENT_BROWSER_HE_URL);
    }

    /**
     * Same check on a worker thread, passing the "1" or "0" result to the callback.
     */
    public static void openHeCenterT(final String callback) {
        new Thread() {
            public void run() {
                String ret = openAndInstall("cn.emagsoftware.gamehall", URLConfig.TELENT_BROWSER_HE_URL);
                if (callback!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * Unlike the three-argument overload, this one launches nothing when the package is present
     * and only reports "1". The install offered here comes from an APK bundled in the app's
     * assets, not from a download.
     */
    private static String openAndInstall(String pkgname, String url) {
        if (SysCaller.isInstall(Global.gameContext, pkgname, 170)) {
            return "1";
        } else {
            ((Activity) Global.gameContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext, "您未安装\"中国移动和游戏大厅\"，无法领取尊享礼包，确定立即安装\"和游戏大厅\"领取尊享礼包?");
                    dialog.setTitle("特权礼包");
                    dialog.setOnResultListener(new ConfirmInfoDialog.OnResultListener() {

                        @Override
                        public void onConfirm() {
                            SysCaller.installInAssets(Global.gameContext, "Emag_GameHallAndroid4_Signed.apk");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    dialog.show();
                }
            });
            // Returned before the dialog runs, because runOnUiThread only queues it when called
            // from a worker thread.
            return "0";
        }
    }

    /**
     * Builds the dialog on Global.gameContext. In this class it is called from dialog confirm
     * callbacks, which already run on the UI thread.
     */
    public static void showDialog(String text) {
        ShowInfoDialog dialog = new ShowInfoDialog(Global.gameContext, text);
        dialog.show();
    }

    /**
     * @param pkgname 应用包名
     * @param url 下载地址
     * @param type 2:QQ电影票参与礼包抽奖，其他:QQ浏览器领取特权礼包
     */
    public static void downLoadAndInstall(final String pkgname, final String url, final String type) {

        ((Activity) Global.gameContext).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String message = "您未安装\"QQ浏览器\"，无法领取特权礼包，确定立即安装\"QQ浏览器\"领取特权礼包?";
                String title = "特权礼包";
                if (type.equals("2")) {
                    message = "您未安装\"QQ电影票\"，无法进行礼包抽奖，确定立即安装\"QQ电影票\"参与礼包抽奖?";
                    title = "礼包抽奖";
                }
                ConfirmInfoDialog dialog = new ConfirmInfoDialog(Global.gameContext, message);
                dialog.setTitle(title);
                dialog.setOnResultListener(new ConfirmInfoDialog.OnResultListener() {

                    @Override
                    public void onConfirm() {

                        DownloadModel model = new DownloadModel();
                        model.downloadType = 0;
                        model.downUrl = url;
                        model.id = 1001;
                        model.name = type.equals("2") ? "QQ电影票" : "QQ浏览器";
                        model.pkgname = pkgname;
                        int status = DownloadNotificationManager.getInstance(Global.gameContext).addDownloadTask(model);

                        if (status == 4) {
                            showDialog("开始下载~,请稍等！");
                        } else if (status == 3) {
                            showDialog("开始安装~,请稍等！");
                        } else {
                            showDialog("开始下载~,请稍等！");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Each call builds a new PlaneBiz and runs the request on the calling thread. Nothing is
     * cached between calls.
     */
    public static String getActionData() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getActionData();
    }

    /**
     * Unlike the other T variants, an empty result is replaced with a fixed JSON object with
     * status 0 and data 0. The callback therefore never receives an empty string.
     */
    public static void getActionDataT(final String callback) {
        new Thread() {
            public void run() {
                Log.d("Unity", "post message : "+callback);
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                Log.d("Unity", "post message2 : "+callback);
                String ret = biz.getActionData();
                Log.d("Unity", "post message3 : "+callback);
                if (callback!=null) {
                    if (ret.length()==0) {
                        ret = "{\"status\":0,\"data\":0}";
                    }

                    Log.d("Unity", "post message4 : " + ret);
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

	/**
	 * The numeric argument picks the location provider inside LocationUtil: this method passes 1
	 * and locationByGaode passes 2.
	 */
	public static void locationByBaidu() {
		LocationUtil.getLocationInfo(1);
	}
	
	public static void locationByGaode() {
		LocationUtil.getLocationInfo(2);
	}

    /**
     * 获取充值信息
     */
    public static String getRecharge() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getRecharge();
    }

    /**
     * Like every T variant below, it runs the PlaneBiz call on a new thread and sends the result
     * only when both the callback name and the result are non-null. A null result therefore means
     * the callback is never called.
     */
    public static void getRechargeT(final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getRecharge();
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 获取初始化信息
     */
    public static String getLogInit() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getLogInit();
    }

    public static void getLogInitT(final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getLogInit();
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * add score by moneycode
     * @param data
     * @param callback
     */
    public static void addScoreByMcT(final String data, final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String token = SdkAPI.getToken();
                String ret = biz.addScoreByMc(token, data);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    public static void getScoreListT(final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String token = SdkAPI.getToken();
                String ret = biz.getScoreList(token);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 获取渠道号 channelId
     */
    public static String getChannelId() {
        // Reads the channel id from the game context through Utils.
        return Utils.getChannelId(Global.gameContext);
    }

    /**
     * 更新昵称
     * @param nickname 昵称
     * @return
     */
    public static String updateNickName(String nickname) {
        // If there is no current account and fastLogin fails, the token is an empty string, and
        // the request is still sent with it.
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.updateNickName(token, nickname);
    }

    public static void updateNickNameT(final String nickname, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.updateNickName(token, nickname);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 话费兑换接口
     * @param phone 充值手机号
     * @param data
     * @return
     */
    public static String rechargeGoods(String phone, String data) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.rechargeGoods(token, phone, data);
    }

    public static void rechargeGoodsT(final String phone, final String data, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.rechargeGoods(token, phone, data);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 我的兑换
     * @param data
     * @param callback
     */
    public static void myGoodsT(final String data, final String callback) {
        // Although the names differ, this sends the token and data to PlaneBiz.addGoods.
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.addGoods(token, data);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 领取CDKey
     * @param cdkey
     * @return
     */
    public static String getCDKey(String cdkey) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getCDKey(token, cdkey);
    }

    public static void getCDKeyT(final String cdkey, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getCDKey(token, cdkey);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 获取礼包中心接口
     * @return
     */
    public static String getPacksList() {
        // Needs no token, unlike the exchange and pack-claim calls.
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        String ret = biz.getPacksList();
        return ret;
    }

    public static void getPacksListT(final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getPacksList();
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 领取礼包
     * @param cdkey
     * @param callback
     */
    public static void getPacksT(final String cdkey, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getPacks(token, cdkey);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 排行榜接口
     * @param score 积分
     * @return
     */
    public static String addRankData(String score) {
        // Sends the score without the installed-package check that addRankDataT applies.
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.addRankData(token, score);
    }

    /**
     * 上报积分
     * @param score
     * @param callBack
     */
    public static void addRankDataJ(final String score, final CallBack callBack) {
        // The result, including null, goes to a Java CallBack instead of SingleAPI. finish runs on
        // this worker thread, so an implementation that touches views must move to the UI thread
        // itself. callBack is called without a null check.
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.addRankData(token, score);
                callBack.finish(ret);
            }
        }.start();
    }

    /**
     * Checks a fixed list of package names in order and stops at the first one that is installed.
     * Each check goes through isPackageInstalled, which builds a new PlaneBiz.
     */
    public static boolean isInstallXiu() {
        String[] tt = {"cn.mc.sq", "com.lion.market", "com.android.xxx", "com.huluxia.gametools", "mobi.liangliplayers.kggpzleffe",
                        "com.paojiao.youxia", "org.sbtools.master", "org.sbtools.gamespeed", "org.sbtools.gamehack"};
        for (int i=0; i<tt.length; i++) {
            Log.e("debug", "检测包名" + tt[i]);
            boolean tt0 = isPackageInstalled(tt[i]);
            if (tt0) {
                Log.e("debug", "检测手机装有====" + tt[i]);
                return true;
            }
        }
        return false;
    }

    public static void addRankDataT(final String score, final String callBack) {
        // When any listed package is installed, no thread starts and the callback is never called,
        // so the score is not submitted at all.
        boolean tt = isInstallXiu();
        if (!tt) {
            new Thread() {
                public void run() {
                    String token = getToken();
                    PlaneBiz biz = new PlaneBiz(Global.gameContext);
                    String ret = biz.addRankData(token, score);
                    if (callBack != null && ret != null) {
                        SingleAPI.sendMessageToUnity(callBack, ret);
                    }
                }
            }.start();
        }
    }

    /**
     * 获取我的领取记录
     * @param phone
     * @return
     */
    public static String putMyReward(String phone) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.putMyReward(token, phone);
    }

    public static void putMyRewardT(final String phone, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.putMyReward(token, phone);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * 获取排行榜加分数据
     * @param type
     * @return
     */
    public static String getAddRank(String type) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getAddRank(token, type);
    }

    public static void getAddRankT(final String type, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getAddRank(token, type);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }
    
    /**
     * Works without the network: it prefers the in-memory Global.curAccount, then the last login
     * record stored by AccountBiz, and returns an empty string when neither exists.
     */
    public static String getUid(){
    	Account account = Global.curAccount;
    	if(account == null){
    		account = new AccountBiz(Global.gameContext).getLastLoginRecord();
    	}
    	
    	return account != null ? String.valueOf(account.uid) : "";
    }

    public static String getRate(String score) {
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        String result = biz.getRate(token, score);
        return result;
    }

    public static void getRateT(final String score, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.getRate(token, score);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }
    
    /**
     * 获取拼图碎片接口
     * @return
     */
    public static String getPuzzlePieces() {
        // Token-based request made on the calling thread, like the other plain variants.
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.getPuzzlePieces(token);
    }

	public static void getPuzzlePiecesT(final String callback) {
		new Thread() {
			public void run() {
				String token = getToken();
				PlaneBiz biz = new PlaneBiz(Global.gameContext);
				String ret = biz.getPuzzlePieces(token);
				if (callback!=null && ret!=null) {
					SingleAPI.sendMessageToUnity(callback, ret);
				}
			}
		}.start();
	}

    /**
     * 充值记录上报
     * @param score
     * @return
     */
    public static String addRechargeLog(String score) {
        // getToken may block on a login before the recharge log is sent.
        String token = getToken();
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.addRechargeLog(token, score);
    }

    /**
     * 退出游戏前上报本次在线时长（秒）；调用者随后结束进程，所以等上报完成（最多3秒）
     */
    public static void addOnlineLog() {
        // Without a context there is neither a stored start time nor a way to send, so the method
        // does nothing.
        if (!checkIsInit()) {
            return;
        }
        // Elapsed milliseconds since the init timestamp, divided down to whole seconds with
        // truncation. For example, 1,000,000 ms at init and 1,125,500 ms now gives 125500 / 1000 =
        // 125.
        final long seconds = (System.currentTimeMillis() - PlayerConfig.getLastLoginTime(Global.gameContext)) / 1000;
        Thread thread = new Thread() {
            public void run() {
                SingleAPI.sendLog("{\"online_time\":" + seconds + "}");
            }
        };
        thread.start();
        try {
            // join(3000) returns after at most 3 seconds even if sendLog is still running. The
            // method then returns and the send may not finish. An interrupt is only logged.
            thread.join(3000);
        } catch (InterruptedException e) {
            Log.e("debug", e.toString());
        }
    }

    public static String shareApp(String type) {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        // Passes the share type straight to PlaneBiz and returns its result unchanged.
        String data = biz.shareApp(type);
        return data;
    }

    public static void shareAppT(final String type, final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.shareApp(type);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * Plain and T forms of the two ad requests follow the same pattern as the other PlaneBiz
     * calls, without a token.
     */
    public static String birdAd() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        String data = biz.birdAd();
        return data;
    }

    public static void birdAdT(final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.birdAd();
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    public static String birdBigAd() {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        String data = biz.birdBigAd();
        return data;
    }

    public static void birdBigAdT(final String callback) {
        new Thread() {
            public void run() {
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.birdBigAd();
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * Delegates to PlaneBiz, built from Global.gameContext, so it needs init to have run.
     */
    public static boolean isPackageInstalled(String packageName) {
        PlaneBiz biz = new PlaneBiz(Global.gameContext);
        return biz.isPackageInstalled(packageName);
    }

    /**
     * Forwards directly to SingleAPI.
     */
    public static void showHalfAdDialogT() {
        SingleAPI.showHalfAdDialogT();
    }

    public static void addRechargeLogT(final String score, final String callback) {
        new Thread() {
            public void run() {
                String token = getToken();
                PlaneBiz biz = new PlaneBiz(Global.gameContext);
                String ret = biz.addRechargeLog(token, score);
                if (callback!=null && ret!=null) {
                    SingleAPI.sendMessageToUnity(callback, ret);
                }
            }
        }.start();
    }

    /**
     * Prefers the token of AccountAPI's current account. Otherwise it runs fastLogin, which blocks
     * on the network and returns null while another login is in progress. In that case, or when
     * the login has no body, it returns "".
     */
    public static String getToken() {
        String token = "";
        Account account = AccountAPI.getCurrentAccount();
        if(account != null){
            token = account.token.value;
        } else {
            Protocol<Account> login = fastLogin();
            if (login != null && login.body != null)
                token = login.body.token.value;
        }
        return token;
    }

    public static void showBearActivityPage() {
        // Only this web page is guarded by checkIsInit. The other web-view helpers below pass
        // straight to SingleAPI.
        if(checkIsInit()) {
            SingleAPI.showWebViewByDialog(URLConfig.URL_BEAR_ACTIVITY_PAGE, null);
        }
    }

    public static void showBearRecharge(String list) {
        String url = URLConfig.URL_BEAR_RECHARGE_PAGE;
        HashMap<String, String> param = new HashMap<String, String>();
        // String.valueOf turns a null list into the text "null" instead of failing.
        param.put("list", String.valueOf(list));
        SingleAPI.showWebViewByDialog(url, param);
    }

    public static void showMyDaiJinJuan(String list) {
        String url = URLConfig.URL_BEAR_MY_DJJ;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("list", String.valueOf(list));
        param.put("isScore", "2");
        SingleAPI.showWebViewByDialog(url, param);
    }

    public static void showBearAction(String type, String list) {
        String url = URLConfig.URL_BEAR_ACTION;
        HashMap<String, String> param = new HashMap<String, String>();
        // The list is encrypted with EncryptUtil and a fixed key string before it is added, while
        // typeId is sent as plain text.
        param.put("list", EncryptUtil.encrypt(String.valueOf(list), "hijoy"));
        param.put("isScore", "2");
        param.put("typeId", String.valueOf(type));
        SingleAPI.showWebViewByDialog(url, param);
    }

    public static void showKefu() {
        String url = URLConfig.URL_BEAR_KEFU;
        HashMap<String, String> param = new HashMap<String, String>();
        // Opens the page with an empty parameter map rather than null.
        SingleAPI.showWebViewByDialog(url, param);
    }

    public static void openDialogUrl(String url) {
        HashMap<String, String> param = new HashMap<String, String>();
        SingleAPI.showWebViewByDialog(url, param);
    }

    public static void openQQAction(String data) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("isScore", "2");
        // The data value is encrypted with the same fixed key used by the other helpers that send
        // an isScore value of "2".
        param.put("data", EncryptUtil.encrypt(String.valueOf(data), "hijoy"));
        SingleAPI.showWebViewByDialog(URLConfig.TELENT_BROWSER_ACTION_URL, param);
    }

    public static void openCenter(String key, String data) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("isScore", "2");
        param.put("key", String.valueOf(key));
        // key is sent as plain text and only data is encrypted.
        param.put("data", EncryptUtil.encrypt(String.valueOf(data), "hijoy"));
        SingleAPI.showWebViewByDialog(URLConfig.CENTER_ROOT, param);
    }

    public static void oldRank(String list, String Scroe) {
        Log.i("oldRank", Scroe);

        String url = URLConfig.URL_BEAR_OLD_RANK;
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("isScore", "2");
        param.put("list", EncryptUtil.encrypt(String.valueOf(list), "hijoy"));
        // The raw score and its encrypted form are both logged, and the parameter name keeps the
        // spelling "Scroe".
        String s = EncryptUtil.encrypt(String.valueOf(Scroe), "hijoy");
        Log.i("oldRank", s);
        param.put("Scroe", s);
        SingleAPI.showWebViewByDialog(url, param);
    }

    /**
     * Returns null without trying when a login is already marked as running or when there is no
     * context. The finally block clears the flag even if AccountBiz throws, and the exception
     * still reaches the caller.
     */
    public static Protocol<Account> fastLogin(){
        Protocol<Account> data = null;
        if(isLoging == false){
            if(checkIsInit()) {
                isLoging = true;
                try {
                    data = new AccountBiz(Global.gameContext).fastLogin(null, null);
                } finally {
                    isLoging = false;
                }
            }
        }

        return data;
    }

    /**
     * Initialisation is judged only by whether gameContext has been set.
     */
    private static boolean checkIsInit() {
        return Global.gameContext != null;
    }

    private static void showToast(String msg) {
        // Toast must be shown from a looper thread. Here it is called only from the Handler built
        // on the main looper.
        Toast.makeText(Global.gameContext, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showBannerDialog(Context context) {
        Dialog dialog = new BannerDialog(context);
        dialog.show();
        // A later call overwrites the stored reference, so closeBannerDialog can only dismiss the
        // most recent dialog.
        staBannerDialog = dialog;
    }

    public static void showBannerDialogT() {
        // The T helpers move to the UI thread through Global.gameContext, which must be an
        // Activity.
        Activity ac = (Activity)Global.gameContext;
        ac.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showBannerDialog(Global.gameContext);
            }
        });
    }

    public static void closeBannerDialog() {
        if(staBannerDialog!=null) {
            staBannerDialog.dismiss();
        }
    }

    public static void hideBannerView() {
        if(staBannerView!=null) {
            staBannerView.hide();
        }
    }

    public static void showBannerView(Activity context) {
        // The first call creates the AdBanner and adds it to the given activity's content with
        // wrap_content size. Later calls only call show() on that same view, even when a different
        // activity is passed in.
        if(staBannerView!=null) {
            staBannerView.show();
        } else {
            staBannerView = new AdBanner(context);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            context.addContentView(staBannerView, param);
        }
    }

    public static void hideBannerViewT() {
        Activity ac = (Activity)Global.gameContext;
        ac.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                hideBannerView();
            }
        });
    }

    public static void showBannerViewT() {
        Activity ac = (Activity)Global.gameContext;
        ac.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showBannerView((Activity)Global.gameContext);
            }
        });
    }

    static Handler getHandler(Activity act) {
        // Creates the Handler lazily on the activity's main looper, so messages from any thread
        // are handled on the UI thread. The result is reused for later calls with the same
        // activity.
        Handler mHandler = handlers.get(act);
        if (mHandler == null) {
            mHandler = new Handler(act.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHARE_SUCCESS:
                            showToast("分享成功");
                            break;
                        case MSG_SHARE_FAILED:
                            showToast("分享失败");
                            break;
                        case MSG_SHARE_EXCEPTION:
                            showToast("网络异常");
                            break;
                        case MSG_SHARE_TOKEN_ERROR:
                            showToast("Token异常，请重新登录授权");
                            break;
                        case MSG_SHOW_TOAST:
                            // MSG_SHOW_TOAST messages must carry a non-null obj, whose toString()
                            // is what the toast shows.
                            showToast(msg.obj.toString());
                            break;
                        default:
                            break;
                    }
                }
            };
            handlers.put(act, mHandler);
        }

        return mHandler;
    }

    public static void closeCurrentDialog() {
        // Only the dialog referenced by BrowserDialog.instance is dismissed, and nothing happens
        // when that is null.
        if (BrowserDialog.instance != null) {
            BrowserDialog.instance.dismiss();
        }
    }

    public static Bitmap takeScreenShot(Activity activity) {
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();


        // 获取状态栏高度
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // The top of the visible frame is taken as the status bar height. For example, on a
        // 1080x1920 display with frame.top 72, the bitmap below is 1080 by 1848 pixels and starts
        // at y = 72.
        int statusBarHeight = frame.top;
        Log.i("TAG", "" + statusBarHeight);


        // 获取屏幕长和高
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        // 去掉标题栏
        Bitmap b = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height
                - statusBarHeight);
        // The crop happens before destroyDrawingCache frees the cached bitmap the crop was taken
        // from.
        view.destroyDrawingCache();
        return b;
    }

    public static String getCacheFilePath() {
        // Returns the banner cache path set by PathConfig.init, so it is null until init has run.
        return PathConfig.PATH_BANNER_CACHE;
    }

    /**
     * Used by addRankDataJ. finish receives the raw PlaneBiz result on a worker thread.
     */
    public static interface CallBack{
        public void finish(String jsonStr);
    }

}
