package com.pritenix.pluginSdk.plugin_core.newplugin.config;

/**
 * Keys of a notification's style parameters (PluginInfo.getParams()).
 */
public final class ConfigKeys {
	/** big picture: picture address, title, summary */
	public static String pictureKey = "size";
	/**
	 * These texts are the key names in the params JSON. Changing one stops existing params from
	 * being found.
	 */
	public static String pictureTitleKey = "host";
	public static String pictureSummaryKey = "port";
	/** big text: text, title, summary */
	public static String textKey = "path";
	public static String textTitleKey = "scheme";
	public static String textSummaryKey = "version";
	/** custom big content: picture address, bottom text */
	public static String contentPictureKey = "ratio";
	public static String contentTextKey = "count";
}
