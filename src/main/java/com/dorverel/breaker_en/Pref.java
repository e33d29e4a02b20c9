/*
 * Keeps player settings in the private SharedPreferences file DATA_PREF: a name, boolean options
 * under caller-given keys, and an int play-time value. Every save commits synchronously, and Clear
 * removes all keys.
 */
package com.dorverel.breaker_en;

import android.content.Context;
import android.content.SharedPreferences;

public class Pref {
	static final String PREFNAME = "DATA_PREF";
	static final String NAME = "name";
	static final String SOUND = "sound";
	static final String FIRST = "first";
	static final String SHOOT = "shoot";
	static final String PLAYTIME = "time";

	/**
	 * True until a name has been saved.
	 */
	static boolean isNull(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		return !pre.contains(NAME);
	}

	static void savetime(Context context, int value) {
		SharedPreferences pr = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pr.edit();
		editor.putInt(PLAYTIME, value);
		editor.commit();
	}

	static int loadtime(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);

		// Returns 5 when nothing has been stored; MyCanvas lowers the value by one at each ending.
		return pre.getInt(PLAYTIME, 5);
	}

	static void saveName(Context context, String value) {
		SharedPreferences pr = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pr.edit();
		editor.putString(NAME, value);
		editor.commit();
	}

	static void saveOption(Context context, String key, boolean value) {
		SharedPreferences pr = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pr.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	static String loadName(Context context) {
		SharedPreferences pre = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		// Defaults to xxx when no name has been saved.
		return pre.getString(NAME, "xxx");
	}

	static boolean loadOption(Context context, String key) {
		SharedPreferences pre = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		// Keys are compared by reference, so the true default applies when the SOUND or FIRST
		// constants themselves (or the same interned literals) are passed; any other key defaults
		// to false.
		if (key == SOUND || key == FIRST)
			return pre.getBoolean(key, true);
		else
			return pre.getBoolean(key, false);
	}
	static void Clear(Context context)
	{
		SharedPreferences pre = context.getSharedPreferences(PREFNAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pre.edit();
		editor.clear();
		editor.commit();
	}
}
