/*
 * Pulls two kinds of remote configuration. fetchConfig returns a parsed Config or null.
 * getBaseConfig updates the BaseConfig statics and stored values for a message image root and its
 * version, then requests four versioned images under that root.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.BaseConfig;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Config;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.ImageDownloader;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class ConfigNet extends BaseNet{

	public ConfigNet(Context context) {
		super(context);
	}
	
	/**
	 * Returns null when the response is null, when Config.parse yields null, or on any exception,
	 * so callers have to handle null.
	 */
	public Config fetchConfig() {
		try {
			JSONObject jsonObject = HttpClientUtil.postJSON(URLConfig.UPDATE_NEW_CONFIG, getBasicParams(URLConfig.UPDATE_NEW_CONFIG));
			if (jsonObject != null) {
				Config config = Config.parse(jsonObject);
				if(config != null)
					return config;
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return null;
	}
	
	public void getBaseConfig() {
		try {
			JSONObject jsonObject = HttpClientUtil.postJSON(URLConfig.URL_GET_CONFIG_LIST, getBasicParams(URLConfig.URL_GET_CONFIG_LIST));
			// Nothing changes unless the response has message_url. version is optional, and when
			// it is absent the image names use the version BaseConfig already holds.
			if(jsonObject != null && jsonObject.has("message_url")){
				BaseConfig.DIALOG_FLAG_BG_URL_ROOT = jsonObject.getString("message_url");
				BaseConfig.getStringKey(mContext, "message_url");
				if(jsonObject.has("version")){
					BaseConfig.dialog_flag_bg_url_root_version = jsonObject.getInt("version");
					BaseConfig.setIntValue(mContext, "version", BaseConfig.dialog_flag_bg_url_root_version);
				}
				if(BaseConfig.DIALOG_FLAG_BG_URL_ROOT != null){
					ImageDownloader imgDown = new ImageDownloader(mContext);
					// Names are the root, a prefix, an underscore, the version and .png; with root
					// R and version 3 the first is Rrecommend_3.png, so any separator has to be at
					// the end of the root.
					imgDown.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+"recommend_"+BaseConfig.dialog_flag_bg_url_root_version+".png");
					imgDown.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+"notice_"+BaseConfig.dialog_flag_bg_url_root_version+".png");
					imgDown.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+"invite_game_"+BaseConfig.dialog_flag_bg_url_root_version+".png");
					imgDown.getPic(BaseConfig.DIALOG_FLAG_BG_URL_ROOT+"guide_"+BaseConfig.dialog_flag_bg_url_root_version+".png");
				}
				// The root is saved only after the downloads are requested, so an exception thrown
				// by getPic skips saving it.
				BaseConfig.setStringValue(mContext, "message_url", BaseConfig.DIALOG_FLAG_BG_URL_ROOT);
			}
			
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
	}


}
