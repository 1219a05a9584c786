/*
 * Holds a fixed list of Chinese provincial-level region names and maps between a name and its
 * position in that list. The static block fills the lists once, and the single instance from
 * getInstance only reads them, so a position from getCityId can be passed back to getCityName.
 * getCitys exposes the same names as one-entry maps for list adapters.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import java.util.ArrayList;
import java.util.HashMap;

public class CityUtil {

	private static CityUtil instance = null;

	/**
	 * Entry 0 is the "please select" prompt, followed by 34 region names, so valid positions run
	 * from 0 to 34.
	 */
	private static final ArrayList<String> provinces = new ArrayList<String>();
	private static final ArrayList<HashMap<String,String>> values = new ArrayList<HashMap<String,String>>();

	static {
		provinces.add("请选择城市");
		provinces.add("北京市");
		provinces.add("天津市");
		provinces.add("上海市");
		provinces.add("重庆市");
		provinces.add("河北省");
		provinces.add("河南省");
		provinces.add("云南省");
		provinces.add("辽宁省");
		provinces.add("黑龙江省");
		provinces.add("湖南省");
		provinces.add("安徽省");
		provinces.add("山东省");
		provinces.add("新疆维吾尔");
		provinces.add("江苏省");
		provinces.add("浙江省");
		provinces.add("江西省");
		provinces.add("湖北省");
		provinces.add("广西壮族");
		provinces.add("甘肃省");
		provinces.add("山西省");
		provinces.add("内蒙古");
		provinces.add("陕西省");
		provinces.add("吉林省");
		provinces.add("福建省");
		provinces.add("贵州省");
		provinces.add("广东省");
		provinces.add("青海省");
		provinces.add("西藏");
		provinces.add("四川省");
		provinces.add("宁夏回族");
		provinces.add("海南省");
		provinces.add("台湾省");
		provinces.add("香港特别行政区");
		provinces.add("澳门特别行政区");

		// Each map has the single key "key", and the maps follow the order of provinces, so a
		// map's index equals the region's position.
		for (int i = 0; i < provinces.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("key", provinces.get(i));
			values.add(map);
		}
	}

	private CityUtil() {
	}

	/**
	 * Created on first call; the object has no state of its own, since all data is static.
	 */
	public static CityUtil getInstance() {

		if (instance == null) {
			instance = new CityUtil();
		}

		return instance;
	}

	/**
	 * Returns the first position whose name matches, ignoring case; an unknown or null name gives
	 * 0, the prompt entry, so callers cannot tell "not found" from the prompt.
	 */
	public int getCityId(String province) {
		for (int i = 0; i < provinces.size(); i++) {
			String tempProvince = provinces.get(i);
			if (tempProvince.equalsIgnoreCase(province)) {
				return i;
			}
		}
		return 0;
	}

	public String getCityName(int positon) {
		// A position outside 0 to 34 throws IndexOutOfBoundsException.
		return provinces.get(positon);
	}

	public ArrayList<HashMap<String, String>> getCitys() {
		// Returns the shared list itself, so a change made by one caller is seen by every later
		// caller.
		return values;
	}
}
