/*
 * Draws a translucent circle holding either an icon or the current page over the total, and
 * PullRecycler uses it as a back-to-top button. setPage and setShowIcon only store values. Every
 * draw schedules an invalidate 10 ms later, so the view keeps repainting and shows new values
 * without callers invalidating it. All sizes derive from the view's smaller side, recomputed at
 * each layout.
 */
package com.selvenor.pullrefreshlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.sytavel.obmeza.R;

@SuppressLint({"DrawAllocation"})
public class ToTheTopView extends View {
    Bitmap icon;
    int currentPage;
    int size;
    boolean showIcon = false;
    Paint paint;

    Rect dstRect;
    Rect srcRect;
    int textSize = 40;
    int totalPage;

    @SuppressLint({"NewApi"})
    public ToTheTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initResources();
    }

    public ToTheTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

    public ToTheTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    public ToTheTopView(Context context) {
        super(context);
        initResources();
    }

    private void initResources() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.icon = BitmapFactory.decodeResource(getResources(), R.drawable.pull_recycler_to_top);
        this.srcRect = new Rect(0, 0, this.icon.getWidth(), this.icon.getHeight());
    }

    // For example, a 120x160 view gives size 120, textSize 30 and a 120 px square at the top-left
    // for the icon.
    private void computeSize() {
        this.size = getWidth() < getHeight() ? getWidth() : getHeight();
        this.textSize = this.size / 4;
        this.dstRect = new Rect(0, 0, this.size, this.size);
    }

    // Stores position plus one, so a first visible index of 0 shows page 1.
    public void setPage(int position, int totalPage) {
        this.currentPage = position + 1;
        this.totalPage = totalPage;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.icon != null) {
            // Covers a draw that happens before onLayout has set the size.
            if (this.dstRect == null) {
                computeSize();
            }
            this.paint.setColor(Color.parseColor("#99000000"));
            canvas.drawCircle((float) (this.size / 2), (float) (this.size / 2), (float) (this.size / 2), this.paint);
            if (this.showIcon) {
                this.paint.setColor(Color.WHITE);
                canvas.drawBitmap(this.icon, this.srcRect, this.dstRect, this.paint);
            } else {
                this.paint.setColor(Color.WHITE);
                this.paint.setTextSize((float) this.textSize);
                // The number is centred horizontally with its baseline at size/2 - size/10. A 2 px
                // bar spans from size/5 to 4·size/5 across the middle, and the total sits below
                // it. For size 120 this gives baseline 48, a bar from 24 to 96 at y 59..61, and a
                // total baseline of 96.
                canvas.drawText(this.currentPage + "", ((float) (this.size / 2)) - (this.paint.measureText(this.currentPage + "") / 2.0f), (float) ((this.size / 2) - (this.size / 10)), this.paint);
                canvas.drawRect((float) (this.size / 5), (float) ((this.size / 2) - 1), (float) (this.size - (this.size / 5)), (float) ((this.size / 2) + 1), this.paint);
                canvas.drawText(this.totalPage + "", ((float) (this.size / 2)) - (this.paint.measureText(this.totalPage + "") / 2.0f), (float) (this.size / 2) + this.textSize + ((float) (this.size / 20)), this.paint);
            }
            // Each draw schedules the next one, so repainting continues about every 10 ms while
            // the icon is loaded.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToTheTopView.this.invalidate();
                }
            }, 10);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Recomputed on every layout so the drawing follows the current dimensions.
        computeSize();
        super.onLayout(changed, left, top, right, bottom);
    }
}
