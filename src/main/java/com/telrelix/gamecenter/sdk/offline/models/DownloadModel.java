package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 下载任务
 */
public class DownloadModel {
	/**
	 * A plain holder; callers fill every field.
	 */
	public int downloadType;
	public String downUrl;
	public int id;
	public String name;
	public String pkgname;

	public DownloadModel() {
	}
}
