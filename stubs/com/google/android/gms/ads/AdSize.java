/*
 * Stand-in for the ad service's AdSize (the ad network is not rebuilt): only the size the screens
 * ask for.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	/**
	 * The library's AdSize also has a public width-and-height constructor; this one has none.
	 */
	private AdSize() {
	}
}
