/*
 * Keeps a properties file under the root path that maps ad ids to the millisecond time each was
 * last recorded. recordVisit first drops entries that are older than ten hours or dated in the
 * future, then stores the current time for the given id. isIntervalElapsed compares the stored
 * time with a caller-supplied gap. It records a visit only when the stored time is not in the
 * past.
 */
package com.pritenix.pluginSdk.plugin_core.prefs;

import android.content.Context;

import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.common.PathProvider;

import java.util.Calendar;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 最近广告访问时间缓存
 *
 */
public final class AdVisitCache {

	/**
	 * 唯一实例
	 */
	private static AdVisitCache instance = null;

	/**
	 * 上下文
	 */
	private Context context = null;

	private PathProvider paths = null;

	/**
	 * 私有化构造函数
	 * 
	 * @param context
	 */
	private AdVisitCache(Context context) {
		this.context = context;
		
		paths = PathProvider.getInstance(context);
	}

	/**
	 * 获取实例
	 * 
	 * @param context
	 * @return
	 */
	public static AdVisitCache getInstance(Context context) {
		if (instance == null)
			instance = new AdVisitCache(context.getApplicationContext());

		if (instance.context==null)
			instance.context = context;

		return instance;
	}

	/**
	 * 清除过期的ad id
	 * 
	 */
	private void purgeExpired() {
		try {

			// 读取广告ID
			Properties props = FileUtil2.loadProperties(FileUtil2.getDir(paths.getRootPath()) + PathProvider.adVisitFile);

			if (props != null) {
				// propertyNames builds a separate table of keys, so removing entries from props
				// inside this loop does not disturb the enumeration.
				for (Enumeration<?> enums = props.propertyNames(); enums.hasMoreElements();) {
					String key = (String) enums.nextElement();
					// A stored value that is not a number throws NumberFormatException. The catch
					// below then ends the purge before anything is saved.
					long val = Long.parseLong(props.getProperty(key, "0"));
					long gap = (Calendar.getInstance().getTimeInMillis() - val);

					// 1000 * 60 * 60 * 10 = 36,000,000 ms, which is ten hours. For example, an
					// entry stored 5 hours ago is kept, one from 11 hours ago is removed, and one
					// with a time after now (a negative gap) is also removed.
					if (gap < 1000 * 60 * 60 * 10 && gap >= 0)
						continue;
					else
						props.remove(key);
				}

				// The load above builds the path with getDir plus the file name, while the save
				// passes the root and the file name separately.
				FileUtil2.saveProperties(props, paths.getRootPath(), PathProvider.adVisitFile);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final String getValue(String key, String defaultVal) {
		Properties props = FileUtil2.loadProperties(FileUtil2.getDir(paths.getRootPath()) + PathProvider.adVisitFile);

		if (props != null)
			return props.getProperty(key, defaultVal);
		else
			return defaultVal;
	}

	/**
	 * 写入广告访问时间
	 * 
	 * @param adId
	 * @return
	 */
	public final boolean recordVisit(String adId) {
		
		boolean ret = false;

		try {
			// A null or empty id writes nothing and returns false.
			if (adId != null && !adId.equals("")) {

				// 删除过期id
				purgeExpired();

				String val = System.currentTimeMillis() + "";
				FileUtil2.setValue(paths.getRootPath(), PathProvider.adVisitFile, adId, val);
				ret = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return ret;

	}

	/**
	 * 判断广告ID的时间间隔是否生效
	 * 
	 * @param adId
	 * @return
	 */
	public final boolean isIntervalElapsed(String adId, long factor) {

		boolean result = false;

		// 获取缓存的上次访问时间
		long lastVisit = Long.parseLong(getValue(adId, "0"));

		long visit = System.currentTimeMillis();

		// An id with no record gives lastVisit 0. The difference is then the whole epoch time,
		// which normally exceeds factor and yields true. A stored time at or after now records the
		// current time and returns false.
		if (visit - lastVisit <= 0) {

			recordVisit(adId);

		} else {

			// For example, with factor 3,600,000, a visit 2,000,000 ms ago gives false and one
			// 4,000,000 ms ago gives true. A true result does not record a new visit.
			if (visit - lastVisit >= factor)
				result = true;
		}

		return result;
	}
}
