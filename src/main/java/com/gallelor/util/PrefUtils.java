/*
 * Wraps one private preferences file, named by Constants.APP_NAME, holding the language choice and
 * the address, type and name that setup saves for a found device. Writes use apply, so readers in
 * this process see a value at once while the disk write follows.
 */
package com.gallelor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings: the language, and the device that setup has just found.
 */
public class PrefUtils {
	/**
	 * Being public lets the tests write the language straight into the same file.
	 */
	public static final String SELECTED_LANGUAGE = "selected_language";
	private static final String DEVICE_ADDR_SET_UP = "device_addr_set_up";
	private static final String DEVICE_TYPE_SET_UP = "device_type_set_up";
	private static final String DEVICE_NAME_SET_UP = "device_name_set_up";

	private static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(Constants.APP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 0 is English, the default; 1 is Chinese; any other value is German.
	 */
	public static int getSelectedLanguage(Context context) {
		return getPrefs(context).getInt(SELECTED_LANGUAGE, 0);
	}

	public static void putDeviceAddrSetUp(Context context, String address) {
		getPrefs(context).edit().putString(DEVICE_ADDR_SET_UP, address).apply();
	}

	public static String getDeviceAddrSetUp(Context context) {
		// Null until an address is saved. getDeviceNameSetUp behaves the same way, and
		// getDeviceTypeSetUp gives 0 in that case.
		return getPrefs(context).getString(DEVICE_ADDR_SET_UP, null);
	}

	public static void putDeviceTypeSetUp(Context context, int type) {
		getPrefs(context).edit().putInt(DEVICE_TYPE_SET_UP, type).apply();
	}

	public static int getDeviceTypeSetUp(Context context) {
		return getPrefs(context).getInt(DEVICE_TYPE_SET_UP, 0);
	}

	public static void putDeviceNameSetUp(Context context, String name) {
		getPrefs(context).edit().putString(DEVICE_NAME_SET_UP, name).apply();
	}

	public static String getDeviceNameSetUp(Context context) {
		return getPrefs(context).getString(DEVICE_NAME_SET_UP, null);
	}
}
