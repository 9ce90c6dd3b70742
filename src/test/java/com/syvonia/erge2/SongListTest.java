/*
 * Checks the main screen: its title, 215 songs in key order from 001 to 215 with their names and
 * covers, a tap that opens the play screen only while external storage is mounted, and the more
 * button.
 */
package com.syvonia.erge2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvonia.erge_base_common.bean.IErgeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SongListTest {

	private MainActivity start() {
		return Robolectric.setupActivity(MainActivity.class);
	}

	@Test
	public void mainScreenShowsEverySongInKeyOrderWithNameAndCover() {
		MainActivity main = start();
		assertEquals("Children's Songs",
				((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
		GridView grid = main.findViewById(R.id.main_grid);
		assertEquals(215, grid.getAdapter().getCount());
		for (int i = 0; i < 215; i++) {
			// Position i holds key i+1 padded to three digits, so position 41 holds 042.
			assertEquals(String.format("%03d", i + 1),
					((IErgeBean) grid.getAdapter().getItem(i)).getKey());
		}
		// Built with no recycled view, so a fresh row is inflated.
		View item = grid.getAdapter().getView(41, null, grid);
		assertEquals("Song 042",
				((TextView) item.findViewById(R.id.griditem_title)).getText().toString());
		BitmapDrawable cover = (BitmapDrawable) ((ImageView) item
				.findViewById(R.id.griditem_pic)).getDrawable();
		// The cast and the width check need the cover to be set already by the time getView
		// returns.
		assertEquals(96, cover.getBitmap().getWidth());
	}

	@Test
	public void tapOpensThePlayScreenForThatSongOnlyWithStorageMounted() {
		MainActivity main = start();
		GridView grid = main.findViewById(R.id.main_grid);

		// Robolectric starts with external storage not mounted, so this tap only shows a toast.
		grid.performItemClick(null, 6, 6);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("No SD ", ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		grid.performItemClick(null, 6, 6);
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		// Position 6 carries the seventh song, key 007, in the bean extra.
		assertEquals("007", ((IErgeBean) play.getSerializableExtra("bean")).getKey());
	}

	@Test
	public void moreButtonOpensMoreApps() {
		MainActivity main = start();
		main.findViewById(R.id.btnMore).performClick();
		Intent more = shadowOf(main).getNextStartedActivity();
		assertNotNull(more);
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
	}
}
