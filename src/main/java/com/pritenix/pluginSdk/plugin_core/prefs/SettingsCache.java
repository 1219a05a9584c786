/*
 * Reads and writes string values in the settings properties file under the root path.
 * setLastUpdate pairs two writes: it stores the given update time and resets the last-check key to
 * "0". getValue rereads the file on each call and returns the default when the file or the key is
 * missing. The two key names are public static fields decoded when the class loads.
 */
package com.pritenix.pluginSdk.plugin_core.prefs;

import android.content.Context;

import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.common.PathProvider;
import com.pritenix.pluginSdk.consent.common.StringDecoder;

import java.util.Properties;

/**
 * 设置缓存
 *
 */
public final class SettingsCache {

	/** 唯一实例 **/
	private static SettingsCache instance = null;

	/** 上下文 **/
	private Context context = null;

	/**
	 * Package-private, so other classes in this package can reach the path provider directly.
	 */
	PathProvider paths = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private SettingsCache(Context context) {

		this.context = context;
		paths = PathProvider.getInstance(context);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static SettingsCache getInstance(Context context) {
		if (instance == null)
			instance = new SettingsCache(context.getApplicationContext());

		if (instance.context == null)
			instance.context = context;

		return instance;
	}

	/**
	 * 设置最后一次更新时间
	 * 
	 * @param val
	 */
	public final void setLastUpdate(String val) {

		// The update time is written first, then the last-check value is reset to "0". Callers
		// that change the update time through this method therefore always restart the check time
		// as well.
		this.putValue(lastUpdateKey, val);

		this.putValue(lastCheckKey, "0");

	}
	
	/**
	 * 写入字符串
	 * 
	 * @param key
	 * @param val
	 */
	public final void putValue(String key, String val) {
		
		// Writes go through FileUtil2.setValue with the root and the file name passed separately,
		// while getValue joins them with "/".
		FileUtil2.setValue(paths.getRootPath(), PathProvider.settingsFile, key, val);
	}
	
	/**
	 * 读取字符串
	 * 
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public final String getValue(String key, String defaultVal) {
	
		Properties props = FileUtil2.loadProperties(paths.getRootPath() + "/" + PathProvider.settingsFile);

		if (props != null)
			return props.getProperty(key, defaultVal);
		else
			return defaultVal;
	}

	/**
	 * These keys are non-final, and putValue and getValue callers pass them at call time, so
	 * reassigning one changes which entry later calls use.
	 */
	public static String lastUpdateKey = StringDecoder.decode(8013, 
																					8001, 
																					8631, 
																					8332, 
																					8986, 
																					8003, 
																					8003, 
																					8005, 
																					8631, 
																					8631, 
																					8985, 
																					8009, 
																					8111, 
																					8005);

	public static String lastCheckKey = StringDecoder.decode(8013, 
																					8001, 
																					8631, 
																					8332, 
																					8984, 
																					8403, 
																					8021, 
																					8986, 
																					8004, 
																					8985, 
																					8009, 
																					8111, 
																					8005);

}
