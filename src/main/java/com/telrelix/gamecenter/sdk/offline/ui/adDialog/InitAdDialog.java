/*
 * Shows a one-off advertising image in a translucent full-screen dialog and reports to an
 * InitAdCallback when that showing ends. init first checks the static needShow flag and a stored
 * "already shown" record; if neither blocks it, a background thread fetches the ad JSON into a
 * PictureInfo and posts to mHandler, which downloads the bitmap on another thread and, on success,
 * builds the view, wires the clicks and starts the auto-close countdown. The worker threads and
 * the main-thread handler share mPictureInfo, mBitmap and time, and every path that ends the
 * dialog reaches dismiss(), which fires callback.onResult() before the real dismiss. show() starts
 * a five-second timer that closes the dialog if no bitmap has arrived by then.
 */
package com.telrelix.gamecenter.sdk.offline.ui.adDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.Res;
import com.telrelix.gamecenter.sdk.offline.api.AccountAPI;
import com.telrelix.gamecenter.sdk.offline.api.SdkAPI;
import com.telrelix.gamecenter.sdk.offline.biz.ImageLoadBiz;
import com.telrelix.gamecenter.sdk.offline.listener.InitAdCallback;
import com.telrelix.gamecenter.sdk.offline.listener.onSelectedListener;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.AdImage;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.ui.brower.BrowserActivity;
import com.telrelix.gamecenter.sdk.offline.ui.dialog.msgDialog.ChoiceDialog;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.ImageUtil;
import com.telrelix.gamecenter.sdk.offline.utils.LocalizeUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.SDKDrawableUtil;
import com.telrelix.gamecenter.sdk.offline.utils.SysCaller;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;
import com.telrelix.gamecenter.sdk.offline.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dialog subclass created with the translucent no-title full-screen theme, so the ad image is
 * drawn over whatever the caller shows behind it.
 */
public class InitAdDialog extends Dialog {

    private static final String TAG = "InitAdDialog";
    /**
     * Static gate read by init(); every constructor call sets it back to true, so clearing it only
     * has effect between construction and init().
     */
    public static boolean needShow = true;
    /**
     * Animation kinds passed to initAnimation; the open ones are used by initView and the close
     * ones by the MSG_DISMISS_DIALOG handler case.
     */
    private static final int HORIZONTAL_SCREEN_OPEN = 1;
    private static final int HORIZONTAL_SCREEN_CLOSE = 2;
    private static final int VERTICAL_SCREEN_OPEN = 3;
    private static final int VERTICAL_SCREEN_CLOSE = 4;

    // 活动页
    private static final int VS_PAGE = 1;
    // 任务列表页
    private static final int TASK_LIST_PAGE = 2;
    // 积分商城
    private static final int SCORE_STORE_PAGE = 3;
    // 打开页面
    private static final int OPEN_PAGE = 5;
    // 游戏功能
    private static final int GAME_FUNCTION = 6;
    // 打开功能
    private static final int OPEN_FUNCTION = 4;

    // 本地安装 下载
    private static final int LOCAL_DOWNLOAD = 1;
    // GP下载
    private static final int GOOGLE_PLAY = 2;

    /**
     * Message codes understood by mHandler; background threads use them to hand work back to the
     * handler's thread.
     */
    private static final int MSG_DOWNLOAD_IMAGE = 1;
    private static final int MSG_GET_AD_RESOURCE_FAILED = 2;
    private static final int MSG_GET_AD_RESOURCE_SUCCESS = 3;
    private static final int MSG_DISMISS_DIALOG = 4;

    /**
     * Delays in milliseconds: the no-picture timeout started by show(), and the tick interval of
     * every CountDownTimer in closeDialog.
     */
    private static final long NO_PIC_CLOSE_TIME = 5 * 1000;
    private static final long CLOSE_DIALOG_TIME = 1000;

    /**
     * Close modes for closeDialog: conditional close when no bitmap has arrived, animated close
     * through MSG_DISMISS_DIALOG, and immediate close.
     */
    private static final int TYPE_NO_PIC = 1;
    private static final int TYPE_AUTO_CLODE = 2;
    private static final int TYPE_CLOSE = 3;

    /**
     * Holds the fields of the "data" object returned by the ad request; mPictureInfo keeps the
     * parsed copy, and its packageName is sent with each ad event.
     */
    private static class PictureInfo {
        /**
         * 广告图片链接
         */
        private String imageUrl;
        /**
         * 展示时间
         */
        private int showTime;
        /**
         * 目标包名
         */
        private String packageName;
        /**
         * 跳转链接
         */
        private String linkUrl;

        /**
         * 从服务器结果中解析出广告图片信息
         * 
         * @param json
         * @return
         */
        public static PictureInfo parse(JSONObject json) {
            // Each key is optional, so a missing key leaves its field null or 0; for example
            // {"image": u, "showtime": 3} yields imageUrl u, showTime 3 and null packageName and
            // linkUrl.
            PictureInfo info = new PictureInfo();
            try {
                if (json.has("package"))
                    info.packageName = json.getString("package");
                if (json.has("image"))
                    info.imageUrl = json.getString("image");
                if (json.has("url"))
                    info.linkUrl = json.getString("url");
                if (json.has("showtime"))
                    info.showTime = json.getInt("showtime");
            } catch (Exception e) {
                // A value of the wrong type (for example a non-numeric "showtime") makes the whole
                // parse return null, and initImages then posts nothing.
                info = null;
                Log.println(e.toString());
            }
            return info;
        }
    }

    /**
     * Screen size in pixels, captured once in the constructor; later orientation and size
     * decisions use these values, not the size at display time.
     */
    private int width = 0;
    private int height = 0;

    private WindowManager wm = null;
    private DisplayMetrics dm = null;
    private Context mContext = null;

    private SDKDrawableUtil util = null;
    private InitAdCallback callback = null;

    /**
     * Set by the download thread and read on the handler thread; the no-picture timer closes the
     * dialog only while this is still null.
     */
    private Bitmap mBitmap = null;
    private RelativeLayout llImage = null;
    private AdImage newImage = null;

    private App app = null;

    private AnimationSet animationSet;
    private Animation animation_alpha;
    private Animation animation_translate;

    /**
     * Dwell time for the auto-close countdown in milliseconds; on a successful download it becomes
     * showTime * 1000, so a showtime of 3 gives 3000 ms.
     */
    private int time = 4000;
    private JSONObject adJson = null;
    private String strNoFunction = null;
    private OnDataLoadListener mListener;
    private boolean isFullScreen = false;

    private LinearLayout layout = null;
    private ImageView imageView = null;
    /**
     * Ensures event code 3 is reported at most once, whether the user taps the close button,
     * presses back, or does both.
     */
    private boolean isSendCancel = false;
    private String strIsDownloadApp = null;
    /**
     * Fraction of the screen width used for the image when not full screen: with a 1080-pixel-wide
     * screen and 0.8, the image box is 864 pixels wide.
     */
    private float rate = 0.8f;

    private PictureInfo mPictureInfo;

    /**
     * callback: 弹框完成后的回调 弹框完成包括： 图片展示完成，展示超时，用户关闭图片，弹框加载失败
     * 
     * @param context
     */
    public InitAdDialog(Context context, boolean isFullScreen, InitAdCallback callback) {
        // Calls super with this theme so the dialog gets no title bar, a transparent background
        // and full-screen size.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.util = SDKDrawableUtil.getInstance(mContext);
        // Re-arms the static gate, so each new dialog starts allowed to show.
        InitAdDialog.needShow = true;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        // Reads the default display metrics so width, height and dm hold the screen size for
        // layout and animation distances.
        wm.getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
        width = dm.widthPixels;
        this.callback = callback;
        this.isFullScreen = isFullScreen;
    }

    public InitAdDialog(Context context, InitAdCallback callback) {
        this(context, true, callback);
    }

    /**
     * 初始化方法
     */
    public void init(OnDataLoadListener listener) {
        this.mListener = listener;
        // close() only acts while the dialog is showing, so when called before show() these early
        // exits neither dismiss nor invoke the callback.
        if (!InitAdDialog.needShow) {
            close();
        } else {

            // 已有展示广告记录时直接关闭弹框
            ImageLoadBiz biz = new ImageLoadBiz();
            String result = biz.readShowAdRecord(this.mContext);
            // A stored "true" show record, written by saveResource, means the ad was already
            // displayed, so the fetch is skipped.
            if (result != null && "true".equals(result)) {
                close();
            } else {
                this.initImages();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // Starts the no-picture timeout after the window is up; if the bitmap has not loaded
        // within 5000 ms the dialog closes itself.
        closeDialog(NO_PIC_CLOSE_TIME, TYPE_NO_PIC);

        String packageName = "";
        if (mPictureInfo != null && mPictureInfo.packageName != null) {
            packageName = mPictureInfo.packageName;
        }
        // Reports event code 1 with the ad's package name, or an empty string if the ad data has
        // not been parsed yet.
        Event.sendAdEvent(1, packageName);
    }

    /**
     * 拉取服务器广告图和数据
     */
    private void initImages() {
        // Runs the ad request off the calling thread; results reach the UI only as messages to
        // mHandler.
        new Thread() {
            public void run() {
                try {
                    String resJson = SdkAPI.birdBigAd();
                    JSONObject appJson = new JSONObject(resJson);
                    // Only the "data" object is used; if it is absent or parse returns null,
                    // nothing is posted and the no-picture timer is left to end the dialog.
                    if (appJson != null && appJson.has("data")) {
                        JSONObject json = appJson.getJSONObject("data");
                        mPictureInfo = PictureInfo.parse(json);
                        if (mPictureInfo != null) {
                            Message msg = new Message();
                            msg.what = MSG_DOWNLOAD_IMAGE;
                            // This raw showtime value is replaced with showTime * 1000 when the
                            // success message is handled.
                            time = mPictureInfo.showTime;
                            sendMsg(msg);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response posts a failure message and also dismisses at once, so
                    // the callback fires from this worker thread.
                    e.printStackTrace();
                    getResourceFailed();
                    dismiss();
                }
            };
        }.start();
    }

    /**
     * 拉取服务器广告图和数据
     * 
     * @param appId
     */
    private void initImage(final int appId) {
        // Fetches the ad through ImageLoadBiz.getAdResource for the given id and fills adJson,
        // newImage, time, rate and app from the response's "status", "data", "time" and "appinfo"
        // keys.
        new Thread() {
            public void run() {
                try {
                    JSONObject resJson = loadAdResource(appId);
                    // A null response or one without "status" counts as a failure; status 1 is the
                    // only success code, and 0 or any other value also fails.
                    if (resJson == null || !resJson.has("status")) {
                        getResourceFailed();
                        return;
                    }
                    int status = resJson.getInt("status");
                    switch (status) {
                    case 0: {
                        getResourceFailed();
                        break;
                    }
                    case 1: {
                        if (resJson.has("data")) {
                            adJson = resJson.getJSONObject("data"); // 广告图信息
                            if (adJson != null)
                                newImage = new AdImage(adJson);
                        }
                        if (resJson.has("time")) {
                            time = resJson.getInt("time"); // 弹框停留时间
                            // A non-positive "time" falls back to 4000 ms.
                            if (time <= 0) {
                                time = 4000;
                            }
                        }
                        if (resJson.has("appinfo")) { // 应用信息
                            try {
                                JSONObject appJson = resJson.getJSONObject("appinfo");
                                if (appJson != null) {
                                    app = new App(appJson);
                                }
                            } catch (Exception ex) {
                                Log.printStackTrace(ex);
                            }
                        }

                        // Success requires an image URL; without one the dialog is closed through
                        // the failure message instead of downloading.
                        if (resJson == null || newImage == null || newImage.imageUrl == null) {
                            getResourceFailed();
                        } else {
                            rate = newImage.rate;
                            if (rate <= 0) {
                                rate = 50f;
                            }

                            Message msg = new Message();
                            msg.what = MSG_DOWNLOAD_IMAGE;
                            msg.obj = newImage.imageUrl;
                            sendMsg(msg);
                        }
                        break;
                    }
                    default: {
                        getResourceFailed();
                        break;
                    }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    getResourceFailed();
                }
            };
        }.start();
    }

    /**
     * 加载资源
     */
    private void loadResource() {

        // Loads two localized strings by key: a "function not available" label and the format
        // string used for the download prompt.
        this.strNoFunction = Res.getString(this.mContext, "lab_function_no_use");

        this.strIsDownloadApp = Res.getString(this.mContext, "lab_is_downlaod_app");
    }

    /**
     * 加载层信息
     */
    private void initView() {

        layout = new LinearLayout(mContext);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);

        llImage = new RelativeLayout(mContext);
        imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams llImageParams;
        RelativeLayout.LayoutParams imageViewParams;

        // Full screen: the bitmap becomes the background of a box filling the screen, with the
        // corner button at the bottom right.
        if (isFullScreen) {
            Drawable mDrawable;

            // A landscape screen (width at least height) passes the bitmap through
            // ImageUtil.rotateBitmap with 270 and uses the landscape open animation.
            if (dm.widthPixels >= dm.heightPixels) {
                Bitmap newBitmap = ImageUtil.rotateBitmap(mBitmap, 270);
                mDrawable = new BitmapDrawable(newBitmap);
                initAnimation(HORIZONTAL_SCREEN_OPEN);
            } else {
                mDrawable = new BitmapDrawable(mBitmap);
                initAnimation(VERTICAL_SCREEN_OPEN);
            }
            llImage.setBackgroundDrawable(mDrawable);

            llImageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            imageView.setImageDrawable(util.getDrawable("assets/pic/draw_ad_top.png"));
            imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Height follows the bitmap's aspect ratio: an 864-pixel box for a 600x400 bitmap
            // gives r = 1.5 and a height of 576; the success handler has checked that both bitmap
            // dimensions are positive.
            int picWidth = (int) (width * rate);
            int w = mBitmap.getWidth();
            int h = mBitmap.getHeight();
            float r = w * 1.0f / h;
            int picHeight = (int) (picWidth / r);

            Drawable mDrawable;
            if (dm.widthPixels >= dm.heightPixels) {
                Bitmap newBitmap = ImageUtil.rotateBitmap(mBitmap, 270);
                mDrawable = new BitmapDrawable(newBitmap);
                initAnimation(HORIZONTAL_SCREEN_OPEN);
                llImageParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
            } else {
                mDrawable = new BitmapDrawable(mBitmap);
                initAnimation(VERTICAL_SCREEN_OPEN);
                llImageParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
            }
            llImage.setBackgroundDrawable(mDrawable);

            imageView.setImageDrawable(util.getDrawable("assets/pic/draw_btn_cancel_bg.png"));
            imageViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        // The button is nested in the image box, which sits centered in the vertical LinearLayout
        // that becomes the dialog content.
        imageView.setLayoutParams(imageViewParams);
        llImage.setLayoutParams(llImageParams);
        llImage.addView(imageView);
        layout.addView(llImage);
        setContentView(layout);

        Log.i("initView", "initView");
        Log.i("initView", "initView");
    }

    /**
     * 加载广告资源失败回调
     */
    private void getResourceFailed() {

        // Failure is posted rather than handled directly, so the close runs on the handler's
        // thread even when a worker thread reports it.
        Message msg = new Message();
        msg.what = MSG_GET_AD_RESOURCE_FAILED;
        sendMsg(msg);
    }

    /**
     * 此方法返回时表示广告读取失败（关闭弹框，显示游戏页面）或者显示完毕（弹框超时或者点击广告、取消按钮关闭弹框 ，显示游戏页面）
     * 
     * @param time   毫秒
     * @param type 弹框关闭类型 <font><strong>1:</strong></font>无图后延时处理<font>无广告图片延时此类型</font> <font><strong>2:</strong></font>
     *             弹框已展示完成，此类型延时结束会收到<font>关闭窗口</font>通知， 或者点击<font>关闭按钮</font>时触发 <font><strong>3:</strong></font>
     *             关闭弹框，收到关闭通知<font>关闭窗口</font>
     */
    private synchronized void closeDialog(long time ,final int type) {
        Log.d("debug", "time : " + time);

        // The timer is created when called and calls onFinish once after the given time; onTick is
        // empty, and several timers can run side by side.
        new CountDownTimer(time, CLOSE_DIALOG_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                switch (type) {
                // Closes only if the bitmap is still missing; once it has loaded, the dwell timer
                // from the success message takes over.
                case TYPE_NO_PIC:
                    if (mBitmap == null) {
                        close();
                    }
                    break;

                // Posts MSG_DISMISS_DIALOG so the close animation runs on the handler's thread and
                // its end dismisses the dialog.
                case TYPE_AUTO_CLODE:
                    Message msg = new Message();
                    msg.what = MSG_DISMISS_DIALOG;
                    sendMsg(msg);

                    break;
                // Closes with no animation.
                case TYPE_CLOSE:
                    close();
                    break;
                }

            }
        }.start();
    }

    /**
     * Thin wrapper: the ImageLoadBiz result is returned as is, and initImage treats a null result
     * as failure.
     */
    private JSONObject loadAdResource(int id) {

        ImageLoadBiz biz = new ImageLoadBiz();

        return biz.getAdResource(id);
    }

    /**
     * 设置图片点击，取消按钮点击后的跳转
     */
    private void setFunction() {
        // Tapping the image reports event code 2 and closes; close is in the finally block so the
        // dialog ends even if reporting throws.
        llImage.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    String packageName = "";
                    if (mPictureInfo != null && mPictureInfo.packageName != null) {
                        packageName = mPictureInfo.packageName;
                    }
                    Event.sendAdEvent(2, packageName);
                } catch (Exception e) {
                    Log.println(e.toString());
                } finally {
                    close();
                }
            }
        });

        imageView.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the corner button reports code 3 once, then starts a zero-length timer
                // that plays the close animation before dismissing.
                if (!isSendCancel) {
                    String packageName = "";
                    if (mPictureInfo != null && mPictureInfo.packageName != null) {
                        packageName = mPictureInfo.packageName;
                    }
                    Event.sendAdEvent(3, packageName);
                    isSendCancel = true;
                }

                closeDialog(0, TYPE_AUTO_CLODE);
            }
        });


    }

    /**
     * 活动页跳转
     * 
     * @param url
     */
    private void openUrl(String url) {
        Intent intent = new Intent(mContext, BrowserActivity.class);
        // When Global.appId equals 1100, "?from=1" is appended first, so getUrl then joins its own
        // parameters with '&'.
        if (Global.appId == 1100) {
            intent.putExtra("home_page_url", getUrl(url + "?from=1"));
        } else {
            intent.putExtra("home_page_url", getUrl(url));
        }

        mContext.startActivity(intent);
    }

    /**
     * 处理url地址
     * 
     * @param url
     * @return
     */
    private String getUrl(String url) {
        String language = LocalizeUtil.getInstance(mContext).getCurrentLanguageKey();
        String newUrl = "";
        // Appends appid, language and token query parameters, joining with '&' if the URL already
        // has a '?' and with '?' otherwise: "page?from=1" becomes
        // "page?from=1&appid=…&language=…&token=".
        if (url.contains("?"))
            newUrl = url + "&appid=" + Global.appId + "&language=" + language + "&token=";
        else
            newUrl = url + "?appid=" + Global.appId + "&language=" + language + "&token=";

        // The token value of the current account is appended last; with no account the "token="
        // parameter stays empty.
        Account account = AccountAPI.getCurrentAccount();
        if (account != null)
            newUrl += account.token.value;
        else
            newUrl += "";
        return newUrl;
    }

    /**
     * 进入游戏盒子
     * 
     * @param bundle
     */
    private void enterGamebox(Bundle bundle) {
        Intent intent;
        // If the game box package is installed it is launched with the given extras; otherwise the
        // game box app's download settings decide between opening Google Play and asking the user
        // first.
        if (SysCaller.isInstall(mContext, Global.GAMEBOX_PKG_NAME)) {
            if (Global.appId != 1100) {
                Event.sendGameClickEvent(14);
            }

            // Not running: the package's launch intent starts it fresh; running: GameboxHome is
            // targeted explicitly with REORDER_TO_FRONT so an existing instance is brought
            // forward.
            if (!Tools.isAppRunning(mContext, Global.GAMEBOX_PKG_NAME)) {
                PackageManager packageManager = mContext.getPackageManager();
                intent = packageManager.getLaunchIntentForPackage(Global.GAMEBOX_PKG_NAME);
                Log.i("debug", "gamebox not running");
            } else {
                intent = new Intent();
                intent.setClassName(Global.GAMEBOX_PKG_NAME, "com.telrelix.gamebox.ui.GameboxHome");
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                Log.i("debug", "gamebox is running");
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (app.downType == GOOGLE_PLAY && Utils.isInstallGooglePlay(mContext)
                && Utils.checkisGooglePlayUrl(app.googlePlayUrl)) {
            Utils.openGooglePlay(mContext, app.googlePlayUrl);
            Event.sendGameClickEvent(15);
        } else {
            // Asks before downloading; on confirm, event code 16 is sent and app.downUrl opens in
            // a web browser, while cancel does nothing. This needs app non-null and loadResource
            // to have filled strIsDownloadApp.
            ChoiceDialog dialog = new ChoiceDialog(mContext, String.format(strIsDownloadApp, app.appName),
                    new onSelectedListener() {

                        @Override
                        public void onConfirm() {
                            Event.sendGameClickEvent(16);
                            SysCaller.callWebBrowser(mContext, app.downUrl);
                        }

                        @Override
                        public void onCancel() {
                        }

                    });

            dialog.show();
        }
    }

    private void openGame() {
        // Opens the ad's app if installed, otherwise offers it through Google Play or a download
        // prompt; with no app data it falls back to the animated close.
        if (app != null) {
            Log.d("InitAdDialog", "openGame  app not null at " + System.currentTimeMillis());
        } else {
            Log.d("InitAdDialog", "openGame  app is null at " + System.currentTimeMillis());
        }
        if (app != null) {
            if (SysCaller.isInstall(mContext, app.pkgName)) {
                SysCaller.openApp(app.pkgName, mContext);
                    String packageName = "";
                    if (mPictureInfo != null && mPictureInfo.packageName != null) {
                        packageName = mPictureInfo.packageName;
                    }
                    Event.sendAdEvent(17, packageName);
            } else {
                if (app.downType == GOOGLE_PLAY && Utils.isInstallGooglePlay(mContext)
                        && Utils.checkisGooglePlayUrl(app.googlePlayUrl)) {
                    Utils.openGooglePlay(mContext, app.googlePlayUrl);
                    Event.sendGameClickEvent(15);
                } else {
                    ChoiceDialog dialog = new ChoiceDialog(mContext, String.format(strIsDownloadApp, app.appName),
                            new onSelectedListener() {

                                @Override
                                public void onConfirm() {
                                    Event.sendGameClickEvent(16);
                                    SysCaller.callWebBrowser(mContext, app.downUrl);
                                }

                                @Override
                                public void onCancel() {
                                }

                            });
                    dialog.show();
                }
            }
        } else {
            // Zero delay: the close animation starts at once.
            closeDialog(0, TYPE_AUTO_CLODE);
        }
    }

    /**
     * 关闭方法
     */
    private synchronized void close() {
        // Dismisses only when showing, so calls before show() or after an earlier dismiss do
        // nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Every path that ends the dialog comes through here, so the callback runs on each call,
        // before the window is removed.
        if (callback != null) {
            Log.i("debug", "onDismiss");
            callback.onResult();
        }
        super.dismiss();
    }

    /**
     * 初始化动画
     * 
     * @param type
     */
    private void initAnimation(int type) {

        // AnimationSet(false) lets each child keep its own interpolator; the set's 1000 ms
        // duration and fillAfter make the image hold its final position and alpha.
        animationSet = new AnimationSet(false);
        animationSet.setDuration(1000);
        animationSet.setFillAfter(true);

        switch (type) {
        case HORIZONTAL_SCREEN_OPEN:// 横屏打开
            animation_alpha = new AlphaAnimation(1, 0.5f);
            // A landscape open slides down from one screen width above; a landscape close slides
            // up by the same amount.
            animation_translate = new TranslateAnimation(0, 0, width * -1, 0);

            break;
        case HORIZONTAL_SCREEN_CLOSE:// 横屏关闭
            animation_alpha = new AlphaAnimation(1, 0.5f);
            animation_translate = new TranslateAnimation(0, 0, 0, width * -1);
            break;
        case VERTICAL_SCREEN_OPEN: // 竖屏打开
            // Portrait distances are relative to the image's own height: opening slides down from
            // one image height above, closing fades to 0 while sliding up by one image height.
            animation_alpha = new AlphaAnimation(0.5f, 1);
            animation_translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);

            break;
        case VERTICAL_SCREEN_CLOSE: // 竖屏关闭
            animation_alpha = new AlphaAnimation(1, 0f);
            animation_translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);

            break;
        default:
            break;

        }
        // Only the close kinds get an end listener, so the open animations never dismiss the
        // dialog.
        if (type == HORIZONTAL_SCREEN_CLOSE || type == VERTICAL_SCREEN_CLOSE) {
            animation_translate.setAnimationListener(new Animation.AnimationListener() {
                
                @Override
                public void onAnimationStart(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                    
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both close animations end with a dismiss.
                    InitAdDialog.this.dismiss();
                }
            });
        }

        // Alpha and translation run together on the image box; if llImage has not been created
        // yet, nothing is animated.
        animationSet.addAnimation(animation_alpha);
        animationSet.addAnimation(animation_translate);
        if (llImage != null)
            llImage.startAnimation(animationSet);
    }

    /**
     * 作废方法
     */
    private void delPic() {

        try {
            ImageLoadBiz biz = new ImageLoadBiz();
            // Compares the stored ad record with the new one by md5 and deletes the old cached
            // image only when they differ, then saves the new record either way; newImage must be
            // non-null here.
            String oldResource = biz.readAdRecord(mContext);
            if (oldResource != null && !"".equals(oldResource)) {

                JSONObject oldJson = new JSONObject(oldResource);

                AdImage oldImage = new AdImage(oldJson);

                if (oldImage.md5.equals(newImage.md5)) {
                    Log.i("debug", "不删除照片");
                } else {
                    Log.i("debug", "删除照片");
                    ImageDownloader downloader = new ImageDownloader(mContext);
                    downloader.delPic(oldImage.imageUrl);
                }

                saveResource();

            } else {
                Log.i("debug", "直接保存");
                saveResource();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存当前广告信息
     */
    private void saveResource() {
        // Records are written only while the dialog is showing; the "true" flag written here makes
        // init() skip the ad on later runs.
        if (isShowing()) {
            ImageLoadBiz biz = new ImageLoadBiz();
            biz.writeAdRecord(mContext, adJson.toString());
            biz.writeShowAdRecord(mContext, "true");
        }

    }

    /**
     * new Handler() binds to the looper of the thread that constructs the dialog, so handleMessage
     * runs there and can build and change views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DOWNLOAD_IMAGE:
                try {
                    // The image is downloaded on a new thread, and its result comes back through
                    // MSG_GET_AD_RESOURCE_SUCCESS or the failure message.
                    final ImageDownloader downloader = new ImageDownloader(mContext);
                    // The URL comes from mPictureInfo; if it is null the exception is caught below
                    // and treated as a failure.
                    final String url = mPictureInfo.imageUrl;
                    new Thread() {
                        public void run() {
                            mBitmap = downloader.getAdPic(url);
                            if (mBitmap == null) {
                                getResourceFailed();
                            } else {
                                Message msg = new Message();
                                msg.what = MSG_GET_AD_RESOURCE_SUCCESS;
                                mHandler.sendMessage(msg);
                            }
                        }
                    }.start();
                } catch (Exception e) {
                    e.printStackTrace();
                    getResourceFailed();
                }
                break;
            case MSG_GET_AD_RESOURCE_FAILED:
                close();
                break;
            case MSG_GET_AD_RESOURCE_SUCCESS:
                if (mBitmap != null) {
                    // Zero-sized bitmaps are rejected before initView, whose non-full-screen
                    // branch divides by the height-derived ratio.
                    if (mBitmap.getWidth() > 0 && mBitmap.getHeight() > 0) {
                        loadResource(); // 加载资源（句子）
                        initView(); // 加载层
                        setFunction(); // 设置点击事件
                        // The order matters: initView creates llImage and imageView before
                        // setFunction attaches listeners, and the dwell timer starts only once the
                        // view exists.
                        if (mPictureInfo != null)
                            time = mPictureInfo.showTime * 1000;
                        closeDialog(time, TYPE_AUTO_CLODE);
                        if (mListener != null)
                            mListener.onFinish();
                    } else {
                        dismiss();
                    }
                } else {
                    close();
                }
                break;
            case MSG_DISMISS_DIALOG:
                // The close animation follows the orientation at construction time and dismisses
                // the dialog when it ends.
                if (dm.widthPixels >= dm.heightPixels) {
                    initAnimation(HORIZONTAL_SCREEN_CLOSE);
                } else {
                    initAnimation(VERTICAL_SCREEN_CLOSE);
                }
                break;
            default:
                break;
            }
        }

    };

    private void sendMsg(Message message) {
        mHandler.sendMessage(message);
    }

    /**
     * 返回键关闭弹框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back acts like the close button: event code 3 at most once, then the animated close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isSendCancel) {
                String packageName = "";
                if (mPictureInfo != null && mPictureInfo.packageName != null) {
                    packageName = mPictureInfo.packageName;
                }
                Event.sendAdEvent(3, packageName);
                isSendCancel = true;
            }

            closeDialog(0, TYPE_AUTO_CLODE);
        }
        // Returns false, so the key is not marked handled here and the base Dialog key handling
        // still receives it.
        return false;
    }

    /**
     * Notified when the ad view is ready: onFinish is called after a successful load, while
     * onError is not called anywhere in this class.
     */
    public interface OnDataLoadListener {
        void onError();

        void onFinish();
    }

}
