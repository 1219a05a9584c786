package com.telrelix.gamecenter.sdk.offline.download;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载记录的存取
 */
public abstract class DownloadService {

	public DownloadService(Context context) {
	}

	/**
	 * The records kept in the app's database.
	 */
	public static DownloadService getInstance(Context context) {
		// Returns a new instance on every call, not a shared one.
		return new DBDownloadService(context);
	}

	/**
	 * Every record is keyed by its download URL.
	 */
	public abstract DownloadRecord getRecord(String downloadUrl);

	public abstract void updateData(String downloadUrl, Map<Integer, Integer> data);

	public abstract ConcurrentHashMap<Integer, Integer> getData(String downloadUrl);

	public abstract void createRecord(DownloadRecord record);

	public abstract void deleteRecord(String downloadUrl);
}
