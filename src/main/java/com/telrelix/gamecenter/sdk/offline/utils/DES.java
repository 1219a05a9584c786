package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密（ECB/PKCS5Padding），密钥取前8个字节，结果为Base64文本
 */
public class DES {
	private final byte[] key;

	public DES(String key) {
		this.key = key.getBytes();
	}

	public String encrypt(String plain) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
