/*
 * Stand-in for the analytics service (com.google.analytics.tracking.android), which cannot be had
 * here: only the members the app calls. Nothing is reported anywhere.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public final class EasyTracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * Empty in this stub, unlike the library's, which reports the activity's start.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
