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
 * Glide target that places a Drawable or Bitmap on any View. An ImageView gets it as its image and
 * any other view as its background. An Animatable resource is started and paused with the
 * lifecycle.
 */
public class ViewAnimatableTarget extends CustomViewTarget<View, Object> implements Transition.ViewAdapter {
    @Nullable
    private Animatable animatable;

    public ViewAnimatableTarget(@NonNull View view) {
        super(view);
        if (view.isLayoutRequested()) {
            q();
        }
    }

    @Override
    public void setDrawable(Drawable placeholder) {
        // When b is null, nothing is set.
        if (b instanceof ImageView) {
            ((ImageView) b).setImageDrawable(placeholder);
        } else if (b != null) {
            b.setBackground(placeholder);
        }
    }

    @Nullable
    @Override
    public Drawable c() {
        if (b instanceof ImageView) {
            return ((ImageView) b).getDrawable();
        } else if (b != null) {
            return b.getBackground();
        }
        return null;
    }

    private void startAnimation(@Nullable Object resource) {
        // Only an Animatable resource is kept, so onStart and onStop can resume or pause it. Any
        // other resource drops the reference so an earlier animation is no longer driven.
        if (resource instanceof Animatable) {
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
        // A transition that returns true has already put the resource on the view, so only the
        // animation is started. A null or declined transition sets the resource directly.
        if (transition == null || !transition.transition(resource, this)) {
            showResource(resource);
        } else {
            startAnimation(resource);
        }
    }

    @Override
    public void j(@Nullable Drawable errorDrawable) {
        // Order matters: clearing first drops the animatable and old image, then the error
        // drawable is set. Reversed, the clear would wipe it.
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
    protected void n(@Nullable Drawable errorDrawable) {
        // Stops the animation before showResource(null) drops the reference; afterwards nothing
        // could stop it.
        if (animatable != null) {
            animatable.stop();
        }
        showResource(null);
        setDrawable(errorDrawable);
    }

    @Override
    protected void o(@Nullable Drawable placeholder) {
        showResource(null);
        setDrawable(placeholder);
    }

    protected void setResource(@Nullable Object resource) {
        if (resource instanceof Drawable) {
            if (b instanceof ImageView) {
                ((ImageView) b).setImageDrawable((Drawable) resource);
            } else if (b != null) {
                b.setBackground((Drawable) resource);
            }
        } else if (resource instanceof Bitmap) {
            if (b instanceof ImageView) {
                ((ImageView) b).setImageBitmap((Bitmap) resource);
            } else if (b != null) {
                // A background takes only a Drawable, so the Bitmap is wrapped using the view's
                // resources for density.
                Drawable drawable = new BitmapDrawable(b.getResources(), (Bitmap) resource);
                b.setBackground(drawable);
            }
        } else {
            // Null or any other resource type clears the image or background.
            if (b instanceof ImageView) {
                ((ImageView) b).setImageDrawable(null);
            } else if (b != null) {
                b.setBackground(null);
            }
        }
    }

}
