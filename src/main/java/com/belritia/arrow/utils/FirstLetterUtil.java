package com.belritia.arrow.utils;

import com.belritia.arrow.im.common.log.ArrowImLog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Initial letters of names (the pinyin initial for a Chinese character, by its GB2312 position)
 * and a list sort by a getter's value.
 */
public class FirstLetterUtil {
	// First GB2312 section-position code of each initial; level-1 characters (1601-5589) are in
	// pinyin order.
	private static final int[] SEC_POS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
			3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

	/**
	 * "A".."Z" for a name starting with a letter or a common Chinese character, else "#".
	 */
	public static String getFirstChar(String name) {
		if (StringUtil.isEmpty(name)) {
			return "#";
		}
		char ch = name.charAt(0);
		if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
			return String.valueOf(Character.toUpperCase(ch));
		}
		try {
			byte[] b = String.valueOf(ch).getBytes("GB2312");
			if (b.length == 2) {
				int code = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
				for (int i = 0; i < LETTERS.length(); i++) {
					if (code >= SEC_POS[i] && code < SEC_POS[i + 1]) {
						return String.valueOf(LETTERS.charAt(i));
					}
				}
			}
		} catch (Exception e) {
			ArrowImLog.e("FirstLetterUtil", e.toString());
		}
		return "#";
	}

	/**
	 * Sorts a list in place by the value of a no-argument getter, named as a string; "desc" sorts
	 * descending, anything else ascending. The sort is stable, so an earlier sort decides ties.
	 */
	public static class SortList<T> {

		public void Sort(List<T> list, final String method, final String sort) {
			Collections.sort(list, new Comparator<T>() {
				@Override
				public int compare(T a, T b) {
					int ret = 0;
					try {
						Method ma = a.getClass().getMethod(method);
						Method mb = b.getClass().getMethod(method);
						ret = compareValues(ma.invoke(a), mb.invoke(b));
					} catch (Exception e) {
						ArrowImLog.e("FirstLetterUtil Sort", e.toString());
					}
					return "desc".equals(sort) ? -ret : ret;
				}
			});
		}

		@SuppressWarnings({ "unchecked", "rawtypes" })
		private int compareValues(Object a, Object b) {
			if (a == null || b == null) {
				return a == null ? (b == null ? 0 : -1) : 1;
			}
			if (a instanceof Comparable && a.getClass() == b.getClass()) {
				return ((Comparable) a).compareTo(b);
			}
			return a.toString().compareTo(b.toString());
		}
	}
}
