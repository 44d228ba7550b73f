/*
 * Shares a link through the Facebook share dialog, initializing the SDK with the client token from
 * resources on first use. share registers a callback on a fresh CallbackManager under the given
 * request code and returns that manager, which the caller must feed its activity results for the
 * callback to run.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;

public class FacebookShareHelper {
    public static CallbackManager share(Context activityContext, String url, ShareCallback callback, int requestCode) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setClientToken(ObmezaApplication.getInstance().getResources().getString(R.string.fb_app_client_token));
            FacebookSdk.sdkInitialize(activityContext.getApplicationContext());
        }
        CallbackManager callbackManager = CallbackManager.Factory.create();
        // The context is cast to Activity, so passing any other context type throws
        // ClassCastException.
        ShareDialog fbShareDialog = new ShareDialog((Activity) activityContext);
        fbShareDialog.registerCallback(callbackManager,
            new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    callback.onResult(result);
                }

                // Cancel and error are ignored, so ShareCallback hears only about successful
                // shares.
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                }
            }, requestCode);

        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
        fbShareDialog.show(linkContent);
        return callbackManager;
    }

    public interface ShareCallback {
        void onResult(Sharer.Result result);
    }
}
