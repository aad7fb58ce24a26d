/*
 * Orders map entries by their "sortLetters" value as strings, with "@" first, "#" last and
 * everything else in String.compareTo order. Both arguments are cast to Map, and each must hold a
 * non-null "sortLetters" or toString throws.
 */
package com.qualevan.util;

import java.util.Comparator;
import java.util.Map;

/**
 * 字母排序
 */
public class SortLetterComparator implements Comparator {
	@Override
	public int compare(Object obj1, Object obj2) {
		Map<String, Object> node1 = (Map<String, Object>) obj1;
		Map<String, Object> node2 = (Map<String, Object>) obj2;
		int result = 0;
		result = compareSortLetters(node1, node2);
		return result;
	}

	/*
	 * 字母比较排序 排序 @ －> 字母排序 －> #
	 */
	public int compareSortLetters(Map<String, Object> node1,
			Map<String, Object> node2) {
		int result = 0;
		// Equal values, including two "@" or two "#", return 0 before the special cases. For
		// example "@" vs "A" gives -1, "A" vs "#" gives -1, and "#" vs "@" gives 1.
		if (node1.get("sortLetters").toString()
				.equals(node2.get("sortLetters").toString())) {
			result = 0;
		} else if (node1.get("sortLetters").toString().equals("@")
				|| node2.get("sortLetters").toString().equals("#")) {
			result = -1;
		} else if (node1.get("sortLetters").toString().equals("#")
				|| node2.get("sortLetters").toString().equals("@")) {
			result = 1;
		} else {
			// compareTo compares character codes, so uppercase letters come before lowercase: "Z"
			// sorts before "a".
			result = node1.get("sortLetters").toString()
					.compareTo(node2.get("sortLetters").toString());
		}
		return result;
	}
}
