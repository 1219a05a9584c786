/*
 * Sends a blocking HTTP request and returns the response body as text. The map overload joins the
 * parameters into a URL-encoded key=value string and passes it to the string overload. The string
 * overload puts the parameters in the query string for GET and writes them as the request body
 * otherwise. Only a 200 status yields text; any other status yields null.
 */
package com.telrelix.PaymentSdkV2.Logic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class HttpUtil {
	/**
	 * Timeouts are in milliseconds: 5 seconds to connect and 15 seconds for each read.
	 */
	private static final int connectTimeout = 5000;
	private static final int readTimeout = 15000;
	private static String CHARSET = "UTF-8";

	/**
	 * Example: {a="1 2", b="x"} gives "a=1+2&b=x" or "b=x&a=1+2", since pair order follows HashMap
	 * iteration, not insertion.
	 */
	private static String praseMap(HashMap<String, String> params) {
		StringBuffer resultBff = null;
		String resultStr = null;
		if (params != null && !params.isEmpty()) {
			resultBff = new StringBuffer();

			try {
				Iterator<String> iterator = params.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// Null or empty keys are skipped.
					if (key == null || "".equals(key)) {
						continue;
					}
					String value = params.get(key);
					resultBff.append("&").append(key).append("=").append(URLEncoder.encode(value, CHARSET));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A null or empty map gives null, which the string overload treats as no parameters.
		resultStr = resultBff == null ? null : resultBff.toString().substring(1);
		return resultStr;
	}

	public static String request(String url, HashMap<String, String> map, String method) throws IOException {
		return request(url, praseMap(map), method);
	}

	public static String request(String url, String params, String method) throws IOException {
		String result = null;
		BufferedReader reader = null;
		BufferedWriter writer = null;
		StringBuffer resultBff = null;
		HttpURLConnection connection = null;
		if (params == null) {
			params = "";
		}
		method = method.toUpperCase(Locale.getDefault());
		// For GET, params "a=1" is appended as url + "?a=1" and then cleared so no body is
		// written.
		if ("GET".equals(method) && !"".equals(params)) {
			url += "?" + params;
			params = "";
		}
		URL newUrl = new URL(url);
		connection = (HttpURLConnection) newUrl.openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		if ("POST".equals(method) || !"".equals(params)) {
			connection.setDoOutput(true);
		}
		connection.setDoInput(true);
		connection.connect();
		if (!"".equals(params)) {
			writer = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), CHARSET));
			writer.write(params);
			writer.flush();
		}
		if (connection.getResponseCode() == 200) {
			resultBff = new StringBuffer();
			reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), CHARSET));
			String str = "";
			while ((str = reader.readLine()) != null) {
				// Every line, the last included, ends with the platform line separator.
				resultBff.append(str).append(System.getProperty("line.separator"));
			}
		}
		// Close and disconnect failures are ignored so they cannot replace the result.
		if (writer != null) {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
		if (reader != null) {
			try {
				reader.close();
			} catch (Exception e) {
			}
		}
		try {
			connection.disconnect();
		} catch (Exception e) {
		}
		result = resultBff == null ? null : resultBff.toString();
		return result;
	}
}
