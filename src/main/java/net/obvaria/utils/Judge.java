/*
 * Emptiness test in which whitespace such as " " counts as not empty.
 */
package net.obvaria.utils;

public class Judge {
	/**
	 * @return input为null或""时返回true
	 */
	public static boolean isEmpty(String input) {
		return null == input || input.isEmpty();
	}
}
