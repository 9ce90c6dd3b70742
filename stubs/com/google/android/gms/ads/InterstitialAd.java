/*
 * Stand-in for the ad service's interstitial (the ad network is not rebuilt): there is no
 * network, every request is filled at once, and show() only records that it was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;
	private int shown;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (adListener != null) {
			// Calls back inside loadAd itself; the library's calls back later, once the network
			// answers.
			adListener.onAdLoaded();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		shown++;
	}

	/** How often show() was called: what a test reads. */
	public int getShownCount() {
		return shown;
	}
}
