/*
 * A five-star rating view that draws a gray or yellow star bitmap in each of five slots and, when
 * editable, sets the rating from where the user touches. onLayout sizes each star to the view
 * height, keeping the bitmap's aspect ratio, and centers it in an equal-width slot. onDraw colors
 * the stars whose index is below nowRate, and touch input rewrites nowRate, notifies the listener
 * and redraws.
 */
package com.sytavel.obmeza.widget.ratingbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sytavel.obmeza.R;

@SuppressLint("NewApi")
public class CustomRatingBar extends View {
	public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public CustomRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CustomRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomRatingBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_gray);
		mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_yellow);
		// Width-to-height ratio of the star bitmap, so a star drawn mHeight tall is
		// mHeight*mBitmapRate wide.
		mBitmapRate = (float)mBitmap.getWidth()/(float)mBitmap.getHeight();
		src = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
		for (int i = 0; i < mTotalCount; i++) {
			dst[i] = new Rect();
		}
	}

	public int getRate() {
		return nowRate;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mBitmap == null) {
			mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.star_gray);
			mSelectedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_yellow);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		mBitmap = null;
		mSelectedBitmap = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < mTotalCount; i++) {
			// The first nowRate stars use the selected bitmap; with nowRate 0 every star is gray.
			Bitmap src = (i < nowRate) ? mSelectedBitmap : mBitmap;
			canvas.drawBitmap(src, this.src, dst[i], mPaint);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mWidth = right - left;
		mHeight = bottom - top;
		// Gap per slot is the slot width minus one star's width, half of it on each side. With
		// width 500, height 40 and ratio 1, the slot is 100 and the gap 60, so star i spans
		// 30+100i to 70+100i.
		mDivideWidth = (int)(mWidth/mTotalCount - mHeight*mBitmapRate);
		for (int i = 0; i < mTotalCount; i++) {
			dst[i].left = (int)(mDivideWidth/2+mDivideWidth*i+i*(mHeight*mBitmapRate));
			dst[i].top = 0;
			dst[i].right = (int)(mDivideWidth/2+mDivideWidth*i+(i+1)*(mHeight*mBitmapRate));
			dst[i].bottom = mHeight;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!mIsEditable) {
			// Events are still consumed while not editable.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == MotionEvent.ACTION_UP) {
			mDownX = (int)event.getX();
			// Integer division maps x to a 1-based slot, so x=250 with 100-pixel slots gives 3.
			nowRate = mDownX/(mWidth/mTotalCount) + 1;
			// A touch in the left half of the first slot (x below 50 in the example) clears the
			// rating to 0.
			if (mDownX < mWidth/2/mTotalCount) {
				nowRate = 0;
			}
			if (mRateChangeListener != null) {
				mRateChangeListener.changeRate(nowRate);
			}
			invalidate();
		}
		return true;
	}

	public void setEditable(boolean isEditable) {
		this.mIsEditable = isEditable;
	}

	public void setRate(int rate) {
		this.nowRate = rate;
	}

	public void setmRateChangeListener(RateChangeListener mRateChangeListener) {
		this.mRateChangeListener = mRateChangeListener;
	}

	public interface RateChangeListener {
		void changeRate (int rate);
	}

	int mDivideWidth;
	int mWidth;
	int mHeight;
	Rect src;
	/**
	 * Field initializers run before init() in each constructor, so this array exists when init
	 * fills it.
	 */
	Rect[] dst = new Rect[mTotalCount];
	float mBitmapRate = 1;
	int nowRate = 0;
	boolean mIsEditable = false;
	int mDownX = 0;
	Bitmap mBitmap;
	Bitmap mSelectedBitmap;
	Paint mPaint;
	final static int mTotalCount = 5;
	RateChangeListener mRateChangeListener;
}
