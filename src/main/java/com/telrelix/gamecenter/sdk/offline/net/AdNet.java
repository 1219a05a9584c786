/*
 * Fetches the advertisement list by posting BaseNet's device parameters to the ad URL and turning
 * each element of the response's data array into an ADInfo.
 */
package com.telrelix.gamecenter.sdk.offline.net;

import android.content.Context;

import com.telrelix.gamecenter.sdk.offline.config.URLConfig;
import com.telrelix.gamecenter.sdk.offline.models.ADInfo;
import com.telrelix.gamecenter.sdk.offline.utils.HttpClientUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdNet extends BaseNet{

	public AdNet(Context context) {
		super(context);
	}
	
	/**
	 * Never returns null. A missing data array, a failed request or any exception yields the
	 * entries parsed so far, possibly none. Elements that are null or that ADInfo.parse rejects
	 * with null are skipped.
	 */
	public ArrayList<ADInfo> getAds() {
		ArrayList<ADInfo> infos=new ArrayList<ADInfo>();
		try {
			List<BasicNameValuePair> param = getBasicParams();
			JSONObject resJson = HttpClientUtil.postJSON(URLConfig.URL_GET_BIRD_AD, param);
			if (resJson != null&&resJson.has("data")&&resJson.getJSONArray("data")!=null) {
				JSONArray array=resJson.getJSONArray("data");
				int len=array.length();
				for(int i=0;i<len;i++) {
					JSONObject json = array.getJSONObject(i);
					if(json!=null) {
						ADInfo info=ADInfo.parse(json);
						if(info!=null) {
							infos.add(info);
						}
					}
				}
			}
		}catch(Exception e) {
			Log.println(e.toString());
		}
		return infos;
	}

}
