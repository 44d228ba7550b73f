/*
 * Runnable that LogoImageLoadListener posts when the logo arrives after the main image. It shows
 * the activity's merged bitmap in the listener's ImageView.
 */
package com.sytavel.obmeza.ui;

import android.widget.ImageView;

class LogoImageApplyTask implements Runnable {
    final LogoImageLoadListener loadListener;

    LogoImageApplyTask(LogoImageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void run() {
        ImageView photoView = loadListener.view;
        PatPhotoViewAct activity = loadListener.activity;

        photoView.setImageBitmap(activity.mergeBitmaps(activity.mainBitmap, activity.logoBitmap));
    }
}
