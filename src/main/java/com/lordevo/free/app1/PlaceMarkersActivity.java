/*
 * Lets the user adjust four face landmarks over the photo: left eye, right eye, mouth and chin.
 * onCreate reads each point from the extras as a float array [x, y] and places a ZoomPoint there,
 * each tied to the same EditPhotoView. doFat reads the possibly dragged positions back into the
 * same arrays and forwards them under the same keys to LoadingActivity with the order
 * "cargarEngordar".
 */
package com.lordevo.free.app1;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PlaceMarkersActivity extends Anuncios {

	private static final String BANNER_ID_1 = "ca-app-pub-0000000000000000/0000000000";
	private com.google.android.gms.ads.AdView adView;
	
	EditPhotoView fatView;
	ImageView comenzar;
	/**
	 * Each array holds x at index 0 and y at index 1. They arrive in the intent and are
	 * overwritten in place by doFat.
	 */
	float[] pointOjoIzq, pointOjoDer, pointBoca, pointBarbilla;
	
	ZoomPoint mPuntoOjoIzq, mPuntoOjoDer, mPuntoBoca, mPuntoBarbilla;

	FrameLayout mRoot;
	
	/**
	 * Copies each marker's current position into its array, for example a left-eye marker moved to
	 * (120.5, 88.0) makes pointOjoIzq {120.5, 88.0}. It then starts LoadingActivity and finishes,
	 * so going back from there does not return to this screen.
	 */
	public void doFat(View view)
	{
		pointOjoIzq[0] = mPuntoOjoIzq.getPointCoords().x;
		pointOjoIzq[1] = mPuntoOjoIzq.getPointCoords().y;
		pointOjoDer[0] = mPuntoOjoDer.getPointCoords().x;
		pointOjoDer[1] = mPuntoOjoDer.getPointCoords().y;
		pointBoca[0] = mPuntoBoca.getPointCoords().x;
		pointBoca[1] = mPuntoBoca.getPointCoords().y;
		pointBarbilla[0] = mPuntoBarbilla.getPointCoords().x;
		pointBarbilla[1] = mPuntoBarbilla.getPointCoords().y;
		
		Intent intent = new Intent(this, LoadingActivity.class);
		intent.putExtra("orden", "cargarEngordar");
		intent.putExtra("ojoIzq", pointOjoIzq);
		intent.putExtra("ojoDer", pointOjoDer);
		intent.putExtra("boca", pointBoca);
		intent.putExtra("barbilla", pointBarbilla);
		startActivity(intent);
		
		finish();
	}
	
	/**
	 * Opens TakePhotoActivity and drops the references to the photo view and markers so they can
	 * be collected. The gc calls only request a collection.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, TakePhotoActivity.class);
		startActivity(intent);
		finish();
		
		fatView = null;
		mPuntoOjoIzq = null;
		mPuntoOjoDer = null;
		mPuntoBoca = null;
		mPuntoBarbilla = null;

		System.gc();
		Runtime.getRuntime().gc();
		super.onBackPressed();
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_markers);
		
		adView = new com.google.android.gms.ads.AdView(this);
		adView.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_ID_1);
		LinearLayout layout = findViewById(R.id.hueco_banner);
		layout.addView(adView);
		com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build(); 
		adView.loadAd(adRequest);
		
		mRoot = findViewById(R.id.containerPhotoView);
		
		pointOjoIzq = getIntent().getExtras().getFloatArray("ojoIzq");
		pointOjoDer = getIntent().getExtras().getFloatArray("ojoDer");
		pointBoca = getIntent().getExtras().getFloatArray("boca");
		pointBarbilla = getIntent().getExtras().getFloatArray("barbilla");
		
		fatView = findViewById(R.id.epvFat);
		comenzar = findViewById(R.id.btnComenzar);
		
		mPuntoOjoIzq = findViewById(R.id.ptOjoIzq);
		mPuntoOjoDer = findViewById(R.id.ptOjoDer);
		mPuntoBoca = findViewById(R.id.ptBoca);
		mPuntoBarbilla = findViewById(R.id.ptBarbilla);
		
		mPuntoOjoIzq.setViewToZoom(fatView);
		mPuntoOjoDer.setViewToZoom(fatView);
		mPuntoBoca.setViewToZoom(fatView);
		mPuntoBarbilla.setViewToZoom(fatView);
		
		// Marcamos el tipo de puntos
		mPuntoBoca.setType(2);
		// The mouth gets type 2 and the chin type 3; the eye markers are given no type here.
		mPuntoBarbilla.setType(3);
		
		// Each extra array must have at least two elements, or these lines throw
		// ArrayIndexOutOfBoundsException.
		mPuntoOjoIzq.setPointCoords(new PointF(pointOjoIzq[0], pointOjoIzq[1]));
		mPuntoOjoDer.setPointCoords(new PointF(pointOjoDer[0], pointOjoDer[1]));
		mPuntoBoca.setPointCoords(new PointF(pointBoca[0], pointBoca[1]));
		mPuntoBarbilla.setPointCoords(new PointF(pointBarbilla[0], pointBarbilla[1]));
	}
	
}
