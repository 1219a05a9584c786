package com.pritenix.pluginSdk.consent;

import com.pritenix.pluginSdk.consent.util.StringDecoder;

public final class LookupKeys {

	public static final String lookupKeyFirst = StringDecoder.decode(8902, 8913, 8321, 7017, 8009, 8004);
	public static final String lookupKeySecond = StringDecoder.decode(8902, 8913, 8321, 8332, 8009, 8332, 8013, 8005);
	public static final String lookupKeyThird = StringDecoder.decode(8902, 8913, 8321, 7046, 8332, 8005, 8902, 8332, 8631);
	public static final String lookupKeyFourth = StringDecoder.decode(8902, 8913, 8321, 8902, 7032, 8321, 7047);
	public static final String lookupKeyFifth = StringDecoder.decode(8902, 8913, 8321, 8902, 7032, 8321, 7046, 8332, 8005, 8902, 8332);
	public static final String lookupKeySixth = StringDecoder.decode(8902, 8913, 8321, 7003);
	public static final String lookupKeySeventh = StringDecoder.decode(8902, 8913, 8321, 7048, 7018);
	public static final String lookupKeyEighth = StringDecoder.decode(8902, 8913, 8321, 8902, 7032, 8321, 7004, 8332, 8913, 8163, 8005);
	public static final String lookupKeyNinth = StringDecoder.decode(8902, 8913, 8321 ,7049);
	public static final String lookupKeyTenth = StringDecoder.decode(8902, 8913, 8321, 7050);
	public static final String lookupKeyEleventh = StringDecoder.decode(8902, 8913, 8321, 7051);
	public static final String lookupKeyTwelfth = StringDecoder.decode(8902, 8913, 8321, 7017, 8321, 8009, 7052);
}
