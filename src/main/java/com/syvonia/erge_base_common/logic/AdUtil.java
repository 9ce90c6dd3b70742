/*
 * Turns the opening count stored by CountUtils into yes-or-no ad decisions.
 */
package com.syvonia.erge_base_common.logic;

import android.content.Context;

/**
 * Decides from the usage count whether ads show.
 */
public class AdUtil {
	/** A new user's first openings show no ads. */
	public static final int FREE_OPENINGS = 3;
	/** Past them, the interstitial shows on every n-th opening. */
	public static final int WALL_EVERY = 5;

	public static boolean isShowBanner(Context context) {
		return CountUtils.getCount(context) > FREE_OPENINGS;
	}

	public static boolean isShowWall(Context context) {
		int count = CountUtils.getCount(context);
		// A count of 5 shows the wall, and so does 10; a count of 4 shows the banner but no wall,
		// and a count of 3 shows neither.
		return count > FREE_OPENINGS && count % WALL_EVERY == 0;
	}
}
