/*
 * Each test fattens a photo and opens the options screen from the result. Share must save the
 * picture and hand that same file to a chooser. Set-as must reuse an earlier save rather than
 * write a second copy. Exit must delete the temp files and still finish when the folder is already
 * gone. Back must return to the result.
 */
package com.lordevo.free.app1;

import static com.lordevo.free.app1.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	private ResultActivity result;

	@Before
	public void fatten() throws Exception {
		result = Flow.fatten();
	}

	private OptionsActivity options() {
		click(result, R.id.btnOptions);
		return Flow.follow(result);
	}

	private static Intent chosen(OptionsActivity options) {
		// Both share and set-as go through a chooser, so the real intent is the one wrapped in
		// EXTRA_INTENT.
		Intent chooser = shadowOf(options).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareSavesThePictureAndHandsItOn() {
		OptionsActivity options = options();
		click(options, R.id.btnShare);
		Uri shared = chosen(options).getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(ResultTest.saved()[0].getPath(), shared.getPath());
		assertNotNull(BitmapFactory.decodeFile(shared.getPath()));
	}

	@Test
	public void setAsTakesThePictureTheResultSaved() {
		click(result, R.id.imgSave);
		OptionsActivity options = options();
		click(options, R.id.btnAssign);
		assertEquals(ResultTest.saved()[0].getPath(), chosen(options).getData().getPath());
		// One file in the folder means set-as used the existing save and added none.
		assertEquals(1, ResultTest.saved().length);
	}

	@Test
	public void exitDeletesTheTempFiles() {
		OptionsActivity options = options();
		click(options, R.id.btnExit);
		assertFalse(Flow.temp("").exists());
		// A second tap finds no folder.
		click(options, R.id.btnExit);
		assertTrue(options.isFinishing());
	}

	@Test
	public void backReturnsToTheResult() {
		OptionsActivity options = options();
		options.onBackPressed();
		assertEquals(ResultActivity.class.getName(),
				shadowOf(options).getNextStartedActivity().getComponent().getClassName());
	}
}
