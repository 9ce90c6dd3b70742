/*
 * Opens the main screen ten times in one test, so the stored usage count grows with each opening,
 * and checks the banner and the interstitial after each opening. It then opens the first song and
 * checks that the play screen places its banner and shows no interstitial.
 */
package com.syvonia.erge_common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import com.syvonia.erge2.MainActivity;
import com.syvonia.erge2.PlayActivity;
import com.syvonia.erge_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	@Test
	public void bannerAndInterstitialFollowTheStoredUsageCount() {
		// the n-th opening of the main screen, from the first: banner, interstitial shown
		boolean[] banner = { false, false, false, false, true, true, true, true, true, true };
		// The interstitial is expected only on the fifth and tenth openings.
		int[] shown = { 0, 0, 0, 0, 1, 0, 0, 0, 0, 1 };
		MainActivity main = null;
		for (int n = 0; n < banner.length; n++) {
			main = Robolectric.setupActivity(MainActivity.class);
			assertEquals("opening " + (n + 1), banner[n] ? 1 : 0,
					main.adContainerView.getChildCount());
			assertEquals("opening " + (n + 1), shown[n], main.interstitial.getShownCount());
		}

		// With storage mounted, the tap starts the play screen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((GridView) main.findViewById(R.id.main_grid)).performItemClick(null, 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		BasePlayActivity play = Robolectric.buildActivity(PlayActivity.class, intent).setup()
				.get();
		assertEquals(play.adView, play.adContainerView.getChildAt(0));
		assertEquals(0, play.interstitial.getShownCount());
	}
}
