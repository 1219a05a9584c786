package com.telrelix.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件工具
 */
public class FileUtil {

	/**
	 * The last path segment of the URL without its query, e.g. "http://h/a/b.png?x=1" gives
	 * "b.png"; a URL without one gives the MD5 of the URL.
	 */
	public static String getFileNameFromDownloadUrl(String url) {
		String name = Uri.parse(url).getLastPathSegment();
		if (name == null || name.length() == 0) {
			name = MD5Util.getMD5String(url);
		}
		return name;
	}

	public static void sureDirExists(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	/**
	 * Unpacks a zip bundled in the assets into destDir, keeping its folders.
	 */
	public static boolean unZip(Context context, String zipName, String destDir) {
		try {
			InputStream in = context.getAssets().open(zipName);
			try {
				unZip(in, destDir);
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			Log.printStackTrace(e);
			return false;
		}
	}

	static void unZip(InputStream in, String destDir) throws IOException {
		File root = new File(destDir);
		ZipInputStream zip = new ZipInputStream(in);
		ZipEntry entry;
		while ((entry = zip.getNextEntry()) != null) {
			File target = new File(root, entry.getName());
			if (entry.isDirectory()) {
				target.mkdirs();
			} else {
				target.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(target);
				HttpClientUtil.copy(zip, out);
				out.close();
			}
		}
	}
}
