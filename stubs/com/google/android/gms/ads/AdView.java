/*
 * Stand-in for the ad service's banner view (the ad network is not rebuilt): a plain view that
 * the screens add to their container. There is no network and nothing to fill it with.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * Does nothing, unlike the library's, which requests an ad and shows it.
	 */
	public void loadAd(AdRequest request) {
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
