/*
 * Glide target that shows loaded resources, placeholders and error drawables on any View. On an
 * ImageView it sets the image drawable; on any other view it sets the background. Resources may be
 * a Drawable or a Bitmap. An Animatable resource is started when shown, and it is stopped and
 * restarted with the lifecycle through onStop and onStart. The loading, failed and cleared
 * callbacks first clear the shown resource and then set the drawable Glide supplies.
 */
package com.selvenor.imageGlide;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * As a ViewAdapter, setDrawable and getCurrentDrawable let Glide transitions read and replace the
 * view's content directly.
 */
public class ViewAnimatableTarget extends CustomViewTarget<View, Object> implements Transition.ViewAdapter {
    @Nullable
    private Animatable animatable;

    public ViewAnimatableTarget(@NonNull View view) {
        super(view);
        // When a layout is pending, this tells Glide to wait for that pass before reading the
        // view's size, so it does not measure stale dimensions.
        if (view.isLayoutRequested()) {
            waitForLayout();
        }
    }

    @Override
    public void setDrawable(Drawable placeholder) {
        // When view is null, nothing is set.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(placeholder);
        } else if (view != null) {
            view.setBackground(placeholder);
        }
    }

    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable();
        } else if (view != null) {
            return view.getBackground();
        }
        return null;
    }

    private void startAnimation(@Nullable Object resource) {
        if (resource instanceof Animatable) {
            // The reference is kept so onStart and onStop can control the animation. A
            // non-animatable resource resets it to null, so an earlier animation is never
            // restarted.
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    private void showResource(@Nullable Object resource) {
        setResource(resource);
        startAnimation(resource);
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition<? super Object> transition) {
        // A transition returns false when it did not set the resource itself; the resource is then
        // set directly. On true the transition already placed it through setDrawable, so only the
        // animation is started.
        if (transition == null || !transition.transition(resource, this)) {
            showResource(resource);
        } else {
            startAnimation(resource);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // showResource(null) clears the view and drops the animatable. The error drawable may be
        // null, which leaves the view empty.
        showResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable errorDrawable) {
        // The animation is stopped before the reference is cleared, so it does not keep running on
        // a released resource.
        if (animatable != null) {
            animatable.stop();
        }
        showResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    protected void onResourceLoading(@Nullable Drawable placeholder) {
        showResource(null);
        setDrawable(placeholder);
    }

    protected void setResource(@Nullable Object resource) {
        if (resource instanceof Drawable) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable((Drawable) resource);
            } else if (view != null) {
                view.setBackground((Drawable) resource);
            }
        } else if (resource instanceof Bitmap) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap((Bitmap) resource);
            } else if (view != null) {
                // Outside an ImageView a Bitmap must become a Drawable to serve as a background;
                // the view's resources give it the display density.
                Drawable drawable = new BitmapDrawable(view.getResources(), (Bitmap) resource);
                view.setBackground(drawable);
            }
        } else {
            // Any other type, and null, clears the content.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            } else if (view != null) {
                view.setBackground(null);
            }
        }
    }

}
