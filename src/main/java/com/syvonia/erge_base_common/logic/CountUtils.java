/*
 * Reads and increments one int in a private preferences file; AdUtil reads the same count.
 */
package com.syvonia.erge_base_common.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the openings of the app's screens, kept in the app's SharedPreferences.
 */
public class CountUtils {
	private static final String PREFS = "erge";
	private static final String KEY_COUNT = "count";

	public static void addCount(Context context) {
		SharedPreferences prefs = prefs(context);
		// commit writes before it returns, so a getCount right after sees the new value; a missing
		// count starts from 0, so the first call stores 1.
		prefs.edit().putInt(KEY_COUNT, prefs.getInt(KEY_COUNT, 0) + 1).commit();
	}

	public static int getCount(Context context) {
		return prefs(context).getInt(KEY_COUNT, 0);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
