/*
 * Stores settings received from a server in a properties file under the root path. saveJson writes
 * a whole set built from a JSONObject by CommonUtil.toProperties, and saveValue sets one key.
 * getValue rereads the file on every call and falls back to the caller's default when the file or
 * the key is absent. Key names decoded at class load and two durations are public for other
 * classes to use. The durations are a 48-hour expiry and a 6-hour refresh interval; this class
 * does not apply them itself.
 */
package com.pritenix.pluginSdk.plugin_core.prefs;

import android.content.Context;

import com.pritenix.pluginSdk.consent.CommonUtil;
import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.common.PathProvider;
import com.pritenix.pluginSdk.consent.common.StringDecoder;

import java.util.Properties;

import org.json.JSONObject;

/**
 * 远程更新参数(Preferences)
 *
 */
public final class RemoteSettings {

	/** 唯一实例 **/
	private static RemoteSettings instance = null;

	/** 上下文 **/
	private Context context = null;

	private PathProvider paths = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	private RemoteSettings(Context context) {
		this.context = context;
		paths = PathProvider.getInstance(context);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static RemoteSettings getInstance(Context context) {
		if (instance == null)
			instance = new RemoteSettings(context.getApplicationContext());

		if (instance.context == null)
			instance.context = context;

		return instance;
	}

	/**
	 * 保存一个参数
	 */
	public final void saveValue(String key, String val) {
		
		// The root path and the file name are passed separately here, while getValue joins them as
		// root + "/" + file.
		FileUtil2.setValue(paths.getRootPath(), PathProvider.remoteSettingsFile, key, val);
	}
	
	/**
	 * 保存全部参数
	 * 
	 * @param jsonObject
	 */
	public final void saveJson(JSONObject jsonObject) {
		// The JSONObject is converted to Properties first, and that whole object is then handed to
		// saveProperties for this file.
		Properties props = CommonUtil.toProperties(jsonObject);
		FileUtil2.saveProperties(props, paths.getRootPath(), PathProvider.remoteSettingsFile);
	}

	/**
	 * 获取一个参数，若没有则返回默认值
	 * @param key
	 * @param defaultVal
	 * @return
	 */
	public final String getValue(String key, String defaultVal) {
		
		// No value is cached in this class, so anything saved through either method is visible on
		// the next read.
		Properties props = FileUtil2.loadProperties(paths.getRootPath() + "/" + PathProvider.remoteSettingsFile);

		if (props != null)
			return props.getProperty(key, defaultVal);
		else
			return defaultVal;
	}

	/**
	 * 获取当前model是否生效
	 * @return
	 */
	public final boolean isEnabled() {
		// When the flag was never saved, CommonUtil.toBoolean receives "-1" and decides the result
		// from that.
		return CommonUtil.toBoolean(getValue(keyFlag, "-1"));
	}

	/**
	 * 远程更新参数的有效期，1440min * 2=48hours
	 */
	public static long expiryMillis = 1000 * 60 * 1440 * 2;

	/**
	 * 远程更新参数的下载频率
	 */
	public static long refreshIntervalMillis = 1000 * 60 * 360; // 6hours

	/** Settings的key **/
	public static final String keyStart = StringDecoder.decode(7054, 
																						8009, 
																						7052);

	public static final String keyEnd = StringDecoder.decode(8009, 
																					8902, 
																					7055);

	public static final String keyUpdated = StringDecoder.decode(8902, 
																						8403, 
																						8332, 
																						8009, 
																						8003, 
																						8005, 
																						8996, 
																						8902, 
																						8332, 
																						8005, 
																						8163, 
																						8181, 
																						8001, 
																						8013);

	public static final String keyFlag = StringDecoder.decode(8013, 
																					8403, 
																					8403, 
																					8021);

	public static final String keyInterval = StringDecoder.decode(8021, 
																						8403, 
																						8021, 
																						8996, 
																						8902, 
																						8332, 
																						8005, 
																						8163, 
																						8181, 
																						8001, 
																						8013);

	public static final String keyVersion = StringDecoder.decode(8013, 
																						8403, 
																						8902, 
																						8007, 
																						8996, 
																						8902, 
																						8332, 
																						8005, 
																						8163, 
																						8181, 
																						8001, 
																						8013);

	public static final String keyMode = StringDecoder.decode(8332, 
																					8009, 
																					8111, 
																					8005, 
																					8631);

	public static final String keyServer = StringDecoder.decode(7046, 
																						8332, 
																						8005, 
																						8902, 
																						8332, 
																						8996, 
																						8902, 
																						8332, 
																						8005, 
																						8163, 
																						8181, 
																						8001, 
																						8013);
}
