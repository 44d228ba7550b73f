/*
 * Carries one Facebook share's inputs into the feed-or-story dialog and acts on the option tapped.
 * The story option passes extraText and imageUrl to FaceBookShareStoryUtil. The feed option logs a
 * feed click and posts through CustomShareUtil.shareFacebook with the stored title, link, code,
 * callback manager and bean. Any other view id does nothing.
 */
package com.sytavel.obmeza.utils;

import android.Manifest;
import android.app.Activity;

import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShareGetPointsBean;

import callback.ViewClickListener;
import vp.aspectjlibrary.annotation.NeedPermissions;

class ShareOptionClickListener implements ViewClickListener {
    final Activity activity;
    final String extraText;
    final String imageUrl;
    final String title;
    final String shareLink;
    final int shareCode;
    final CallbackManager callbackManager;
    final ShareGetPointsBean shareBean;

    ShareOptionClickListener(Activity activity, String extraText, String imageUrl,
                             String title, String shareLink, int shareCode, CallbackManager callbackManager,
                             ShareGetPointsBean shareBean) {
        this.activity = activity;
        this.extraText = extraText;
        this.imageUrl = imageUrl;
        this.title = title;
        this.shareLink = shareLink;
        this.shareCode = shareCode;
        this.callbackManager = callbackManager;
        this.shareBean = shareBean;
    }

    @Override
    @NeedPermissions({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onViewClick(int viewId) {
        if (viewId != R.id.facebook_feed) {
            if (viewId == R.id.facebook_story) {
                FaceBookShareStoryUtil.faceBookShare(activity, extraText, imageUrl);
                return;
            }
            return;
        }
        // Code 2 never reads the tracker, so null is passed here.
        CustomShareUtil.exposeShareEvent(null, activity, 2);
        CustomShareUtil.shareFacebook(activity, title, shareLink, shareCode,
                callbackManager, shareBean);
    }
}
