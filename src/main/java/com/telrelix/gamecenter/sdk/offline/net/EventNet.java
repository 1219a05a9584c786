package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

public class EventNet extends BaseNet {

	public EventNet(Context context) {
		super(context);
	}

	/**
	 * 上传统计事件；null或空数组不发送
	 */
	public void sendEvents(JSONArray events) {
		// Null or empty input sends no request at all.
		if (events == null || events.length() == 0) {
			return;
		}
		try {
			List<BasicNameValuePair> params = getBasicParams(URLConfig.SEND_EVENTS);
			params.add(new BasicNameValuePair("data", events.toString()));
			// The reply is ignored and failures are only logged, so nothing is retried here.
			HttpClientUtil.postJSON(URLConfig.SEND_EVENTS, params);
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
	}
}
