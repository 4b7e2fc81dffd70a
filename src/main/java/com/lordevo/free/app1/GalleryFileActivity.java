/*
 * Builds a scrolling vertical list with one image per file directly in the LordeVo folder, decoded
 * at reduced size. It then returns to whichever activity the caller extra names.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;

/**
 * Shows the pictures saved in the LordeVo folder on external storage; back opens the activity
 * named by the extra "caller".
 */
public class GalleryFileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);

		// listFiles gives null when the folder is missing or not a directory, and then the list is
		// left empty.
		File[] files = new File(Environment.getExternalStorageDirectory()+"/LordeVo").listFiles();
		if (files != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A sample size of 2 halves each side, so each image decodes at a quarter of its
			// pixels and memory.
			options.inSampleSize = 2;
			for (File file : files) {
				// The Temp folder holds no saved picture.
				if (file.isFile()) {
					ImageView image = new ImageView(this);
					image.setAdjustViewBounds(true);
					image.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
					list.addView(image);
				}
			}
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		// The extra must hold the full class name of an activity in this app's package. Each
		// caller has to put it there when opening the gallery.
		intent.setClassName(this, getIntent().getStringExtra("caller"));
		startActivity(intent);
		finish();
	}
}
