package com.pritenix.pluginSdk.consent.util;

/**
 * Stands in for the hidden-string decoder: the same opaque key as
 * {@link com.pritenix.pluginSdk.consent.codec.StringDecoder}. No text is decoded.
 */
public final class StringDecoder {

	public static String decode(Object... parts) {
		// This delegates so that every package builds the same key from the same parts.
		return com.pritenix.pluginSdk.consent.codec.StringDecoder.decode(parts);
	}
}
