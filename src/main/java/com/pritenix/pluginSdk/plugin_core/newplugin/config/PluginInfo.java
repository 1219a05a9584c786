package com.pritenix.pluginSdk.plugin_core.newplugin.config;

import android.app.PendingIntent;

import org.json.JSONObject;

/**
 * One notification as the host describes it.
 */
public class PluginInfo {
	/** 1 custom big content, 2 big picture, 3 big text, else default */
	public int type;
	/** 0: the large icon is the downloaded picture named by iconUrl; else both icons come from id */
	public int iconSource;
	/** address of the large-icon picture (never null) */
	public String iconUrl = "";
	/** icon selector and notification id */
	public int id;
	/** ticker and title text */
	public String title;
	/** content text */
	public String content;
	/** 1 adds the default sound */
	public int sound;
	/** 1 adds the default vibration */
	public int vibrate;
	/** address of the background picture (never null) */
	public String backgroundUrl = "";
	/** background colour, 0 for none */
	public int backgroundColor;
	/** title text colour, 0 for the default */
	public int titleColor;
	/** content text colour, 0 for the default */
	public int contentColor;
	/**
	 * The PendingIntent is stored and returned as given.
	 */
	public PendingIntent intent;
	/** style parameters, keyed by ConfigKeys */
	public JSONObject params;

	public int getType() {		return type;	}
	public int getIconSource() {		return iconSource;	}
	public String getIconUrl() {		return iconUrl;	}
	public int getId() {		return id;	}
	public String getTitle() {		return title;	}
	public String getContent() {		return content;	}
	public int getSound() {		return sound;	}
	public int getVibrate() {		return vibrate;	}
	public String getBackgroundUrl() {		return backgroundUrl;	}
	public int getBackgroundColor() {		return backgroundColor;	}
	public int getTitleColor() {		return titleColor;	}
	public int getContentColor() {		return contentColor;	}
	public PendingIntent getIntent() {		return intent;	}
	public JSONObject getParams() {		return params;	}

	/**
	 * Identifies the notification (the notifier cache key).
	 */
	@Override
	public String toString() {
		// Only these five fields form the key. Two notifications that differ only in colours,
		// sound, vibration or params give the same key.
		return type + "|" + id + "|" + iconUrl + "|" + title + "|" + content;
	}
}
