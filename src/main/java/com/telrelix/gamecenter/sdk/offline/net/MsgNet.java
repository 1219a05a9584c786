/*
 * Fetches robot invite messages by posting the basic params plus an optional token. It builds a
 * SysInformation for each entry of the msg array, taking id and send_time from the entry and the
 * rest from its data object. Event.sendReceiveMsgEvent reports one code when a response arrives,
 * another when there is no response or the list is empty, and a third for each entry that fails to
 * parse.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.Event;
import com.telrelix.gamecenter.sdk.offline.models.SysInformation;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MsgNet extends BaseNet {

	public MsgNet(Context context) {
		super(context);
	}
	/**
	 * Never returns null; a failed request or an exception yields the messages gathered so far.
	 */
	public ArrayList<SysInformation> getRobotInvite(String token) {
		ArrayList<SysInformation> smss = new ArrayList<SysInformation>();
		JSONArray resArray;
		try {
			List<BasicNameValuePair> param = getBasicParams();
			if (token != null)
				param.add(new BasicNameValuePair("token", token));
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_ROBOT_INVITE, param);
			if (resJson != null) {
				Event.sendReceiveMsgEvent(-1, 4);
				// getJSONArray throws rather than returning null when msg is missing, so that case
				// goes to the outer catch and sends no empty-list event.
				if ((resArray = resJson.getJSONArray("msg")) != null
						&& resArray.length() > 0) {
					for (int i = 0; i < resArray.length(); i++) {
						JSONObject json = resArray.getJSONObject(i);
						if (json != null) {
							SysInformation sms = new SysInformation();
							try {
								sms.id = json.getLong("id");
								// send_time is parsed as local time in yyyy-MM-dd HH:mm:ss, and
								// the current time is used without it. unPkgInformation overrides
								// sendTime again if data carries its own sendTime.
								if(json.has("send_time"))sms.sendTime = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss").parse(json
										.getString("send_time"));
								else sms.sendTime = new Date();
								sms.unPkgInformation(mContext, json.getJSONObject("data"));
								smss.add(sms);
							} catch (Exception ex) {
								// A failure drops only this entry, and the loop goes on with the
								// next one.
								Event.sendReceiveMsgEvent(-1, 6);
								Log.printStackTrace(ex);
							}
						}
					}
				} else {
					Event.sendReceiveMsgEvent(-1, 5);
				}
			} else {
				Event.sendReceiveMsgEvent(-1, 5);
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return smss;
	}

}
