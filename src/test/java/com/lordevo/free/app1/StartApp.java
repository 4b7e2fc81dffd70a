/*
 * Follows the launch chain to wherever it stops, draws that screen's window into a bitmap, writes
 * it as a PNG, and prints the activity's name and the file's path.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as Android's launcher does, follows the activities it opens,
 * writes a PNG of the screen it arrives at and prints which activity that is:
 * mvn -q test -Dtest=StartApp (the PNG goes to target/screen.png, or -Dscreen=FILE).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Activity activity = Flow.start();
		// The decor view covers the whole window, so the picture includes everything drawn on
		// screen.
		View screen = activity.getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// A relative path resolves against the working directory, whose target folder must already
		// exist for the write to succeed.
		File file = new File(System.getProperty("screen", "target/screen.png"));
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Arrived at " + activity.getClass().getSimpleName() + "; screen: " + file.getAbsolutePath());
	}
}
