/*
 * Checks the more-apps screen from start to end: the main screen's more button reaches it, it
 * lists six apps, it sends a store intent for the tapped app, and it closes on back.
 */
package com.syvonia.erge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	@Test
	public void moreAppsListsSixAppsOpensTheStoreListingAndBackCloses() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btnMore).performClick();
		// Robolectric only records the started intent, so the intent is replayed here into a new
		// activity.
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		GridView grid = more.findViewById(R.id.more_grid);
		assertEquals(6, grid.getAdapter().getCount());

		grid.performItemClick(null, 2, 2);
		Intent store = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Position 2 is the third entry of the app list.
		assertEquals("market://details?id=com.syvonia.erge3", store.getDataString());

		more.findViewById(R.id.btnBack).performClick();
		assertTrue(more.isFinishing());
	}
}
