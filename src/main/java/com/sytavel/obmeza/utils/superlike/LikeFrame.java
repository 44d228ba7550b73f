package com.sytavel.obmeza.utils.superlike;

import android.graphics.Bitmap;
import android.graphics.Paint;

public interface LikeFrame {
    /** Get the bitmap to be drawn in this frame. */
    Bitmap getBitmap();

    /** Get paint to draw this frame. */
    Paint getPaint();

    /**
     * Pixel position of the bitmap's left and top edge on the layout's canvas.
     */
    int getX();

    int getY();
}
