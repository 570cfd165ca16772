/*
 * Boolean.getBoolean is true only when the property equals "true", ignoring case.
 */
package net.obvaria.utils;

public class FaceUtilitsX {
	/**
	 * @return 仅当构建工具在没有本地库的情况下加载类时(系统属性net.obvaria.building为true)返回true
	 */
	public static boolean isBuilding() {
		return Boolean.getBoolean("net.obvaria.building");
	}
}
