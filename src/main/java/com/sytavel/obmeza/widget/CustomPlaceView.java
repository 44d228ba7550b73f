/*
 * Lays out children at fixed positions given in a reference coordinate space, scales those
 * positions to the view's actual width, and loads a rounded background image sized to the result.
 * Positions arrive as a flat list through setOriginalChildrenLocation. They become per-child pairs
 * either in onFinishInflate or at once if the children already exist, and setOriginalSize sets the
 * reference size. onMeasure derives the scale factor and height, and onLayout applies that factor
 * to each pair. onSizeChanged then reloads the background at the new size, so an image URI set
 * before measurement is loaded once a size exists.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.image.ImageRequestFactory;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import display.DisplayUtils;

public class CustomPlaceView extends ViewGroup {
    /**
     * One [x, y] pair per child, in reference coordinates; Integer.MIN_VALUE on either axis
     * centers the child on that axis. It stays null until onFinishInflate, which is how
     * setOriginalChildrenLocation tells whether children exist yet.
     */
    private int[][] mChildrenOriginalLocation;
    private String mBackgroundImageUri, mAction;
    // [width, height]
    private final int[] mOriginalSize = new int[2], mSize = new int[2];
    /**
     * Factor applied to both stored coordinates in onLayout. When no reference size is set it is
     * also the height-to-width ratio, so 0.5625 makes a view 1080 wide 607 tall.
     */
    private float mHeightScaling = 0.5625f;

    /**
     * Corner radius of 6dp converted to pixels, with zero margin, shared by every background
     * request.
     */
    private final RoundedCornersTransformation mRoundedCornersTransformation =
            new RoundedCornersTransformation(DisplayUtils.dpToPx(getContext(), 6), 0);

    // Will be removed after initialize [mChildrenOriginalLocation]
    private List<Integer> mOriginalChildrenLocation;

    public String getAction() {
        return mAction;
    }

    public CustomPlaceView(Context context) {
        this(context, null);
    }

    public CustomPlaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPlaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CustomPlaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        mChildrenOriginalLocation = new int[count][2];
        // mChildrenOriginalLocation will be initialized by mOriginalChildrenLocation.
        if (mOriginalChildrenLocation == null) return;
        // The list is flattened as x0, y0, x1, y1, …, so its size halved is the pair count. An odd
        // trailing value is ignored, and children beyond the pair count keep 0, 0.
        count = mOriginalChildrenLocation.size() >>> 1;
        for (int i = 0, children = mChildrenOriginalLocation.length; i < children && i < count; i++) {
            mChildrenOriginalLocation[i][0] = mOriginalChildrenLocation.get(i << 1);
            mChildrenOriginalLocation[i][1] = mOriginalChildrenLocation.get((i << 1) + 1);
        }
        // The pending list is dropped so it is consumed only once.
        mOriginalChildrenLocation = null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            int childMeasuredWidth = child.getMeasuredWidth();
            // Children without a stored pair are placed at the top-left.
            int[] location = mChildrenOriginalLocation != null && i < mChildrenOriginalLocation.length
                    ? mChildrenOriginalLocation[i] : null;
            int left = location != null ? location[0] : 0;
            // MIN_VALUE centers the child horizontally within the measured width, without regard
            // to padding.
            if (left == Integer.MIN_VALUE) {
                left = Math.round((measuredWidth - childMeasuredWidth) / 2.0f);
            } else {
                // The scaled x is clamped so the child's right edge stays inside the view and its
                // left edge is not negative. With width 720, scale 2.0 and a child 80 wide, stored
                // x 100 gives 200, while stored x 340 gives min(720, 760) − 80 = 640.
                left = Math.min(measuredWidth, Math.round(left * mHeightScaling)
                        + childMeasuredWidth) - childMeasuredWidth;
                left = Math.max(left, 0);
            }

            int childMeasuredHeight = child.getMeasuredHeight();
            int top = location != null ? location[1] : 0;
            // Same rules vertically: MIN_VALUE centers, otherwise the scaled y is clamped to keep
            // the child inside the measured height.
            if (top == Integer.MIN_VALUE) {
                top = Math.round((measuredHeight - childMeasuredHeight) / 2.0f);
            } else {
                top = Math.min(measuredHeight, Math.round(top * mHeightScaling)
                        + childMeasuredHeight) - childMeasuredHeight;
                top = Math.max(top, 0);
            }

            child.layout(left, top, left + childMeasuredWidth, top + childMeasuredHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height start from the spec sizes whatever the spec mode, and grow only if a
        // child plus padding is larger.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec),
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthWithPadding = getPaddingLeft() + getPaddingRight();
        int heightWithPadding = getPaddingTop() + getPaddingBottom();
        for (int i = 0, count = getChildCount(); i < count; i++) {
            widthSize = Math.max(widthSize, getChildAt(i).getMeasuredWidth() + widthWithPadding);
            heightSize = Math.max(heightSize, getChildAt(i).getMeasuredHeight() + heightWithPadding);
        }

        // With a reference size, the scale comes from the width and the height keeps the reference
        // aspect: reference 360×200 at width 720 gives scale 2.0 and height 400. Otherwise the
        // height is at least the current ratio times the width.
        if (mOriginalSize[0] > 0 && mOriginalSize[1] > 0) {
            mHeightScaling = widthSize / (float) mOriginalSize[0];
            mSize[1] = (int) Math.floor(mOriginalSize[1] * mHeightScaling);
        } else {
            mSize[1] = Math.max(heightSize, (int) Math.floor(widthSize * mHeightScaling));
        }
        mSize[0] = widthSize;
        setMeasuredDimension(mSize[0], mSize[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Replays the stored URI now that mSize is non-zero; setupBackgroundImage skips the
        // request while either dimension is zero.
        setupBackgroundImage(mBackgroundImageUri);
    }

    public void setAction(String action) {
        mAction = action;
    }

    public void setOriginalChildrenLocation(final List<Integer> original) {
        // Children not inflated yet: keep the list until onFinishInflate
        if (mChildrenOriginalLocation == null) {
            mOriginalChildrenLocation = original;
            return;
        }
        // Children exist, so pairs are copied straight in, up to the smaller of the child count
        // and the pair count, and a new layout applies them.
        mOriginalChildrenLocation = null;
        for (int i = 0, count = original.size() >>> 1,
             children = mChildrenOriginalLocation.length; i < children && i < count; i++) {
            mChildrenOriginalLocation[i][0] = original.get(i << 1);
            mChildrenOriginalLocation[i][1] = original.get((i << 1) + 1);
        }
        requestLayout();
    }

    public void setOriginalSize(int width, int height) {
        mOriginalSize[0] = width;
        mOriginalSize[1] = height;
        // Remeasuring recomputes the scale and height from the new reference size.
        requestLayout();
    }

    public void setupBackgroundImage(String imageUri) {
        mBackgroundImageUri = imageUri;
        // The URI is kept even when the request is skipped, so a later onSizeChanged can issue it
        // at the measured size.
        if (TextUtils.isEmpty(imageUri) || mSize[0] == 0 || mSize[1] == 0) return;
        ImageRequestFactory.request(this, imageUri)
                .setTargetSize(mSize[0], mSize[1])
                .setTransformations(mRoundedCornersTransformation)
                .show();
    }
}
