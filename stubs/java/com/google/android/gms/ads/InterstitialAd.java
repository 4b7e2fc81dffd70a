/*
 * Stand-in for the ad network (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad network is reached, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never reports itself loaded, so show() is never reached. */
public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}

	/**
	 * The listener is dropped, so none of its callbacks ever fire.
	 */
	public void setAdListener(AdListener adListener) {
	}
}
