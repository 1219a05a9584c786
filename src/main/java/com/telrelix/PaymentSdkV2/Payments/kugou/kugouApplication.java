/*
 * Application class that, in the app's main process only, reads settings from the asset properties
 * file cha.chg, configures and initializes KGPlatform, and enters the game as a guest. The static
 * getters cache each setting after its first non-empty read. In every process it then loads the
 * megjb native library and initializes the dcLoader Utils SDK.
 */
package com.telrelix.PaymentSdkV2.Payments.kugou;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.kugou.game.sdk.api.common.DynamicParamsProvider;
import com.kugou.game.sdk.api.common.OnPlatformEventListener;
import com.kugou.game.sdk.api.single.KGPlatform;
import com.kugou.game.sdk.api.single.SingleConfig;
import com.unicom.dcLoader.Utils;

import java.io.InputStream;
import java.util.Properties;

public class kugouApplication extends Application {
    private static Activity mActivity = null;
    /**
     * Cached settings, where empty means not yet loaded. A key missing from the file leaves null,
     * so its getter rereads the file on every call.
     */
    private static String MerchantId = "";
    private static String appId = "";
    private static String appKey = "";
    private static String code = "";
    private static String GameId = "";
    private static String Orientation = "";
    /**
     * Stays true outside the main process, and inside it until onCreate has finished the guest
     * entry.
     */
    public static boolean istrue = true;

    public static String getGameId(Context mContext) {
        if (TextUtils.isEmpty(GameId)) {
            GameId = getProperties(mContext).getProperty("GameId");
        }
        return GameId;
    }

    public static String getMerchantId(Context mContext) {
        if (TextUtils.isEmpty(MerchantId)) {
            MerchantId = getProperties(mContext).getProperty("MerchantId");
        }
        return MerchantId;
    }

    public static String getOrientation(Context mContext) {
        if (TextUtils.isEmpty(Orientation)) {
            Orientation = getProperties(mContext).getProperty("Orientation");
        }
        return Orientation;
    }

    /**
     * Opens and parses cha.chg on every call. Any failure, including a missing file or a null
     * context (logged, then throwing at getAssets), returns null, and the calling getter then
     * throws NullPointerException on getProperty.
     */
    private static Properties getProperties(Context mContext) {
        InputStream inputStream;
        Properties properties;
        Properties properties_temp = null;
        try {
            if (mContext == null) {
                Log.e("mActivity", "mActivity is null");
            }
            inputStream = mContext.getAssets().open("cha.chg"); // 打开属性文件

            properties = new Properties();
            properties.load(inputStream); // 将属性文件流装载到Properties对象中
            inputStream.close();
            properties_temp = properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return properties_temp;
    }

    public static String getappId(Context mContext) {
        if (TextUtils.isEmpty(appId)) {
            appId = getProperties(mContext).getProperty("appId");
        }
        return appId;
    }

    public static String getappKey(Context mContext) {
        if (TextUtils.isEmpty(appKey)) {
            appKey = getProperties(mContext).getProperty("appKey");
        }
        return appKey;
    }

    public static String getcode(Context mContext) {
        if (TextUtils.isEmpty(code)) {
            code = getProperties(mContext).getProperty("code");
        }
        return code;
    }

    /**
     * Matches this process's pid against the running app processes and returns "" when no entry
     * matches.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return "";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the process whose name equals the package name sets up KGPlatform; other processes
        // go straight to the native library and payment setup below.
        if (getCurProcessName(this).equals(getPackageName())) {
            SingleConfig config = new SingleConfig();

            // MerchantId and GameId must parse as int and appId as long. A missing or non-numeric
            // value throws NumberFormatException and aborts onCreate.
            config.setMerchantId(Integer.parseInt(getMerchantId(this)));
            config.setAppId(Long.parseLong(getappId(this)));
            config.setAppKey(getappKey(this));

            config.setGameId(Integer.parseInt(getGameId(this)));
            Log.e("getGameId", getGameId(this));

            config.setSupportForceUpdate(false);
            config.setCode(getcode(this));
            // Orientation "0" selects 0 and any other value selects 1; a null value throws here.
            if (getOrientation(this).equals("0")) {
                config.setActivityOrientation(0);
            } else {
                config.setActivityOrientation(1);
            }

            Log.e("init", "init");
            // The event listener ignores every event. The params provider returns null for the
            // order id, extensions and role name, and 0 for the server id.
            KGPlatform.init(this, config, new OnPlatformEventListener() {
                @Override
                public void onEventOccur(int eventId, Bundle bundle) {

                }
            }, new DynamicParamsProvider() {
                @Override
                public String createNewOrderId() {
                    return null;
                }

                @Override
                public String getExtension1() {
                    return null;
                }

                @Override
                public String getExtension2() {
                    return null;
                }

                @Override
                public String getRoleName() {
                    return null;
                }

                @Override
                public int getServerId() {
                    return 0;
                }
            });

            KGPlatform.enterGameByGuest();
            Log.e("init", "initover");
            istrue = false;
        }
        // Runs in every process. The result listener given to initSDK ignores every result.
        System.loadLibrary("megjb");
        Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {

            @Override
            public void PayResult(String code, int resultCode, int flag, String desc) {

            }
        });
    }
}
