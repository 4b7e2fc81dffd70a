/*
 * An overlay marker that stores its point in the photo bitmap's coordinates. At draw time and in
 * hit tests it adds mOffsetX, the margin beside the centred photo. A touch near the marker starts
 * a drag, moves move the point by the finger's deltas, and any other action ends the drag. While
 * dragging, onDraw also paints mViewToZoom magnified inside a circular lens.
 */
package com.lordevo.free.app1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A marker that the user drags over the photo, laid over the whole of the view it zooms. Its
 * point is in the pixel space of the photo bitmap, which that view draws shifted right by half
 * the room left beside it. While dragged, a lens shows that view magnified around the point.
 * Types: 2 the mouth, 3 the chin, any other an eye.
 */
public class ZoomPoint extends View {

	/**
	 * The marker and lens sizes are in dp and are multiplied by the screen density where they are
	 * used.
	 */
	private static final float MARKER_RADIUS = 12;
	private static final float LENS_RADIUS = 50;
	private static final float ZOOM = 2;

	private final PointF mPoint = new PointF();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mLens = new Path();
	private View mViewToZoom;
	private int mOffsetX;
	/**
	 * 1 is an eye, 2 the mouth and 3 the chin, matching the colours chosen in onDraw.
	 */
	private int mType = 1;
	private boolean mDragging;
	private float mLastX, mLastY;

	public ZoomPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(3);
	}

	public void setPointCoords(PointF point) {
		mPoint.set(point);
		invalidate();
	}

	/**
	 * Returns the live point rather than a copy, so a caller that keeps it sees later drags.
	 */
	public PointF getPointCoords() {
		return mPoint;
	}

	public void setType(int type) {
		mType = type;
		invalidate();
	}

	public void setViewToZoom(View view) {
		mViewToZoom = view;
		// Unconstrained, the view measures the photo it draws centred on the screen's width.
		view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// On a 1080px-wide screen with an 810px-wide photo, the offset is 135.
		mOffsetX = (getResources().getDisplayMetrics().widthPixels - view.getMeasuredWidth())/2;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A touch away from this marker goes on to the views below.
			if (Math.hypot(event.getX() - mOffsetX - mPoint.x, event.getY() - mPoint.y)
					> MARKER_RADIUS * 2 * getResources().getDisplayMetrics().density) {
				return false;
			}
			// The hit radius is twice the marker's radius, 24dp, which gives 48px at density 2.
			mDragging = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves by the delta since the last event, so the offset cancels out and the point
			// stays in bitmap space. It is not clamped to the photo.
			mPoint.offset(event.getX() - mLastX, event.getY() - mLastY);
			break;
		default:
			// UP and CANCEL end the drag. Returning true below keeps them from reaching other
			// views.
			mDragging = false;
		}
		// The position is recorded on DOWN as well, which gives the first MOVE its base.
		mLastX = event.getX();
		mLastY = event.getY();
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float density = getResources().getDisplayMetrics().density;
		float x = mPoint.x + mOffsetX;
		float y = mPoint.y;
		mPaint.setStyle(Paint.Style.STROKE);
		if (mDragging && mViewToZoom != null) {
			// The lens sits above the finger, or below it near the top.
			float radius = LENS_RADIUS * density;
			// At density 2 the radius is 100px. The lens centre sits 200px above the point when y
			// exceeds 300, or 200px below it otherwise, so the lens never covers the finger.
			float lensY = y > radius * 3 ? y - radius * 2 : y + radius * 2;
			mLens.reset();
			mLens.addCircle(x, lensY, radius, Path.Direction.CW);
			canvas.save();
			canvas.clipPath(mLens);
			// These three transforms map the point (x, y) to the lens centre at double size. The
			// zoomed view must share this view's coordinates, as both cover the same area.
			canvas.translate(x, lensY);
			canvas.scale(ZOOM, ZOOM);
			canvas.translate(-x, -y);
			mViewToZoom.draw(canvas);
			canvas.restore();
			mPaint.setColor(Color.WHITE);
			canvas.drawPath(mLens, mPaint);
			canvas.drawPoint(x, lensY, mPaint);
		}
		// Each marker is an outlined ring with a filled dot at its centre.
		mPaint.setColor(mType == 2 ? Color.RED : mType == 3 ? Color.BLUE : Color.GREEN);
		canvas.drawCircle(x, y, MARKER_RADIUS * density, mPaint);
		mPaint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(x, y, 2 * density, mPaint);
	}
}
