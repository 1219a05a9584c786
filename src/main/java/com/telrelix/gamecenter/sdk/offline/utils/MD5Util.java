package com.telrelix.gamecenter.sdk.offline.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，结果为32位小写十六进制
 */
public class MD5Util {

	public static String getMD5String(String s) {
		try {
			return toHex(digest().digest(s.getBytes("UTF-8")));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getFileMD5String(File file) throws IOException {
		MessageDigest md = digest();
		InputStream in = new FileInputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				md.update(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return toHex(md.digest());
	}

	private static MessageDigest digest() {
		try {
			return MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
