/*
 * Drives the camera screen through the real launch chain, using a 40x30 test picture served by the
 * camera shadow. The tests cover capture, retake, accept, camera switching, a failed write, back,
 * and icon rotation from the accelerometer. A saved photo is checked by where the picture's blue
 * bottom strip ends up after rotation.
 */
package com.lordevo.free.app1;

import static com.lordevo.free.app1.Flow.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CameraPhotoTest {

	private TakePhotoActivity take;
	private CameraPhotoActivity camera;

	@Before
	public void openCamera() throws Exception {
		// The picture must be given before launch, so that the camera shadow serves it on capture.
		Flow.givePicture(40, 30);
		take = Flow.follow(Flow.launch());
		camera = Flow.follow(take);
	}

	@Test
	public void captureRetakeCaptureAcceptSavesThePhotoTurnedBy90() {
		click(camera, R.id.imgCapture);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.imgAcceptPhoto).getVisibility());
		click(camera, R.id.imgRetake);
		assertEquals(View.INVISIBLE, camera.findViewById(R.id.imgAcceptPhoto).getVisibility());
		assertEquals(View.VISIBLE, camera.findViewById(R.id.imgCapture).getVisibility());
		click(camera, R.id.imgCapture);
		click(camera, R.id.imgAcceptPhoto);

		// The result and finish are read from the camera activity. TakePhotoActivity would see
		// them only through receiveResult.
		assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
		assertTrue(camera.isFinishing());
		assertBlueStripOn(true);
	}

	@Test
	public void unwrittenPhotoGoesBackToThePreview() {
		// Removing the Temp folder makes the photo write fail. The screen should then stay on the
		// live preview, with capture controls showing and no accept button.
		assertTrue(Flow.temp("").delete());
		click(camera, R.id.imgCapture);
		assertEquals(View.INVISIBLE, camera.findViewById(R.id.imgAcceptPhoto).getVisibility());
		assertEquals(View.VISIBLE, camera.findViewById(R.id.imgSwitchCamera).getVisibility());
		assertEquals(View.VISIBLE, camera.findViewById(R.id.imgContorno).getVisibility());

		// Recreating the folder proves the same screen can capture again afterwards.
		assertTrue(Flow.temp("").mkdirs());
		click(camera, R.id.imgCapture);
		assertEquals(View.VISIBLE, camera.findViewById(R.id.imgAcceptPhoto).getVisibility());
	}

	@Test
	public void switchedCameraStaysChosenOnRetakeAndTurnsItsPhotoBy270() {
		click(camera, R.id.imgSwitchCamera);
		// Camera 1 is the second camera. The retake must reopen that same id rather than fall back
		// to 0.
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		click(camera, R.id.imgCapture);
		click(camera, R.id.imgRetake);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		click(camera, R.id.imgCapture);
		click(camera, R.id.imgAcceptPhoto);

		assertBlueStripOn(false);
	}

	@Test
	public void backCancelsAndTakePhotoEnds() {
		camera.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
		// Robolectric never delivers results by itself, so the cancel is handed back to
		// TakePhotoActivity by hand.
		shadowOf(take).receiveResult(camera.getIntent(), Activity.RESULT_CANCELED, null);
		assertTrue(take.isFinishing());
		assertNull(shadowOf(take).getNextStartedActivity());
	}

	/** The picture's bottom strip lies along the left edge after a turn by 90, the right after 270. */
	private void assertBlueStripOn(boolean left) {
		Bitmap photo = BitmapFactory.decodeFile(Flow.temp("Temp.png").getPath());
		// The 40x30 picture turned a quarter comes out 30x40.
		assertEquals(30, photo.getWidth());
		assertEquals(40, photo.getHeight());
		// The strip covers rows 24 to 29 of the 30-row picture. The column 1 and column 28 samples
		// sit at mid-height, and the loose thresholds absorb JPEG blur.
		assertEquals(left, Color.blue(photo.getPixel(1, 20)) > 200 && Color.red(photo.getPixel(1, 20)) < 80);
		assertEquals(!left, Color.blue(photo.getPixel(28, 20)) > 200 && Color.red(photo.getPixel(28, 20)) < 80);
	}

	@Test
	public void iconsTurnWithTheDevice() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// The activity is rebuilt after the sensor is added, so it can register a listener on it.
		camera = (CameraPhotoActivity) Flow.start();
		ImageView switchCamera = camera.findViewById(R.id.imgSwitchCamera);

		// Held upright, the landscape screen's icons turn a quarter.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 9.8f, 0}).build());
		Drawable upright = switchCamera.getDrawable();
		assertTrue(upright.getIntrinsicHeight() > upright.getIntrinsicWidth());

		// Held on its side, they are shown as they are.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
		Drawable side = switchCamera.getDrawable();
		assertFalse(side.getIntrinsicHeight() > side.getIntrinsicWidth());
	}
}
