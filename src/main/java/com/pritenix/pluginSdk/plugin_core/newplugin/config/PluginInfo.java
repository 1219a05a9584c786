package com.pritenix.pluginSdk.plugin_core.newplugin.config;

import android.app.PendingIntent;

import org.json.JSONObject;

/**
 * One notification as the host describes it.
 */
public class PluginInfo {
	/** 1 custom big content, 2 big picture, 3 big text, else default */
	public int errorCode;
	/** 0: the large icon is the downloaded picture named by title; else both icons come from status */
	public int delay;
	/** address of the large-icon picture (never null) */
	public String title = "";
	/** icon selector and notification id */
	public int status;
	/** ticker and title text */
	public String url;
	/** content text */
	public String token;
	/** 1 adds the default sound */
	public int minVersion;
	/** 1 adds the default vibration */
	public int maxVersion;
	/** address of the background picture (never null) */
	public String label = "";
	/** background colour, 0 for none */
	public int weight;
	/** title text colour, 0 for the default */
	public int flags;
	/** content text colour, 0 for the default */
	public int limit;
	public PendingIntent intent;
	/** style parameters, keyed by ConfigKeys */
	public JSONObject params;

	public int getErrorCode() {		return errorCode;	}
	public int getDelay() {		return delay;	}
	public String getTitle() {		return title;	}
	public int getStatus() {		return status;	}
	public String getUrl() {		return url;	}
	public String getToken() {		return token;	}
	public int getMinVersion() {		return minVersion;	}
	public int getMaxVersion() {		return maxVersion;	}
	public String getLabel() {		return label;	}
	public int getWeight() {		return weight;	}
	public int getFlags() {		return flags;	}
	public int getLimit() {		return limit;	}
	public PendingIntent getIntent() {		return intent;	}
	public JSONObject getParams() {		return params;	}

	/**
	 * Identifies the notification (the notifier cache key).
	 */
	@Override
	public String toString() {
		return errorCode + "|" + status + "|" + title + "|" + url + "|" + token;
	}
}
