/*
 * True for null or zero-length strings; whitespace counts as content.
 */
package com.example.xykjsdk.util;

public class ValueUtil {
	public static boolean isStrEmpty(String value) {
		return value == null || value.length() == 0;
	}
}
