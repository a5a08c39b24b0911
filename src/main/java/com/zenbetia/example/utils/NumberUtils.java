/*
 * Widens a float to double through its shortest decimal string, so 0.1f becomes exactly 0.1.
 */
package com.zenbetia.example.utils;

public class NumberUtils {

	/**
	 * float转double（经由字符串，保留十进制表示）
	 * @param f
	 * @return
	 */
	public static double floatToDouble(float f){
		return Double.valueOf(String.valueOf(f));
	}
}
