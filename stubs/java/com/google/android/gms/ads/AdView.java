/*
 * Stand-in for the ad network (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad network is reached, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** The banner: no ad arrives, so it takes no room. */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Does nothing, whereas the library's loadAd requests a banner from the network.
	 */
	public void loadAd(AdRequest adRequest) {
	}
}
