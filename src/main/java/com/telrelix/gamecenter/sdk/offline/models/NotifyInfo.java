package com.telrelix.gamecenter.sdk.offline.models;

import org.json.JSONObject;

/**
 * 推送通知：type 0 打开应用(pkgName)，1 打开网址(pkgName)
 */
public class NotifyInfo {
	public int id;
	public int type;
	public String title;
	public String content;
	public String pkgName;
	/** 显示时间，毫秒 **/
	public long showTime;

	public NotifyInfo(JSONObject json) {
		id = json.optInt("id");
		type = json.optInt("type");
		// Missing strings read as empty and missing numbers as 0.
		title = json.optString("title");
		content = json.optString("content");
		// Read from "packagename". Depending on type, it holds a package name or a web address.
		pkgName = json.optString("packagename");
		showTime = json.optLong("showTime");
	}
}
