package com.telrelix.gamecenter.sdk.offline.models;

import com.telrelix.gamecenter.sdk.offline.utils.Log;

import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONObject;

public class Config {
	private static final String PARAM_POST_INTERVAL_TIME = "time";
	private static final String PARAM_LEVEL = "level";
	private static final String PARAM_QUEUE_CAPACITY = "maxcount";
	private static final String PARAM_IS_SEND_LOG = "log_flag";
	
	/** 日志发送间隔 单位ms **/
	public long postIntervalTime;
	/** 缓冲队列容量 **/
	public int queueCapacity;
	/** 发送级别 **/
	public int level;
	/** 是否发送日志标识 **/
	public boolean isSendLog = true;
	
	public int id;
	public String name;
	public String url;
	public long version;
	public String md5;
	
	public ArrayList<Config> configs;
	
	public Config() {

	}

	/**
	 * 配置转换
	 * @param config JSONObject
	 * @return Config
	 */
	public static Config parse(JSONObject config) {
		Config cfg = null;
		try {
			cfg = new Config();
			cfg.postIntervalTime = config.getLong(PARAM_POST_INTERVAL_TIME);
			cfg.queueCapacity = config.getInt(PARAM_QUEUE_CAPACITY);
			cfg.level = config.getInt(PARAM_LEVEL);
			if(config.has(PARAM_IS_SEND_LOG)){
				// Only the value 1 enables sending; any other number disables it.
				cfg.isSendLog = (1 != config.getInt(PARAM_IS_SEND_LOG)) ? false : true;
			}else{
				cfg.isSendLog = true;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
			cfg = null;
		}
		return cfg;
	}
	
	/**
	 * 对象转化
	 * @param config Config
	 * @return JSONObject
	 */
	public static JSONObject parse(Config config) {
		JSONObject jCfg = null;
		try {
			jCfg = new JSONObject();
			jCfg.put(PARAM_POST_INTERVAL_TIME, config.postIntervalTime);
			jCfg.put(PARAM_QUEUE_CAPACITY, config.queueCapacity);
			jCfg.put(PARAM_LEVEL, config.level);
			// Writes the flag as 1 or 0 so the output parses back through parse(JSONObject).
			jCfg.put(PARAM_IS_SEND_LOG, config.isSendLog ? 1 : 0);
		} catch (Exception e) {
			Log.printStackTrace(e);
			jCfg = null;
		}
		return jCfg;
	}
	
	/**
	 * 配置转换
	 * @param config Properties
	 * @return Config
	 */
	public static Config parse(Properties config) {
		Config cfg = null;
		try {
			cfg = new Config();
			cfg.postIntervalTime = Long.parseLong(config.getProperty(PARAM_POST_INTERVAL_TIME));
			cfg.queueCapacity = Integer.parseInt(config.getProperty(PARAM_QUEUE_CAPACITY));
			cfg.level = Integer.parseInt(config.getProperty(PARAM_LEVEL));
			cfg.isSendLog = Integer.parseInt(config.getProperty(PARAM_IS_SEND_LOG)) == 1;
		} catch (Exception e) {
			Log.printStackTrace(e);
			cfg = null;
		}
		return cfg;
	}
}
