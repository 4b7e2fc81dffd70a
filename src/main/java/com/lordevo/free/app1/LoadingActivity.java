/*
 * Shows a spinner, then does the fattening on the main thread. It reads the four marker points
 * from float-array extras, runs EditPhotoView.engordar, and hands over to ResultActivity. Any
 * other orden leaves only the spinner showing.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * Shows a loading screen while it carries out the order it is given: "cargarEngordar" fattens the
 * photo at the four points into TempFat.png and TempXLFat.png, then opens ResultActivity.
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(this));

		if ("cargarEngordar".equals(getIntent().getStringExtra("orden"))) {
			// Posted, so that the loading screen shows before the work starts.
			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					// The points go in a fixed order: left eye, right eye, mouth, chin.
					new EditPhotoView(LoadingActivity.this).engordar(punto("ojoIzq"), punto("ojoDer"),
							punto("boca"), punto("barbilla"));
					startActivity(new Intent(LoadingActivity.this, ResultActivity.class));
					finish();
				}
			});
		}
	}

	private PointF punto(String extra) {
		float[] point = getIntent().getFloatArrayExtra(extra);
		// Each extra must be a float array of at least two values, x then y. A missing extra gives
		// null here and the read fails.
		return new PointF(point[0], point[1]);
	}
}
