package com.galdarix.hailifang.module.message.utils;

import android.icu.text.Transliterator;

/**
 * Spells names for the friend searches and the contacts index: converterToSpell turns each Chinese
 * character into its lowercase pinyin without tone and keeps other characters ("张三a" gives
 * "zhangsana"); converterToSpellHZ keeps only the Chinese characters ("张三a" gives "张三").
 */
public class SpellHelper {

	private static Transliterator transliterator;

	public static String converterToSpell(String chines) {
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		StringBuilder spell = new StringBuilder();
		for (char c : chines.toCharArray()) {
			if (c > 128) {
				spell.append(transliterator.transliterate(String.valueOf(c)).trim().toLowerCase());
			} else {
				spell.append(c);
			}
		}
		return spell.toString();
	}

	public static String converterToSpellHZ(String chines) {
		StringBuilder hz = new StringBuilder();
		for (char c : chines.toCharArray()) {
			if (c > 128) {
				hz.append(c);
			}
		}
		return hz.toString();
	}
}
