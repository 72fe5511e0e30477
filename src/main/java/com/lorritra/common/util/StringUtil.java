/*
 * Counts a string as empty when null or zero length; whitespace-only strings count as filled.
 */
package com.lorritra.common.util;

/**
 * @Description：字符串相关的util函数
 */
public class StringUtil {

	/**
	 * 判断字符串是否为空：null或长度为0
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
