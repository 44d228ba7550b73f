/*
 * Finishes an Instagram share once the image from CustomShareUtil.shareWithInstagram has loaded.
 * The drawable is saved to the cache as a bitmap and exposed through the app's FileProvider. It is
 * then sent with Instagram's add-to-feed action in a chooser started under the Instagram request
 * code from EventCode. A BaseAct host must still be open and has its loading dialog closed first;
 * any other host must not be finishing or destroyed. A failed load only closes the dialog.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageLoadListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.File;
import java.util.List;

class InstagramShareImageListener implements ImageLoadListener<Drawable> {
    final Activity activity;

    InstagramShareImageListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadFailed(Exception e, Object o,
                             Target<Drawable> target, boolean b) {
        if (activity instanceof BaseAct) {
            if (!((BaseAct) activity).isPageClosed()) ((BaseAct) activity).dismissDialog();
        }
    }

    @Override
    public void onResourceReady(Drawable bitmap, Object o,
                                Target<Drawable> target, DataSource dataSource, boolean b) {
        if (activity instanceof BaseAct) {
            if (!((BaseAct) activity).isPageClosed()) {
                ((BaseAct) activity).dismissDialog();
                File file = Util.saveBitmapToCache(Util.drawableToBitmap(bitmap));
                // The content URI lets the receiving app read the cached file; the authority
                // string has to match the provider the app declares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(ObmezaApplication.getInstance(), "com.sytavel.obmeza.fileProvider", file);
                LogUtil.logWithClassTag(uri.toString());
                Intent share = new Intent(Intent.ACTION_SEND);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                // setAction replaces ACTION_SEND, so the chooser offers only activities that
                // handle Instagram's add-to-feed action.
                share.setAction("com.instagram.share.ADD_TO_FEED");
                Intent chooser = Intent.createChooser(share, "Share to");
                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);


                // Read and write access is granted to every package resolved for the chooser
                // intent and to the Instagram app by name, so the receiving app can open the URI.
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    Log.v(CustomShareUtil.class.getSimpleName(), packageName);
                    ((BaseAct) activity).grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                ((BaseAct) activity).grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                ((BaseAct) activity).startActivityForResult(chooser, EventCode.post_share_instagram.getRequestCode());
            }

        } else {

            // Non-BaseAct hosts have no loading dialog to close; the same share steps follow.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }

            File file = Util.saveBitmapToCache(Util.drawableToBitmap(bitmap));
            Uri uri = FileProvider.getUriForFile(ObmezaApplication.getInstance(), "com.sytavel.obmeza.fileProvider", file);
            LogUtil.logWithClassTag(uri.toString());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setAction("com.instagram.share.ADD_TO_FEED");
            Intent chooser = Intent.createChooser(share, "Share to");
            List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(chooser, PackageManager.MATCH_DEFAULT_ONLY);


            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                Log.v(CustomShareUtil.class.getSimpleName(), packageName);
                activity.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            activity.grantUriPermission("com.instagram.android", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(chooser, EventCode.post_share_instagram.getRequestCode());


        }
    }
}
