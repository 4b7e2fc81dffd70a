/*
 * Fattens a photo before each test and checks the result screen. The checks cover the banner's ad
 * view, which file each size button shows, what saving writes into the LordeVo folder, alone and
 * in before/after mode, and that back starts a new photo.
 */
package com.lordevo.free.app1;

import static com.lordevo.free.app1.Flow.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

	private ResultActivity result;

	@Before
	public void fatten() throws Exception {
		result = Flow.fatten();
	}

	static File[] saved() {
		// Only files are listed, which leaves out the Temp folder inside LordeVo.
		return new File(Environment.getExternalStorageDirectory(), "LordeVo").listFiles(File::isFile);
	}

	@Test
	public void fatAndXlShowTheirFilesUnderTheBanner() {
		assertTrue(((ViewGroup) result.findViewById(R.id.hueco_banner)).getChildAt(0) instanceof AdView);
		click(result, R.id.btnXL);
		// sameAs compares decoded pixels, so the shown bitmap must be exactly the XL file's
		// contents.
		assertTrue(shown().sameAs(BitmapFactory.decodeFile(Flow.temp("TempXLFat.png").getPath())));
		click(result, R.id.btnFat);
		assertTrue(shown().sameAs(BitmapFactory.decodeFile(Flow.temp("TempFat.png").getPath())));
	}

	private Bitmap shown() {
		return ((BitmapDrawable) ((ImageView) result.findViewById(R.id.imgResult)).getDrawable()).getBitmap();
	}

	@Test
	public void savingAloneCopiesTheShownFile() throws Exception {
		click(result, R.id.btnXL);
		click(result, R.id.imgSave);
		assertEquals(1, saved().length);
		// Alone, the save is a byte-for-byte copy of the shown file, not a re-encoding.
		assertArrayEquals(Files.readAllBytes(Flow.temp("TempXLFat.png").toPath()), Files.readAllBytes(saved()[0].toPath()));
	}

	@Test
	public void savingWhileComparingJoinsTheOriginalAndTheResult() {
		click(result, R.id.imgBeforeAfter);
		click(result, R.id.imgSave);
		Bitmap original = BitmapFactory.decodeFile(Flow.temp("Temp.png").getPath());
		Bitmap joined = BitmapFactory.decodeFile(saved()[0].getPath());
		// In comparing mode the save puts the photo and the result side by side, twice as wide and
		// just as tall.
		assertEquals(original.getWidth() * 2, joined.getWidth());
		assertEquals(original.getHeight(), joined.getHeight());
	}

	@Test
	public void backTakesANewPhoto() {
		result.onBackPressed();
		assertEquals(TakePhotoActivity.class.getName(),
				shadowOf(result).getNextStartedActivity().getComponent().getClassName());
	}
}
