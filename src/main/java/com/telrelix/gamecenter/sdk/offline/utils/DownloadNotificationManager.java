package com.telrelix.gamecenter.sdk.offline.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.telrelix.gamecenter.sdk.offline.download.DownloadRecord;
import com.telrelix.gamecenter.sdk.offline.download.DownloadService;
import com.telrelix.gamecenter.sdk.offline.models.DownloadModel;
import com.telrelix.gamecenter.sdk.offline.ui.NotificationActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 带通知栏进度的下载：记录保存在DownloadService中，中断后接着下载，完成后安装。
 */
public class DownloadNotificationManager {
	public static final int STATUS_START = 1;
	public static final int STATUS_DOWNLOADED = 3;
	public static final int STATUS_DOWNLOADING = 4;

	private static DownloadNotificationManager instance = null;
	private final Context mContext;
	private final DownloadService service;
	private final Set<String> running = new HashSet<String>();

	private DownloadNotificationManager(Context context) {
		mContext = context.getApplicationContext();
		service = DownloadService.getInstance(mContext);
	}

	public static synchronized DownloadNotificationManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadNotificationManager(context);
		}
		return instance;
	}

	/**
	 * Returns 4 while the same address is downloading, 3 when it is already downloaded (the
	 * install starts again), else 1 and the download starts. Without an address it fails at once,
	 * as a failed download does: nothing is installed and no notification is left.
	 */
	public synchronized int addDownloadTask(final DownloadModel model) {
		if (model.downUrl == null) {
			Log.e("download", "no download address for " + model.name);
			return STATUS_START;
		}
		if (running.contains(model.downUrl)) {
			return STATUS_DOWNLOADING;
		}
		if (PathConfig.PATH_ROOT == null) {
			PathConfig.init(mContext);
		}
		final File file = new File(PathConfig.PATH_DOWNLOAD_APP, FileUtil.getFileNameFromDownloadUrl(model.downUrl));
		DownloadRecord record = service.getRecord(model.downUrl);
		if (record != null && record.fileSize > 0 && record.downloadSize >= record.fileSize && file.exists()) {
			SysCaller.callInstall(mContext, file);
			return STATUS_DOWNLOADED;
		}
		running.add(model.downUrl);
		new Thread() {
			public void run() {
				boolean done = download(model, file);
				synchronized (DownloadNotificationManager.this) {
					running.remove(model.downUrl);
				}
				if (done) {
					SysCaller.callInstall(mContext, file);
				}
			}
		}.start();
		return STATUS_START;
	}

	private boolean download(DownloadModel model, File file) {
		NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(mContext)
				.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(model.name).setOngoing(true);
		try {
			FileUtil.sureDirExists(file.getParent());
			DownloadRecord record = service.getRecord(model.downUrl);
			int done = record != null && file.exists() ? (int) file.length() : 0;
			HttpURLConnection conn = (HttpURLConnection) new URL(model.downUrl).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(15000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				throw new java.io.IOException("HTTP " + code + " for " + model.downUrl);
			}
			if (code == HttpURLConnection.HTTP_OK) {
				done = 0;
			}
			int size = done + conn.getContentLength();
			if (record == null) {
				record = new DownloadRecord();
				record.downloadUrl = model.downUrl;
				record.fileName = file.getName();
				record.savePath = file.getParent();
				record.threadNum = 1;
				record.fileSize = size;
				record.block = size;
				service.createRecord(record);
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file, done > 0);
			byte[] buffer = new byte[8192];
			int n;
			ConcurrentHashMap<Integer, Integer> data = new ConcurrentHashMap<Integer, Integer>();
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				data.put(1, done);
				service.updateData(model.downUrl, data);
				nm.notify(model.id, builder.setProgress(size, done, false).build());
			}
			out.close();
			in.close();
			conn.disconnect();

			Intent intent = new Intent(mContext, NotificationActivity.class);
			intent.putExtra("action", "install");
			intent.putExtra("package", model.pkgname);
			intent.putExtra("path", file.getAbsolutePath());
			intent.putExtra("id", model.id);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setOngoing(false).setProgress(0, 0, false)
					.setAutoCancel(true)
					.setContentIntent(PendingIntent.getActivity(mContext, model.id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
			nm.notify(model.id, builder.build());
			return true;
		} catch (Exception e) {
			Log.printStackTrace(e);
			nm.cancel(model.id);
			return false;
		}
	}
}
