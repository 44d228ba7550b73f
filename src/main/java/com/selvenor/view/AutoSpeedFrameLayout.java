/*
 * Wraps an existing view in a FrameLayout that runs a callback after every draw pass over its
 * children.
 */
package com.selvenor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class AutoSpeedFrameLayout extends FrameLayout {
    Runnable drawCallback;
    private final int speed;

    public AutoSpeedFrameLayout(Context context, int speed, Runnable drawCallback) {
        super(context);
        this.speed = speed;
        this.drawCallback = drawCallback;
    }

    /**
     * originView's layout params move to the frame and the view fills it. originView must have no
     * parent yet, since addView rejects a child that already has one.
     */
    public static View wrap(int speed, @NonNull View originView, Runnable drawCallback) {
        AutoSpeedFrameLayout frameLayout = new AutoSpeedFrameLayout(originView.getContext(), speed, drawCallback);
        if (originView.getLayoutParams() != null) {
            frameLayout.setLayoutParams(originView.getLayoutParams());
        }
        frameLayout.addView(originView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The callback runs after the children have drawn, so it fires once for each frame the
        // wrapper redraws.
        super.dispatchDraw(canvas);
        if (drawCallback != null) drawCallback.run();
    }
}
