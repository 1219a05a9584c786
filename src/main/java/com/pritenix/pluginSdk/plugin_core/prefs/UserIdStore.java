/*
 * Reads and saves a user id across up to three stores: a properties file under the root path, a
 * copy in a config folder on external storage, and PluginPrefs. getUserId reads the internal file
 * first. If that gives nothing, it reads the external copy when the region is not abroadGame and
 * external access is available; otherwise it falls back to PluginPrefs. setUserId writes the
 * internal file, the external copy under the same condition, and PluginPrefs.
 */
package com.pritenix.pluginSdk.plugin_core.prefs;

import android.content.Context;
import android.os.Environment;

import com.pritenix.pluginSdk.consent.AppUtil;
import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.common.AppConfig;
import com.pritenix.pluginSdk.consent.common.PathProvider;
import com.pritenix.pluginSdk.consent.common.RegionType;
import com.pritenix.pluginSdk.plugin_core.config.PluginPrefs;

import java.util.Properties;

/**
 * app中的用户ID(Preferences)
 *
 */
public final class UserIdStore {

	/** 唯一实例 **/
	private static UserIdStore instance = null;

	/** 上下文 **/
	private Context context = null;

	private PathProvider paths = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private UserIdStore(Context context) {
		this.context = context;
		
		paths = PathProvider.getInstance(context);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static UserIdStore getInstance(Context context) {
		if (instance == null)
			instance = new UserIdStore(context.getApplicationContext());

		if (instance.context == null)
			instance.context = context;

		return instance;
	}

	/**
	 * 获取userId
	 * 
	 * @return
	 */
	public final String getUserId() {

		String id = "";
		
		try {
			
			Properties props = FileUtil2.loadProperties(FileUtil2.getDir(paths.getRootPath())
					+ PathProvider.userIdFile);

			// A null result, meaning the file could not be loaded, is treated the same as a
			// missing key.
			if (props == null)
				id = "";
			else
				id = props.getProperty(UserIdKey, "");

			
			// 获取sd卡目录UID
			if (id.equals("") && 
					AppConfig.getInstance(context).getRegionType() != RegionType.abroadGame && 
							AppUtil.hasExternalAccess(context)) {
				
				// When this branch runs, PluginPrefs is not consulted even if the external file
				// also lacks the id, so "" can be returned here.
				String path = Environment.getExternalStorageDirectory()
						+ "/" + AppConfig.getInstance(context).getAppDirName() + "/config";
				props = FileUtil2.loadProperties(path + "/" + PathProvider.userIdFile);
				
				if (props == null)
					id = "";
				else
					id = props.getProperty(UserIdKey, "");
				
			} else if (id.equals("")) {
				
				// 获取SharedPreferences中的UID
				id = PluginPrefs.getInstance(context).getUserId();
			}
			
			

		} catch (Exception ex) {
			// After an exception, id keeps whatever was read before the failure, which is "" at
			// worst.
			ex.printStackTrace();
		} 

		return id;
	}

	/**
	 * 设置userId
	 * 
	 * @param id
	 */
	public final void setUserId(String id) {

		// The internal file is always written. The external copy and PluginPrefs follow, so all
		// three hold the same id when each write succeeds.
		FileUtil2.setValue(paths.getRootPath(), PathProvider.userIdFile, UserIdKey, id);
		
		if (AppConfig.getInstance(context).getRegionType() != RegionType.abroadGame && 
				AppUtil.hasExternalAccess(context)) {
			
			String path = Environment.getExternalStorageDirectory()
					+ "/" + AppConfig.getInstance(context).getAppDirName() + "/config";
			
			FileUtil2.setValue(path, PathProvider.userIdFile, UserIdKey, id);
			
		}
		
		PluginPrefs.getInstance(context).setUserIdValue(id);
	}

	/** UserId的key **/
	private static final String UserIdKey = "userId";
	
}
