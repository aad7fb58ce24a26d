/*
 * Converts Chinese text to pinyin through pinyin4j, using one lazily created shared instance whose
 * format is lowercase and toneless, with ü written as v.
 */
package com.qualevan.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PinyinHelper {

	private static PinyinHelper instance;
	private HanyuPinyinOutputFormat format;

	private PinyinHelper() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Synchronized so that two threads calling at once cannot build two instances.
	 */
	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	/**
	 * 汉字转为小写无声调拼音，如"上海"得"shanghai"；其他字符原样保留
	 */
	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = net.sourceforge.pinyin4j.PinyinHelper
						.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// A character with several readings takes only its first one; a character that
			// pinyin4j cannot convert gets no array and is copied unchanged.
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
