package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.net.BaseNet;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 游戏日志：获取日志初始化数据、上传日志
 */
public class GameLogBiz {
	private final LogNet net;

	public GameLogBiz(Context context) {
		net = new LogNet(context);
	}

	/**
	 * Returns the server's JSON as a string, or "" on failure.
	 */
	public String getLogInit() {
		// With null data, only the basic params are posted.
		JSONObject resJson = net.post(URLConfig.URL_INIT_LOG, null);
		return resJson == null ? "" : resJson.toString();
	}

	public boolean sendLog(String data) {
		JSONObject resJson = net.post(URLConfig.URL_WRITE_LOG, data);
		// Success needs a JSON reply whose status is above 0. A missing status reads as 0.
		return resJson != null && resJson.optInt("status") > 0;
	}

	private static class LogNet extends BaseNet {
		LogNet(Context context) {
			super(context);
		}

		/**
		 * Any exception, including one while building the params, gives null.
		 */
		JSONObject post(String url, String data) {
			try {
				List<BasicNameValuePair> params = getBasicParams(url);
				if (data != null) {
					params.add(new BasicNameValuePair("data", data));
				}
				return HttpClientUtil.postJSON(url, params);
			} catch (Exception ex) {
				Log.printStackTrace(ex);
				return null;
			}
		}
	}
}
