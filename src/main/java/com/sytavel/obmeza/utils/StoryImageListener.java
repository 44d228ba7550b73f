/*
 * Finishes an image share once the image has loaded. If the activity is still alive, it dismisses
 * the dialog, saves the image to a file, wraps the file in a FileProvider content URI and starts
 * Facebook's add-to-story intent with it. A failed load is only logged.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

class StoryImageListener implements ImageLoadListener<Drawable> {
    final Activity activity;

    StoryImageListener(Activity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadFailed(Exception e, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e(FaceBookShareStoryUtil.TAG, "onResourceReady: " + e.getMessage());
        e.printStackTrace();
    }

    @Override
    public void onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        if (!((BaseAct) activity).isActivityDestroyed()) {
            ((BaseAct) activity).dismissDialog();
            Uri shareImage;
            shareImage = FileProvider.getUriForFile(ObmezaApplication.getInstance(),
                    "com.sytavel.obmeza.fileProvider",
                    Util.saveBitmap(Util.drawableToBitmap(resource)));
            Intent intent = new Intent("com.facebook.stories.ADD_TO_STORY");
            intent.setDataAndType(shareImage, "image/jpeg");
            // setFlags replaces any existing flags; the read grant lets the receiving app open the
            // content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", activity.getString(R.string.facebook_app_id));
            activity.startActivity(intent);
        }
    }
}
