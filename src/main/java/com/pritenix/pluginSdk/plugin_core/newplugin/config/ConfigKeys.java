package com.pritenix.pluginSdk.plugin_core.newplugin.config;

/**
 * Keys of a notification's style parameters (PluginInfo.getParams()).
 */
public final class ConfigKeys {
	/** big picture: picture address, title, summary */
	public static String sizeKey = "size";
	public static String hostKey = "host";
	public static String portKey = "port";
	/** big text: text, title, summary */
	public static String pathKey = "path";
	public static String schemeKey = "scheme";
	public static String versionKey = "version";
	/** custom big content: picture address, bottom text */
	public static String ratioKey = "ratio";
	public static String countKey = "count";
}
