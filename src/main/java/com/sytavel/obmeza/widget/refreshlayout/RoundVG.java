/*
 * Relative layout that clips its own drawing to a rounded rectangle using Tool, which RoundIV also
 * uses. Tool recomputes a clip path on every draw from the view's scaled size, its scroll offset
 * and the screen size it read at construction. The view draws its own content so the clip is
 * applied, and measuring puts the pivot at the centre so scaling shrinks the view toward the
 * middle.
 */
package com.sytavel.obmeza.widget.refreshlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selvenor.utils.ScreenUtils2;

public class RoundVG extends RelativeLayout {
    private final Tool tool;

    public RoundVG(Context context) {
        super(context);
        tool = new Tool(this, true);
        // A ViewGroup skips onDraw by default; without this the clip would never be applied.
        setWillNotDraw(false);
    }

    public RoundVG(Context context, AttributeSet attrs) {
        super(context, attrs);
        tool = new Tool(this, true);
        setWillNotDraw(false);
    }

    public RoundVG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tool = new Tool(this, true);
        setWillNotDraw(false);
    }


    @Override public void onDraw(Canvas canvas) {
        tool.onDraw(canvas, getMeasuredWidth(), getMeasuredHeight());
        super.onDraw(canvas);
    }

    // 控制缩放中心
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A centred pivot keeps the scaled box centred, which the left offset in Tool.onDraw
        // assumes.
        setPivotX(this.getMeasuredWidth() / 2f);
        setPivotY(this.getMeasuredHeight() / 2f);

    }

    public void setRadius(int radius) {
        tool.radius = radius;
        invalidate();
    }

    public static class Tool {
        private final View view;
        private final int maxRadius;
        private final boolean fourCorner;
        private final int originalWidth;
        private final int originalHeight;

        public Tool(View view, boolean fourCorner) {
            this.view = view;
            // Upper bound on the corner radius, enforced inside onDraw.
            this.maxRadius = 50;
            this.fourCorner = fourCorner;
            // Screen size is read once; the clip is centred horizontally across the screen width,
            // not across the view's own left edge.
            this.originalWidth = ScreenUtils2.getScreenWidth(view.getContext());
            this.originalHeight = ScreenUtils2.getScreenHeight(view.getContext());
        }

        public int radius;
        // Radius的绘制区域
        private final Path path = new Path();
        private final RectF tl = new RectF();
        private final RectF tr = new RectF();
        private final RectF bl = new RectF();
        private final RectF br = new RectF();

        public void onDraw(Canvas canvas, int width, int height) {
            // A radius of zero or less draws with no clip at all.
            if (radius <= 0) {
                return;
            }
            // For example, width 1000 at scaleX 0.8 gives realWidth 800, and with a 1080 screen
            // width l = 140 and r = 940. Adding scrollY moves the bottom edge along with scrolled
            // content.
            int realWidth = Math.round(width * view.getScaleX());
            int realHeight = Math.round(height * view.getScaleY()) + view.getScrollY();
            // 上面两个区域的计算只需要控制realHeight即可.
            float l = (this.originalWidth - realWidth) / 2f;
            float t = 0;
            float r = l + realWidth;
            float b = realHeight;

            // The public field is clamped in place, so setRadius(80) reads back as 50 after the
            // first draw.
            if (radius > maxRadius) {
                radius = maxRadius;
            }
            // Each rect is a 2*radius square in one corner, used by arcTo as the oval for that
            // corner's quarter circle.
            tl.set(l, t, l + radius * 2, t + radius * 2);
            tr.set(r - radius * 2, t, r, t + radius * 2);
            bl.set(l, b - radius * 2, l + radius * 2, b);
            br.set(r - radius * 2, b - radius * 2, r, b);


            path.reset();
            // With four corners the path starts on the right edge, arcs around the bottom right,
            // runs along the bottom and arcs around the bottom left. Otherwise the bottom corners
            // stay square.
            if (fourCorner) {
                path.moveTo(r, b - radius);
                path.arcTo(br, 0, 90, false);
                path.lineTo(l + radius, b);
                path.arcTo(bl, 90, 90, false);
            } else {
                path.moveTo(r, b);
                path.lineTo(l, b);
            }
            // Then the path goes up the left edge, sweeps the top-left arc from 180 degrees and
            // the top-right arc from -90 degrees, and closes down the right edge.
            path.lineTo(l, t + radius);
            path.arcTo(tl, 180, 90, false);
            path.arcTo(tr, -90, 90, false);
            path.close();
            // The clip limits everything drawn afterwards on this canvas, including super.onDraw.
            canvas.clipPath(path);
        }
    }
}
