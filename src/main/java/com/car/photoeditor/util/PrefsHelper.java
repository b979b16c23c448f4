/*
 * Static wrappers around one private SharedPreferences file. Each call fetches the file by name
 * again, reads give a fixed default for missing keys, and writes go through apply().
 */
package com.car.photoeditor.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static SharedPreferences getPrefs(final Context context)
	{
		return context.getSharedPreferences("sareesuit_shared_prefs", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean2(final Context context,final  String key)
	{
		// Missing keys read as false here, 0 in getInt2 and an empty string in getString2; use
		// contains2 to tell a stored default from an absent key.
		return getPrefs(context).getBoolean(key, false);
	}

	public static int getInt2(Context context, String key)
	{
		return getPrefs(context).getInt(key, 0);
	}

	public static String getString2(Context context, String key)
	{
		return getPrefs(context).getString(key, "");
	}

	public static void remove2(Context context, String key)
	{
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// following read already sees the change.
		getPrefs(context).edit().remove(key).apply();
	}

	public static boolean contains2(Context context, String key)
	{
		return getPrefs(context).contains(key);
	}

	public static void putString2(Context context, String key, String value)
	{
		getPrefs(context).edit().putString(key, value).apply();
	}

	public static void putBoolean2(Context context, String key, boolean value)
	{
		getPrefs(context).edit().putBoolean(key, value).apply();
	}

	public static void putInt2(Context context, String key, int value)
	{
		getPrefs(context).edit().putInt(key, value).apply();
	}

	public static String getStringWithDefault(Context context, String key, String defaultValue)
	{
		return getPrefs(context).getString(key, defaultValue);
	}

	public static int getIntWithDefault(Context context, String key, int defaultValue)
	{
		return getPrefs(context).getInt(key, defaultValue);
	}

}
