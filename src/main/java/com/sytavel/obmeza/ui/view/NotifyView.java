/*
 * Dismissible notice bar with an icon, a text and a close icon. setData fills and shows the bar,
 * or hides it when the data is incomplete. Tapping close animates the bar's layout height from its
 * measured height down to 0 over 200 ms and then marks it GONE. One ValueAnimator serves every
 * collapse, and its update listener writes each frame's height into the layout params.
 */
package com.sytavel.obmeza.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

import lib.base.common.core.image.ImageLoader;

public class NotifyView extends FrameLayout {
    private final NotifyViews views;
    /**
     * Float animator created without values; collapse sets the start and end heights before each
     * run.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat();

    public NotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        views = initViews(context);
    }

    public NotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        views = initViews(context);
    }

    private NotifyViews initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_notify, this, true);
        ImageView icon = findViewById(R.id.startIcon);
        TextView text = findViewById(R.id.text);
        ImageView close = findViewById(R.id.endIcon);
        // Listeners are attached once here, so the animator and the close icon keep them for the
        // life of the view.
        animator.addUpdateListener(animation -> {
            applyAnimatedHeight(animation);
        });
        close.setOnClickListener(view -> {
            onCloseClick(view);
        });
        return new NotifyViews(icon, text);
    }

    private void collapse() {
        // A tap during a running collapse is ignored rather than restarting from the current
        // height.
        if (animator.isRunning()) {
            return;
        }
        animator.setFloatValues(getMeasuredHeight(), 0);
        animator.setDuration(200);
        animator.start();
    }

    private void applyAnimatedHeight(final ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        if (obj instanceof Float) {
            // Rounds each frame value to whole pixels and needs the view to already have layout
            // params. Example: a collapse from 120 px passes 60 at mid-run and reaches 0 on the
            // last frame, where the view turns GONE.
            int newHeight = Math.round((float) animation.getAnimatedValue());
            getLayoutParams().height = newHeight;
            setLayoutParams(getLayoutParams());
            if (newHeight <= 0) {
                setVisibility(GONE);
            }
        }
    }

    private void onCloseClick(View view) {
        collapse();
    }

    public void setData(Data data) {
        // Hidden when data is null or either icon or text is empty. Otherwise shown, at its content
        // height if a collapse left it at 0.
        if (data == null || TextUtils.isEmpty(data.icon) || TextUtils.isEmpty(data.text)) {
            setVisibility(GONE);
            return;
        }
        ImageLoader.load(views.icon, data.icon);
        views.text.setText(data.text);
        // Only a 0 height left by a collapse is reset; any other height set by the layout is kept.
        if (getLayoutParams() != null && getLayoutParams().height == 0) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(getLayoutParams());
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the height animation so no frame writes layout params after the view leaves the
        // window.
        if (animator.isRunning()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }


    @Keep
    public static class Data {
        public String icon;
        public String text;

    }

    private static class NotifyViews {
        private final ImageView icon;
        private final TextView text;

        public NotifyViews(ImageView icon, TextView text) {
            this.icon = icon;
            this.text = text;
        }
    }
}
