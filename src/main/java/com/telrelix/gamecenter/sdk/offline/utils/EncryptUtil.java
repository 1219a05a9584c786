/*
 * Turns score strings and text into encoded strings in three ways: DES encryption with a built-in
 * key, a character-by-character XOR against the MD5 of a key, and a Base64 decode that strips out
 * that MD5 text.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Base64;

public class EncryptUtil {
    
    /**
     * 用于计算积分的加密方法
     * @param score 积分
     * @param uid 未使用
     * @return 加密后的字符串
     */ 
    public static String encrypt(String score, String uid){
        // Stays null when DES throws, so callers get null instead of an exception.
        String ret = null;
        
        String key = "YOUR_DES_KEY";
        // The uid parameter plays no part; the result depends only on score and the built-in key.
        DES des = new DES(key);
        try {
        	Log.e("score", score+"=="+des.encrypt(score));
            ret = des.encrypt(score);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return ret;
    }
    
    
    public static String passport_key(String txt, String encrypt_key){
        encrypt_key = MD5Util.getMD5String(encrypt_key);

        int ctr=0;
        String tmp = "";
        for (int i=0;i<txt.length();i++){
            // Cycles through the MD5 string, so once the text is longer than the key string, the
            // key characters repeat from index 0.
            ctr = ctr==encrypt_key.length() ? 0 : ctr;
            int r = txt.charAt(i)^encrypt_key.charAt(ctr);
            // Appends the XOR result in decimal; for example, 'a' (97) XOR '0' (48) is 81, which
            // adds "81".
            tmp = tmp + String.valueOf(r);
            ctr++;
        }
        return  tmp;
    }
    
    public static String passport_decrypt(String txt, String key){
        byte[] e = Base64.decode(txt, Base64.DEFAULT);        
        // The bytes are turned into text with the platform default charset.
        String s = new String(e);
                  
        String md5key = MD5Util.getMD5String(key);
        s.substring(md5key.length());
        // Removes every occurrence of the key's MD5 string from the decoded text and returns what
        // is left.
        s = s.replaceAll(md5key, "");
        return s;
    }
}
