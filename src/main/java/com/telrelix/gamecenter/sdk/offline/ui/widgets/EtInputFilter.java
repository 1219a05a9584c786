/*
 * Caps input at 6 characters when the current or incoming text holds any character from the listed
 * CJK and punctuation blocks, and at 12 otherwise, trimming an insertion to what still fits.
 */
package com.telrelix.gamecenter.sdk.offline.ui.widgets;

import android.text.InputFilter;
import android.text.Spanned;

public class EtInputFilter implements InputFilter {
	
	private int LENGTH_ZNAME = 6;// 最长允许输入中文数
	private int LENGTH_ENAME = 12;
	private int nMax;

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {

		if (isChinese(dest.toString())||isChinese(source.toString())) {
			nMax = LENGTH_ZNAME;
		} else {
			nMax = LENGTH_ENAME;
		}

		// Room left once the replaced range dend-dstart is removed; e.g. 10 Latin characters plus
		// typing xyz at the end gives keep 2, so only xy is inserted.
		int keep = nMax - (dest.length() - (dend - dstart));

		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			// null accepts the source unchanged.
			return null;
		} else {
			return source.subSequence(start, start + keep);
		}

	}

	private boolean isChinese(String str) {
		boolean isChinese = false;
		if (str != null && !"".equals(str)) {
			for (int i = 0; i < str.length(); i++) {
				Character temp = str.charAt(i);
				// 判断字符是否是中文
				Character.UnicodeBlock ub = Character.UnicodeBlock.of(temp);
				// General punctuation and fullwidth forms count too, so a single fullwidth letter
				// lowers the limit to 6.
				if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
						|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
						|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
						|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
						|| ub == Character.UnicodeBlock. CJK_SYMBOLS_AND_PUNCTUATION
						|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
						isChinese = true;
						break;
				}
			}
		}
		return isChinese;
	}

}
