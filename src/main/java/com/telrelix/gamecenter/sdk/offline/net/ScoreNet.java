/*
 * Server calls for scores, coins and rankings that return a ProtocolHead instead of raw text. Each
 * method builds the base parameters, adds its own fields, posts them to a URLConfig endpoint, and
 * copies the reply's status and, where read, its data field into a new ProtocolHead. A fresh
 * ProtocolHead is created on every call, so after a failed request the caller sees the defaults it
 * starts with, plus an empty msg in getRankData. The score is encoded with EncryptUtil and MD5Key
 * before it is uploaded.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.ProtocolHead;
import com.telrelix.gamecenter.sdk.offline.models.Token;
import com.telrelix.gamecenter.sdk.offline.utils.EncryptUtil;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ScoreNet extends BaseNet {

	private Context mContext = null;
	/**
	 * Key passed to EncryptUtil.encrypt for score uploads. PlanNet passes the same literal in
	 * addRankData and addGoods.
	 */
	public static final String MD5Key = "hijoy";//分数加密密钥
	/**
	 * 提交分数（分数加密后上传）
	 */
	public ProtocolHead uploadScore(Token token, String uuid, int score, String singing, int boss,
                                    int plane, int type) {
		ProtocolHead result = new ProtocolHead();
		ArrayList<BasicNameValuePair> param = getBasicParams();
		// The token is optional. It is skipped when either the Token object or its value is null.
		if (token != null && token.value != null) {
			param.add(new BasicNameValuePair("token", token.value));
		}
		// The int score is turned into text first, so 1500 becomes "1500", and only the encoded
		// form is sent.
		String updateScore = EncryptUtil.encrypt(String.valueOf(score), MD5Key);
		param.add(new BasicNameValuePair("score", updateScore));
		if (uuid != null) {
			param.add(new BasicNameValuePair("uuid", uuid));
		}
		
		// Negative boss or plane values leave that field out, while 0 is still sent.
		if (boss >= 0) {
			param.add(new BasicNameValuePair("boss", String.valueOf(boss)));
		}
		if (plane >= 0) {
			param.add(new BasicNameValuePair("plane", String.valueOf(plane)));
		}
		param.add(new BasicNameValuePair("type",String.valueOf(type)));
		try {
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_UPLOAD_SCORE, param);
			// status and data are each copied only when present, so a reply missing one of them
			// leaves that ProtocolHead field at its default.
			if (resJson != null) {
				Log.d("debug",resJson.toString());
				if(resJson.has("status")){
					result.status = resJson.getInt("status");
				}
				if(resJson.has("data")){
					result.msg = resJson.getString("data");
				}
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return result;
	}
	
	public ProtocolHead consumeCoin(Token token, String json) {
		ProtocolHead protocol = new ProtocolHead();
		List<BasicNameValuePair> param = getBasicParams();
		param.add(new BasicNameValuePair("score", json));
		// Without a usable token, no request is made at all and the default ProtocolHead is
		// returned. json is sent, unencoded, under the name "score".
		if(token!=null && token.value!=null){
			param.add(new BasicNameValuePair("token", token.value));
			try {
				JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_CONSUME_COIN, param);
				if(resJson != null && resJson.has("status")){
					protocol.status = resJson.getInt("status");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return protocol;
	}
	
	public ProtocolHead getRankData(Token token, int city, int rtype, int limit) {
		Log.i("Unity","start to getData at " + System.currentTimeMillis());
		ProtocolHead result = new ProtocolHead();
		ArrayList<BasicNameValuePair> param = getBasicParams();
		if (token != null && token.value != null) {
			param.add(new BasicNameValuePair("token", token.value));
		}
		// city is added only when it is positive, so 0 or a negative value leaves the field out.
		if (city > 0) {
			param.add(new BasicNameValuePair("city", String.valueOf(city)));
		}
		param.add(new BasicNameValuePair("rtype", String.valueOf(rtype)));
		param.add(new BasicNameValuePair("limit", String.valueOf(limit)));
		try {
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_RANK_DATA, param);
			if (resJson != null) {
				// data is read before status with getString and getInt, which throw when a key is
				// missing. A reply with no data therefore jumps to the catch, leaving status at
				// its default and msg empty.
				result.msg = resJson.getString("data");
				result.status = resJson.getInt("status");
			} else {
				result.msg = "";
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			result.msg = "";
		}
		return result;
	}
	
	public ScoreNet(Context context) {
		super(context);
		mContext = context;
	}

}
