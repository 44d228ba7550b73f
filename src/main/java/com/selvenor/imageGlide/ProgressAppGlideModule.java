/*
 * Glide setup module that keeps BaseGlideModule's component registrations and swaps in an OkHttp
 * loader for GlideUrl streams.
 */
package com.selvenor.imageGlide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import glidemodule.BaseGlideModule;

public class ProgressAppGlideModule extends BaseGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // super runs first so the replace below overrides anything it registered for GlideUrl.
        super.registerComponents(context, glide, registry);
        // URL loads go through the client that reports download progress
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ImageProgressManager.getClient()));
    }
}
