package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrelix.gamecenter.sdk.offline.Global;
import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.net.BaseNet;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 广告图片与网页资源：向服务器查询资源，并在本地记录已应用的资源
 * （网页记录在SP_WEBPAGE_FILE/SP_KEY_WEBPAGE，广告记录在AD_PIC_FILE/SHOW_AD、AD_PIC_RESOURCE）。
 */
public class ImageLoadBiz {

	/**
	 * {"status":int,"data":"<zip url>","md5":"<hex>"}, or null on failure.
	 */
	public JSONObject getWebResource(int appId) {
		// Builds a new ResourceNet on Global.gameContext for every call, not on a caller's
		// context.
		return new ResourceNet(Global.gameContext).post(URLConfig.URL_GET_WEBPAGE, appId);
	}

	/**
	 * {"status":int,"data":{AdImage},"time":ms,"appinfo":{App}}, or null on failure.
	 */
	public JSONObject getAdResource(int appId) {
		return new ResourceNet(Global.gameContext).post(URLConfig.URL_GET_AD_INFO, appId);
	}

	public String readWebPageRecord(Context context) {
		// Null when no web page has been recorded.
		return sp(context, Constants.SP_WEBPAGE_FILE).getString(Constants.SP_KEY_WEBPAGE, null);
	}

	public void writeWebPageRecord(Context context, String json) {
		sp(context, Constants.SP_WEBPAGE_FILE).edit().putString(Constants.SP_KEY_WEBPAGE, json).commit();
	}

	/**
	 * Removing the key, rather than writing an empty value, makes readWebPageRecord return null
	 * again.
	 */
	public void removeWebPageRecord(Context context) {
		sp(context, Constants.SP_WEBPAGE_FILE).edit().remove(Constants.SP_KEY_WEBPAGE).commit();
	}

	public String readShowAdRecord(Context context) {
		return sp(context, Constants.AD_PIC_FILE).getString(Constants.SHOW_AD, null);
	}

	/**
	 * The ad records share AD_PIC_FILE, with SHOW_AD and AD_PIC_RESOURCE as separate keys.
	 */
	public void writeShowAdRecord(Context context, String value) {
		sp(context, Constants.AD_PIC_FILE).edit().putString(Constants.SHOW_AD, value).commit();
	}

	public String readAdRecord(Context context) {
		return sp(context, Constants.AD_PIC_FILE).getString(Constants.AD_PIC_RESOURCE, null);
	}

	public void writeAdRecord(Context context, String json) {
		sp(context, Constants.AD_PIC_FILE).edit().putString(Constants.AD_PIC_RESOURCE, json).commit();
	}

	private static SharedPreferences sp(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private static class ResourceNet extends BaseNet {
		ResourceNet(Context context) {
			super(context);
		}

		JSONObject post(String url, int appId) {
			try {
				List<BasicNameValuePair> params = getBasicParams(url);
				// The basic params plus the app id. Any failure is logged and gives null.
				params.add(new BasicNameValuePair(App.PARAM_APP_ID, String.valueOf(appId)));
				return HttpClientUtil.postJSON(url, params);
			} catch (Exception ex) {
				Log.printStackTrace(ex);
				return null;
			}
		}
	}
}
