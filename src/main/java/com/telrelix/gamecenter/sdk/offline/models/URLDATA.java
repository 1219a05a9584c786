package com.telrelix.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 网页分类标签：名称与地址
 */
public class URLDATA {
	public String name;
	public String url;

	public URLDATA(JSONObject json) {
		// A missing name or url reads as an empty string.
		name = json.optString("name");
		url = json.optString("url");
	}
}
