package com.pritenix.pluginSdk.plugin_core.newplugin;

import android.os.Environment;

import java.io.File;

/**
 * The plugin runtime's settings.
 */
public enum PluginConfig {
	INS;

	/**
	 * The folder of the plugin's downloaded pictures, without a trailing "/".
	 */
	public String getListFile() {
		// The folder is on shared external storage, so it depends on the card being mounted.
		return new File(Environment.getExternalStorageDirectory(), "plugin/list").getPath();
	}
}
