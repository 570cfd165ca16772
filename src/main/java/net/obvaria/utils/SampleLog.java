/*
 * Prints one line to System.out after filling placeholders in order. log("a{}b{}", 1) prints
 * "a1b{}", and extra args are dropped.
 */
package net.obvaria.utils;

/**
 * 简单日志输出,format中的每个"{}"依次由args替换
 */
public class SampleLog {
	public static void log(String format, Object... args) {
		StringBuilder line = new StringBuilder(String.valueOf(format));
		int start = 0;
		for (Object arg : args) {
			int at = line.indexOf("{}", start);
			if (at < 0) {
				break;
			}
			String value = String.valueOf(arg);
			line.replace(at, at + 2, value);
			// The search resumes after the inserted value, so a value that itself contains "{}" is
			// never filled in.
			start = at + value.length();
		}
		System.out.println(line);
	}
}
