/*
 * Starts the camera activity for a result. On acceptance it measures the photo as EditPhotoView
 * scales it and starts PlaceMarkersActivity with four marker positions given as fractions of that
 * size. It then finishes either way.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Takes a photo with CameraPhotoActivity and, when it is accepted, opens PlaceMarkersActivity
 * with the markers at a starting place on the face.
 */
public class TakePhotoActivity extends Activity {

	private static final int REQUEST_PHOTO = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(this, CameraPhotoActivity.class), REQUEST_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Unconstrained, the view measures the photo as it scales it, the markers' pixel space.
			EditPhotoView photo = new EditPhotoView(this);
			// Measuring with UNSPECIFIED lets the view report its natural size, so the marker
			// fractions land in the same space that ZoomPoint and LoadingActivity use.
			photo.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			float w = photo.getMeasuredWidth();
			float h = photo.getMeasuredHeight();

			// The camera's outline frames the face in the middle of the photo.
			Intent intent = new Intent(this, PlaceMarkersActivity.class);
			// With a measured 400x300 photo, the left eye starts at (140, 129) and the right eye
			// at (260, 129).
			intent.putExtra("ojoIzq", new float[] {w*0.35f, h*0.43f});
			intent.putExtra("ojoDer", new float[] {w*0.65f, h*0.43f});
			intent.putExtra("boca", new float[] {w*0.5f, h*0.65f});
			intent.putExtra("barbilla", new float[] {w*0.5f, h*0.8f});
			startActivity(intent);
		}
		// Runs on cancel too, so backing out of the camera closes this activity with nothing
		// started.
		finish();
	}
}
