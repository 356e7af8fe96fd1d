package com.galdarix.hailifang.utils;

/**
 * The app's name for the IM library's FirstLetterUtil (getFirstChar and SortList).
 */
public class FirstLetterUtil extends com.belritia.arrow.utils.FirstLetterUtil {
}
