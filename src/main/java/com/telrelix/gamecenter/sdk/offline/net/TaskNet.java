/*
 * Fetches a task from the server and reports one back. getTask posts the base parameters and
 * builds an EnergyTask from a successful reply. commitTask sends an app id and returns the
 * server's status together with the raw reply text. Both methods accept a null token by leaving it
 * out of the request.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.EnergyTask;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TaskNet extends BaseNet{

	
	private Context mContext = null;
	public TaskNet(Context context) {
		super(context);
		mContext = context;
	}

	public EnergyTask getTask(String token) {
		EnergyTask task = null;
		JSONObject resJson;
		ArrayList<BasicNameValuePair> param = getBasicParams();
		if (token != null) {
			param.add(new BasicNameValuePair("token", token));
		}
		try {
			resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_APP_RECOMMEND, param);
			if (resJson != null) {
				// A task is built only when the reply has a positive status. A status of 0, a
				// negative status or a missing status all give null.
				if (resJson.has("status") && resJson.getInt("status") > 0) {
					task = new EnergyTask(resJson);										
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			task = null;
		}
		// A parsed task whose app is null counts as no task. Callers therefore get either null or
		// a task with app set.
		if (task != null && task.app == null) {
			task = null;
		}
		return task;
	}
	
	public ProtocolHead commitTask(String token, int regAppId) {
		ProtocolHead head = new ProtocolHead();
		String result = null;
		JSONObject resJson;
		ArrayList<BasicNameValuePair> param = getBasicParams();
		if (token != null) {
			param.add(new BasicNameValuePair("token", token));
		}
		// regAppId is sent under the name re_appid. For example, 7 becomes "7".
		param.add(new BasicNameValuePair("re_appid", String.valueOf(regAppId)));
		try {
			resJson = HttpClientUtil.postJSON(URLConfig.URL_COMMIT_APP_RECOMMEND, param);
			if (resJson != null) {
				// msg holds the full reply text only when a status was present. Otherwise it stays
				// null, which is also what happens after an exception.
				if (resJson.has("status")) {
					head.status = resJson.getInt("status");	
					result = resJson.toString();
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			result = null;
		}
		head.msg = result;
		return head;
	}
}
