/*
 * Image view that flips between 0 and 180 degrees of rotation on each click, animating the turn
 * over 100 ms. The clockwise flag holds the current state. On a click the new state is first
 * reported to onClickListener, then the animator runs forward or backward, and the flag is
 * toggled. reset returns the view to 0 degrees with the flag cleared.
 */
package com.sytavel.obmeza.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import functions.ValueCallback;

@SuppressLint("AppCompatCustomView")
public class ArrowExpand extends ImageView {
    /**
     * True after an odd number of handled clicks, meaning the arrow is at or moving toward 180
     * degrees.
     */
    private boolean clockwise = false;

    @Nullable
    public ValueCallback<Boolean> onClickListener;

    private final ObjectAnimator objectAnimator;

    public ArrowExpand(Context context) {
        super(context);
        objectAnimator = init();
    }

    private ObjectAnimator init() {
        // The "rotate" property hands each animated value to setRotate.
        // The rotation runs from 0 to 180 degrees over 100 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, new Property<ArrowExpand, Integer>(Integer.class, "rotate") {
            @Override
            public Integer get(ArrowExpand object) {
                return (int) object.getRotation();
            }

            @Override
            public void set(ArrowExpand object, Integer value) {
                object.setRotate(value);
            }
        }, 0, 180);
        objectAnimator.setDuration(100);
        setOnClickListener((v) -> {
            if (null == onClickListener) return;

            onClickListener.onCall(!clockwise);

            if (clockwise) {
                if (objectAnimator.isRunning()) {
                    objectAnimator.reverse();
                } else {
                    objectAnimator.reverse();
                }
            } else {
                // Going toward 180: a backward run still in progress is reversed, so the arrow
                // turns around from where it is; otherwise the animation starts from 0.
                if (objectAnimator.isRunning()) {
                    objectAnimator.reverse();
                } else {
                    objectAnimator.start();
                }
            }
            clockwise = !clockwise;

        });

        return objectAnimator;
    }

    // Called through the "rotate" property of the ObjectAnimator
    private void setRotate(int degrees) {
        // The pivot is set on each frame from the measured size, so the arrow turns about its
        // centre even if the size changed after init.
        setPivotX((getMeasuredWidth()) / 2f);
        setPivotY((getMeasuredHeight()) / 2f);
        setRotation(degrees);
    }

    public ArrowExpand(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        objectAnimator = init();
    }

    public ArrowExpand(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        objectAnimator = init();
    }

    public ArrowExpand(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        objectAnimator = init();
    }

    public boolean isClockwise() {
        return clockwise;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from calling setRotate on a view that has left the window.
        if (null != objectAnimator && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * end() stops any running animation; rotation is then forced to 0 so the view matches the
     * cleared flag wherever end() left it.
     */
    public void reset() {
        clockwise = false;
        objectAnimator.end();
        setRotation(0);
    }
}
