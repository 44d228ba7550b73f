/*
 * Shows a banner with one icon and one line of text, and lets the user collapse it. Every
 * constructor inflates the layout into this frame through init, which also wires the one shared
 * ValueAnimator. That animator's update listener drives the view's layout height. Tapping the end
 * icon runs hide, which animates the height down to 0 and then sets the view GONE. initViewByData
 * fills the icon and text, and resets a collapsed height to WRAP_CONTENT so the banner can appear
 * again.
 */
package com.sytavel.obmeza.ui.checkout.widget;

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

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;

/**
 * Description: 结算页，顶部警示
 */
public class NotifyView extends FrameLayout {

    /**
     * Only the views that initViewByData fills are kept; the end icon is looked up just to attach
     * its click listener.
     */
    private final Views views;
    /**
     * One animator serves every hide: its float values are reset on each run, and its single
     * update listener is added once in init.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat();

    public NotifyView(@NonNull Context context) {
        super(context);
        views = init(context);
    }

    public NotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        views = init(context);
    }

    public NotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        views = init(context);
    }

    public NotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        views = init(context);
    }


    private void hide() {
        // A tap during a running collapse is ignored, so a second tap cannot restart it from a
        // partly shrunk height.
        if (animator.isRunning()) return;
        // Starting from the measured height, e.g. 96 px, makes the first frame match the current
        // size; the height then falls to 0 over 200 ms.
        animator.setFloatValues(getMeasuredHeight(), 0);
        animator.setDuration(200);
        animator.start();
    }


    private Views init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.checkout_widget_top_notify, this, true);
        final ImageView startIcon = findViewById(R.id.startIcon);
        View endIcon = findViewById(R.id.endIcon);
        TextView text = findViewById(R.id.text);

        animator.addUpdateListener(animation -> {
            final Object animatedValue = animation.getAnimatedValue();
            if (animatedValue instanceof Float) {
                // Rounding turns the animated float into whole pixels, e.g. 47.6 becomes 48.
                int v = Math.round((float) animatedValue);
                // Writing into the existing params and setting them again makes the parent lay the
                // view out at the new height.
                getLayoutParams().height = v;
                setLayoutParams(getLayoutParams());

                // At height 0 the view is also set GONE so it takes no space; initViewByData looks
                // for this height-0 state to restore it.
                if (v <= 0) {
                    setVisibility(GONE);
                }
            }
        });
        endIcon.setOnClickListener(v -> hide());
        return new Views(startIcon, text);
    }

    public void initViewByData(Data data) {

        // A missing icon or missing text hides the whole banner instead of showing it half filled;
        // a later call with both values makes it VISIBLE again.
        if (data == null || TextUtils.isEmpty(data.icon) || TextUtils.isEmpty(data.text)) {
            setVisibility(GONE);
            return;
        }
        ImageRequestFactory.display(views.startIcon, data.icon);
        views.text.setText(data.text);
        // A banner hidden before, or collapsed to height 0, is shown again at its content height.
        if (getLayoutParams() != null && getLayoutParams().height == 0) {
            getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            setLayoutParams(getLayoutParams());
        }
        setVisibility(VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling stops update callbacks from changing layout params after the view has left
        // the window.
        if (animator.isRunning()) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Holds the views found once in init, so each initViewByData call can fill them without
     * looking them up again.
     */
    private static class Views {
        private final ImageView startIcon;
        private final TextView text;

        public Views(ImageView startIcon, TextView text) {
            this.startIcon = startIcon;
            this.text = text;
        }
    }

    @Keep
    public static class Data {
        public String icon;
        public String text;
    }
}
