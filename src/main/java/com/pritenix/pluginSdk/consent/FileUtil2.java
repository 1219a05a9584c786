package com.pritenix.pluginSdk.consent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * File helpers of the plugin stores. They catch I/O errors themselves and create missing folders.
 */
public final class FileUtil2 {

	/**
	 * Null when the file is missing or unreadable.
	 */
	public static Properties loadProperties(String fullPath) {
		File file = new File(fullPath);
		// A missing file gives null, not empty properties. setValue then starts from fresh
		// properties.
		if (!file.exists())
			return null;
		try {
			InputStream in = new FileInputStream(file);
			try {
				Properties props = new Properties();
				props.load(in);
				return props;
			} finally {
				// close runs even when load fails. An IOException from close also ends in null.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The folder, created when missing, with a trailing "/".
	 */
	public static String getDir(String path) {
		// The result of mkdirs is ignored. If creation fails, the later read or write fails inside
		// its own catch.
		new File(path).mkdirs();
		return path.endsWith("/") ? path : path + "/";
	}

	public static void setValue(String dir, String fileName, String key, String value) {
		// This reads, changes and writes back, so every call rewrites the whole file and keeps its
		// other keys.
		Properties props = loadProperties(getDir(dir) + fileName);
		if (props == null)
			props = new Properties();
		props.setProperty(key, value);
		saveProperties(props, dir, fileName);
	}

	public static void saveProperties(Properties props, String dir, String fileName) {
		try {
			OutputStream out = new FileOutputStream(getDir(dir) + fileName);
			try {
				// store escapes non-Latin-1 text and still writes a date comment line, even with a
				// null comment.
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void writeString(String dir, String fileName, String content) {
		try {
			// FileOutputStream truncates an existing file, so the content replaces it entirely.
			OutputStream out = new FileOutputStream(getDir(dir) + fileName);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when the file is missing or unreadable.
	 */
	public static String readString(String dir, String fileName) {
		File file = new File(getDir(dir) + fileName);
		if (!file.exists())
			return null;
		try {
			InputStream in = new FileInputStream(file);
			try {
				// The buffer is sized once from the file length. The loop stops at end of stream,
				// so a file that shrank is cut to what was read.
				byte[] bytes = new byte[(int) file.length()];
				int read = 0;
				while (read < bytes.length) {
					int n = in.read(bytes, read, bytes.length - read);
					if (n < 0)
						break;
					read += n;
				}
				return new String(bytes, 0, read, "UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Null when the file is missing or not a picture.
	 */
	public static Bitmap loadBitmap(String dir, String fileName) {
		// getDir creates the folder even though this only reads.
		return BitmapFactory.decodeFile(getDir(dir) + fileName);
	}
}
