package com.telrelix.gamecenter.sdk.offline.utils;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * HTTP请求工具：表单POST、图片上传、获取重定向地址。网络异常原样抛给调用者。
 */
public class HttpClientUtil {
	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 15000;
	private static final String BOUNDARY = "----sdkFormBoundary";

	public static JSONObject postJSON(String url, List<? extends NameValuePair> params) throws Exception {
		String body = postString(url, params);
		return body == null || body.trim().length() == 0 ? null : new JSONObject(body.trim());
	}

	/**
	 * Posts the params form-encoded and returns the response body; null when the status is not 200.
	 */
	public static String postString(String url, List<? extends NameValuePair> params) throws IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			for (NameValuePair p : params) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = open(url);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(form.toString().getBytes("UTF-8"));
		out.close();
		return read(conn);
	}

	/**
	 * Uploads the file as multipart/form-data field "file" together with the params.
	 */
	public static JSONObject postImage(String url, File file, List<? extends NameValuePair> params) throws Exception {
		HttpURLConnection conn = open(url);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		OutputStream out = conn.getOutputStream();
		if (params != null) {
			for (NameValuePair p : params) {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
						+ "\"\r\n\r\n" + (p.getValue() == null ? "" : p.getValue()) + "\r\n").getBytes("UTF-8"));
			}
		}
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		copy(in, out);
		in.close();
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		String body = read(conn);
		return body == null ? null : new JSONObject(body.trim());
	}

	/**
	 * Returns the Location of a redirect answer, or null when there is none or the request fails.
	 */
	public static String getLocation(String url) {
		try {
			// percent-encodes the characters that are not ASCII, as Android's HTTP stack does
			HttpURLConnection conn = (HttpURLConnection) new URL(new URI(url).toASCIIString()).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setInstanceFollowRedirects(false);
			String location = conn.getHeaderField("Location");
			conn.disconnect();
			return location;
		} catch (Exception e) {
			Log.printStackTrace(e);
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			copy(in, bytes);
			in.close();
			return bytes.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
