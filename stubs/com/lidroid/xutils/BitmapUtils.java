/*
 * Stand-in for xUtils 2's BitmapUtils, which no registry here serves: only the members that the
 * project calls. Loads a picture from "assets/<path>" or a file path into an ImageView; while
 * paused, the latest request of each view waits and is loaded on resume.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class BitmapUtils {
	private static final String ASSETS = "assets/";

	private final Context context;
	private final Map<ImageView, String> waiting = new LinkedHashMap<ImageView, String>();
	private boolean paused;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void display(ImageView view, String uri) {
		if (paused) {
			waiting.put(view, uri);
		} else {
			waiting.remove(view);
			load(view, uri);
		}
	}

	public void pauseTasks() {
		paused = true;
	}

	public void resumeTasks() {
		paused = false;
		for (Map.Entry<ImageView, String> entry : new ArrayList<Map.Entry<ImageView, String>>(
				waiting.entrySet())) {
			display(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Unlike xUtils, which loads in the background with memory and disk caches, this stub decodes
	 * on the calling thread, caches nothing and opens any URI without the assets prefix as a file
	 * path.
	 */
	private void load(ImageView view, String uri) {
		try {
			InputStream in = uri.startsWith(ASSETS) ? context.getAssets().open(
					uri.substring(ASSETS.length())) : new FileInputStream(uri);
			try {
				view.setImageBitmap(BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (IOException e) {
			view.setImageDrawable(null);
		}
	}
}
