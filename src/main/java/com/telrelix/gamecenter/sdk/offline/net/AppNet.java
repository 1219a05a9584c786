package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.App;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AppNet extends BaseNet {

	public AppNet(Context context) {
		super(context);
	}

	/**
	 * 获取应用信息；失败时返回null
	 */
	public App getAppInfo(int appId) {
		try {
			List<BasicNameValuePair> params = getBasicParams(URLConfig.URL_GET_APP_INFO);
			params.add(new BasicNameValuePair(App.PARAM_APP_ID, String.valueOf(appId)));
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_APP_INFO, params);
			// Needs a status above 0 and a "data" object. Anything else, or an exception, gives
			// null.
			if (resJson != null && resJson.optInt("status") > 0 && resJson.has("data")) {
				return new App(resJson.getJSONObject("data"));
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return null;
	}
}
