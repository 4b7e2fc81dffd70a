/*
 * Base activity that loads and shows a full-screen interstitial ad when a subclass calls Anuncio
 * with a number from 1 to 10; the number picks the ad unit id. The ad is normally shown from the
 * listener's onAdLoaded callback, once loading finishes. onStart and onStop report the activity's
 * visible period to the analytics tracker.
 */
package com.lordevo.free.app1;

import android.app.Activity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class Anuncios extends Activity { 

	private final String TAPPX_KEY = "YOUR_TAPPX_KEY";

	private PublisherInterstitialAd mAdTappx;

	private InterstitialAd interstitialAd;

	private Activity mActivity;
	
	private static final String LOG_TAG = "Anuncios";

	private static final String AD_UNIT_ID_1 = "YOUR_AD_UNIT_ID_1";
	private static final String AD_UNIT_ID_2 = "YOUR_AD_UNIT_ID_2";
	private static final String AD_UNIT_ID_3 = "YOUR_AD_UNIT_ID_3";
	private static final String AD_UNIT_ID_4 = "YOUR_AD_UNIT_ID_4";
	private static final String AD_UNIT_ID_5 = "YOUR_AD_UNIT_ID_5";
	private static final String AD_UNIT_ID_6 = "YOUR_AD_UNIT_ID_6";
	private static final String AD_UNIT_ID_7 = "YOUR_AD_UNIT_ID_7";
	private static final String AD_UNIT_ID_8 = "";
	private static final String AD_UNIT_ID_9 = "";
	private static final String AD_UNIT_ID_10 = "";

	// Called when you want to show the ad
	protected void Anuncio(int numAnun) {

		mActivity = this;

		// Create Google ad request
		interstitialAd = new InterstitialAd(this);

		// Set Ad Unit Ids

		switch (numAnun) {
		// Numbers 1 to 10 pick the matching constant; any other value, such as 0 or 11, falls to
		// default and uses the first unit id.
		case 1: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_1);
			break;
		}
		case 2: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_2);
			break;
		}
		case 3: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_3);
			break;
		}
		case 4: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_4);
			break;
		}
		case 5: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_5);
			break;
		}
		case 6: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_6);
			break;
		}
		case 7: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_7);
			break;
		}
		case 8: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_8);
			break;
		}
		case 9: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_9);
			break;
		}
		case 10: {
			interstitialAd.setAdUnitId(AD_UNIT_ID_10);
			break;
		}
		default:{
			interstitialAd.setAdUnitId(AD_UNIT_ID_1);
		}

		}

		// Create AdRequest
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitialAd.loadAd(adRequest);

		// Show Ad yourself
		if (interstitialAd.isLoaded()) {
			// This shows the ad only if it already counts as loaded here; otherwise the listener
			// below shows it when loading completes.
			interstitialAd.show();
		}

		// Show the ad as soon as it finishes loading
		interstitialAd.setAdListener(
				new AdListener() {
					@Override
					public void onAdLoaded() {
                        // Reads the field, not a local, so after a later Anuncio call has replaced
                        // interstitialAd this checks and shows the newest ad.
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
						}
                    }

					// On a failed load nothing is shown and no retry is made.
					@Override
					public void onAdFailedToLoad(int errorCode) {
					}
				}

				);

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Paired with activityStop in onStop, so each start the tracker sees has a matching stop.
		EasyTracker.getInstance(this).activityStart(this);
	
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		EasyTracker.getInstance(this).activityStop(this);
	
	}

}
