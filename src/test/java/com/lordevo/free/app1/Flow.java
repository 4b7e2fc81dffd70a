/*
 * Test helpers that walk the app as a user does. Each activity is built from the intent that the
 * previous one started, clicks run pending main-looper work, and fixed paths are read under the
 * LordeVo temp folder. givePicture sets a system property that the camera shadow reads, so it must
 * run before the camera captures. takePhoto and fatten chain these steps from the launcher to
 * later screens.
 */
package com.lordevo.free.app1;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.lordevo.free.app1.stubs.PhoneCameraShadow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Walks the app as a user does, from the launcher on. */
final class Flow {

	static File temp(String name) {
		// temp("") gives the Temp folder itself.
		return new File(Environment.getExternalStorageDirectory(), "LordeVo/Temp/" + name);
	}

	/** Opens the app from the launcher and follows the activities it opens, to the last one. */
	static Activity start() {
		Activity activity = launch();
		// Stops at the first activity that starts nothing, so that one is what start returns.
		for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
			activity = open(next);
		}
		return activity;
	}

	/** Opens the activity that Android's launcher opens. */
	static Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	/** Opens the activity that the given one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) {
		// The cast is unchecked, so a wrong expected type fails only at the caller's assignment.
		return (T) open(shadowOf(from).getNextStartedActivity());
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type =
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			// setup runs create, start and resume, and makes the activity visible, as a real
			// launch does.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs whatever the click posted to the main thread before the test looks at the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Gives the camera a width x height picture: a checkerboard with a blue strip along its
	 * bottom, so that warps and turns show.
	 */
	static void givePicture(int width, int height) throws IOException {
		Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// The strip begins at height*4/5, which for 30 rows is row 24. The 10px squares
				// alternate red and white, so moves change the green channel sharply.
				picture.setPixel(x, y, y >= height * 4 / 5 ? Color.BLUE
						: (x / 10 + y / 10) % 2 == 0 ? Color.RED : Color.WHITE);
			}
		}
		File file = File.createTempFile("picture", ".jpg");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG at quality 95 blurs the colour edges a little, which is why checks on the
			// result use thresholds.
			picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		System.setProperty(PhoneCameraShadow.PICTURE_PROPERTY, file.getPath());
	}

	/** From the launcher: takes a photo, accepts it, and arrives at the markers. */
	static PlaceMarkersActivity takePhoto() throws IOException {
		givePicture(400, 200);
		TakePhotoActivity take = follow(launch());
		CameraPhotoActivity camera = follow(take);
		click(camera, R.id.imgCapture);
		click(camera, R.id.imgAcceptPhoto);
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		// The camera's result is fed back by hand so that TakePhotoActivity goes on to the
		// markers.
		shadowOf(take).receiveResult(camera.getIntent(), Activity.RESULT_OK, shadowOf(camera).getResultIntent());
		return follow(take);
	}

	/** Takes a photo, fattens it at the markers' starting places, and arrives at the result. */
	static ResultActivity fatten() throws IOException {
		PlaceMarkersActivity markers = takePhoto();
		click(markers, R.id.btnComenzar);
		LoadingActivity loading = follow(markers);
		return follow(loading);
	}

	private Flow() {
	}
}
