package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.NotifyInfo;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class NotifyNet extends BaseNet {

	public NotifyNet(Context context) {
		super(context);
	}

	/**
	 * 获取推送通知列表；失败时返回空列表
	 */
	public ArrayList<NotifyInfo> getNotifyData() {
		ArrayList<NotifyInfo> infos = new ArrayList<NotifyInfo>();
		try {
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.U_NOTIFY_CONFIG, getBasicParams(URLConfig.U_NOTIFY_CONFIG));
			// Without a status above 0 or a "data" array, the list stays empty.
			if (resJson != null && resJson.optInt("status") > 0 && resJson.has("data")) {
				JSONArray array = resJson.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					// An error midway keeps the entries parsed before it.
					infos.add(new NotifyInfo(array.getJSONObject(i)));
				}
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return infos;
	}

	/**
	 * 上报已发出的回归提醒（第几天）
	 */
	public void pushMessage(int day) {
		// The reply is ignored and errors are only logged.
		post(URLConfig.URL_PUSH_MESSAGE, "day", day);
	}

	/**
	 * 上报点击了的通知
	 */
	public void pushMsgOpen(int id) {
		post(URLConfig.URL_PUSH_MSG_OPEN, "id", id);
	}

	/**
	 * Shared helper for both reports: the basic params plus one int param.
	 */
	private void post(String url, String key, int value) {
		try {
			List<BasicNameValuePair> params = getBasicParams(url);
			params.add(new BasicNameValuePair(key, String.valueOf(value)));
			HttpClientUtil.postJSON(url, params);
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
	}
}
