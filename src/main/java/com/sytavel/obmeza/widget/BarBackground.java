/*
 * Paints a two-layer bar background: a bottom image across the whole bounds and a top image that
 * stops at the edge of an end child view, which is looked up in the owner by id on every draw.
 * Each layer is turned into a bitmap with Util.drawableToScaledBitmap and cached in bitmapArray,
 * with separate slots for right-to-left and left-to-right layouts. rectChanged compares the
 * current bounds and child edge with lastBound, lastEdge and lastRtlEdge from the previous draw
 * and decides whether to rebuild the bitmaps or reuse the cache. Alpha and colour filters are
 * ignored.
 */
package com.sytavel.obmeza.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class BarBackground extends Drawable{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Minimum movement of the child edge, in design dp, that forces new bitmaps; rectChanged
     * converts it with ViewUtils.designDpToPx on each check.
     */
    private static final int WIDTH_CHANGED_IN_DP = 50;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    /**
     * Id of the view inside owner whose edge splits the top layer from the rest of the bar.
     */
    @IdRes
    private final int endChildId;
    private final View owner;
    /**
     * Slots 0 and 1 hold the right-to-left bottom and top bitmaps, and slots 2 and 3 hold the
     * left-to-right ones; a slot's old bitmap is recycled when a new one replaces it.
     */
    private final Bitmap[] bitmapArray = new Bitmap[4];

    /**
     * Copy of the bounds from the last draw that reached the end; it stays null until then, so the
     * first rectChanged call returns true.
     */
    private Rect lastBound;
    private int lastEdge;

    public BarBackground(View owner, @IdRes int endChildId) {
        this.owner = owner;
        this.endChildId = endChildId;
        bottomDrawable = ContextCompat.getDrawable(owner.getContext(), R.drawable.product_detail_activity_bar_bg);
        topDrawable = ContextCompat.getDrawable(owner.getContext(), R.drawable.product_detail_activity_bar_front_bg);
    }

    /**
     * Child right edge from the last right-to-left draw, the counterpart of lastEdge.
     */
    private int lastRtlEdge;

    /**
     * 长度或高度一发生改变，绝对系统需要重绘。是否长度或高度一发生了变化由传入的参数确定。
     * <br/>
     * 如果传入的参数为空的话，表示第一次绘制，那么仍然默认长度和高度都发生了变化。
     * <br/>
     * 如果传入正常的 rect 时，高或宽任意一者发生变化都需要重绘。
     * 且，后续重绘的阈值是 {@link #WIDTH_CHANGED_IN_DP}。
     */
    private boolean rectChanged(Rect bound, Rect last, int edge, boolean isRtl) {
        boolean result = true;
        if (bound != null && last != null) {
            // Any height change rebuilds both layers, because both bitmaps are scaled to the full
            // height.
            if (bound.bottom - bound.top != last.bottom - last.top) {
                return true;
            }

            // Only the right edge is compared, since the bitmap widths come from bound.right and
            // not from the bounds' width.
            if (bound.right != last.right) {
                return true;
            }

            // Suppose 50 design dp converts to 100 px: an edge that moves from 300 to 380 reuses
            // the cache, but one that moves from 300 to 400 rebuilds it.
            if (isRtl) {
                result = Math.abs(edge - lastRtlEdge) >= ViewUtils.designDpToPx(WIDTH_CHANGED_IN_DP);
            } else {
                result = Math.abs(edge - lastEdge) >= ViewUtils.designDpToPx(WIDTH_CHANGED_IN_DP);
            }
        }

        return result;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // If the child is missing, nothing is drawn and the cached bitmaps and last-edge fields
        // are left untouched.
        View endChild = owner.findViewById(endChildId);
        if (endChild == null) {
            return;
        }
        Rect bound = getBounds();

        if (Util.isRtl()) {
            int right = endChild.getRight();

            Bitmap bottomBitmap;
            Bitmap topBitmap;

            if (rectChanged(bound, lastBound, right, true)){
                // The bottom bitmap is bound.right wide and is drawn at x = 0, so it covers
                // everything from the canvas origin to the right edge.
                bottomBitmap = Util.drawableToScaledBitmap(bottomDrawable, bound.right, bound.bottom - bound.top);
                // The top layer spans from the child's right edge to the bounds' right edge; with
                // bound.right 1080 and a child right of 400, it is 680 px wide and drawn at x =
                // 400.
                topBitmap = Util.drawableToScaledBitmap(topDrawable, bound.right - right, bound.bottom - bound.top);
            } else {
                // A slot can still be empty even when the rect has not changed, so the bitmap is
                // built on demand.
                bottomBitmap = bitmapArray[0];
                if (bottomBitmap == null) {
                    bottomBitmap = Util.drawableToScaledBitmap(bottomDrawable, bound.right, bound.bottom - bound.top);
                }
                topBitmap = bitmapArray[1];
                if (topBitmap == null) {
                    topBitmap = Util.drawableToScaledBitmap(topDrawable, bound.right - right, bound.bottom - bound.top);
                }
            }
            // If either bitmap could not be made, nothing is drawn and lastBound and the edge
            // fields keep their earlier values.
            if (bottomBitmap == null || topBitmap == null) return;

            // The identity check keeps the cached bitmap from being recycled when it was reused;
            // only a bitmap that was actually replaced gets recycled.
            if (bitmapArray[0] != bottomBitmap) {
                if (bitmapArray[0] != null) {
                    bitmapArray[0].recycle();
                }
                bitmapArray[0] = bottomBitmap;
            }

            if (bitmapArray[1] != topBitmap) {
                if (bitmapArray[1] != null) {
                    bitmapArray[1].recycle();
                }
                bitmapArray[1] = topBitmap;
            }

            canvas.drawBitmap(bottomBitmap, 0, 0, paint);
            canvas.drawBitmap(topBitmap, right, 0, paint);
            // The edge is stored on every draw, including draws that reuse the cache, so the
            // threshold is measured against the previous frame's edge.
            lastRtlEdge = right;

        } else {
            // In left-to-right layouts the top layer runs from x = 0 up to the child's left edge.
            int left = endChild.getLeft();

            Bitmap bottomBitmap;
            Bitmap topBitmap;

            if (rectChanged(bound, lastBound, left, false)) {
                bottomBitmap = Util.drawableToScaledBitmap(bottomDrawable, bound.right, bound.bottom - bound.top);
                // With a child left of 680, the top bitmap is 680 px wide and is drawn at the
                // origin.
                topBitmap = Util.drawableToScaledBitmap(topDrawable, left, bound.bottom - bound.top);

            } else {
                bottomBitmap = bitmapArray[2];
                if (bottomBitmap == null) {
                    bottomBitmap = Util.drawableToScaledBitmap(bottomDrawable, bound.right, bound.bottom - bound.top);
                }
                topBitmap = bitmapArray[3];
                if (topBitmap == null) {
                    topBitmap = Util.drawableToScaledBitmap(topDrawable, left, bound.bottom - bound.top);
                }
            }
            if (bottomBitmap == null || topBitmap == null) return;

            if (bitmapArray[2] != bottomBitmap) {
                if (bitmapArray[2] != null) {
                    bitmapArray[2].recycle();
                }
                bitmapArray[2] = bottomBitmap;
            }

            if (bitmapArray[3] != topBitmap) {
                if (bitmapArray[3] != null) {
                    bitmapArray[3].recycle();
                }
                bitmapArray[3] = topBitmap;
            }

            canvas.drawBitmap(bottomBitmap, 0, 0, paint);
            canvas.drawBitmap(topBitmap, 0, 0, paint);
            lastEdge = left;
        }

        // getBounds() returns the drawable's own Rect, so keep a copy to compare against later
        lastBound = new Rect(bound);
    }

    /**
     * This is a no-op, so alpha changes have no effect on the drawn bitmaps.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // UNKNOWN tells the framework that the bitmaps' transparency is not declared.
        return PixelFormat.UNKNOWN;
    }

    /**
     * The cached bitmaps are not cleared and no redraw is requested here, so the new images appear
     * only once a later draw rebuilds the bitmaps.
     */
    public void setSelfDrawable(@DrawableRes int bottomDrawableRes, @DrawableRes int topDrawableRes) {
        bottomDrawable = ContextCompat.getDrawable(owner.getContext(), bottomDrawableRes);
        topDrawable = ContextCompat.getDrawable(owner.getContext(), topDrawableRes);
    }
}
