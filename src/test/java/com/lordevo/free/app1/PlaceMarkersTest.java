/*
 * Takes a photo to the markers and finds where the photo starts on screen by drawing it and
 * scanning for its first non-transparent pixel. It then drags the left-eye marker by (30, -20)
 * through the container and checks that the point sent to LoadingActivity moved by exactly that
 * amount.
 */
package com.lordevo.free.app1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceMarkersTest {

	@Test
	public void draggingAMarkerWhereItShowsOnThePhotoMovesItsPointByTheDrag() throws Exception {
		PlaceMarkersActivity markers = Flow.takePhoto();
		PointF start = new PointF();
		// The point is copied, since getPointCoords returns the live point that the drag will
		// move.
		start.set(((ZoomPoint) markers.findViewById(R.id.ptOjoIzq)).getPointCoords());

		// Where the photo starts on the screen: its first drawn column.
		View photo = markers.findViewById(R.id.epvFat);
		Bitmap screen = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
		photo.draw(new Canvas(screen));
		int left = 0;
		// This assumes the row at the marker's y holds a drawn pixel, or the scan runs past the
		// bitmap's width.
		while (screen.getPixel(left, (int) start.y) == 0) {
			left++;
		}

		View container = markers.findViewById(R.id.containerPhotoView);
		// Touches go to the container so they reach the marker as a real finger would. The DOWN
		// lands on the marker's drawn position, the photo's left edge plus its x.
		touch(container, MotionEvent.ACTION_DOWN, left + start.x, start.y);
		touch(container, MotionEvent.ACTION_MOVE, left + start.x + 15, start.y - 10);
		touch(container, MotionEvent.ACTION_MOVE, left + start.x + 30, start.y - 20);
		touch(container, MotionEvent.ACTION_UP, left + start.x + 30, start.y - 20);
		Flow.click(markers, R.id.btnComenzar);

		Intent fat = shadowOf(markers).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), fat.getComponent().getClassName());
		// The drawn offset cancels out, so the point moves by the drag alone in bitmap space.
		assertArrayEquals(new float[] {start.x + 30, start.y - 20}, fat.getFloatArrayExtra("ojoIzq"), 0.01f);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
