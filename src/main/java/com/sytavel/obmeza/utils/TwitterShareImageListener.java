/*
 * Opens the Twitter composer once the image from CustomShareUtil.shareTwitterSdk has loaded. The
 * drawable is cached as a bitmap, turned into a FileProvider URI and attached with the text and
 * link. The composer intent then starts under the Twitter request code from EventCode. BaseAct
 * hosts must still be open and have their loading dialog closed; other hosts must not be finishing
 * or destroyed.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.net.URL;

class TwitterShareImageListener implements ImageLoadListener<Drawable> {
    final Activity activity;
    final String shareText;
    final String shareLink;

    TwitterShareImageListener(Activity activity, String shareText, String shareLink) {
        this.activity = activity;
        this.shareText = shareText;
        this.shareLink = shareLink;
    }

    @Override
    public void onLoadFailed(Exception e, Object o, Target<Drawable> target, boolean b) {
        // A failed load only closes the loading dialog; no composer opens.
        if (activity instanceof BaseAct) {
            if (!((BaseAct) activity).isPageClosed())
                ((BaseAct) activity).dismissDialog();
        }
    }

    @Override
    public void onResourceReady(Drawable bitmap,
                                Object o, Target<Drawable> target, DataSource dataSource, boolean b) {


        if (activity instanceof BaseAct) {
            if (!((BaseAct) activity).isPageClosed()) {
                ((BaseAct) activity).dismissDialog();
                File file = Util.saveBitmapToCache(Util.drawableToBitmap(bitmap));
                Uri uri = FileProvider.getUriForFile(ObmezaApplication.getInstance(), "com.sytavel.obmeza.fileProvider", file);
                TweetComposer.Builder builder = null;
                // new URL throws for a link that is not a valid URL, a null link included. The
                // catch only prints the trace, so no composer opens and the user is not told.
                try {
                    builder = new com.twitter.sdk.android.tweetcomposer
                            .TweetComposer
                            .Builder(activity)
                            .text(shareText)
                            .url(new URL(shareLink))
                            .image(uri);
                    ((BaseAct) activity).startActivityForResult(builder.createIntent(),
                            EventCode.post_share_twitter.getRequestCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {

            // Non-BaseAct hosts skip the dialog step; the same composer steps and URL handling
            // follow.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            File file = Util.saveBitmapToCache(Util.drawableToBitmap(bitmap));
            Uri uri = FileProvider.getUriForFile(ObmezaApplication.getInstance(), "com.sytavel.obmeza.fileProvider", file);
            TweetComposer.Builder builder = null;
            try {
                builder = new com.twitter.sdk.android.tweetcomposer
                        .TweetComposer
                        .Builder(activity)
                        .text(shareText)
                        .url(new URL(shareLink))
                        .image(uri);
                activity.startActivityForResult(builder.createIntent(),
                        EventCode.post_share_twitter.getRequestCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
