/*
 * Static argument checks. Each one either returns or throws, with no other effect.
 */
package net.obvaria.utils;

/**
 * 参数检查,失败时抛出指明失败项的{@link IllegalArgumentException}
 */
public class Assert {
	/**
	 * For example, notNull(null, "faceCode1") throws with the message "faceCode1: must not be
	 * null".
	 */
	public static void notNull(Object object, String name) {
		notNull(object, name, "must not be null");
	}
	public static void notNull(Object object, String name, String msg) {
		if (null == object) {
			throw new IllegalArgumentException(name + ": " + msg);
		}
	}
	public static void notEmpty(String input, String name) {
		// A blank string such as " " passes; only null and "" fail.
		if (Judge.isEmpty(input)) {
			throw new IllegalArgumentException(name + ": must not be empty");
		}
	}
	public static void isTrue(boolean value, String expression, String msg) {
		if (!value) {
			throw new IllegalArgumentException(expression + ": " + msg);
		}
	}
}
