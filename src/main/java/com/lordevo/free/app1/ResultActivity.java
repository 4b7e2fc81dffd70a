/*
 * Shows the processed photo and lets the user switch between two strengths, compare it with the
 * original, save it, or continue to the options screen. The images are read from three fixed PNG
 * files in the Temp folder (normal, fat, extra fat), which must exist before onCreate runs. fat,
 * compare and mGuardado record the current choice. doOptions passes them on so OptionsActivity can
 * build the same output or reuse the file that doSave already wrote.
 */
package com.lordevo.free.app1;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ResultActivity extends Anuncios {
	
	/** ADS **/
	private static final String BANNER_ID_1 = "ca-app-pub-0000000000000000/0000000000";
	private com.google.android.gms.ads.AdView adView;
	
	/**
	 * Base folder of the intermediate images; the names below are appended to it, so mPath + mFat
	 * ends in /Temp/TempFat.png.
	 */
	private String mPath = Environment.getExternalStorageDirectory()+"/LordeVo/Temp";
	private String mNormal = "/Temp.png";
	private String mFat = "/TempFat.png";
	private String mXLFat = "/TempXLFat.png";
	private Bitmap mBitmap, mBitmapBase;
	private String mPathFoto, mPathDestino = ""; // Rutas imagenes
	/**
	 * fat chooses between TempFat and TempXLFat, and compare is true while the original is shown.
	 * mGuardado turns true in doSave and false again on a failed write or any change of view, so
	 * the saved path is only marked as current while it matches the screen.
	 */
	private boolean fat = true, compare = false, mGuardado; // Estado antes/después
	
	ImageView imgResult, imgBase;
	
	// Preferencias compartidas
	SharedPreferences preferencias;
	
	/**
	 * Toggles the original's visibility and swaps the button icon: it shows "one" while comparing
	 * and "compare" otherwise. The view is cast, so it must be an ImageView.
	 */
	public void doBeforeAfter(View view)
	{	
		if (!compare)
		{
			imgBase.setVisibility(View.VISIBLE);
			((ImageView) view).setImageResource(R.drawable.one);
			compare = !compare;
		} else {
			imgBase.setVisibility(View.GONE);
			((ImageView) view).setImageResource(R.drawable.compare);
			compare = !compare;
		}
		
		mGuardado = false;
	}
	
	/**
	 * Shows the fat version and makes it the file that doSave exports; doXL does the same for the
	 * XL file.
	 */
	public void doFat(View view)
	{
		mBitmapBase = BitmapFactory.decodeFile(mPath+mFat);
		imgResult.setImageBitmap(mBitmapBase);
		fat = true;
		
		mPathFoto = mPath+mFat;
		
		mGuardado = false;
	}
	
	/**
	 * When fat is false, the XL file is sent as "ruta". "union" mirrors compare, so
	 * OptionsActivity stitches the pair the same way doSave does. "destino" stays "" until a save
	 * has happened.
	 */
	public void doOptions(View view)
	{
		Intent intent = new Intent(this, OptionsActivity.class);
		if (fat)
			intent.putExtra("ruta", mPath+mFat);
		else
			intent.putExtra("ruta", mPath+mXLFat);
		
		if (!compare)
			intent.putExtra("union", false);
		else
			intent.putExtra("union", true); // Si se comparo, se unen las fotos

		// Info necesaria para cargar la foto original Normal
		intent.putExtra("ruta2", mPath+mNormal);

		intent.putExtra("guardado", mGuardado);
		intent.putExtra("destino", mPathDestino);
		
		startActivity(intent);
		overridePendingTransition (R.anim.slide_top_to_bottom, R.anim.alpha_to_transparent);
		
		finish();
	}
	
	public void doSave(View view)
	{
		mGuardado = true;
		// The file is written as PNG with a name stamped to the second. mGuardado is set before
		// writing and cleared on failure.
		mPathDestino = Environment.getExternalStorageDirectory().getAbsolutePath()+"/LordeVo/"+"IMG_"+
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+".png";
		
		if (compare)
		{
			Bitmap mBitmap;
			Bitmap mBitmapMod = BitmapFactory.decodeFile(mPathFoto);
			Bitmap mBitmapOrig = BitmapFactory.decodeFile(mPath+mNormal);
		
			mBitmapMod = Bitmap.createScaledBitmap(mBitmapMod, mBitmapOrig.getWidth(), mBitmapOrig.getHeight(), true);
			
			// Same layout as in OptionsActivity: the original at x=0 and the result, scaled to the
			// original's size, at x = original width. For example, 1080×1440 inputs give
			// 2160×1440.
			mBitmap = Bitmap.createBitmap(mBitmapMod.getWidth() + mBitmapOrig.getWidth(),
					mBitmapMod.getHeight(), Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(mBitmap);
			canvas.drawBitmap(mBitmapOrig, 0, 0, null);
			canvas.drawBitmap(mBitmapMod, mBitmapOrig.getWidth(), 0, null);
			
			try {
				FileOutputStream fos = new FileOutputStream(mPathDestino);
				mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				// In the compare branch the toast shows only when the imgSave button started the
				// save; a call from any other view saves silently.
				if(view.getId() == R.id.imgSave)
					Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
				mGuardado = false;
			}
		} else {
			// Without comparison, the chosen temp PNG is copied unchanged under the new name.
			try {
	            File fileIn = new File(mPathFoto);
	            File fileOut = new File(mPathDestino);
	            InputStream in = new FileInputStream(fileIn);
	            OutputStream out = null;
	            try {
	            	out = new FileOutputStream(fileOut);

	            	byte[] buffer = new byte[1024];
	            	int length;
	            	while ((length = in.read(buffer)) > 0){
	            		out.write(buffer, 0, length);
	            	}
	            } finally {
	            	in.close();
	            	if (out != null)
	            		out.close();
	            }
	            
	            Toast.makeText(this, "Imagen guardada", Toast.LENGTH_SHORT).show();

	        } catch (FileNotFoundException e) {
            Log.e(getPackageName(), "Fail to charge File");
            mGuardado = false;
	        } catch (IOException e) {
	            Log.e(getPackageName(), "Fail to copy File");
	            mGuardado = false;
	        }
	    }
		
		// Sent after either branch so gallery apps index the new path.
		sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mPathDestino))));
	}
	
	public void doXL(View view)
	{
		mBitmapBase = BitmapFactory.decodeFile(mPath+mXLFat);
		imgResult.setImageBitmap(mBitmapBase);
		fat = false;
		mPathFoto = mPath+mXLFat;

		mGuardado = false;
	}

	@Override
	public void onBackPressed() {
		// Back always leads to TakePhotoActivity.
		Intent intent = new Intent(this, TakePhotoActivity.class);
		startActivity(intent);
		overridePendingTransition (R.anim.transparent_to_alpha, R.anim.slide_bottom_to_top);
		
		finish();
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		
		imgResult = findViewById(R.id.imgResult);
		imgBase = findViewById(R.id.imgBase);
		
		fat = true;
		compare = false;
		
		// mBitmap is the original, shown in imgBase only while comparing. mBitmapBase is the fat
		// result, the starting choice that matches fat = true.
		mBitmap = BitmapFactory.decodeFile(mPath+mNormal);
		mBitmapBase = BitmapFactory.decodeFile(mPath+mFat);
		
		mPathFoto = mPath+mFat;

		imgResult.setImageBitmap(mBitmapBase);
		
		imgBase.setImageBitmap(mBitmap);
		imgBase.setVisibility(View.GONE);

		adView = new com.google.android.gms.ads.AdView(this);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_ID_1);
		LinearLayout layout = findViewById(R.id.hueco_banner);
		layout.addView(adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		
		Anuncio(4);
	}
}
