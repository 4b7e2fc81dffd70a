/*
 * Stand-in for the ad network (com.google.android.gms.ads), which cannot be had here: only the
 * members the app calls. No ad network is reached, so no ad is ever loaded or shown.
 */
package com.google.android.gms.ads.doubleclick;

/** Only declared as a field type by the app. */
public final class PublisherInterstitialAd {
}
