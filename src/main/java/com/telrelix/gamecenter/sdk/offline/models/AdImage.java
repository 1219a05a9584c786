package com.telrelix.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 广告图片
 */
public class AdImage {
	public String imageUrl;
	public float rate;
	public String md5;

	public AdImage(JSONObject json) {
		imageUrl = json.optString("imageUrl");
		// A missing rate reads as 1. Missing strings read as empty, not null.
		rate = (float) json.optDouble("rate", 1);
		md5 = json.optString("md5");
	}
}
