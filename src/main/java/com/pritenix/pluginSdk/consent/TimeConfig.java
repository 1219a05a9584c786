package com.pritenix.pluginSdk.consent;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimeConfig {

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	public static long lastTimestamp = 0;

}
