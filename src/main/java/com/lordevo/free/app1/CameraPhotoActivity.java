/*
 * Builds a landscape camera screen around a CameraPreview that sits at index 0 of the frame
 * layout, with the outline image and the button row raised above it. onResume creates the preview
 * for mCameraId and a sensor listener that turns the button icons to match how the device is held;
 * onPause stops the listener and removes the preview. Capture gives mPictureCallback to the
 * preview. The callback writes the raw bytes to the temp file, decodes them, rotates the image for
 * the camera in use, overwrites the file, and replaces the preview with a still image plus accept
 * and retake buttons. Retake, switch and resume each build a new preview.
 */
package com.lordevo.free.app1;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Full-screen landscape camera screen with preview, capture, retake, accept and a switch between
 * camera 0 and camera 1. The accepted photo stays in LordeVo/Temp/Temp.png on external storage,
 * and RESULT_OK or RESULT_CANCELED is returned.
 */
public class CameraPhotoActivity extends Activity  {

	/**
	 * The live preview; it is null after a capture succeeds and while paused, and a new instance
	 * replaces it on retake, switch and resume.
	 */
	CameraPreview mCameraPreview;
	ImageView mCapture;
	ImageView mRetake;
	ImageView mAccept;
	ImageView mContorno;
	ImageView mSwitchCamera;
	FrameLayout mLayout;
	ImageView mResult;
	LinearLayout mLayoutBotones;
	
	/**
	 * Values stored in mOrientation; they describe how the device is held, while the screen itself
	 * stays landscape.
	 */
	private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;
    
    /**
     * Stays -1 until the orientation listener's first event assigns one of the four constants.
     */
    private int mOrientation = -1;
    
    /**
     * Terminada la captura
     */
    
    Bitmap original;
    /**
     * original is the decoded capture and rotated is its turned copy; both stay alive after the
     * callback until doAccept recycles them.
     */
    Bitmap rotated;
    
    private Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
		
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			
			// The preview is stopped before the file work below, so the screen shows a still frame
			// while the photo is processed.
			mCameraPreview.stopPreview();
                
	            try {
	            
	            	// Guardar la imagen a disco temporalmente
	            	File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/LordeVo/Temp");
	            	String picname = "Temp.png";     	
	            	
	            	File file = new File(dir, picname);
	            	
						// The raw camera bytes are written unchanged first so that BitmapFactory
						// can decode them from this file.
						FileOutputStream outStream = new FileOutputStream(file);
						try {
							outStream.write(data);
						} finally {
			                outStream.close();
						}
		                Log.e(getPackageName(), "onPreviewFrame - wrote bytes: " + data.length);
		                
		                original = BitmapFactory.decodeFile(file.getAbsolutePath());

	                Matrix matrix = new Matrix();
	                
	                // Camera 0 is turned 90 degrees and camera 1 is turned 270; for example, a
	                // 1600x1200 capture becomes 1200x1600.
	                if(mCameraId==0) {
	                	matrix.postRotate(90);
	                }
	                else if (mCameraId==1) {
						matrix.postRotate(270);
					}
	                rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
	                
	                
	                // Sobrescribir el fichero con la imagen rotada
	                FileOutputStream outStream2 = new FileOutputStream(file);
	                // The file is overwritten with the rotated image at quality 100; this is the
	                // copy that remains on disk when the result is returned.
	                rotated.compress(Bitmap.CompressFormat.JPEG, 100, outStream2);
	                outStream2.close();
	                
	                mCameraPreview.setVisibility(View.INVISIBLE);
	                // Removed and set to null so that onPause's null check skips it and retake
	                // builds a new one.
	                mLayout.removeView(mCameraPreview);
	                mCameraPreview = null;
	                
	                mResult.setVisibility(View.VISIBLE);
	                
	                // Camera 0 shows the unrotated original on screen. For camera 1, a second 270
	                // is added on top of the first, giving 540, which is 180 in total, and that
	                // copy is displayed; the saved file keeps the single 270 turn.
	                if(mCameraId==0) {
	                	mResult.setImageBitmap(original);
	                }
	                else if (mCameraId==1) {
	                	matrix.postRotate(270);
	                	rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
	                	mResult.setImageBitmap(rotated);
					}
	                
	                
	                mAccept.setVisibility(View.VISIBLE);
	                mRetake.setVisibility(View.VISIBLE);
	                mCapture.setVisibility(View.INVISIBLE);
	                // The button row is raised so it draws over the result image.
	                mLayoutBotones.bringToFront();
	                
	            	} catch (FileNotFoundException e) {
					e.printStackTrace();
					// Back to a live preview, as retake gives it, instead of a frozen screen.
					mLayout.removeView(mCameraPreview);
					doRetake(null);
				} catch (IOException e) {
					// Write, close and other I/O failures recover the same way as a missing file.
					e.printStackTrace();
					mLayout.removeView(mCameraPreview);
					doRetake(null);
				}
			
		}
	};
    
	/**
	 * Either 0 or 1. It selects the camera for every new preview and the rotation in the picture
	 * callback, and it persists across pause and resume because onResume reads it.
	 */
	private int mCameraId = 0;
	
	// Rota las imágenes en función de la orientación.
	private void changeRotation(int orientacion, int orientAnterior) {
		// The screen is locked to landscape, so the icons are turned to stay upright: 270 for
		// normal portrait, 90 for inverted portrait and 180 for inverted landscape; normal
		// landscape restores the plain resources.
		switch (orientacion) {
		case ORIENTATION_PORTRAIT_NORMAL:
			
			mCapture.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_camera,270));
			mRetake.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_revert,270));
			mAccept.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_save,270));
			mSwitchCamera.setImageDrawable(getRotatedImage(R.drawable.camera_bt_switch,270));
			
			break;
		case ORIENTATION_PORTRAIT_INVERTED:
			
			mCapture.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_camera,90));
			mRetake.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_revert,90));
			mAccept.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_save,90));
			mSwitchCamera.setImageDrawable(getRotatedImage(R.drawable.camera_bt_switch,90));
			
			break;

		case ORIENTATION_LANDSCAPE_NORMAL:
			
			// Volvemos a poner las imagenes en horizontal
			mCapture.setImageResource(android.R.drawable.ic_menu_camera);
			mRetake.setImageResource(android.R.drawable.ic_menu_revert);
			mAccept.setImageResource(android.R.drawable.ic_menu_save);
			mSwitchCamera.setImageResource(R.drawable.camera_bt_switch);
			
			break;
		case ORIENTATION_LANDSCAPE_INVERTED:
			
			mCapture.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_camera,180));
			mRetake.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_revert,180));
			mAccept.setImageDrawable(getRotatedImage(android.R.drawable.ic_menu_save,180));
			mSwitchCamera.setImageDrawable(getRotatedImage(R.drawable.camera_bt_switch,180));
			
			break;
		default:
			break;
		}
	}

	// Aceptar foto
	public void doAccept(View view) {
		// Returns the photo
		
		setResult(RESULT_OK, getIntent());
		// finish only queues the close, so the cleanup below still runs. Both bitmaps must have
		// been set by a completed capture, or recycle throws a NullPointerException. The view is
		// cleared before the bitmaps it shows are recycled.
		finish();
		mResult.setImageBitmap(null);
		original.recycle();
		rotated.recycle();
		original = null;
		rotated = null;
		System.gc();
	    Runtime.getRuntime().gc();
		
	}
	
	/**
	 * Hace la foto
	 */

	public void doCapture(View view) {
        
        // Capturamos
        if (Camera.getNumberOfCameras() > 1) {
			// With more than one camera, the switch is hidden during capture; retake shows it
			// again under the same test.
			mSwitchCamera.setVisibility(View.INVISIBLE);
		}
		mContorno.setVisibility(View.INVISIBLE);
        // The picture is taken through CameraPreview, which receives the callback; from there,
        // mPictureCallback drives the rest of the flow.
        mCameraPreview.setPictureCallback(mPictureCallback);
	}

	public void doRetake (View view) {
		// The callback's error paths call this with null, so the view argument must not be used.
		if (Camera.getNumberOfCameras() > 1) {
			mSwitchCamera.setVisibility(View.VISIBLE);
		}
		mAccept.setVisibility(View.INVISIBLE);
		mRetake.setVisibility(View.INVISIBLE);
		mCapture.setVisibility(View.VISIBLE);
		mResult.setVisibility(View.INVISIBLE);
		mContorno.setVisibility(View.VISIBLE);
		
		// Show camera view
		mCameraPreview = new CameraPreview(this, mCameraId,
                CameraPreview.LayoutMode.FitToParent);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Añadimos el preview al layout principal
        mLayout.addView(mCameraPreview, 0 , previewLayoutParams);
        mCameraPreview.setVisibility(View.VISIBLE);
        // The preview goes in at index 0, the bottom of the frame, so the outline and the buttons
        // are raised again to stay above it.
        mContorno.bringToFront();
        mLayoutBotones.bringToFront();
	}

	public void doSwitch (View view) {

		// Switch camera
		mCameraPreview.stop();
		mLayout.removeView(mCameraPreview);
		mCameraPreview = null;

		// The old preview is already stopped and removed; the id now flips 0 to 1 or 1 to 0, and a
		// preview for the new id takes index 0.
		if (mCameraId == 0) {
			mCameraPreview = new CameraPreview(this, 1,
	                CameraPreview.LayoutMode.FitToParent);
			mCameraId = 1;
		} else if (mCameraId == 1) {
			mCameraPreview = new CameraPreview(this, 0,
	                CameraPreview.LayoutMode.FitToParent);
			mCameraId = 0;
		}

		
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Añadimos el preview al layout principal
        mLayout.addView(mCameraPreview, 0 , previewLayoutParams);
        mContorno.bringToFront();
        mLayoutBotones.bringToFront();
	}

	// Carga una imagen y la rota los grados indicados, devuelve un "drawable" para poder meterlo directamente en una imageView
	private Drawable getRotatedImage(int imagen, int grados) {
        // Decodes the resource again on each call and turns it by grados; for example, 90 turns a
        // 48x32 icon into 32x48. Passing the resources to BitmapDrawable keeps the screen density.
        Bitmap original = BitmapFactory.decodeResource(getResources(), imagen);
        Matrix matrix = new Matrix();
        matrix.postRotate(grados);
        Bitmap rotated = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, true);
        
        return new BitmapDrawable(getResources(),rotated);
    }
	
	// Back key
	@Override
     public void onBackPressed() {
           super.onBackPressed();
           // Reports RESULT_CANCELED together with the intent that started the activity.
           setResult(RESULT_CANCELED, getIntent());
           finish();
    }
	
	private OrientationEventListener mOrientationEventListener;
	
	// Si la orientación "física" de los sensores del móvil es vertical post-rotamos la imagen
	boolean isRotatedByDefault;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView, or Android throws an error.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		isRotatedByDefault = false;
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		setContentView(R.layout.activity_camera_photo);
		
		mLayoutBotones = findViewById(R.id.llBotones);
		
		mLayout = findViewById(R.id.framePhoto);
		
		mCapture = findViewById(R.id.imgCapture);
		mRetake = findViewById(R.id.imgRetake);
		mAccept = findViewById(R.id.imgAcceptPhoto);
		mContorno = findViewById(R.id.imgContorno);
		mResult = findViewById(R.id.imgPhotoResult);
		mSwitchCamera = findViewById(R.id.imgSwitchCamera);

		// Si tiene una sola cámara, ocultamos el switch
		if (Camera.getNumberOfCameras() == 1) {
			// With exactly one camera, the switch is removed from the layout; doCapture and
			// doRetake only change it when more than one camera exists, so it stays gone.
			mSwitchCamera.setVisibility(View.GONE);
		}
		
	}

	@Override
	protected void onPause() {
		
	    super.onPause();
	    
	    // onResume always runs before onPause, so the listener has already been created and is not
	    // null here.
	    mOrientationEventListener.disable();
	    
	    // The camera is released when leaving; onResume builds a new preview for mCameraId.
	    if(null != mCameraPreview) {
	        mCameraPreview.stop();
	        mLayout.removeView(mCameraPreview);
	        mCameraPreview = null;
	    }
	    
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // Every resume opens the chosen camera and adds it under the outline and buttons.
	    mCameraPreview = new CameraPreview(this, mCameraId,
                CameraPreview.LayoutMode.FitToParent);
        RelativeLayout.LayoutParams previewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        // Añadimos el preview al layout principal
        mLayout.addView(mCameraPreview, 0 , previewLayoutParams);
        mContorno.bringToFront();
        mLayoutBotones.bringToFront();
	    
	    // Inicializar el listener en modo portrait
	    if(mOrientationEventListener == null) {
	    mOrientationEventListener = new OrientationEventListener(
	             this, SensorManager.SENSOR_DELAY_GAME ){
	         @Override
	         public void onOrientationChanged(int newOrientation) {
                 int orientAnterior = mOrientation;
                 
                 // Return the current rotation of the default display.
       	         int rotation = getWindowManager().getDefaultDisplay().getRotation(); 
       	         
       	         // Obtenemos el rotation para comprobar si tenemos que poner la orientación de la imagen al revés.
       	         switch(rotation) {
       	         // The rotation combined with the current width and height tells whether the
       	         // natural orientation is landscape; the answer selects one of the two angle
       	         // mappings below.
       	         case Surface.ROTATION_0:
       	         case Surface.ROTATION_180:
       	        	 //La pantalla es default en orientación vertical?
       	        	 if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
       	        		 // Sí, lo es.
       	        		 isRotatedByDefault =  true;
					} else {
						// No lo es.
						isRotatedByDefault = false;
					}
       	        	 
       	        	break;
       	         case Surface.ROTATION_90:
       	         case Surface.ROTATION_270:
       	        	 //La pantalla es default en orientación vertical?
       	        	 if (getResources().getDisplayMetrics().widthPixels < getResources().getDisplayMetrics().heightPixels) {
       	        		 // Sí, lo es.
       	        		 isRotatedByDefault =  true;
					} else {
						// No lo es.
						isRotatedByDefault = false;
					}
       	        	break;
       	         default:
                      break;
       	         }
       	         
       	         // Buscamos el modo correcto en función del rotation
       	         
       	         // Rotación física: Horizontal
       	         
       	         if (!isRotatedByDefault) {
       	        	 
       	        	 // Angles in [225,315) give normal landscape, [135,225) inverted portrait, and
       	        	 // [45,135) inverted landscape; anything else gives normal portrait, including
       	        	 // ORIENTATION_UNKNOWN (-1) when the device lies flat. For example, 270 gives
       	        	 // normal landscape.
       	        	 if (newOrientation < 315 && newOrientation >= 45) {
       	        		 
       	        		 if (newOrientation < 315 && newOrientation >= 225) {
       	        			 if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
       	        				 mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
       	        			 }
       	        		 } else if (newOrientation < 225 && newOrientation >= 135) {
       	        			 if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
       	        				 mOrientation = ORIENTATION_PORTRAIT_INVERTED;
       	        			 }
       	        		 } else {
       	        			 if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
       	        				 mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
       	        			 }
       	        		 }
		        		 
		        	} else {
		        		if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
		        			mOrientation = ORIENTATION_PORTRAIT_NORMAL;
		        		}
		        	}
       	        	 
				} else {
					// Rotación física: Vertical
					
					if (newOrientation < 315 && newOrientation >= 45) {
		        		 
						// The same bands shifted by one step: [225,315) gives inverted portrait,
						// [135,225) inverted landscape, and [45,135) normal portrait; anything
						// else, including -1, gives normal landscape.
						if (newOrientation < 315 && newOrientation >= 225) {
							if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
								mOrientation = ORIENTATION_PORTRAIT_INVERTED;
							}
						} else if (newOrientation < 225 && newOrientation >= 135) {
							if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
								mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
							}
						} else {
							if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
								mOrientation = ORIENTATION_PORTRAIT_NORMAL;
							}
						}
		        		 
		        	} else {
		        		if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
		        			mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
		        		}
		        	}
					
				}   	        	 

        		// Runs on every event, not only when the state changes, so the icons are decoded
        		// and turned again at the listener's rate.
        		changeRotation(mOrientation, orientAnterior);
	        	   
	         }
	     };
	}

	    // Without a usable sensor, the listener stays off and the icons keep their layout images.
	    if (mOrientationEventListener.canDetectOrientation()) {
	     mOrientationEventListener.enable();
	    }

	}
}
