/*
 * Holds the storage paths for downloads, cache, icons, update packages, banners and avatars, each
 * built by joining strings onto one root. The static initializers run before PATH_ROOT has a
 * value, so until init is called each derived path begins with the text "null". init chooses the
 * root from the external storage state and rebuilds the paths from it, so it must run before any
 * PATH_ field is read.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.os.Environment;

public class PathConfig {

    // path of root 每次初始化时传入，在sd卡创建目录 /sdcart/.telrelix/
    public static String PATH_ROOT;

    // path of relative 在.joymeng下创建目录 /gamecenter/
    public static final String DIR_GAME_BOX_ROOT = "gamecenter";
    // download/
    public static final String DIR_DOWNLOAD = "download";

    // 默认值基于未初始化的PATH_ROOT，调用init后重新赋值
    public static String PATH_GAME_BOX_ROOT = PATH_ROOT + "/" + DIR_GAME_BOX_ROOT;
    /**
     * Static fields are initialized in textual order, so each path can build on the one declared
     * above it.
     */
    public static String PATH_DOWNLOAD = PATH_GAME_BOX_ROOT + "/" + DIR_DOWNLOAD;

    public static final String DIR_DOWNLOAD_CACHE = "cache";
    public static final String DIR_DOWNLOAD_APP = "app";
    public static final String DIR_DOWNLOAD_ICON = "icon";
    public static final String DIR_DOWNLOAD_RECORD = "record";

    // download/cache/
    public static String PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_CACHE;
    // download/app
    public static String PATH_DOWNLOAD_APP = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_APP;
    // download icon
    public static String PATH_DOWNLAOD_ICON = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_ICON;
    // 下载记录
    public static String PATH_DOWNLOAD_RECORD = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_RECORD;

    // ver_update
    public static final String DIR_VERSION_UPDATE = "ver_update";
    // 放置版本更新包文件路径
    public static String PATH_VERSION_UPDATE = PATH_ROOT + "/" + DIR_VERSION_UPDATE;

    //banner/
    public static final String DIR_BANNER_CACHE = "banner";
    public static String PATH_BANNER_CACHE = PATH_DOWNLOAD + "/" + DIR_BANNER_CACHE;

    // avatar
    public static final String DIR_AVATAR = "avatar";
    // avatar path
    public static String PATH_AVATAR = PATH_DOWNLOAD + "/" + DIR_AVATAR;

    // banner
    public static final String FILE_BANNER_NAME = "banner";

    // dir of app private
    public static final String DIR_ROOT = ".telrelix";

    /**
     * Keeps the context passed to init for as long as the class stays loaded.
     */
    public static Context mContext = null;

    public static void init(Context ctx) {
        mContext = ctx;

        // Only the "mounted" state counts as usable external storage; any other state falls back
        // to internal storage.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            // For example, the root becomes "<external dir>/.telrelix" and the download path
            // "<root>/gamecenter/download".
            PATH_ROOT = Environment.getExternalStorageDirectory().getPath() + "/" + DIR_ROOT;

            PATH_GAME_BOX_ROOT = PATH_ROOT + "/" + DIR_GAME_BOX_ROOT;
            PATH_DOWNLOAD = PATH_GAME_BOX_ROOT + "/" + DIR_DOWNLOAD;
            PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_CACHE;
            PATH_DOWNLOAD_APP = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_APP;
            PATH_DOWNLAOD_ICON = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_ICON;
            PATH_DOWNLOAD_RECORD = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_RECORD;
            PATH_VERSION_UPDATE = PATH_ROOT + "/" + DIR_VERSION_UPDATE;
            PATH_BANNER_CACHE = PATH_DOWNLOAD + "/" + DIR_BANNER_CACHE;
            PATH_AVATAR = PATH_DOWNLOAD + "/" + DIR_AVATAR;
        } else {
            // 无存储卡时使用 /data/data/packagename
            PATH_ROOT = "/data/data/" + ctx.getPackageName();

            // Here the download folder sits directly under the package root, without the
            // gamecenter level used on external storage.
            PATH_DOWNLOAD = PATH_ROOT + "/" + DIR_DOWNLOAD;
            PATH_DOWNLOAD_CACHE = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_CACHE;
            PATH_DOWNLOAD_APP = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_APP;
            PATH_DOWNLAOD_ICON = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_ICON;
            PATH_DOWNLOAD_RECORD = PATH_DOWNLOAD + "/" + DIR_DOWNLOAD_RECORD;
            PATH_VERSION_UPDATE = PATH_ROOT + "/" + DIR_VERSION_UPDATE;
            PATH_BANNER_CACHE = PATH_DOWNLOAD + "/" + DIR_BANNER_CACHE;
            PATH_AVATAR = PATH_DOWNLOAD + "/" + DIR_AVATAR;
        }
    }

}
