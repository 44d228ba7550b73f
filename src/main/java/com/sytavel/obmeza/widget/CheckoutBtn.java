/*
 * Draws a button whose background is a filled path: a rectangle with four rounded corners when the
 * angle is 90, otherwise a shape rounded on one side and cut by a slanted edge on the other, with
 * the slant set by that angle. Each constructor reads colours, angle, corner radius and arrow side
 * from XML attributes into a Data holder. On every frame, onDraw rebuilds the path from the
 * measured size, then shifts the canvas so a start or top compound drawable and the text sit
 * centred. Touch events and setPaint choose the normal, pressed or disabled fill colour; while the
 * can flag is false, the disabled colour is used.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

public class CheckoutBtn extends AppCompatButton {

    /**
     * Fill paint for the background path. Its colour is the only per-state value, and initPaint,
     * onTouchEvent, setData and setPaint change it.
     */
    private final Paint paint;

    private final Path path;
    /**
     * These rects are the bounding squares, each with a side of 2 × radius, that hold the corner
     * arcs; they are reset from the measured size each time the path is rebuilt.
     */
    private final RectF topRight;
    private final RectF btmRight;
    private final RectF topLeft;
    private final RectF btmLeft;
    private final Data data;
    /**
     * Becomes false after setPaint(false); touch handling and setPaint then fill with the disabled
     * colour even though the view itself stays enabled.
     */
    private boolean can;


    public CheckoutBtn(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        topRight = new RectF();
        btmRight = new RectF();
        topLeft = new RectF();
        btmLeft = new RectF();
        data = new Data();
        can= true;
        // Attributes are read before initPaint so that the first colour comes from them; a null
        // attribute set yields all defaults.
        data.init(getContext(), null);
        initPaint();
    }

    public CheckoutBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        topRight = new RectF();
        btmRight = new RectF();
        topLeft = new RectF();
        btmLeft = new RectF();
        data = new Data();
        can= true;
        data.init(getContext(), attrs);
        initPaint();
    }

    public CheckoutBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        topRight = new RectF();
        btmRight = new RectF();
        topLeft = new RectF();
        btmLeft = new RectF();
        data = new Data();
        can= true;
        data.init(getContext(), attrs);
        initPaint();
    }

    public static void main(String[] args) {
        System.out.println(Math.tan(Math.toRadians(0)));
        System.out.println(Math.tan(Math.toRadians(90)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is drawn first so it sits under the text. The translation from initDrawables
        // comes after it and before super.onDraw, so it moves only the drawable and text, not the
        // background.
        initPath();
        canvas.drawPath(path, paint);
        initDrawables(canvas);
        super.onDraw(canvas);
    }

    /**
     * Centres content by translating the canvas instead of changing padding. With no start
     * drawable but a top drawable, the vertical shift is half the free height, where content is
     * the drawable height plus, when there is text, the measured text height and the drawable
     * padding. With a start drawable, the horizontal shift is half the width left after paddings,
     * text width, icon and gap; e.g. width 300, no padding, text 100, icon 24, gap 8 gives (300 −
     * 132) / 2 = 84.
     */
    private void initDrawables(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        if (drawables == null || drawables[0] == null) {
            if (drawables != null && drawables[1] != null) {
                Drawable d = drawables[1];
                float contentHeight = d.getBounds().height();
                if(!TextUtils.isEmpty(getText())) {
                    contentHeight += Util.measureTextHeight(getContext(),getText().toString(),getTextSize(),getWidth(),getMaxLines());
                    contentHeight += getCompoundDrawablePadding();
                }
                canvas.translate(0,(getHeight()-getPaddingTop()-getPaddingBottom() - contentHeight)/2.f);
            }
            // Also reached when neither drawable is set, which leaves the canvas untouched.
            return;
        }
        Drawable d = drawables[0];
        float textContent = getPaint().measureText(getText().toString());
        int padding = getCompoundDrawablePadding();
        float contentWidth = textContent+ d.getIntrinsicWidth() + padding;
        // In right-to-left layouts the same offset is applied with the opposite sign, because
        // content starts from the right edge.
        if(!Util.isRtl())
            canvas.translate((getWidth()-getPaddingStart()-getPaddingEnd()-contentWidth)/2.f,0);
        else
            canvas.translate((-getWidth()+getPaddingStart()+getPaddingEnd()+contentWidth)/2.f,0);
    }

    private void initPath() {
        path.reset();
        // At 90 degrees the tangent is unbounded, so a plain rounded rectangle is built from four
        // corner arcs instead of a slanted edge.
        if (data.deg == 90) {
            initTopRight();
            initBtmRight();
            initTopLeft();
            initBtmLeft();
            path.moveTo(data.radius, 0);
            path.moveTo(getMeasuredWidth() - data.radius, 0);
            path.arcTo(topRight, -90, 90, false);
            path.lineTo(getMeasuredWidth(), getMeasuredHeight() - data.radius);
            path.arcTo(btmRight, 0, 90, false);
            path.lineTo(data.radius, getMeasuredHeight());
            path.arcTo(btmLeft, 90, 90, false);
            path.lineTo(0, data.radius);
            path.arcTo(topLeft, 180, 90, false);
            path.close();
            return;
        }
        float tan = (float) Math.tan(Math.toRadians(data.deg));
        // tanOffset is half the horizontal run of an edge at deg across the full height; e.g. a
        // height of 48 and the default 75 degrees give tan ≈ 3.73 and an offset of about 6.4 px.
        float tanOffset = (float) getMeasuredHeight() / tan / 2;
        // An arrow value of "left" draws the shape rounded on the right with the slant on the
        // left; any other value, or null, draws the reverse. Right-to-left layouts swap the two.
        if("left".equals(data.arrow))
            if(Util.isRtl()){
                drawLeftBtn(tanOffset);
            } else
                drawRightBtn(tanOffset);
        else if(Util.isRtl()){
            drawRightBtn(tanOffset);
        } else
            drawLeftBtn(tanOffset);
    }

    /**
     * Rounded on the left. The right edge runs from width + tanOffset at the top to width −
     * tanOffset at the bottom, so its upper part lies past the view's right bound.
     */
    private void drawLeftBtn(float tanOffset) {
        initTopLeft();
        initBtmLeft();
        path.moveTo(data.radius, 0);
        path.lineTo(getMeasuredWidth() + tanOffset, 0);
        path.lineTo(getMeasuredWidth() - tanOffset, getMeasuredHeight());
        path.lineTo(data.radius, getMeasuredHeight());
        path.arcTo(btmLeft, 90, 90, false);
        path.lineTo(0, data.radius);
        path.arcTo(topLeft, 180, 90, false);
        path.close();
    }

    /**
     * Rounded on the right, mirroring drawLeftBtn: the left edge runs from tanOffset at the top to
     * −tanOffset at the bottom.
     */
    private void drawRightBtn(float tanOffset) {
        initTopRight();
        initBtmRight();
        path.moveTo(tanOffset, 0);
        path.lineTo(getMeasuredWidth() - data.radius, 0);
        path.arcTo(topRight, -90, 90, false);
        path.lineTo(getMeasuredWidth(), getMeasuredHeight() - data.radius);
        path.arcTo(btmRight, 0, 90, false);
        path.lineTo(-tanOffset, getMeasuredHeight());
        path.close();
    }

    /**
     * Each corner rect is a square of side 2 × radius at its corner, so the 90-degree arc drawn
     * inside it has the given radius.
     */
    private void initBtmLeft() {
        btmLeft.set(0, getMeasuredHeight() - (data.radius * 2), data.radius * 2, getMeasuredHeight());
    }

    private void initTopLeft() {
        topLeft.set(0, 0, (data.radius * 2), (data.radius * 2));
    }

    private void initBtmRight() {
        btmRight.set(getMeasuredWidth() - (data.radius * 2), getMeasuredHeight() - (data.radius * 2), getMeasuredWidth(), getMeasuredHeight());
    }

    private void initTopRight() {
        topRight.set(getMeasuredWidth() - (data.radius * 2), 0, getMeasuredWidth(), (data.radius * 2));
    }

    /**
     * Reflects only the enabled state and bg; the can flag is not consulted here.
     */
    private void initPaint() {
        if (!isEnabled()) {
            paint.setColor(data.bgDisabled);
            return;
        }
        paint.setColor(data.bg);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // UP, CANCEL and DOWN share one branch. Other actions, such as MOVE, keep the current
        // colour but still trigger a redraw below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_DOWN:
                if (!isEnabled()) {
                    paint.setColor(data.bgDisabled);
                    break;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if(can)
                        paint.setColor(data.bgPressed);
                    else
                        paint.setColor(data.bgDisabled);
                    break;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if(can)
                        paint.setColor(data.bg);
                    else
                        paint.setColor(data.bgDisabled);
                }
        }
        // Every event triggers a redraw so a colour change shows, and the event still goes to the
        // button for normal click handling.
        postInvalidate();
        return super.onTouchEvent(event);
    }

    /**
     * The second argument becomes both the disabled and the pressed colour.
     */
    public void setData(int bgNormalColor, int pressedColor) {
        data.bg = bgNormalColor;
        data.bgDisabled = pressedColor;
        data.bgPressed = pressedColor;
        initPaint();
        requestLayout();
    }


    /**
     * Only redraws, because the angle is read when onDraw rebuilds the path.
     */
    public void setDeg(int deg) {
        data.deg = deg;
        postInvalidate();
    }

    /**
     * Sets the fill immediately and stores the flag that later presses consult.
     */
    public void setPaint(boolean canCheckolt) {
        if(canCheckolt)
            paint.setColor(data.bg);
        else
            paint.setColor(data.bgDisabled);
        can = canCheckolt;
        requestLayout();
    }


    /**
     * Fixed after construction, except where setData and setDeg overwrite values.
     */
    private static final class Data {
        private int bg;
        private int bgPressed;
        private int bgDisabled;
        private int deg;
        private int radius;
        private String arrow;

        private void init(Context context, AttributeSet attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckoutBtn);
            // Values are read by index into the CheckoutBtn styleable array, so these indices must
            // follow that array's order. Each colour defaults to white and the angle defaults to
            // 75.
            bg = ta.getColor(1, Color.WHITE);
            bgPressed = ta.getColor(3, Color.WHITE);
            bgDisabled = ta.getColor(2, Color.WHITE);
            deg = ta.getInt(4, 75);
            // Rounded to the nearest pixel by adding 0.5 before truncating; the default is 4
            // design dp.
            radius = (int) (ta.getDimension(5, ViewUtils.designDpToPx(4)) + .5f);
            // Null when unset, which initPath treats like any value other than "left".
            arrow = ta.getString(0);
            ta.recycle();
        }
    }
}
