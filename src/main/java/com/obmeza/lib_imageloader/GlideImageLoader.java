package com.obmeza.lib_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.integration.webp.decoder.n_2;
import com.bumptech.glide.load.m_2;
import com.bumptech.glide.load.resource.bitmap.e0_2;
import com.bumptech.glide.load.resource.bitmap.k_2;
import com.bumptech.glide.load.resource.bitmap.w_2;
import com.bumptech.glide.request.h_2;
import com.bumptech.glide.request.transition.f_2;
import com.obmeza.lib_imageloader.progress.ProgressInterceptor;
import com.obmeza.lib_imageloader.progress.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.placeholder.PlaceholderDrawable;
import imagerequest.ImageRequest;
import imagerequest.ImageSize;
import imageutil.DeviceMetrics;

/**
 * Glide-backed loader. A load with a progress listener registers it under the URL, and success,
 * clear or error unregisters it.
 */
public class GlideImageLoader implements ImageLoader {


    /**
     * A null request gets default options with no placeholder, size or transforms.
     */
    private h_2 buildRequestOptions(ImageRequest request) {
        h_2 options = new h_2();
        if (request == null) return options;

        // Placeholder and error
        com.bumptech.glide.request.a builder = request.getPlaceholderRes() != 0 ?
            (h_2) options.c0(request.getPlaceholderRes()) :
            (h_2) options.e0(PlaceholderDrawable.obtain(request.isDarkBackground()));

        // The error image follows the placeholder's rule: a nonzero resource id, otherwise
        // PlaceholderDrawable for a dark or light background.
        h_2 requestOptions = request.getErrorRes() != 0 ?
            (h_2) builder.o(request.getErrorRes()) :
            (h_2) builder.p(PlaceholderDrawable.obtain(request.isDarkBackground()));

        // Size
        if (request.getSize() != null) {
            ImageSize size = request.getSize();
            // Fixed width and height, only when the request gives a size.
            requestOptions = requestOptions.b0(size.getWidth(), size.getHeight());
        }

        if (request.isNoAnimation()) {
            requestOptions = requestOptions.n0(true);
        }

        // Transformations
        List<m_2> transforms = new ArrayList<>();
        // Base crop
        if (request.isCircle()) {
            // One crop entry is always added first, so the list is never empty and the s0 call
            // below always runs.
            transforms.add(new w_2());
        } else {
            transforms.add(new k_2());
        }
        // List order is crop, then blur, then corners. A radius of 0 means no blur.
        if (request.getBlurRadius() != 0) {
            transforms.add(new jp.wasabeef.glide.transformations.b_2(request.getBlurRadius()));
        }
        if (request.isMaxRounded()) {
            // isMaxRounded wins over any corner radius and passes 180 through DeviceMetrics.dp.
            transforms.add(new e0_2(DeviceMetrics.dp(180f)));
        } else if (request.getCornerRadius() != 0) {
            transforms.add(new e0_2(DeviceMetrics.dp(request.getCornerRadius())));
        }
        if (!transforms.isEmpty()) {
            requestOptions = requestOptions.s0(
                    transforms.toArray(new m_2[0]));
        }

        // WebP URLs only: adds an entry keyed by the webp k_2 class that wraps a new k_2.
        if (DeviceMetrics.isWebp(request.getUrl())) {
            requestOptions = requestOptions
                    .a0(com.bumptech.glide.integration.webp.decoder.k_2.class,
                            new n_2(new k_2()));
        }

        return requestOptions;
    }


    /**
     * Empties the view, then reports onFailure to any listener for this URL and unregisters it.
     */
    private void clearImage(String
            imageUrl, ImageView view) {
        if (view != null) {
            view.setImageBitmap(null);
            view.setImageDrawable(null);
        }

        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onFailure();
            ProgressInterceptor.unregister(imageUrl);
        }
    }

    private void onProgressError(String imageUrl) {
        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onStart();
            ProgressInterceptor.unregister(imageUrl);
        }
    }

    /**
     * A Bitmap or Drawable goes to the view. A File leaves the view alone but still reaches the
     * listener with 100.
     */
    private void onLoadSuccess(String imageUrl, ImageView view, Object res) {
        if (view != null) {
            if (res instanceof Bitmap) {
                view.setImageBitmap((Bitmap) res);
            } else if (res instanceof Drawable) {
                view.setImageDrawable((Drawable) res);
            }
        }

        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onProgress(true, 100, res);
            ProgressInterceptor.unregister(imageUrl);
        }
    }

    private void onProgressStart(String imageUrl) {
        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onEnd();
        }
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void preload(Context context, ImageRequest request) {
        // A null request is ignored. No view is involved, so the result is only fetched.
        if (request == null) return;
        h_2 options = buildRequestOptions(request);
        Object model = request.getModel();
        com.bumptech.glide.c_2.v(context)
                .x(model)
                .a(options)
                .Q0();
    }

    @Override
    public void load(Context context, ImageView iv, String imageUrl) {
        // Placeholder 0 makes buildRequestOptions fall back to PlaceholderDrawable.
        loadWithPlaceholder(context, iv, imageUrl, 0);
    }

    @Override
    public void loadWithPlaceholder(Context context, ImageView iv, String imageUrl, int type) {
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .target(iv)
                .url(imageUrl)
                .placeholderRes(type)
                .build();
        loadImage(context, request);
    }

    @Override
    public void loadResource(Context context, ImageView view, int resId) {
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .target(view)
                .model(resId)
                .build();
        loadImage(context, request);
    }

    @Override
    public void loadImage(Context context, ImageRequest request) {
        if (request == null) return;

        h_2 options = buildRequestOptions(request);
        Object model = request.getModel();

        // Progress tracking needs a non-empty URL. Without one the request is dropped, even if it
        // has a target.
        if (request.getProgressListener() != null) {
            if (TextUtils.isEmpty(request.getUrl())) {
                return;
            }
            // Precondition: with a progress listener, getModel() must be a String, or this cast
            // throws ClassCastException.
            String imageUrl = (String) model;
            ImageView view = request.getTarget();
            // Registered before the request starts, so callbacks keyed by imageUrl can find the
            // listener.
            ProgressInterceptor.register(imageUrl, request.getProgressListener());
            onProgressStart(imageUrl);

            // asBitmap wins over asFile. With neither set, the image loads as a Drawable.
            if (request.isAsBitmap()) {
                com.bumptech.glide.c_2.v(context)
                        .c().N0(imageUrl)
                        .a(options).D0(new com.bumptech.glide.request.target.c_2<Bitmap>() {

                            @Override
                            public void h(@NonNull Bitmap resource, @Nullable f_2<? super Bitmap> transition) {
                                onLoadSuccess(imageUrl, view, resource);
                            }

                            @Override
                            public void g(@Nullable Drawable placeholder) {
                                clearImage(imageUrl, view);
                            }

                            @Override
                            public void j(@Nullable Drawable errorDrawable) {
                                super.j(errorDrawable);
                                onProgressError(imageUrl);
                            }
                        });
            } else if (request.isAsFile()) {
                com.bumptech.glide.c_2.v(context)
                        .m().N0(imageUrl)
                        .a(options).D0(new com.bumptech.glide.request.target.c_2<File>() {

                            @Override
                            public void h(@NonNull File resource, @Nullable f_2<? super File> transition) {
                                onLoadSuccess(imageUrl, view, resource);
                            }

                            @Override
                            public void g(@Nullable Drawable placeholder) {
                                clearImage(imageUrl, view);
                            }

                            @Override
                            public void j(@Nullable Drawable errorDrawable) {
                                super.j(errorDrawable);
                                onProgressError(imageUrl);
                            }
                        });
            } else {
                com.bumptech.glide.c_2.v(context)
                        .l().N0(imageUrl)
                        .a(options).D0(new com.bumptech.glide.request.target.c_2<Drawable>() {

                            @Override
                            public void h(@NonNull Drawable resource, @Nullable f_2<? super Drawable> transition) {
                                onLoadSuccess(imageUrl, view, resource);
                            }

                            @Override
                            public void g(@Nullable Drawable placeholder) {
                                clearImage(imageUrl, view);
                            }

                            @Override
                            public void j(@Nullable Drawable errorDrawable) {
                                super.j(errorDrawable);
                                onProgressError(imageUrl);
                            }
                        });
            }
        } else {
            // Without a progress listener a null target loads nothing. Use preload for loads that
            // have no view.
            if (request.getTarget() == null) return;
            com.bumptech.glide.c_2.v(context)
                    .x(model)
                    .a(options)
                    .G0(request.getTarget());
        }
    }

    @Override
    public void loadBitmap(Context context, ImageView iv, Bitmap imageRes) {
        com.bumptech.glide.c_2.v(context)
                .u(imageRes)
                .G0(iv);
    }

    @Override
    public void clearMemory(Context context) {
        // Clears Glide's memory cache only. The delegate call is not checked for context.
        com.bumptech.glide.c_2.c(context).b();
    }
}
