/*
 * Loads the image stored as LordeVo/Temp/Temp.png on external storage, fits it to the screen and
 * shows it through a 51 by 51 vertex mesh that can be deformed. engordar takes eye, mouth and chin
 * points and builds rectangles around the eyes and mouth. It then runs 56 numbered steps through
 * warp, where the shared counter cantToques picks each step's centre, direction and rules. Each
 * step's deformed vertices become the base for the next, so the effect accumulates, and a snapshot
 * taken after the first 16 steps lets later steps restore some positions. Intermediate results are
 * drawn off-screen and written as PNG files, while onDraw paints the current mesh centred
 * horizontally.
 */
package com.lordevo.free.app1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class EditPhotoView extends View 
{
	private static final int WIDTH = 50;
	private static final int HEIGHT = 50;
	/**
	 * 51 by 51 = 2601 vertices, each stored as an x,y pair, so one mesh row takes 102 floats and
	 * the last row starts at float 5100.
	 */
	private static final int COUNT = (WIDTH + 1) * (HEIGHT + 1);	
	/**
	 * Vertex n occupies floats 2n and 2n+1 of the interleaved array.
	 */
	private static void setXY(float[] array, int index, float x, float y)
	{
		array[index * 2 + 0] = x;
		array[index * 2 + 1] = y;
	}
	
	/**
	 * Inverse of the centring translation, computed once in init.
	 */
	private final Matrix mInverse = new Matrix();
	private Bitmap mBitmap,mBitmap1,mBitmapPerilla;
	private int mHeight,mWidth;
	/**
	 * Step counter shared by engordar and warp. Its value mod 4 chooses the push direction, and
	 * its range switches between the first and second rule sets.
	 */
	int cantToques = 0; 
	PointF puntoPerilla = new PointF();
	PointF puntoBarbilla = new PointF();
	PointF puntoBoca = new PointF();
	PointF puntoOjoIzq = new PointF();
	PointF puntoOjoDer = new PointF();
	RectF rangoOjoIzq = new RectF();
	RectF rangoOjoDer = new RectF();
	RectF rangoBoca = new RectF();
	private final Matrix mMatrix = new Matrix();
    /**
     * Vertex positions that warp reads from and also edits in place; engordar copies mVerts back
     * into it after each step.
     */
    private float[] mOrig = new float[COUNT * 2];
    /**
     * Snapshot of mOrig taken after the first pass, used to undo movement around the mouth and
     * above the chin.
     */
    private float[] mOrigOrig = new float[COUNT * 2];
    /**
     * Output mesh drawn by onDraw and by each step of engordar.
     */
    private float[] mVerts = new float[COUNT * 2];
	
	public EditPhotoView(Context context) 
	{
		super(context);
		init();
	}

	public EditPhotoView(Context context, AttributeSet attrs) 
	{
		super(context, attrs, 0);
		init();
	}

	public EditPhotoView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
        init();
	}
	
	private void drawImageWithGrid(Bitmap image)
	{
		// Copies the image onto mBitmap, which starts blank. The stroke settings below do not
		// affect the result, because nothing is drawn after them.
		Canvas canvas = new Canvas(mBitmap);
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float  dw = w / WIDTH, dh = h / HEIGHT;
        Paint paint = new Paint();
        canvas.drawBitmap(image, 0, 0, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(0x22FF0000);
	}
	
    public void engordar(PointF pOjoIzq,PointF pOjoDer,PointF pBoca,PointF pBarbilla ) 
	{
    	// Each step draws into this off-screen bitmap, and it is saved twice. The view's own
    	// mBitmap is never modified.
    	Bitmap bmTemp = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), Bitmap.Config.RGB_565);
    	Canvas can = new Canvas(bmTemp); 
    	Paint arp = new Paint (); 
    	arp.setColor(Color.RED);
    	arp.setStrokeWidth(40);
    	cantToques = 0;
		puntoOjoIzq = pOjoIzq;
		puntoOjoDer = pOjoDer;
		puntoBoca = pBoca;
		puntoBarbilla = pBarbilla;
		// mOrig[2] is the x of vertex 1, the column spacing w/50, and mOrig[103] is the y of
		// vertex 51, the row spacing h/50. Both lie on the border, which warp never moves, so they
		// stay fixed.
		rangoOjoIzq.left = puntoOjoIzq.x - mOrig[2]*4; 
		rangoOjoIzq.top = puntoOjoIzq.y - mOrig[103]*5;
		rangoOjoIzq.bottom = puntoOjoIzq.y + mOrig[103]*1.75f;
		rangoOjoDer.right =  puntoOjoDer.x + mOrig[2]*3;
		rangoOjoDer.top = puntoOjoDer.y - mOrig[103]*5;
		rangoOjoDer.bottom = puntoOjoDer.y + mOrig[103]*1.5f;
		// Both eye rectangles share the same horizontal span, from left of the left eye to right
		// of the right eye.
		rangoOjoIzq.right = rangoOjoDer.right;
		rangoOjoDer.left = rangoOjoIzq.left;
		rangoBoca.left = puntoOjoIzq.x - mOrig[2]*1.68f;
		rangoBoca.right =  puntoOjoDer.x + mOrig[2]*1.68f;
		rangoBoca.top = puntoBoca.y - mOrig[103]*2.5f;
		rangoBoca.bottom = puntoBoca.y + mOrig[103]*2.5f;
		puntoPerilla.x = puntoBarbilla.x;
		// Places puntoPerilla halfway from chin toward mouth. For example, a chin at y=400 and a
		// mouth at y=300 give 350.
		puntoPerilla.y = puntoBarbilla.y - Math.abs(puntoBarbilla.y - puntoBoca.y)/2;
		// cantToques was just set to 0, so this pass always runs. Starting at 4 makes step mod 4
		// select the direction: 0 pushes left, 1 right, 2 down, 3 up.
		if(cantToques<20){				
			for(cantToques=4;cantToques<20;cantToques++){
				float centroX,centroY;
				// Steps without a listed centre use a point far outside the image, so usually no
				// vertex is within the radius; warp's spacing adjustments still run.
				centroX = 9999;
				centroY = 9999;
				if(cantToques==4 ||cantToques==8 ||cantToques==16){
					centroX = rangoBoca.left;
					centroY = puntoPerilla.y;
				}else if(cantToques==5 ||cantToques==9 ||cantToques==17){
					centroX = rangoBoca.right;
					centroY = puntoPerilla.y;
				}else if(cantToques==6){					
					centroX = puntoOjoIzq.x;
					centroY = puntoPerilla.y;
				}else if(cantToques==10){					
					centroX = puntoOjoDer.x ;
					centroY = puntoPerilla.y;
				}else if(cantToques==14 ||cantToques==18){					
					centroX = puntoPerilla.x;
					centroY = puntoPerilla.y;
				}else if(cantToques==12){					
					centroX = puntoOjoIzq.x;
					centroY = (puntoOjoIzq.y + puntoBoca.y)/2;
				}else if(cantToques==13){					
					centroX = puntoOjoDer.x ;
					centroY = (puntoOjoDer.y + puntoBoca.y)/2;
				}	
				warp(centroX,centroY);
				can.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mVerts, 0, null, 0, null);
				// Feeds this step's output back as the next step's input, which is what makes the
				// deformation accumulate.
				for(int m=0;m<mVerts.length;m++){
					mOrig[m] = mVerts[m];
				}			
			}		
			try {
				// LordeVo/Temp must exist on external storage; a failed write is only logged and
				// the method carries on.
				FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory()+"/LordeVo/Temp/TempFat.png");
					bmTemp.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
			}catch (FileNotFoundException e) {
			e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			}
			// Freezes the result of the first pass for the restore rules of the second pass.
			for(int m=0;m<mOrigOrig.length;m++){
				mOrigOrig[m] = mOrig[m];
			}	
		}
		// The first loop leaves cantToques at 20, so the second pass follows.
		if(cantToques>=19){
			// Widens the mouth rectangle by 2.25 column spacings per side. Over the 40 steps
			// below, each cycle of four adds another 0.12 spacing per side and 0.07 row spacing at
			// the bottom, 10 cycles in total.
			rangoBoca.left = rangoBoca.left - mOrig[2]*2.25f;
			rangoBoca.right =  rangoBoca.right + mOrig[2]*2.25f;
			for(cantToques=20;cantToques<60;cantToques++){
				//cambia el rango de la boca
				 if(cantToques%4==0){
						rangoBoca.left = rangoBoca.left - mOrig[2]*0.12f;					
						}
				else if(cantToques%4==1){
					rangoBoca.right = rangoBoca.right + mOrig[2]*0.12f;
				}else if(cantToques%4==2){
					rangoBoca.bottom = rangoBoca.bottom + mOrig[103]*0.07f;
				}
				
				float centroX,centroY;
				centroX = 9999;
				centroY = 9999;
				if(cantToques==24){
					centroX = rangoBoca.left;
					centroY = puntoBarbilla.y;
				}else if(cantToques==25){
					centroX = rangoBoca.right;
					centroY = puntoBarbilla.y;
				}else if(cantToques==30){					
					centroX = puntoOjoIzq.x;
					centroY = puntoBarbilla.y;
				}else if(cantToques==26){					
					centroX = puntoOjoDer.x ;
					centroY = puntoBarbilla.y;
				}else if(cantToques==42 ||cantToques==54 ||cantToques==58 ){					
					centroX = puntoBarbilla.x;
					centroY = puntoBarbilla.y  + Math.abs(puntoBarbilla.y-puntoPerilla.y);
				}else if(cantToques==43 ||cantToques==51 ||cantToques==55){					
					centroX = puntoBarbilla.x;
					centroY = puntoBarbilla.y;
				}else if(cantToques==35 ||cantToques==39){					
					centroX = puntoPerilla.x;
					centroY = puntoPerilla.y;
				}else if(cantToques==48){					
					centroX = puntoOjoIzq.x;
					centroY = (puntoOjoIzq.y + puntoBoca.y)/2;
				}else if(cantToques==49){					
					centroX = puntoOjoDer.x ;
					centroY = (puntoOjoDer.y + puntoBoca.y)/2;
				}
				warp(centroX,centroY);
				can.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mVerts, 0, null, 0, null);
				if(cantToques==59){
					// createScaledBitmap rejects a zero size, so the eyes must differ in x and the
					// mouth and chin must differ in y. The height equals half the mouth-to-chin
					// distance.
					mBitmapPerilla = Bitmap.createScaledBitmap(mBitmapPerilla, (int)Math.abs(puntoOjoIzq.x-puntoOjoDer.x), (int)Math.abs(puntoBarbilla.y-puntoPerilla.y), true);
					Paint p = new Paint();
					// MULTIPLY darkens the warped face under the overlay instead of replacing it.
					p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
					p.setShader (new BitmapShader (mBitmapPerilla, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP ));
					can.drawBitmap(mBitmapPerilla, puntoOjoIzq.x, puntoBarbilla.y-Math.abs(puntoPerilla.y-puntoBarbilla.y)/2, p);
				}			
				// Requests a redraw of the view, which paints the current mVerts mesh.
				invalidate();
				for(int m=0;m<mVerts.length;m++){
					mOrig[m] = mVerts[m];
				}			
			}
			try {
				FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory()+"/LordeVo/Temp/TempXLFat.png");
					bmTemp.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
			}catch (FileNotFoundException e) {
			e.printStackTrace();
			}catch(IOException e){
				e.printStackTrace();
			} 
		}		
	}
    
    /**
     * Returns the size scaled down to fit the screen with its aspect ratio kept, and never
     * enlarges it. For example, 1080x2400 on a 720x1280 screen gives ratios 1.5 and 1.875, so the
     * height becomes 1280 and the width 1080/1.875 = 576.
     */
    public float[] escalarImg(float anchoRecibido,float altoRecibido) //ajusta el tamaño a la pantalla cuando es mayor
    {
    	
    	float widthCalc = anchoRecibido / getResources().getDisplayMetrics().widthPixels;
    	float heightCalc = altoRecibido / getResources().getDisplayMetrics().heightPixels;
    	
    	float ratio  = Math.max(widthCalc, heightCalc);
    	
    	if(anchoRecibido > getResources().getDisplayMetrics().widthPixels || altoRecibido > getResources().getDisplayMetrics().heightPixels){
		    if(widthCalc>heightCalc){
		    	anchoRecibido = getResources().getDisplayMetrics().widthPixels;
		    	altoRecibido = altoRecibido/ratio;
		    }else{		    	
		    	altoRecibido = getResources().getDisplayMetrics().heightPixels; 		//ALTO
		    	anchoRecibido = anchoRecibido/ratio;
		    }		    
		} 
    	return new float[] {anchoRecibido,altoRecibido};
    	
    }
	
	private void init()
	{
		setFocusable(true);
		// decodeFile returns null when the file is missing or unreadable, so Temp.png must exist
		// before the view is built.
		mBitmap1 = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().getAbsolutePath()+"/LordeVo/Temp/Temp.png");
		mBitmapPerilla = BitmapFactory.decodeResource(getResources(), R.drawable.barbilla);
		// Sizes are first multiplied by scaledDensity, then fitted to the screen.
		float[] reScales = escalarImg(mBitmap1.getWidth() * getResources().getDisplayMetrics().scaledDensity,
				  mBitmap1.getHeight() * getResources().getDisplayMetrics().scaledDensity);
		mBitmap1 = Bitmap.createScaledBitmap(mBitmap1,(int)reScales[0],(int)reScales[1],true);
		mBitmap = Bitmap.createBitmap(mBitmap1.getWidth(), mBitmap1.getHeight(), Bitmap.Config.ARGB_8888);
		
		mWidth = mBitmap.getWidth();
		mHeight = mBitmap.getHeight();	
	
		drawImageWithGrid(mBitmap1);
	
		int index = 0;
		float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        for (int y = 0; y <= HEIGHT; y++) 
        {
            float fy = h * y / HEIGHT;
            for (int x = 0; x <= WIDTH; x++) 
            {
                float fx = w * x / WIDTH;
                setXY(mVerts, index, fx, fy);
                setXY(mOrig, index, fx, fy);
                setXY(mOrigOrig, index, fx, fy);
                index += 1;
            }
        }	
		// Centres the image horizontally. onMeasure uses mWidth and mHeight, so this setup must
		// run before the first layout pass.
		int TranslateTamXIni = (getResources().getDisplayMetrics().widthPixels - mBitmap.getWidth())/2;
		mMatrix.setTranslate(TranslateTamXIni,0);
		mMatrix.invert(mInverse);		
	}
	
	@Override
    protected void onDraw(Canvas canvas) 
    {
        // Clears to transparent before drawing the mesh with the centring translation applied.
        canvas.drawColor(0);
        canvas.concat(mMatrix);
        canvas.drawBitmapMesh(mBitmap, WIDTH, HEIGHT, mVerts, 0, null, 0, null);
        
        Paint arp = new Paint (); 		
		arp.setColor(0x6600FF00);
		arp.setStrokeWidth(40);
    }
	
	 @Override
	 protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	 {			
		int desiredWidth = mWidth;
		int desiredHeight = mHeight;

		int widthMode = MeasureSpec.getMode (widthMeasureSpec);
		int widthSize = MeasureSpec.getSize (widthMeasureSpec);
		int heightMode = MeasureSpec.getMode (heightMeasureSpec);
		int heightSize = MeasureSpec.getSize (heightMeasureSpec);

		int width;
		int height;

		//Measure Width
		if ( widthMode == MeasureSpec.EXACTLY )
			        width = widthSize; //Must be this size
	else 
		if ( widthMode == MeasureSpec.AT_MOST )
	  	width = Math.min (desiredWidth, widthSize); //Can't be bigger than...
	else
		width = desiredWidth; //Be whatever you want

		//Measure Height
		if ( heightMode == MeasureSpec.EXACTLY )
	    	height = heightSize; //Must be this size
		else if ( heightMode == MeasureSpec.AT_MOST )
			height = Math.min (desiredHeight, heightSize); //Can't be bigger than...
		else
				height = desiredHeight; //Be whatever you want

	 setMeasuredDimension (width, height);
	 }
	
	private void warp(float cx,float cy) 
	{
		// Influence radius. For a 500 px wide bitmap it is 200 px, narrowed to 100 px on upward
		// steps.
		float RADIUS = mBitmap.getWidth()/2.5f;			
		float[] src = mOrig;
		float[] dst = mVerts;
		for (int i = 0; i < COUNT*2; i += 2) 
		{
			// se omiten los vértices del borde de la malla
			if(i % 102 != 0)
			if(i > 102)
			if(i < 5100)
			if((i-100) % 102 != 0)
			{
				// x and y are read before the spreading code below edits src, which is mOrig
				// itself. Later mOrig[i] reads see the edited value.
				float x = src[i+0];
				float y = src[i+1];
				float dx = Math.abs(cx - x);
				float dy = Math.abs(cy - y); 
				float dd = dx * dx + dy * dy;
				float d = FloatMath.sqrt(dd);
				// p is 1 at the centre and 0 at the radius, and negative beyond it. atan gives a
				// bounded correction. For example, d=50 with RADIUS=200 gives p=0.75 and
				// offsetCurve about -0.204.
				float p = (RADIUS - d) / RADIUS;
				float offsetCurve = (float) - Math.atan(p*Math.PI * 2) * 0.15f;
				if(cantToques<20){
						// During the first pass, outside the eye and mouth zones, a vertex moves
						// outward by the gap to its right neighbour divided by 2.66. This happens
						// only when its gap to the neighbour on that side is already 2.5 column
						// spacings, which unwarped spacing (1 spacing) never meets.
						if(src[i+0] < mBitmap.getWidth()/2){ //----------lado izquierdo
							if(!((x>=rangoOjoIzq.left && x <=rangoOjoIzq.right && y >=rangoOjoIzq.top && y<=rangoOjoIzq.bottom ) || //OJO
									(x>= rangoBoca.left && x<=rangoBoca.right && y >= puntoOjoIzq.y && y <= rangoBoca.bottom))){
								if(Math.abs(src[i+0] - src[i-2]) >= src[2]*2.5f){
									src[i+0] = src[i+0] -(Math.abs((src[i+2] - src[i+0])/2.66f)); 
								}
							}					
						}else{ //--------------------lado derecho
							if(!((x>=rangoOjoDer.left && x<=rangoOjoDer.right && y >= rangoOjoDer.top && y<=rangoOjoDer.bottom) || //OJO
									(x>=rangoBoca.left && x <=rangoBoca.right && y >=puntoOjoDer.y && y<=rangoBoca.bottom))){
								if(src[i+2] - src[i+0]>= src[2]*2.5f){
									src[i+0] = src[i+0] + (Math.abs( (src[i+2] - src[i+0])/2.66f));
								}
							}					
						}
						// i+103 is the y of the vertex one row below. From step 12 on, a row gap
						// stretched to 2.5 spacings pulls that lower vertex up by 1.25 spacings.
						if(cantToques>=12){
							if(Math.abs(src[i+1] - src[i+103]) >= src[103]*2.5f){
									src[i+103] = src[i+103]-(src[103]*1.25f);
							}
						}
				}else{
					if(src[i+0] < mBitmap.getWidth()/2){ //----------lado izquierdo
						if(src[i+0] - src[i-2]>= src[2]*2.75f){
							src[i+0] = src[i+0] - (Math.abs((src[i+2] - src[i+0])/ 2.5f));
						}
					}else{ //--------------------lado derecho
						if(src[i+2] - src[i+0]>= src[2]*2.75f){
							src[i+0] = src[i+0] + (Math.abs((src[i+2] - src[i+0])/ 2.5f));
						}
					}
				}
				// On step 19 the vertical gap is closed proportionally instead, by 1/2.66 of its
				// size.
				if(cantToques==19){
					if(Math.abs(src[i+1] - src[i+103]) >= src[103]*2.5f){
							src[i+103] = src[i+103]-(Math.abs((src[i+103] - src[i+1])/2.66f));
					}
				}
				// Set before the radius test, so on upward steps p and offsetCurve still use the
				// wider radius while only vertices within the narrower one move.
				if(cantToques%4==3){
					RADIUS = mBitmap.getWidth()/5.0f;
				}
				if(d < RADIUS)
				{
					dst[i+0] = x;
					dst[i+1] = y;
					if(cantToques>=4){
						if(cantToques%4==0){
							// Vertices right of the mouth and above its bottom edge are not pushed
							// left on leftward steps.
							if(y < rangoBoca.bottom && x> rangoBoca.right){
								dst[i+0] = x;
							}else if((x>=rangoOjoIzq.left && x<=rangoOjoIzq.right && y>=rangoOjoIzq.top && y<=rangoOjoIzq.bottom)||
									(x>=rangoBoca.left && x<=rangoBoca.right && y >= puntoOjoIzq.y && y<=rangoBoca.bottom)){		
								// Eye and mouth zones move less: with spacing 10 and the p example
								// above, 10*(0.75*0.75-0.204) is about 3.6 px, against about 11.1
								// px for the 1.75 factor elsewhere.
								dst[i+0] = mOrig[i+0] - src[2]*1*(0.75f*p + offsetCurve);						
								//Si esta en el rango de la boca de tipo mordiscos
								if(cantToques>19){
									if(x>= rangoBoca.left && x<=rangoBoca.right && y >= puntoOjoIzq.y && y <= rangoBoca.bottom){
										dst[i+0] = mOrigOrig[i+0];	
									}
								}
							}else{
								dst[i+0] = mOrig[i+0] - src[2]*1*(1.75f*p + offsetCurve);
							}													
						}
							if(cantToques>=5){	
							if(cantToques%4==1){
								if(y < rangoBoca.bottom && x < rangoBoca.left){
									dst[i+0] = x;						
									}
								else if((x>=rangoOjoDer.left && x<=rangoOjoDer.right && y >= rangoOjoDer.top && y<=rangoOjoDer.bottom) ||
										(x>=rangoBoca.left && x<=rangoBoca.right && y >=puntoOjoDer.y && y<=rangoBoca.bottom)){
									dst[i+0] = mOrig[i+0] + src[2]*1*(0.75f*p + offsetCurve);
									if(cantToques>19){
										if(x>= rangoBoca.left && x<=rangoBoca.right && y >= puntoOjoDer.y && y <= rangoBoca.bottom){
											dst[i+0] = mOrigOrig[i+0];	
										}
									}
								}else{
									dst[i+0] = mOrig[i+0] + src[2]*1*(1.75f*p + offsetCurve);							
									}
							}
						}
						if(cantToques>=6 ){
							if(cantToques%4==2){
							if( (x>=rangoOjoDer.left && x<=rangoOjoDer.right && y >= rangoOjoDer.top && y<=rangoOjoDer.bottom) ||
									(x>=rangoBoca.left && x<=rangoBoca.right && y >=puntoOjoDer.y && y<=rangoBoca.bottom)){
								// Inside the protected zones, only vertices outside the span
								// between the eyes move down, and by half the row spacing.
								if(x<puntoOjoIzq.x || x>puntoOjoDer.x){ //labio inferior
									dst[i+1] = mOrig[i+1] + src[103]*0.5f*(0.75f*p + offsetCurve);
								}else{
									dst[i+1] = y;		//Deja la boca abierta
								}				
								
							}else{
								dst[i+1] = mOrig[i+1]  + src[103]*1*(1.25f*p + offsetCurve);	
							}
						}
						}
						if(cantToques>=7 ){
							if(cantToques%4==3){
								if( (x>=rangoOjoDer.left && x<=rangoOjoDer.right && y >= rangoOjoDer.top && y<=rangoOjoDer.bottom) ||
										(x>=rangoBoca.left && x<=rangoBoca.right && y >=puntoOjoDer.y && y<=rangoBoca.bottom)){
									dst[i+1] = y;
								}else{
									dst[i+1] = mOrig[i+1] - src[103]*1*(1.25f*p + offsetCurve);
								}
								}
							}	
					}
			  // On the final step, vertices above the chin get back their y from the first-pass
			  // snapshot. This applies only inside the radius.
			  if(cantToques==59){
				  if(y<puntoBarbilla.y){
					  dst[i+1] = mOrigOrig[i+1];
				  }
			  }						
			// x is kept within 0..width and y no greater than the height. This applies only to
			// vertices inside the radius.
			if (dst[i+0]<0)dst[i+0]=0;
			if (dst[i+0]>mBitmap.getWidth())dst[i+0]=mBitmap.getWidth();
			if (dst[i+1]>mBitmap.getHeight())dst[i+1]=mBitmap.getHeight();
				}else
				{
					// Vertices outside the radius keep their current, possibly spread, positions.
					dst[i+0] = x;
					dst[i+1] = y;
				}
			}
		}
	}
	
	
}
