/*
 * Obtains the SDK configuration: loadConfig takes the ConfigNet result and, only when that is
 * null, parses the bundled /assets/config.ini through Config.parse. Private helpers convert a
 * nested Config tree to JSON and back, read and write it as res.cfg under the config directory on
 * external storage or in the app's data directory, and check a file's MD5. loadConfig calls none
 * of them.
 */
package com.telrelix.gamecenter.sdk.offline.biz;

import android.content.Context;
import android.os.Environment;

import com.telrelix.gamecenter.sdk.offline.config.Constants;
import com.telrelix.gamecenter.sdk.offline.models.Config;
import com.telrelix.gamecenter.sdk.offline.net.ConfigNet;
import com.telrelix.gamecenter.sdk.offline.utils.FileUtil;
import com.telrelix.gamecenter.sdk.offline.utils.Log;
import com.telrelix.gamecenter.sdk.offline.utils.MD5Util;
import com.telrelix.gamecenter.sdk.offline.utils.Tools;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigBiz {
	private static final String PARAM_VERSION = "version";
	private static final String PARAM_CONFIG = "config";
	private static final String PARAM_NAME = "name";
	private static final String PARAM_URL = "url";
	private static final String PARAM_MD5 = "md5";

	private ConfigNet mConfigNet;
	private Context mContext;

	public ConfigBiz(Context context) {
		this.mContext = context;
		mConfigNet = new ConfigNet(context);
	}

	/**
	 * 根据Config的数据创建Json对象
	 * 
	 * @param config
	 * @return
	 */
	private JSONObject parseJsonFormConfig(Config config) {
		// Recursive: each child in configs becomes an object in the config array, and a child that
		// fails to convert is dropped instead of failing its parent. Null name, url and md5 are
		// omitted, while version is always written; any exception yields null.
		try {
			JSONObject json = new JSONObject();
			json.put(PARAM_VERSION, config.version);

			if (config.name != null) {
				json.put(PARAM_NAME, config.name);
			}

			if (config.url != null) {
				json.put(PARAM_URL, config.url);
			}

			if (config.md5 != null) {
				json.put(PARAM_MD5, config.md5);
			}

			if (config.configs != null && config.configs.size() > 0) {
				JSONArray ajson = new JSONArray();
				for (Config c : config.configs) {
					JSONObject ret = parseJsonFormConfig(c);
					if (ret != null) {
						ajson.put(ret);
					}
				}
				json.put(PARAM_CONFIG, ajson);
			}
			return json;
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * 根据json配置数据生成Config对象
	 * 
	 * @param json
	 * @return
	 */
	private Config parseConfigFromJson(JSONObject json) {
		// Reverses parseJsonFormConfig: absent keys keep the Config defaults, an empty config
		// array leaves configs unset, and children that fail are skipped. Example:
		// {"version":3,"config":[{"name":"a"}]} gives version 3 and one child named a.
		try {
			Config config = new Config();

			if (json.has(PARAM_VERSION)) {
				config.version = json.getLong(PARAM_VERSION);
			}

			if (json.has(PARAM_CONFIG)) {
				JSONArray ajson = json.getJSONArray(PARAM_CONFIG);
				if (ajson != null) {
					int length = ajson.length();
					if (length > 0) {
						ArrayList<Config> childs = new ArrayList<Config>();
						for (int i = 0; i < length; i++) {
							JSONObject jj = ajson.getJSONObject(i);
							Config cc = parseConfigFromJson(jj);
							if (cc != null) {
								childs.add(cc);
							}
						}
						config.configs = childs;
					}
				}
			}

			if (json.has(PARAM_NAME)) {
				config.name = json.getString(PARAM_NAME);
			}

			if (json.has(PARAM_URL)) {
				config.url = json.getString(PARAM_URL);
			}

			if (json.has(PARAM_MD5)) {
				config.md5 = json.getString(PARAM_MD5);
			}
			return config;
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * 检验bin文件的MD5值
	 * 
	 * @param name
	 *            bin文件路径
	 * @param md5
	 *            预设的md5值
	 * @return
	 */
	private boolean checkBinMD5(String name, String md5) {
		// A file whose MD5 differs is deleted, so true means the file exists and its digest equals
		// md5 by exact string comparison; a missing file just returns false.
		boolean bResult = false;
		try {
			File file = new File(name);
			if (file.exists()) {
				String smd5 = MD5Util.getFileMD5String(file);
				if (!md5.equals(smd5)) {
					file.delete();
				} else {
					bResult = true;
				}
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return bResult;
	}

	/**
	 * 读取资源文件配置
	 * 
	 * @return
	 */
	private Config readResConfig() {
		// Tries the SD card copy, then the private data copy, then the bundled asset.
		try {
			String path;
			// 判断SDcard
			if (Tools.hasSdCard(mContext)) {
				path = Environment.getExternalStorageDirectory().getPath()
						+ "/" + Constants.PATH_CONFIG + "/";
			} else {
				path = "/data/data/" + mContext.getPackageName() + "/"
						+ Constants.PATH_CONFIG + "/";
			}

			FileUtil.sureDirExists(path);
			// 判断sdcard卡
			if (Tools.hasSdCard(mContext)) {
				String name = path + "res.cfg";
				Config config = readConfig(name);
				if (config != null) {
					return config;
				} else {
					name = "/data/data/" + mContext.getPackageName() + "/"
							+ Constants.PATH_CONFIG + "/res.cfg";
					if ((config = readConfig(name)) == null) {
						// The asset fallback turns a classpath resource into a file path. When the
						// resource is absent, getResource returns null, the resulting exception is
						// caught and null is returned.
						name = mContext.getClass()
								.getResource("/assets/configs//res.cfg").getFile();
						return readConfig(name);
					}
					return config;
				}
			} else {
				String name = path + "res.cfg";
				Config config = readConfig(name);
				if (config == null) {
					name = mContext.getClass().getResource("/assets/configs/res.cfg").getFile();
					return readConfig(name);
				}
				return config;
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * 从指定文件路径中读取配置文件
	 * 
	 * @param name
	 * @return
	 */
	private Config readConfig(String name) {
		// The file holds one string written by DataOutputStream.writeUTF with a two-byte length
		// prefix, so a single readUTF recovers the JSON text, which caps it at 65535 encoded
		// bytes. A missing file or any read or parse failure gives null.
		try {
			File file = new File(name);
			// 判断配置文件是否存在
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				DataInputStream dis = new DataInputStream(fis);
				String configStr = dis.readUTF();
				JSONObject resJson = new JSONObject(configStr);
				return parseConfigFromJson(resJson);
			}
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * 将配置对象数据写入到文件中去
	 * 
	 * @param config
	 */
	private void writeConfig(Config config) {
		try {
			File file;
			String name;
			// The target is the first location readResConfig tries: the external storage copy when
			// a card is present, otherwise the app's data directory.
			if (Tools.hasSdCard(mContext)) {
				name = Environment.getExternalStorageDirectory().getPath()
						+ "/" + Constants.PATH_CONFIG + "/";
			} else {
				name = "/data/data/" + mContext.getPackageName() + "/"
						+ Constants.PATH_CONFIG + "/";
			}
			FileUtil.sureDirExists(name);
			name = name + "/" + "res.cfg";
			file = new File(name);
			if (file.exists()) {
				file.delete();
			} else {
				file.createNewFile();
			}
			JSONObject json = parseJsonFormConfig(config);
			FileOutputStream fos = new FileOutputStream(file);
			DataOutputStream dos = new DataOutputStream(fos);
			dos.writeUTF(json.toString());
			fos.close();
			dos.close();
		} catch (Exception ex) {
			Log.printStackTrace(ex);
		}
	}

	/**
	 * 获取配置信息，网络获取失败时从jar包中读取
	 * 
	 * @return
	 */
	public Config loadConfig() {
		// A non-null network result is returned as is; only a null falls back to the jar. If both
		// fail, the null reaches the caller, and AnalysisAPI.init then leaves the SDK unready.
		ConfigNet configNet = new ConfigNet(mContext);
		Config lastConfig = configNet.fetchConfig();
		if (lastConfig == null) {
			lastConfig = loadFromJar();
		}
		return lastConfig;
	}

	private Config loadFromJar() {
		Config lastConfig = null;
		try {
			// A missing resource makes Properties.load fail; the exception is logged and null is
			// returned.
			InputStream is = mContext.getClass().getResourceAsStream("/assets/config.ini");
			Properties properties = new Properties();
			properties.load(is);
			lastConfig = Config.parse(properties);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return lastConfig;
	}
}
