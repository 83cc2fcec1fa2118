package com.hp.ov.activator.resmgr.kernel.pooling.util;

import java.util.Iterator;
import java.util.Map;

/**
 * Small string, map and array helpers.
 */
public class Helper {

	public static class Strings {

		/**
		 * @return the items' texts joined with the separator, e.g. ("," , a, b) gives "a,b"
		 */
		public static String getSeparatedList(String separator, Object... items) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < items.length; i++) {
				if (i > 0) {
					sb.append(separator);
				}
				sb.append(items[i]);
			}
			return sb.toString();
		}

		/**
		 * @return for each i, prefix + left[i] + middle + right[i] + suffix; e.g. ({a}, {?}, "",
		 *         "=", "") gives {"a=?"}
		 */
		public static String[] merge(String[] left, String[] right, String prefix, String middle, String suffix) {
			String[] merged = new String[left.length];
			for (int i = 0; i < left.length; i++) {
				merged[i] = prefix + left[i] + middle + right[i] + suffix;
			}
			return merged;
		}
	}

	public static class Maps {

		/**
		 * @return the entries as "{key=value, ...}"
		 */
		public static String toString(Map<?, ?> map) {
			if (map == null) {
				return "null";
			}
			StringBuilder sb = new StringBuilder("{");
			for (Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator(); it.hasNext();) {
				Map.Entry<?, ?> e = it.next();
				sb.append(e.getKey()).append('=').append(e.getValue());
				if (it.hasNext()) {
					sb.append(", ");
				}
			}
			return sb.append('}').toString();
		}
	}

	public static class Arrays {

		/**
		 * Copies count chars from src (from srcPos) over dest (from destPos).
		 */
		public static void overwrite(char[] src, int srcPos, char[] dest, int destPos, int count) {
			System.arraycopy(src, srcPos, dest, destPos, count);
		}
	}
}
