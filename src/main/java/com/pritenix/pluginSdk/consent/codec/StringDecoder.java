package com.pritenix.pluginSdk.consent.codec;

/**
 * Stands in for the hidden-string decoder: it returns a stable opaque key, the parts joined with
 * "_" (for example 8021, 4008 gives "8021_4008"). No text is decoded.
 */
public final class StringDecoder {

	public static String decode(Object... parts) {
		// The separator goes only between parts: no parts give "", and one part gives its own
		// text.
		StringBuilder key = new StringBuilder();
		for (Object part : parts) {
			if (key.length() > 0)
				key.append('_');
			key.append(part);
		}
		return key.toString();
	}
}
