/*
 * Finishes a video share once the download has written the file: it closes the loading dialog,
 * wraps the file in a FileProvider content URI and starts Facebook's add-to-story intent with the
 * video. If the download fails, it closes the dialog when the activity is alive, logs the error
 * and shows a toast with the upload_failed string.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

import callback.FileCallback;

import java.io.File;

class StoryVideoCallback implements FileCallback {
    final Activity activity;

    StoryVideoCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFile(File file) {
        ((BaseAct) activity).dismissDialog();
        Uri shareVideo;
        shareVideo = FileProvider.getUriForFile(ObmezaApplication.getInstance(),
                "com.sytavel.obmeza.fileProvider",
                file);
        Intent intent = new Intent("com.facebook.stories.ADD_TO_STORY");
        intent.setDataAndType(shareVideo, "video/mp4");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", activity.getString(R.string.facebook_app_id));
        activity.startActivity(intent);
    }

    @Override
    public void onError(Exception e) {
        if (!((BaseAct) activity).isActivityDestroyed()) {
            ((BaseAct) activity).dismissDialog();
        }
        Log.e(FaceBookShareStoryUtil.TAG, "onResourceReady: " + e.getMessage());
        ToastUtils.show(activity, activity.getString(R.string.upload_failed));
    }
}
