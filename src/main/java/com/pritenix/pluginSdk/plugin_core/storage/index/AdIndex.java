/*
 * Keeps a list of ad ids as one semicolon-separated string in a file under the directory path.
 * addAdId replaces the whole file content with its argument, so callers pass the full list.
 * getAdIds splits the stored string into ids, and removeAdId rewrites the list without one entry.
 */
package com.pritenix.pluginSdk.plugin_core.storage.index;

import android.content.Context;

import com.pritenix.pluginSdk.consent.FileUtil2;
import com.pritenix.pluginSdk.consent.common.PathProvider;

public final class AdIndex {

	/** 唯一实例 **/
	private static AdIndex instance = null;

	/** 上下文 **/
	private Context context = null;

	private PathProvider paths = null;

	private AdIndex(Context context) {

		this.context = context;
		paths = PathProvider.getInstance(context);
	}

	public static AdIndex getInstance(Context context) {

		if (instance == null)
			instance = new AdIndex(context.getApplicationContext());

		if (instance.context == null)
			instance.context = context;

		return instance;
	}

	/**
	 * 写入广告ID列表（覆盖原内容）
	 * 
	 * @param adId
	 */
	public final void addAdId(String adId) {

		FileUtil2.writeString(paths.getDirPath(), PathProvider.adIndexFile, adId);

	}

	/**
	 * 获取ads缓存
	 * 
	 * @return
	 */
	public final String[] getAdIds() {

		// A null result from readString makes getAdIds return null rather than an empty array.
		String str = FileUtil2.readString(paths.getDirPath(), PathProvider.adIndexFile);

		// 读取广告ID
		if (str == null) {

			return null;
		} else {

			// split drops trailing empty strings, so "a;b;" gives two ids, while an empty file
			// content gives a single empty string.
			String[] list = str.split(";");

			return list;
		}
	}

	/**
	 * 删除广告ID
	 * 
	 * @param adId
	 */
	public final void removeAdId(String adId) {

		String str = FileUtil2.readString(paths.getDirPath(), PathProvider.adIndexFile);

		// node always ends with ";", which is why the stored text is given a trailing separator
		// before the match.
		String node = adId + ";";
		// The last id may stand without its trailing ";".
		if (str != null && !str.endsWith(";"))
			str += ";";

		if (str != null && str.contains(node)) {

			// Whole entries only: "1" is removed from "11;1;" as ";1;", leaving "11;".
			str = (";" + str).replace(";" + node, ";").substring(1);
			// Writes the edited list back through addAdId, which overwrites the file. If the id is
			// not found, the file is left untouched.
			addAdId(str);
		}

	}

}
