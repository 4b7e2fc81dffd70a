/*
 * Shows one camera's live preview at the preview's aspect ratio and takes pictures from it. The
 * constructor opens the camera and registers for surface callbacks. surfaceCreated attaches the
 * surface and surfaceChanged starts the preview, so frames flow only once both have run. stop()
 * ends the preview and frees the camera for other users, and leaving the window calls it too.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The live preview of one camera, fitted to its parent with the preview's aspect kept. The camera
 * is opened when the view is built and released by stop() or when the view is removed.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	public enum LayoutMode { FitToParent }

	private Camera mCamera;

	public CameraPreview(Activity activity, int cameraId, LayoutMode mode) {
		super(activity);
		// The camera is held from construction on, so every other method assumes open succeeded
		// and mCamera is set.
		mCamera = Camera.open(cameraId);
		getHolder().addCallback(this);
	}

	/** Takes the picture; its JPEG goes to the callback. */
	public void setPictureCallback(Camera.PictureCallback callback) {
		// Despite its name, this fires the capture at once. With the shutter and raw callbacks
		// null, only the JPEG arrives, asynchronously.
		mCamera.takePicture(null, null, callback);
	}

	public void stopPreview() {
		mCamera.stopPreview();
	}

	/**
	 * A second call finds mCamera null and does nothing.
	 */
	public void stop() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		int width = parentWidth;
		int height = MeasureSpec.getSize(heightMeasureSpec);
		Camera.Size size = mCamera.getParameters().getPreviewSize();
		// Compares the aspect ratios by cross-multiplying, to avoid integer division. With a
		// 1080x1920 space and a 640x480 preview, 1080*480 is less than 1920*640, so width stays
		// 1080 and height becomes 1080*480/640 = 810.
		if (width * size.height > height * size.width) {
			width = height * size.width / size.height;
		} else {
			height = width * size.height / size.width;
		}
		// Centred across the parent, under the outline.
		setTranslationX((parentWidth - width) / 2f);
		setMeasuredDimension(width, height);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// The surface must be attached before startPreview in surfaceChanged, because a camera
			// started with no display shows nothing.
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		mCamera.startPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
