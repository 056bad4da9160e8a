package com.gallelor.util;

public class TempUtils {
	/**
	 * Fahrenheit to Celsius, rounded to whole degrees.
	 */
	public static int convertFToC(int fahrenheit) {
		return Math.round((fahrenheit - 32) * 5 / 9f);
	}
}
