package com.selvenor.imageGlide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager whose builders are always GlideRequestBuilder, so callers get that type without
 * casting themselves.
 */
public class GlideRequestManager extends RequestManager {
    public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle requestTracker, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, requestTracker, treeNode, context);
    }

    @Override
    protected void D(@NonNull RequestOptions toSet) {
        // Options that are not already a GlideRequestOptions are copied into a new one with apply
        // before being passed up, so the options handed to the superclass always have that type.
        if (toSet instanceof GlideRequestOptions) {
            super.D(toSet);
        } else {
            super.D(new GlideRequestOptions().apply(toSet));
        }
    }

    @Override
    @NonNull
    @CheckResult
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Every builder this manager creates comes from here. The casts below hold only while the
        // superclass builds its builders through as; otherwise they throw ClassCastException.
        return new GlideRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Bitmap> c() {
        return (GlideRequestBuilder<Bitmap>) super.c();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> l() {
        return (GlideRequestBuilder<Drawable>) super.l();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> m() {
        return (GlideRequestBuilder<File>) super.m();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<GifDrawable> n() {
        return (GlideRequestBuilder<GifDrawable>) super.n();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> p(@Nullable Object model) {
        return (GlideRequestBuilder<File>) super.p(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<File> q() {
        return (GlideRequestBuilder<File>) super.q();
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable Bitmap bitmap) {
        return (GlideRequestBuilder<Drawable>) super.load(bitmap);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable File file) {
        return (GlideRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> x(@Nullable Object model) {
        return (GlideRequestBuilder<Drawable>) super.x(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

}
