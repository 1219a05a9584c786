package com.telrelix.gamecenter.sdk.offline.download;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载记录：data为线程id到已下载字节数
 */
public class DownloadRecord {
	public int id;
	public String downloadUrl;
	public String fileName;
	public String savePath;
	public int threadNum;
	public int fileSize;
	public int block;
	public String md5;
	/**
	 * Thread id to bytes downloaded, in a map that allows concurrent updates.
	 */
	public ConcurrentHashMap<Integer, Integer> data;
	public int downloadSize;

	public DownloadRecord() {
	}
}
