package com.pritenix.pluginSdk.consent;

public final class Defaults {
	public static String noneValue = "-1";
	public static String noneCode = "-1";
}
