/*
 * Saves two pictures through the result and options screens, then opens the gallery. It checks
 * that the gallery shows one image per saved file and that back returns to the caller named in its
 * extra.
 */
package com.lordevo.free.app1;

import static com.lordevo.free.app1.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	@Test
	public void showsTheSavedPicturesAndGoesBackToTheCaller() throws Exception {
		ResultActivity result = Flow.fatten();
		click(result, R.id.imgSave);
		click(result, R.id.btnXL);
		click(result, R.id.btnOptions);
		OptionsActivity options = Flow.follow(result);
		// Sharing also saves a picture, which makes two in all with the earlier save.
		click(options, R.id.btnShare);
		// The chooser is taken off the started list, so the next follow finds the gallery.
		shadowOf(options).getNextStartedActivity();
		click(options, R.id.btnSavedImages);
		GalleryFileActivity gallery = Flow.follow(options);

		// The content view's first child is the ScrollView, and its own first child is the list of
		// images.
		ViewGroup pictures = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, ((ViewGroup) pictures.getChildAt(0)).getChildCount());
		gallery.onBackPressed();
		assertEquals(ResultActivity.class.getName(),
				shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
	}
}
