/*
 * Stand-in for the ad service's AdListener (the ad network is not rebuilt).
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded is declared here; the library's listener also has callbacks such as
 * onAdFailedToLoad.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
