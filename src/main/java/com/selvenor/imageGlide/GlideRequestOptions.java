package com.selvenor.imageGlide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions subclass whose overrides call super and cast the result. This lets chained calls
 * keep the GlideRequestOptions type. Each cast assumes the superclass returns this instance or one
 * of the same runtime class.
 */
public final class GlideRequestOptions extends RequestOptions {

    @CheckResult
    @Override
    public GlideRequestOptions clone() {
        // Object.clone keeps the runtime class, so this cast holds for any GlideRequestOptions
        // instance.
        return (GlideRequestOptions) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions decode(@NonNull Class<?> cls) {
        return (GlideRequestOptions) super.decode(cls);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions n(@NonNull m_2 strategy) {
        return (GlideRequestOptions) super.n(strategy);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions o(@DrawableRes int i) {
        return (GlideRequestOptions) super.o(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions p(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.p(drawable);
    }

    @NonNull
    @Override
    public GlideRequestOptions T() {
        return (GlideRequestOptions) super.T();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions U() {
        return (GlideRequestOptions) super.U();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions V() {
        return (GlideRequestOptions) super.V();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions a0(@NonNull Class<Y> cls, @NonNull Transformation<Y> transformation) {
        return (GlideRequestOptions) super.a0(cls, transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions c0(@DrawableRes int i) {
        return (GlideRequestOptions) super.c0(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions e0(@Nullable Drawable drawable) {
        return (GlideRequestOptions) super.e0(drawable);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y arg) {
        return (GlideRequestOptions) super.set(option, arg);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions l0(@NonNull com.bumptech.glide.load.f_2 key) {
        return (GlideRequestOptions) super.l0(key);
    }

    /**
     * The annotation limits the multiplier to the range 0.0 to 1.0 inclusive.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0d, to = 1.0d) float f) {
        return (GlideRequestOptions) super.sizeMultiplier(f);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions n0(boolean flag) {
        return (GlideRequestOptions) super.n0(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions o0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequestOptions) super.o0(transformation);
    }

    @NonNull
    @CheckResult
    @SafeVarargs
    @Override
    public final GlideRequestOptions s0(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequestOptions) super.s0(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions t0(boolean flag) {
        return (GlideRequestOptions) super.t0(flag);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequestOptions apply(@NonNull BaseRequestOptions<?> requestOptions) {
        // The cast depends on super.apply returning this instance, not a new RequestOptions.
        return (GlideRequestOptions) super.apply(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestOptions f() {
        return (GlideRequestOptions) super.f();
    }
}
