package com.belritia.arrow.utils;

/**
 * String helpers, including the parts of an audio message content "path###seconds".
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * The extension of the file part, e.g. ".amr" for "http://host/a.amr###3"; "" when it has none.
	 */
	public static String getAudioType(String content) {
		String path = content.split("###")[0];
		int dot = path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot);
	}

	/**
	 * The length tail with its separator, e.g. "###3" for "a.amr###3"; "" when there is none.
	 */
	public static String getAudioLengthWithPrefix(String content) {
		int i = content.indexOf("###");
		return i < 0 ? "" : content.substring(i);
	}
}
