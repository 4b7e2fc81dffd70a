/*
 * Runs once per launch. It prepares the temp folder, starts TakePhotoActivity, and finishes so
 * that back never returns here.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

/**
 * The launcher: makes sure LordeVo/Temp exists on external storage for the camera to write in,
 * then goes on to take a photo.
 */
public class FirstActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mkdirs returns false when the folder already exists, and that result is ignored, so
		// repeat launches are harmless.
		new File(Environment.getExternalStorageDirectory()+"/LordeVo/Temp").mkdirs();
		startActivity(new Intent(this, TakePhotoActivity.class));
		finish();
	}
}
