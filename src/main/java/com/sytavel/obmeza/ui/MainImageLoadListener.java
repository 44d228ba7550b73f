/*
 * Glide listener for the first page's main bitmap, paired with LogoImageLoadListener for the
 * overlay. It stores the bitmap in the activity's mainBitmap. If no logo has arrived yet, it shows
 * the plain bitmap at once. If the logo is already there, it posts a FirstImageApplyTask to the UI
 * thread to show the merged image instead.
 */
package com.sytavel.obmeza.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MainImageLoadListener implements RequestListener<Bitmap> {
    final PatPhotoViewAct activity;
    final ImageView view;

    MainImageLoadListener(PatPhotoViewAct activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                Target<Bitmap> target, boolean isFirstResource) {
        // Failures are not handled; the view keeps the placeholder drawable that loadMainImage set
        // before submitting.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model,
                                   Target<Bitmap> target, DataSource dataSource,
                                   boolean isFirstResource) {
        activity.mainBitmap = bitmap;
        if (activity.logoBitmap == null) {
            // The plain image shows until the logo arrives; LogoImageLoadListener then replaces it
            // with the merged version.
            view.setImageBitmap(bitmap);
        } else {
            activity.runOnUiThread(new FirstImageApplyTask(this));
        }
        return false;
    }
}
