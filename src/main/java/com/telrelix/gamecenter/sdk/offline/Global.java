/*
 * Holds process-wide SDK state in static fields, such as the config, accounts, app and game ids,
 * the callback and known package names. Alongside these, a singleton fans messages out to
 * registered Handlers. Registering, unregistering and sending all lock on the accounts map. A
 * handler unregistered while a send is in progress is parked in removeHander and dropped by
 * clearCache after the loop. Invite entries pass through a first-in, first-out cache guarded by
 * the class lock.
 */
package com.telrelix.gamecenter.sdk.offline;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.telrelix.gamecenter.sdk.offline.listener.SDKCallback;
import com.telrelix.gamecenter.sdk.offline.models.Account;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.models.Config;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;

import java.util.ArrayList;

public class Global {
    public static Config config;
    public static Context gameContext = null;
    private Context mContext = null;

    private static Global instance = null;

    public static boolean isQuickReg = false;

    public static Account curAccount = null;
    /**
     * Besides holding accounts, this map is the lock object used by both sendMsg methods and by
     * registering and unregistering handlers.
     */
    public static SparseArray<Account> accounts = new SparseArray<Account>();

    public static final String GOOGLE_PLAY_PKG_NAME = "com.android.vending";

    public static int type = -1;
    public static boolean hasReady = false;

    public static int appId = -1;
    public static int gameId = -1;
    public static int regTime = 1;
    public static String mmid = null;

    public static String location;

    public static SDKCallback sdkCallback = null;

    public static boolean isGettingChannelId = false;

    public static final SparseArray<App> apps = new SparseArray<App>();

    public static App gameboxApp = null;
    public static App curApp = null;

    public static final int GAMEBOX_APP_ID = 1100;
    public static String GAMEBOX_PKG_NAME = "com.letanginc.hijoy";

    private final ArrayList<Handler> removeHander = new ArrayList<Handler>();
    private final ArrayList<Handler> handlers = new ArrayList<Handler>();

    /**
     * True only while a sendMsg loop runs. The lock is reentrant and this flag is reset before the
     * lock is released, so only a call made on the sending thread from inside that loop can see it
     * true.
     */
    private boolean isSendMsg = false;

    public static final int MSG_ADD_FRIEND_SUCCESS = 1201;
    public static final int MSG_ADD_FRIEND_FAILED = 1202;
    public static final int MSG_RECEIVE_NEW_MSG = 1203;
    public static final int MSG_LOGIN_SUCCESS = 1204;
    public static final int MSG_REGISTER_SUCCESS = 1205;
    public static final int MSG_CHANGE_NICKNAME_SUCCESS = 1206;
    public static final int MSG_CHANGE_NICKNAME_FAILED = 1207;
    public static final int MSG_CHANGE_PROVINCE_SUCCESS = 1208;
    public static final int MSG_CHANGE_PROVINCE_FAILED = 1209;

    public static final String HE_BROWSER_PKG_NAME = "cn.emagsoftware.gamehall";

    public static final String TELENT_BROWSER_PKG_NAME = "com.tencent.mtt";
    public static final String TELENT_BROWSER_PKG_MAIN = "com.tencent.mtt.MainActivity";
    public static final String TELENT_BROWSER_DOWN_URL = "http://downloads.example:8100/com.tencent.mtt.apk";

    public static final String VIVO_PKG_NAME = "com.vivo.game";
    public static final String VIVO_URL = "http://appstore.bbk.com/appinfo/downloadApp?id=49663&package_name=com.vivo.game&token=YOUR_TOKEN&cfrom=24&version=10&cp=熊出没之熊大快跑";

    public final static ArrayList<SysInformation> cacheInviteData = new ArrayList<SysInformation>();

    private Global(Context context) {
        mContext = context;
    }

    /**
     * Removes and returns the oldest entry, or null when the cache is empty; it shares the class
     * lock with addCacheInviteData.
     */
    public static synchronized SysInformation getCacheInviteData() {
        if (cacheInviteData.size() == 0) {
            return null;
        }
        SysInformation inv = cacheInviteData.get(0);
        cacheInviteData.remove(inv);
        return inv;
    }

    public static synchronized void addCacheInviteData(SysInformation inv) {
        cacheInviteData.add(inv);
    }

    public static Global getInstance(Context context) {
        if (instance == null) {
            // The context from the first call is kept, and contexts passed later are ignored.
            instance = new Global(context);
        }
        return instance;
    }

    public void registerHandler(Handler handler) {
        synchronized (accounts) {
            if (!handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public void unregisterHandler(Handler handler) {
        synchronized (accounts) {
            // Removing from handlers during the for-each in sendMsg would break the iteration, so
            // the handler is queued and removed after the loop.
            if (isSendMsg) {
                removeHander.add(handler);
            } else {
                if (handlers.contains(handler)) {
                    handlers.remove(handler);
                }
            }
        }
    }

    /**
     * Runs only when no send is in progress. For example, handlers [A, B] with B unregistered
     * mid-send leaves removeHander [B], which this empties to give handlers [A].
     */
    private void clearCache() {
        if (!isSendMsg) {
            for (int i = 0; i < removeHander.size(); i++) {
                Handler h = removeHander.get(i);
                if (handlers.contains(h)) {
                    handlers.remove(h);
                }
            }
            removeHander.clear();
        }
    }

    public void sendMsg(int msg) {
        synchronized (accounts) {
            isSendMsg = true;
            // The code is delivered as the what of an empty message to each handler, in
            // registration order.
            if (handlers != null && handlers.size() > 0) {
                for (Handler handler : handlers) {
                    handler.sendEmptyMessage(msg);
                }
            }
            isSendMsg = false;

            clearCache();
        }
    }

    public void sendMsg(Message msg) {
        synchronized (accounts) {
            isSendMsg = true;
            if (handlers != null && handlers.size() > 0) {
                for (Handler handler : handlers) {
                    // Each handler gets its own copy because one Message object cannot be queued
                    // more than once.
                    handler.sendMessage(copyMsg(msg));
                }
            }
            isSendMsg = false;

            clearCache();
        }
    }

    /**
     * Only what, obj, arg1 and arg2 are carried over; the data Bundle and replyTo of the original
     * are not.
     */
    private Message copyMsg(Message msg) {
        Message m = new Message();
        m.what = msg.what;
        m.obj = msg.obj;
        m.arg1 = msg.arg1;
        m.arg2 = msg.arg2;
        return m;
    }
}
