/*
 * Draws a ticket-shaped card background for a view: a filled rectangle with rounded corners. When
 * the view contains a middle_line child, it also cuts a semicircular notch into each side edge at
 * that child's vertical center and draws a dashed line between the notches. Each draw rebuilds the
 * shared path and paint from the current bounds and the anchor's enabled state, so the fill and
 * dash colors follow setEnabled on the anchor.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;

public class TicketBackgroundDrawable extends Drawable {
    private final Path path = new Path();
    /**
     * Serves as both the corner radius and the notch radius.
     */
    private final int cornerRadius = ViewUtils.designDpToPx(9.0F);
    private final RectF topLeftBounds = new RectF();
    private final RectF bottomLeftBounds = new RectF();
    private final RectF topRightBounds = new RectF();
    private final RectF bottomRightBounds = new RectF();
    private final RectF leftNotchBounds = new RectF();
    private final RectF rightNotchBounds = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The view this drawable serves as background for; it supplies the enabled state and the
     * middle_line child.
     */
    private final View anchor;

    public TicketBackgroundDrawable(@NonNull View anchor) {
        this.anchor = anchor;
    }

    /**
     * Each corner helper sets the 2r by 2r square in one corner of bounds, and the matching arcTo
     * inscribes its quarter circle in that square.
     */
    private void updateBottomLeft(Rect bounds, int radius) {
        bottomLeftBounds.set(bounds.left, bounds.bottom - 2 * radius, bounds.left + radius * 2, bounds.bottom);
    }

    private void updateTopLeft(Rect bounds, int radius) {
        topLeftBounds.set(bounds.left, bounds.top, bounds.left + radius * 2, bounds.top + radius * 2);
    }

    /**
     * The notch circles are centered on the side edges, so half of each lies outside bounds;
     * sweeping them backwards draws the inner half, which bites into the card.
     */
    private void updateLeftNotch(Rect bounds, int radius, int middleY) {
        leftNotchBounds.set(bounds.left - radius, middleY - radius, bounds.left + radius, middleY + radius);
    }

    private void updateRightNotch(Rect bounds, int radius, int middleY) {
        rightNotchBounds.set(bounds.right - radius, middleY - radius, bounds.right + radius, middleY + radius);
    }

    private void updateBottomRight(Rect bounds, int radius) {
        bottomRightBounds.set(bounds.right - 2 * radius, bounds.bottom - 2 * radius, bounds.right, bounds.bottom);
    }

    private void updateTopRight(Rect bounds, int radius) {
        topRightBounds.set(bounds.right - 2 * radius, bounds.top, bounds.right, bounds.top + 2 * radius);
    }

    /**
     * Reset on every call, so a dash effect left from the previous draw never carries into the
     * fill.
     */
    private void preparePaint() {
        paint.reset();
        paint.setAntiAlias(true);
        if (anchor.isEnabled()) {
            paint.setColor(0xFFFEF6F7);
        } else {
            paint.setColor(0xFFF6F6F6);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts from a fresh fill paint, then sets the dash color and adds 2 dp dashes with 4 dp
     * gaps.
     */
    private void prepareDashPaint() {
        preparePaint();
        if (anchor.isEnabled()) {
            paint.setColor(0xFFB3B3B3);
        } else {
            paint.setColor(0xFF757575);
        }
        paint.setPathEffect(new DashPathEffect(new float[]{ViewUtils.designDpToPx(2.0F), ViewUtils.designDpToPx(4.0F)}, 0));
    }

    /**
     * A null middleY draws the plain rounded shape. Otherwise the right edge runs down to the
     * notch and arcs inward from the notch's top to its bottom, and the left edge mirrors this on
     * the way up.
     */
    private void buildPath(Rect bounds, Integer middleY) {
        if (middleY == null) {
            path.reset();
            path.moveTo(cornerRadius, bounds.top);
            path.lineTo(bounds.right, bounds.top);
            updateTopLeft(bounds, cornerRadius);
            updateBottomLeft(bounds, cornerRadius);
            updateTopRight(bounds, cornerRadius);
            updateBottomRight(bounds, cornerRadius);
            path.arcTo(topRightBounds, -90, 90);
            path.lineTo(bounds.right, bounds.top - cornerRadius);
            path.arcTo(bottomRightBounds, 0, 90);
            path.lineTo(bounds.left + cornerRadius, bounds.bottom);
            path.arcTo(bottomLeftBounds, 90, 90);
            path.lineTo(bounds.left, bounds.top + cornerRadius);
            path.arcTo(topLeftBounds, -180, 90);
            path.close();
            return;
        }
        path.reset();
        path.moveTo(cornerRadius, bounds.top);
        path.lineTo(bounds.right, bounds.top);
        updateTopLeft(bounds, cornerRadius);
        updateBottomLeft(bounds, cornerRadius);
        updateTopRight(bounds, cornerRadius);
        updateBottomRight(bounds, cornerRadius);
        updateLeftNotch(bounds, cornerRadius, middleY);
        updateRightNotch(bounds, cornerRadius, middleY);
        path.arcTo(topRightBounds, -90, 90);
        path.lineTo(bounds.right, middleY - cornerRadius);
        // From -90, the top of the circle, a -180 sweep passes through 180, the leftmost point,
        // which lies inside the card.
        path.arcTo(rightNotchBounds, -90, -180);
        path.lineTo(bounds.right, bounds.top - cornerRadius);
        path.arcTo(bottomRightBounds, 0, 90);
        path.lineTo(bounds.left + cornerRadius, bounds.bottom);
        path.arcTo(bottomLeftBounds, 90, 90);
        path.lineTo(bounds.left, middleY + cornerRadius);
        // From 90, the bottom of the circle, a -180 sweep passes through 0, the rightmost point,
        // which again lies inside the card.
        path.arcTo(leftNotchBounds, 90, -180);
        path.lineTo(bounds.left, bounds.top + cornerRadius);
        path.arcTo(topLeftBounds, -180, 90);
        path.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // getTop and getBottom are relative to the middle line's own parent; for example, top 100
        // and bottom 101 give 100.5, which rounds to 101.
        View dv = anchor.findViewById(R.id.middle_line);
        Integer midY = null;
        if (dv != null) {
            midY = Math.round((dv.getBottom() + dv.getTop()) / 2f);
        }
        buildPath(bounds, midY);
        preparePaint();
        canvas.drawPath(path, paint);
        if (midY != null) {
            prepareDashPaint();
            // The dashed line stops one radius short of each side, where the notches begin.
            canvas.drawLine(bounds.left + cornerRadius, midY, bounds.right - cornerRadius, midY, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

}
