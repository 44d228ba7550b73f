/*
 * Glide listener for the overlay bitmap of the photo viewer's first page. On success it stores the
 * bitmap in the activity's logoBitmap. If mainBitmap is already set, it posts a LogoImageApplyTask
 * to the UI thread to show the merged image. Otherwise the merge is left to MainImageLoadListener,
 * which finds logoBitmap set when the main image arrives.
 */
package com.sytavel.obmeza.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class LogoImageLoadListener implements RequestListener<Bitmap> {
    final PatPhotoViewAct activity;
    final ImageView view;

    LogoImageLoadListener(PatPhotoViewAct activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                Target<Bitmap> target, boolean isFirstResource) {
        // Load failures are not handled here, so the page keeps whatever the main-image path last
        // put in the view.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model,
                                   Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        activity.logoBitmap = bitmap;
        if (activity.mainBitmap == null) {
            // wait for main image
        } else {
            activity.runOnUiThread(new LogoImageApplyTask(this));
        }
        // Returning false lets Glide carry on with its own result handling after this callback.
        return false;
    }
}
