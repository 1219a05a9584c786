/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. Its file name and
 * keys are decoded by StringDecoder when the class is initialized. Typed getters and setters cover
 * four fixed keys: a user id, a long time, an int type and a cached string. Two generic methods
 * read or write any string key. Each setter commits synchronously and then fetches the
 * SharedPreferences handle again from the stored context. That context must therefore be set,
 * which getInstance ensures.
 */
package com.pritenix.pluginSdk.plugin_core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritenix.pluginSdk.consent.common.StringDecoder;

/**
 * 插件配置信息(SharedPreferences)
 *
 */
public final class PluginPrefs {

	/** 唯一实例 **/
	private static PluginPrefs instance = null;
	
	/** 配置文件名 **/
	private static String prefsName = StringDecoder.decode(8021, 
																				  4008, 
																				  8321, 
																				  8631, 
																				  8021);
	
	/**
	 * Every getter reads through this handle, and every setter replaces it after writing.
	 */
	private SharedPreferences prefs = null;
	
	/** 上下文 **/
	private Context context = null;
	
	/**
	 * 私有化构造函数
	 * 
	 * @param context
	 */
	private PluginPrefs(Context context) {
		// The application context is kept rather than the caller's, so a short-lived Activity is
		// not held by the static instance.
		this.context = context.getApplicationContext();
		// getInstance already passes an application context, so this lookup and the ones in the
		// setters open the same named file.
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static PluginPrefs getInstance(Context context) {
		if (instance == null)
			instance = new PluginPrefs(context.getApplicationContext());
		
		// Refills the context from the caller if it is null. The constructor normally sets it.
		if (instance.context == null)
			instance.context = context.getApplicationContext();
		
		return instance;
	}

	/**
	 * Returns "" when no id has been stored. UserIdStore uses this as its last source for the id.
	 */
	public final String getUserId() {
		return prefs.getString(userIdKey, "");
	}
	
	public final String getString(String key, String defaultVal) {
		return prefs.getString(key, defaultVal);
	}
	
	/**
	 * commit() writes to disk before returning. Its boolean result is ignored here, so a failed
	 * write is not reported to the caller.
	 */
	public final void setType(int lvl) {		
		prefs.edit().putInt(typeKey, lvl).commit();
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	 }
	 
	 public final void setTime(long start) {
		prefs.edit().putLong(timeKey, start).commit();
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	 }
	 
	 public final void setUserIdValue(String id) {
		prefs.edit().putString(userIdKey, id).commit();
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	 }
	 
	 /**
	  * A value of 0 means no time has been stored.
	  */
	 public final long getTime() {
		return prefs.getLong(timeKey, 0);
	 }

	 /**
	  * setCache stores the text as given, with no parsing. getCache returns it unchanged.
	  */
	 public final void setCache(String json) {
		prefs.edit().putString(cacheKey, json).commit();
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	 }
	 
	 /**
	  * Counterpart of getString for arbitrary keys. Like the typed setters, it commits and then
	  * refetches the handle.
	  */
	 public final void putString2(String key, String val) {
		prefs.edit().putString(key, val).commit();
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	 }
	 
	 /**
	  * A value of 0 means no type has been set.
	  */
	 public final int getType() {
		return prefs.getInt(typeKey, 0);
	}
	 
	 /**
	  * The default "-1" lets callers tell a never-written cache apart from an empty string stored
	  * through setCache.
	  */
	 public final String getCache() {
		return prefs.getString(cacheKey, "-1");
	 }
	 

	 /** UserId的key **/
	 private static final String userIdKey = StringDecoder.decode(8913, 
																				 8631, 
																				 8005, 
																				 8163, 
																				 8996, 
																				 8004);
	 
	 /** Time的key **/
	 private static final String timeKey = StringDecoder.decode(7056, 
																				8989, 
																				8403, 
																				8332, 
																				8009, 
																				8985, 
																				8009, 
																				8111, 
																				8005, 
																				8998, 
																				8403, 
																				8163, 
																				8987, 
																				8111, 
																				8004, 
																				"4");
	 
	 private static final String typeKey = StringDecoder.decode(8009, 
																				7052, 
																				8991, 
																				8001, 
																				8283, 
																				8631, 
																				8998, 
																				8403, 
																				8163, 
																				8987, 
																				8111, 
																				8004, 
																				"4");
	 
	 private static final String cacheKey = StringDecoder.decode(8006, 
																				8009, 
																				8083, 
																				8985, 
																				8009, 
																				8111, 
																				8005, 
																				8988, 
																				8009, 
																				8631, 
																				8332, 
																				"4", 
																				8987, 
																				8111, 
																				8004, 
																				"4");
	 
	 public static final String defaultKey = StringDecoder.decode(8006, 
																				 8009, 
																				 8083, 
																				 8321, 
																				 7044, 
																				 8321, 
																				 7017, 
																				 8009, 
																				 8004);
	 
	 public static final String legacyKey = StringDecoder.decode(8332, 
																					8403, 
																					8004, 
																					8001, 
																					8283, 
																					8986, 
																					8013, 
																					8163, 
																					8005, 
																					8001, 
																					8004, 
																					8283, 
																					8987, 
																					8403, 
																					8902, 
																					8902, 
																					8005, 
																					8003, 
																					8332, 
																					8989, 
																					8005, 
																					8332);
}
