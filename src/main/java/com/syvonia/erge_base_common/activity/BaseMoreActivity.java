/*
 * Shows a grid of six app icons and, on a tap, opens the store listing of that app through an
 * ACTION_VIEW intent. The back button finishes the screen. ICONS sets the order of the grid and
 * APPS gives the store ids, and the tapped position indexes both.
 */
package com.syvonia.erge_base_common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.syvonia.erge_base_common.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The maker's other apps: a tap opens the app's store listing.
 */
public class BaseMoreActivity extends Activity {
	/**
	 * Must keep the same order and length as ICONS, since the tapped grid position indexes this
	 * array.
	 */
	private static final String[] APPS = { "erge1", "erge2", "erge3",
			"neweg1", "neweg2", "neweg3" };
	private static final int[] ICONS = { R.drawable.erge1, R.drawable.erge2,
			R.drawable.erge3, R.drawable.neweg1, R.drawable.neweg2,
			R.drawable.neweg3 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int icon : ICONS) {
			// Each row maps "pic" to a drawable id, which SimpleAdapter binds into griditem_pic.
			items.add(Collections.<String, Object> singletonMap("pic", icon));
		}
		GridView grid = findViewById(R.id.more_grid);
		grid.setAdapter(new SimpleAdapter(this, items, R.layout.item_more,
				new String[] { "pic" }, new int[] { R.id.griditem_pic }));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=com.syvonia." + APPS[position])));
			}
		});
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
