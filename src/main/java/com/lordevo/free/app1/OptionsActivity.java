/*
 * Offers the final actions on a processed photo: set it as something, share it, open the saved
 * images, take another photo or exit. doAssign and doShare both call doSave first, which writes a
 * timestamped copy into the app's folder on external storage and sets mPathDestino, then hand that
 * file to a chooser. The caller sends the image in "ruta" and, when "union" is true, the original
 * in "ruta2" so the two are stitched side by side. When "guardado" is true, the file already saved
 * at "destino" is reused instead. onCreate must run first because it fills both paths from the
 * extras.
 */
package com.lordevo.free.app1;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OptionsActivity extends Anuncios {

	/** ADS **/
	private static final String BANNER_ID_1 = "ca-app-pub-0000000000000000/0000000000";
	private com.google.android.gms.ads.AdView adView;

	/**
	 * mPathFoto is the image to export. mPathDestino is the file that doSave last wrote or reused,
	 * and it is what doAssign and doShare hand out.
	 */
	private String mPathFoto, mPathDestino; // Rutas imagenes
	
	/**
	 * Saves first so mPathDestino names an existing file, then lets the user pick an app that
	 * accepts the image through ACTION_ATTACH_DATA, for example as a wallpaper or contact photo.
	 */
	public void doAssign(View view)
	{
		doSave();
		
		Uri uriFile = Uri.fromFile(new File(mPathDestino));
		
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(uriFile, "image/jpg");
		intent.putExtra("mimeType", "image/jpg");
		startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
	}
	
	/**
	 * Empties the Temp folder that holds the intermediate images and then removes the folder
	 * itself. File.delete removes only an empty directory, so the files must go first. listFiles
	 * returns null when the folder is missing, and the check skips that case.
	 */
	public void doExit(View view)
	{
		// Borramos archivos
		File directorio = new File(Environment.getExternalStorageDirectory()+"/LordeVo/Temp");
		File[] files = directorio.listFiles();
		
		if (files != null)
			for(File f: files)
				f.delete();
		
		directorio.delete();
		
		finish();
	}

	public void doSave()
	{
		// The name carries the time to the second (IMG_yyyyMMdd_HHmmss.jpg), so two saves within
		// the same second get the same name and the later one overwrites the earlier.
		mPathDestino = Environment.getExternalStorageDirectory().getAbsolutePath()+"/LordeVo/"+"IMG_"+
				new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())+".jpg";
		
		// A photo already saved on the previous screen is not written again; the else branch
		// reuses its path from the "destino" extra.
		if(!getIntent().getExtras().getBoolean("guardado"))
		{
		
			if (getIntent().getExtras().getBoolean("union"))
			{
				Bitmap mBitmap;
				Bitmap mBitmapMod = BitmapFactory.decodeFile(mPathFoto);
				Bitmap mBitmapOrig = BitmapFactory.decodeFile(getIntent().getExtras().getString("ruta2"));
	
				// Escalamos mBitmapMod
				mBitmapMod = Bitmap.createScaledBitmap(mBitmapMod, mBitmapOrig.getWidth(), mBitmapOrig.getHeight(), true);
				
				// The canvas is twice the original's width: the original is drawn at x=0 and the
				// scaled copy at x = original width. For example, two 800×600 images give
				// 1600×600. RGB_565 has no alpha, which JPEG cannot store anyway.
				mBitmap = Bitmap.createBitmap(mBitmapMod.getWidth() + mBitmapOrig.getWidth(),
						mBitmapMod.getHeight(), Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(mBitmap);
				canvas.drawBitmap(mBitmapOrig, 0, 0, null);
				canvas.drawBitmap(mBitmapMod, mBitmapOrig.getWidth(), 0, null);
				
				try {
					FileOutputStream fos = new FileOutputStream(mPathDestino);
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}	
			} else {
				try {
		            File fileIn = new File(mPathFoto);
		            File fileOut = new File(mPathDestino);
		            InputStream in = new FileInputStream(fileIn);
		            OutputStream out = null;
		            try {
		            	out = new FileOutputStream(fileOut);
	
		            	// Copies the file unchanged in 1024-byte chunks. read returns -1 at end of
		            	// stream, which ends the loop.
		            	byte[] buffer = new byte[1024];
		            	int length;
		            	while ((length = in.read(buffer)) > 0){
		            		out.write(buffer, 0, length);
		            	}
		            } finally {
		            	// Both streams are closed whether or not the copy throws. out is still
		            	// null if opening the destination failed.
		            	in.close();
		            	if (out != null)
		            		out.close();
		            }
	
		        } catch (FileNotFoundException e) {
	            Log.e(getPackageName(), "Fail to charge File");
		        } catch (IOException e) {
		            Log.e(getPackageName(), "Fail to copy File");
		        }
		    }
			// Asks the media scanner to index the new file so gallery apps list it. It is sent
			// only when this call wrote a file.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(mPathDestino))));
		} else {
			mPathDestino = getIntent().getExtras().getString("destino");
		}
		
	}
	
	public void doSavedImages(View view)
	{
		Intent intent = new Intent(this, GalleryFileActivity.class);
		// Passes the fully qualified ResultActivity class name as "caller", then closes this
		// screen.
		intent.putExtra("caller", getPackageName()+".ResultActivity");
		startActivity(intent);
		overridePendingTransition (R.anim.slide_left, R.anim.alpha_to_transparent);
		finish();
	}
	
	public void doShare(View view)
	{
		doSave();
		
		// Compartir
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mPathDestino)));
		share.setType("image/*");
		startActivity(Intent.createChooser(share, "Send..."));
	}
	
	public void doTakeAnother(View view)
	{
		Intent intent = new Intent(this, TakePhotoActivity.class);
		startActivity(intent);
		overridePendingTransition (R.anim.transparent_to_alpha, R.anim.slide_bottom_to_top);
		
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, ResultActivity.class);
		startActivity(intent);
		overridePendingTransition (R.anim.transparent_to_alpha, R.anim.slide_bottom_to_top);
		
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		
		adView = new com.google.android.gms.ads.AdView(this);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_ID_1);
		LinearLayout layout = findViewById(R.id.hueco_banner);
		layout.addView(adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		
		Anuncio(5);
		
		// Every action method depends on these two values. mPathDestino keeps the caller's saved
		// path until doSave replaces it.
		mPathFoto = getIntent().getExtras().getString("ruta");
		mPathDestino = getIntent().getExtras().getString("destino");
	}
}
