/*
 * Runs the fattening from the markers' starting places. It checks that each of the two output
 * files changes a clear share of pixels against the photo and against the other, and that
 * ResultActivity comes next.
 */
package com.lordevo.free.app1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {

	@Test
	public void fatteningWritesTwoWarpedGradesAndOpensTheResult() throws Exception {
		PlaceMarkersActivity markers = Flow.takePhoto();
		Flow.click(markers, R.id.btnComenzar);
		LoadingActivity loading = Flow.follow(markers);

		Bitmap fat = BitmapFactory.decodeFile(Flow.temp("TempFat.png").getPath());
		Bitmap xl = BitmapFactory.decodeFile(Flow.temp("TempXLFat.png").getPath());
		// The photo is scaled to the output's size so that pixels can be compared one for one.
		Bitmap photo = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(Flow.temp("Temp.png").getPath()),
				fat.getWidth(), fat.getHeight(), true);
		// A share above 5% means the warp moved the checkerboard and did not just re-encode it.
		assertTrue(changed(photo, fat) > 0.05);
		assertTrue(changed(fat, xl) > 0.05);
		assertEquals(ResultActivity.class.getName(),
				shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
	}

	/** The share of pixels whose colour differs clearly. */
	private static double changed(Bitmap a, Bitmap b) {
		int count = 0;
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				int p = a.getPixel(x, y), q = b.getPixel(x, y);
				// Only green is compared. Red and blue both have green 0 while white has 255, so a
				// square shifting over another shows, and the threshold of 100 ignores blur.
				if (Math.abs(Color.green(p) - Color.green(q)) > 100) {
					count++;
				}
			}
		}
		// Both bitmaps must be at least as large as a, or getPixel on b fails.
		return count / (double) (a.getWidth() * a.getHeight());
	}
}
