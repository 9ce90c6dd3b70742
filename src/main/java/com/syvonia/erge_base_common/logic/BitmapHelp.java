/*
 * Builds the shared BitmapUtils on first use and rebuilds it only when the application context
 * changes.
 */
package com.syvonia.erge_base_common.logic;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * Keeps one BitmapUtils for the app, so that the grid's scroll listener pauses the same loader
 * that the adapter displays through.
 */
public class BitmapHelp {
	private static Context owner;
	private static BitmapUtils bitmapUtils;

	public static synchronized BitmapUtils getBitmapUtils(Context context) {
		// one loader per application
		if (bitmapUtils == null || owner != context.getApplicationContext()) {
			owner = context.getApplicationContext();
			// Built on the application context, so the loader never holds an activity.
			bitmapUtils = new BitmapUtils(owner);
		}
		return bitmapUtils;
	}
}
