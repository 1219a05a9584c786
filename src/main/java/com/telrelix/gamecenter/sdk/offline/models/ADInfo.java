package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class ADInfo {
	/** 广告内部包名 **/
	public String packageName;
	/** 广告图片 **/
	public String imageUrl;
	/** 链接地址 **/
	public String linkUrl;
	/** 广告展现时间 **/
	public int showTime;

	/**
	 * Missing keys leave their fields at defaults; a wrong-typed value makes this return null.
	 */
	public static ADInfo parse(JSONObject jInfo) {
		ADInfo info = new ADInfo();
		try {
			if (jInfo.has("package")) {
				info.packageName = jInfo.getString("package");
			}
			if (jInfo.has("image")) {
				info.imageUrl = jInfo.getString("image");
			}
			if (jInfo.has("url")) {
				info.linkUrl = jInfo.getString("url");
			}
			if (jInfo.has("showtime")) {
				info.showTime = jInfo.getInt("showtime");
			}
		} catch (Exception e) {
			info = null;
			Log.println(e.toString());
		}
		return info;
	}
}
