/*
 * Loads a properties file through ConfigLoader once and exposes two boolean switches from it: the
 * public enabled field and a debug flag read through isDebug. getInstance creates the object with
 * the first Context it is given. Later calls return that same object without rereading, so the
 * values reflect the file as it was on the first call.
 */
package com.pritenix.pluginSdk.plugin_core.config;

import android.content.Context;

import com.pritenix.pluginSdk.consent.common.ConfigLoader;
import com.pritenix.pluginSdk.consent.common.StringDecoder;

import java.util.Properties;

/**
 * 插件配置信息, 从plugin_config.txt读取数据
 *
 */
public final class PluginConfig {

	/** 唯一实例 **/
	private static PluginConfig instance = null;

	/**
	 * Java runs the field initializers for enabled and debug before this body, even though they
	 * are declared further down, so the values assigned here are the ones that remain.
	 */
	private PluginConfig(Context context) {
		
		// The file name and the keys are built at run time by StringDecoder from number sequences.
		// The false argument goes to ConfigLoader unchanged.
		Properties props = ConfigLoader.load(context, StringDecoder.decode(8021, 
																															4008, 
																															8777, 
																															8021, 
																															4008, 
																															8321, 
																															7001, 
																															8444, 
																															7012), false);

		// parseBoolean gives true only for "true" in any letter case, so a missing key, which
		// falls back to "false", and any other text both leave the switch off.
		this.enabled = Boolean.parseBoolean(props.getProperty(StringDecoder.decode(8007, 
																															8005, 
																															8332, 
																															8995, 
																															8403, 
																															8163, 
																															8005, 
																															8991, 
																															8001, 
																															8332, 
																															8001), "false"));

		this.debug = Boolean.parseBoolean(props.getProperty(StringDecoder.decode(7033, 
																														8997, 
																														8008, 
																														8913, 
																														8001), "false"));

	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static PluginConfig getInstance(Context context) {
		// Only the context passed on the very first call decides which file is read.
		if (instance == null)
			instance = new PluginConfig(context);

		return instance;
	}

	/**
	 * 是否启用
	 */
	public boolean enabled = false;

	/**
	 * 调试开关
	 */
	private boolean debug = false;

	public final boolean isDebug() {
		return debug;
	}

}
