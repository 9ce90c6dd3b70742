/*
 * Starts the app the way the launcher does, then prints the main screen's title and the name of
 * every grid item. It looks up the package's launch intent, loads the activity class that intent
 * names, and runs it through setup before reading the views.
 */
package com.syvonia.erge2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's start on this machine (not a test, and not run by the test command): Android's way of
 * starting it, the manifest's launcher activity created under Robolectric with the packed
 * resources, then what the main screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// a phone has its storage mounted; Robolectric's starts as removed
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		// The class comes from the manifest's launch intent, so changing the launcher activity
		// needs no change here.
		Class<? extends Activity> launcher = Class.forName(
				launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
		System.out.println(((TextView) main.findViewById(R.id.txtTitle)).getText());
		GridView grid = main.findViewById(R.id.main_grid);
		ListAdapter adapter = grid.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built straight from the adapter with no recycled view, so every song is
			// inflated, not only those the grid would show.
			View item = adapter.getView(i, null, grid);
			System.out.println(((TextView) item.findViewById(R.id.griditem_title)).getText());
		}
	}
}
