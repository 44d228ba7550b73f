/*
 * Glide target that finishes a save_album request for a remote URL. Once the image has been
 * downloaded to a file, it copies that file to the album path chosen by saveImgToAlbum and asks
 * ImageFileHelper to add it to the gallery. It replies "01" on success and "" when the gallery
 * step fails or anything throws.
 */
package com.sytavel.obmeza;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.react.bridge.Callback;
import com.sytavel.obmeza.utils.ImageFileHelper;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;

class ImageSaveTarget extends CustomTarget<File>{
    final File file;
    final PPNativeModuleHander hander;
    final Callback callback;
    /**
     * file is the target album file named by saveImgToAlbum; the callback is the one the
     * JavaScript save_album call passed in.
     */
    ImageSaveTarget(PPNativeModuleHander hander, final File file,Callback callback) {
        super();
        this.hander = hander;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        try {
            PictureFileUtils.copyFile(resource.getPath(), file.getPath());
            if (ImageFileHelper.saveToGallery(hander.hostActivity(), file)) {
                hander.invokeCallback(callback, "01");
            } else {
                hander.invokeCallback(callback, "");
            }
        } catch (Exception e) {
            // The reply is sent before logging, so JavaScript is answered even when the copy or
            // gallery step throws.
            hander.invokeCallback(callback, "");
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
