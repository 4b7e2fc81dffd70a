/*
 * Stand-in for the phone's camera under Robolectric, as the device cannot be had here: a back
 * camera (0) and a front camera (1) whose shot is the picture file that the system property
 * camera.picture names (mvn ... -Dcamera.picture=/path/to/face.jpg). robolectric.properties
 * applies it to every run.
 */
package com.lordevo.free.app1.stubs;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class PhoneCameraShadow extends ShadowCamera {

	public static final String PICTURE_PROPERTY = "camera.picture";

	@RealObject
	private Camera camera;

	@Implementation
	protected static int getNumberOfCameras() {
		// Fixed at two, whereas a device reports the number of cameras it actually has.
		return 2;
	}

	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback jpeg) {
		takePicture(shutter, raw, null, jpeg);
	}

	/** Like a device, hands the shot to the callbacks later, on the main thread. */
	@Implementation
	protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
			Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
		String picture = System.getProperty(PICTURE_PROPERTY);
		if (picture == null) {
			throw new IllegalStateException("No picture for the camera: set -D" + PICTURE_PROPERTY);
		}
		byte[] data;
		try {
			data = Files.readAllBytes(Paths.get(picture));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// Only the shutter and jpeg callbacks run here; raw and postview are ignored, though a
		// device may also call them.
		new Handler(Looper.getMainLooper()).post(() -> {
			if (shutter != null) {
				shutter.onShutter();
			}
			if (jpeg != null) {
				jpeg.onPictureTaken(data, camera);
			}
		});
	}
}
