/*
 * Draws a darkened overlay with rounded holes cut over the highlighted areas, and turns touches on
 * the overlay into guide actions. setHighlightArea has to run first. It stores the GuideMgr and
 * GuideData, picks the highlight and clickable items from the data's list, places a hint view in a
 * parent ConstraintLayout and requests a redraw. onDraw then cuts the highlight rectangles out of
 * the overlay. onTouchEvent reads the stored condition to decide whether a swipe, or a tap inside
 * the clickable bounds, is passed on to the GuideMgr. Every touch is consumed, so views under the
 * overlay receive none.
 */
package com.sytavel.obmeza.widget;

import guide.GuideCondition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ViewClickCounter;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 遮罩
 */
public class Mask extends View {
    /**
     * Y of the last ACTION_DOWN; an upward move is measured from this value.
     */
    private float downY;
    private GuideData guideData;

    public Mask(Context context) {
        super(context);
        init();
    }

    /**
     * SRC_OUT keeps source pixels only where the destination is transparent, which is what turns
     * each highlight shape into a hole.
     */
    private final PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dstPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Item whose bounds accept a tap on ACTION_UP; while it is null, no tap is passed on.
     */
    @Nullable
    private ViewClickCounter curClickableArea = null;
    @Nullable
    private GuideMgr guideMgr = null;
    /**
     * Rounded rectangles cut out of the overlay; setHighlightArea clears the list before adding,
     * so it holds at most one.
     */
    private final ArrayList<RectF> highlightArea = new ArrayList<>();
    /**
     * Set by the first qualifying upward swipe in step 4 and never cleared in this class, so that
     * scroll runs once per Mask.
     */
    private boolean swipe = false;

    public Mask(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Mask(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * In steps 3 and 5 the overlay swallows every touch without passing anything on.
     */
    private boolean widgetHandleClickEvent() {
        return guideData.condition == GuideCondition.guide_step3 || guideData.condition == GuideCondition.guide_step5;
    }

    /**
     * Only the alpha of this layer matters to SRC_OUT, so the yellow never shows; each rectangle
     * gets a 10 design-dp corner radius.
     */
    Bitmap makeDst(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas cas = new Canvas(bitmap);

        dstPaint.setColor(Color.YELLOW);
        float cornerRadius = ViewUtils.designDpToPx(10f);

        for (RectF area : highlightArea) {
            cas.drawRoundRect(area, cornerRadius, cornerRadius, dstPaint);
        }

        return bitmap;
    }

    /**
     * Full-size layer filled with R.color.black_70; this is the part of the overlay that stays
     * visible around the holes.
     */
    Bitmap makeSrc(Context context, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(ContextCompat.getColor(context, R.color.black_70));

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // The offscreen layer makes SRC_OUT composite against the hole shapes alone, not against
        // what is already on the window's canvas.
        int saToLCount = canvas.saveLayer(0, 0, w, h, paint, Canvas.ALL_SAVE_FLAG);
        Bitmap bitmap1 = makeDst(w, h);
        Bitmap bitmap2 = makeSrc(getContext(), w, h);
        canvas.drawBitmap(bitmap1, 0, 0, paint);
        paint.setXfermode(porterDuffXfermode);
        canvas.drawBitmap(bitmap2, 0, 0, paint);
        // Cleared so the shared paint does not carry the transfer mode into later draws.
        paint.setXfermode(null);
        canvas.restoreToCount(saToLCount);

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (widgetHandleClickEvent()) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Fires only in step 4, and only once, after the finger moves far enough upward.
                // For example, if designDpToPx(30f) is 90, a down at 800 and a move to 700 gives
                // 100 and triggers the scroll.
                if (guideData.condition == GuideCondition.guide_step4 && !swipe && guideMgr != null && downY - event.getY() > ViewUtils.designDpToPx(30f)) {
                    swipe = true;
                    guideMgr.autoScroll2Position2();
                }
                break;
        }
        // A tap counts only on ACTION_UP inside the clickable bounds. Step 1 scrolls instead, and
        // every other step hands the data to performClick.
        if (guideMgr != null && MotionEvent.ACTION_UP == event.getAction()) {
            if (curClickableArea != null && curClickableArea.bounds.contains(event.getX(), event.getY())) {
                if (guideData.condition == GuideCondition.guide_step1) {
                    guideMgr.autoScroll2Position2();
                } else {
                    guideMgr.performClick(guideData);
                }
            }
        }
        // Returning true keeps the whole gesture on this view.
        return true;
    }

    /**
     * The manager and data are stored before the empty check, so an empty list keeps the earlier
     * highlight and clickable state.
     */
    public void setHighlightArea(GuideMgr guideMgr, GuideData guideData) {
        this.guideMgr = guideMgr;
        this.guideData = guideData;

        List<ViewClickCounter> guideDataItemList = guideData.guideDataItemList;
        if (guideDataItemList.isEmpty()) {
            return;
        }
        curClickableArea = null;


        ViewClickCounter clickCounter = null;
        ViewClickCounter highLight = null;

        // 0 marks the highlighted area, 1 the clickable area
        for (int i = guideDataItemList.size() - 1; i >= 0; i--) {
            // Walking from last to first lets the lowest-index item with each flag win. For flags
            // [0,1,0], highLight ends as index 0 and the clickable item as index 1. Null items and
            // other flag values are skipped.
            ViewClickCounter viewClickCounter = guideDataItemList.get(i);
            if (viewClickCounter == null) {
                continue;
            }
            if (viewClickCounter.enabledFlag == 0) {
                highLight = viewClickCounter;
            } else if (viewClickCounter.enabledFlag == 1) {
                curClickableArea = viewClickCounter;
            }
        }

        RectF highLightRect = null;
        RectF clickableArea = null;

        if (highLight != null) {
            highLightRect = highLight.bounds;
        }

        if (curClickableArea != null) {
            clickableArea = curClickableArea.bounds;
        }

        // Without a highlight the method returns before replacing the old rectangles or redrawing,
        // although curClickableArea has already changed.
        if (highLightRect == null) {
            return;
        }

        highlightArea.clear();
        highlightArea.add(highLightRect);

        float margin;
        ViewParent parent = getParent();
        // Hint views are placed only when the overlay's direct parent is a ConstraintLayout, with
        // a top margin just under the highlight's bottom edge.
        if (parent instanceof ConstraintLayout) {
            ConstraintLayout parent1 = (ConstraintLayout) parent;

            View view;
            ViewGroup.LayoutParams param;
            switch (guideData.condition) {
                case guide_step1:
                    view = parent1.findViewById(R.id.gif);
                    if (view != null) {
                        param = view.getLayoutParams();
                        if (param instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) param;
                            // Example: with a highlight bottom of 300 and dpToPx(24f) returning
                            // 72, the gif gets a top margin of 372.
                            margin = (float) Math.round(highLightRect.bottom + DensityUtils.dpToPx(24f));
                            marginParam.setMargins(0, Math.round(margin), 0, 0);
                        }
                    }
                    break;
                case guide_step2:
                    view = parent1.findViewById(R.id.arrow_up);
                    if (view != null) {
                        param = view.getLayoutParams();
                        if (param instanceof ViewGroup.MarginLayoutParams) {
                            ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) param;
                            // The arrow sits 19 dp below the highlight, unrounded until the margin
                            // is set.
                            margin = highLightRect.bottom + DensityUtils.dpToPx(19f);
                            marginParam.setMargins(0, Math.round(margin), 0, 0);
                        }
                    }
                    break;
            }
        }

        // Redraws so onDraw cuts the new rectangle.
        invalidate();
    }
}
