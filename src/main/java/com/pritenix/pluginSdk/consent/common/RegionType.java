package com.pritenix.pluginSdk.consent.common;

/**
 * Where the host game is published.
 */
public enum RegionType {
	/**
	 * These constant names are the manifest "region" values that AppConfig passes to valueOf.
	 */
	domestic, abroadGame
}
