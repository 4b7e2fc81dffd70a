/*
 * Stand-in for the ad network (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad network is reached, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
