/*
 * Completes a share intent built elsewhere once its image has loaded. The drawable is cached as a
 * bitmap, and its FileProvider URI is added as the stream with read and write grant flags. A
 * chooser titled with title then opens under shareCode. The caller's intent is changed in place,
 * with its action set to ACTION_SEND. BaseAct hosts must still be open and have their loading
 * dialog closed; other hosts must not be finishing or destroyed.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.File;

class ShareIntentImageListener implements ImageLoadListener<Drawable> {
    final Intent intent;
    final Activity activity;
    final String title;
    final int shareCode;

    ShareIntentImageListener(Activity baseAct, Intent share, String title, int shareCode) {
        this.activity = baseAct;
        this.intent = share;
        this.title = title;
        this.shareCode = shareCode;
    }

    @Override
    public void onLoadFailed(Exception e, Object o, Target<Drawable> target, boolean b) {
        // A failed load only closes the loading dialog; no share starts.
        if (activity instanceof BaseAct)
            if (!((BaseAct) activity).isPageClosed())
                ((BaseAct) activity).dismissDialog();
    }

    @Override
    public void onResourceReady(Drawable bitmap,
                                Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
        if (activity instanceof BaseAct) {
            if (!((BaseAct) activity).isPageClosed()) {
                ((BaseAct) activity).dismissDialog();
                File file = Util.saveBitmapToCache(Util.drawableToBitmap(bitmap));
                // The grant flags travel with the intent so that the chosen app can open the
                // content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(ObmezaApplication.getInstance(), "com.sytavel.obmeza.fileProvider", file);
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.putExtra(Intent.EXTRA_MIME_TYPES, "image/png");
                ((BaseAct) activity).startActivityForResult(Intent.createChooser(intent, title), shareCode);
            }
        } else {

            // Non-BaseAct hosts skip the dialog step and run the same share steps.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            File file = Util.saveBitmapToCache(Util.drawableToBitmap(bitmap));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(ObmezaApplication.getInstance(), "com.sytavel.obmeza.fileProvider", file);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, "image/png");
            activity.startActivityForResult(Intent.createChooser(intent, title), shareCode);

        }
    }
}
