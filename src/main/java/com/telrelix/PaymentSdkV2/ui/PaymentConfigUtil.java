/*
 * Loads logo.properties from the class path once, when the class is first used, and answers key
 * lookups from it; missing keys give null.
 */
package com.telrelix.PaymentSdkV2.ui;

import java.io.IOException;
import java.util.Properties;

/**
 * 加载配置文件
 *
 */
public class PaymentConfigUtil {
	private static Properties prps = new Properties();
	static {
		try {
			prps.load(PaymentConfigUtil.class.getClassLoader().getResourceAsStream("logo.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getValue(String key) {
		return prps.getProperty(key);
	}
}
