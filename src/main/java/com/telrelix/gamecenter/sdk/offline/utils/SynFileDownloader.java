package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 同步文件下载：把url下载到saveDir/fileName，失败时删除不完整的文件
 */
public class SynFileDownloader {
	private final String fileName;
	private final String url;
	private final String saveDir;

	public SynFileDownloader(String fileName, String url, String saveDir) {
		this.fileName = fileName;
		this.url = url;
		this.saveDir = saveDir;
	}

	public File download() throws IOException {
		FileUtil.sureDirExists(saveDir);
		File file = new File(saveDir, fileName);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Timeouts are 5 s to connect and 15 s per read; the read limit applies between reads, not
		// to the whole download.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(15000);
		try {
			// Any status other than 200 counts as failure, including other 2xx codes and redirects
			// the connection does not follow itself.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(file);
			try {
				HttpClientUtil.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (IOException e) {
			// Runs for every IOException, so an HTTP error also deletes a file already at this
			// path.
			file.delete();
			throw e;
		} finally {
			// Runs on success and on failure.
			conn.disconnect();
		}
	}
}
