/*
 * Reads and writes single values in one private SharedPreferences file, reopened by name on each
 * call. Getters without a default return an empty string, 0 or false for a missing key. Writers
 * use commit, which saves to disk synchronously on the calling thread, and its success flag is
 * ignored.
 */
package com.test.app.common;

import android.content.Context;

/**
 * 
 * SharedPreferences操作类
 * 
 *
 */
public class PrefUtil {
	public static String getString(Context context, String key){
		return context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static int getInt(Context context, String key){
		return context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).getInt(key, 0);
	}
	
	/**
	 * Only this overload lets the caller tell a missing key apart from a stored 0, by passing a
	 * distinct default.
	 */
	public static int getInt(Context context, String key, int defaultValue){
		return context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).getInt(key, defaultValue);
	}
	
	public static boolean getBoolean(Context context, String key){
		return context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).getBoolean(key, false);
	}
	
	public static boolean getBoolean(Context context, String key, boolean defaultValue){
		return context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
	}
	
	public static void putString(Context context, String key, String value){
		// Each put commits its own edit, so storing several keys costs one disk write apiece.
		context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
	
	public static void putInt(Context context, String key, int value){
		context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}
	
	public static void putBoolean(Context context, String key, boolean value){
		context.getSharedPreferences("pkgdApp_pref", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}
}
