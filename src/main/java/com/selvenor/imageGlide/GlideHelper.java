/*
 * Static shortcuts into Glide: one returns the process-wide Glide instance for a context, the
 * others return the request manager for a context, view or activity, cast to GlideRequestManager.
 */
package com.selvenor.imageGlide;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

public final class GlideHelper {

    private GlideHelper() {
    }

    @NonNull
    public static Glide getRequestManager(@NonNull Context context) {
        return Glide.get(context);
    }

    @NonNull
    public static GlideRequestManager getGlideRequests(@NonNull Context context) {
        // The cast is checked only at run time: if Glide hands back a RequestManager that is not a
        // GlideRequestManager, it throws ClassCastException.
        return (GlideRequestManager) Glide.with(context);

    }

    @NonNull
    public static GlideRequestManager getGlideRequestsForView(@NonNull View view) {
        return (GlideRequestManager) Glide.with(view);
    }

    @NonNull
    public static GlideRequestManager getGlideRequestsForActivity(@NonNull FragmentActivity activity) {
        return (GlideRequestManager) Glide.with(activity);
    }
}
