/*
 * Stand-in for the ad network (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad network is reached, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
