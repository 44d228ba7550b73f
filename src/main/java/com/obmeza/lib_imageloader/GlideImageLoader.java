/*
 * Turns an ImageRequest into Glide RequestOptions and starts the load, by one of two paths. With a
 * progress listener, the listener is registered in ProgressInterceptor's static registry under the
 * URL and told the load has started. The image then loads into a CustomTarget typed as Bitmap,
 * File or Drawable, which fills the view itself and reports success or failure before
 * unregistering the listener. Without one, the model loads straight into the request's ImageView,
 * with an optional resource listener attached by withListener. preload, loadWithPlaceholder and
 * loadResource reuse the same options builder.
 */
package com.obmeza.lib_imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.obmeza.lib_imageloader.progress.ProgressInterceptor;
import com.obmeza.lib_imageloader.progress.ProgressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ui.placeholder.PlaceholderDrawable;
import imagerequest.ImageRequest;
import imagerequest.ImageSize;
import imageutil.DeviceMetrics;

public class GlideImageLoader implements ImageLoader {


    /**
     * A null request yields bare options with no placeholder. A placeholder or error resource of 0
     * means "none given", so a PlaceholderDrawable picked by the dark-background flag is used
     * instead.
     */
    private RequestOptions buildRequestOptions(ImageRequest request) {
        RequestOptions options = new RequestOptions();
        if (request == null) return options;

        // Placeholder and error
        BaseRequestOptions<?> builder = request.getPlaceholderRes() != 0 ?
            options.placeholder(request.getPlaceholderRes()) :
            options.placeholder(PlaceholderDrawable.obtain(request.isDarkBackground()));

        // The cast holds because placeholder was called on a RequestOptions and returns that same
        // type.
        RequestOptions requestOptions = request.getErrorRes() != 0 ?
            (RequestOptions) builder.error(request.getErrorRes()) :
            (RequestOptions) builder.error(PlaceholderDrawable.obtain(request.isDarkBackground()));

        // Size
        if (request.getSize() != null) {
            ImageSize size = request.getSize();
            // override fixes the decode size to the request's width and height instead of the
            // view's measured size.
            requestOptions = requestOptions.override(size.getWidth(), size.getHeight());
        }

        if (request.isNoAnimation()) {
            requestOptions = requestOptions.dontAnimate();
        }

        // Transformations
        List<Transformation> transforms = new ArrayList<>();
        // Base crop
        if (request.isCircle()) {
            // One crop entry is always added first, so the list is never empty and the transform call
            // below always runs.
            transforms.add(new CircleCrop());
        } else {
            transforms.add(new CenterCrop());
        }
        // A radius of 0 means no blur. Transformations run in list order, so a blurred circle
        // request becomes CircleCrop, then blur, then any rounding.
        if (request.getBlurRadius() != 0) {
            transforms.add(new jp.wasabeef.glide.transformations.BlurTransformation(request.getBlurRadius()));
        }
        // Max rounding wins over a set corner radius. With isMaxRounded true and a corner radius
        // of 8, only RoundedCorners(dp(180)) is added.
        if (request.isMaxRounded()) {
            transforms.add(new RoundedCorners(DeviceMetrics.dp(180f)));
        } else if (request.getCornerRadius() != 0) {
            transforms.add(new RoundedCorners(DeviceMetrics.dp(request.getCornerRadius())));
        }
        if (!transforms.isEmpty()) {
            requestOptions = requestOptions.transform(
                    transforms.toArray(new Transformation[0]));
        }

        // WebP URLs only: adds an optional WebpDrawable transformation that wraps a CenterCrop.
        if (DeviceMetrics.isWebp(request.getUrl())) {
            // optionalTransform takes effect only when the decoded resource is a WebpDrawable, so
            // other resource types from the same request ignore it.
            requestOptions = requestOptions
                    .optionalTransform(WebpDrawable.class,
                            new WebpDrawableTransformation(new CenterCrop()));
        }

        return requestOptions;
    }


    /**
     * Runs when Glide clears the target, for example when a new load reuses it. After a success
     * the listener is already unregistered, so onFailure fires only for loads cleared before
     * finishing.
     */
    private void clearImage(String
            imageUrl, ImageView view) {
        if (view != null) {
            // Both setters are called so that neither a bitmap nor a drawable stays visible.
            view.setImageBitmap(null);
            view.setImageDrawable(null);
        }

        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onFailure();
            ProgressInterceptor.unregister(imageUrl);
        }
    }

    /**
     * Reports a failed load and drops the registration so the URL entry does not stay in the
     * shared registry.
     */
    private void onProgressError(String imageUrl) {
        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onFailure();
            ProgressInterceptor.unregister(imageUrl);
        }
    }

    /**
     * Bitmaps and Drawables go into the view. A File result is never shown, but it still reaches
     * the progress listener.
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
            // Reports completion as 100 together with the loaded resource, then unregisters the
            // listener.
            progressListener.onProgress(true, 100, res);
            ProgressInterceptor.unregister(imageUrl);
        }
    }

    /**
     * Unlike the other helpers, this one leaves the listener registered, because the success,
     * failure or clear callback removes it later.
     */
    private void onProgressStart(String imageUrl) {
        ProgressListener<Object> progressListener = ProgressInterceptor.listeners.get(imageUrl);
        if (progressListener != null) {
            progressListener.onStart();
        }
    }

    /**
     * Glide needs no setup here, so this does nothing.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void preload(Context context, ImageRequest request) {
        if (request == null) return;
        RequestOptions options = buildRequestOptions(request);
        Object model = request.getModel();
        // submit() starts the load without a view, so the result only reaches Glide's caches and
        // the resource listener.
        withListener(Glide.with(context)
                .load(model)
                .apply(options), request)
                .submit();
    }

    /** Tells the request's resource listener, if it has one, when the image is ready. */
    private static RequestBuilder<Drawable> withListener(RequestBuilder<Drawable> builder, ImageRequest request) {
        ImageRequest.ResourceListener listener = request.getResourceListener();
        // With no resource listener, the builder is returned untouched.
        if (listener == null) return builder;
        return builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide carry on with its normal failure handling, such as
                // showing the error drawable.
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                // Returning false still lets Glide set the resource on the target after the
                // listener has been told.
                return false;
            }
        });
    }

    @Override
    public void load(Context context, ImageView iv, String imageUrl) {
        // Type 0 becomes a placeholder resource of 0, which selects the PlaceholderDrawable
        // fallback.
        loadWithPlaceholder(context, iv, imageUrl, 0);
    }

    @Override
    public void loadWithPlaceholder(Context context, ImageView iv, String imageUrl, int type) {
        // The type value is passed in as the placeholder resource.
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .target(iv)
                .url(imageUrl)
                .placeholderRes(type)
                .build();
        loadImage(context, request);
    }

    @Override
    public void loadResource(Context context, ImageView view, int resId) {
        // The int resource id is the model, and no URL is set.
        ImageRequest request = new ImageRequest.ImageRequestBuilder()
                .target(view)
                .model(resId)
                .build();
        loadImage(context, request);
    }

    @Override
    public void loadImage(Context context, ImageRequest request) {
        if (request == null) return;

        RequestOptions options = buildRequestOptions(request);
        Object model = request.getModel();

        // The progress path needs a URL. An empty one returns without loading and without telling
        // the listener.
        if (request.getProgressListener() != null) {
            if (TextUtils.isEmpty(request.getUrl())) {
                return;
            }
            // The model is cast to String and used both as the load source and as the key for the
            // progress registry.
            String imageUrl = (String) model;
            ImageView view = request.getTarget();
            // Registration must come before onProgressStart, which looks the listener up; in the
            // other order onStart would be skipped.
            ProgressInterceptor.register(imageUrl, request.getProgressListener());
            onProgressStart(imageUrl);

            // asBitmap is checked first, so it wins if both the bitmap and file flags are set.
            if (request.isAsBitmap()) {
                Glide.with(context)
                        .asBitmap().load(imageUrl)
                        .apply(options).into(new CustomTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                onLoadSuccess(imageUrl, view, resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                clearImage(imageUrl, view);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                onProgressError(imageUrl);
                            }
                        });
            } else if (request.isAsFile()) {
                Glide.with(context)
                        .asFile().load(imageUrl)
                        .apply(options).into(new CustomTarget<File>() {

                            @Override
                            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                onLoadSuccess(imageUrl, view, resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                clearImage(imageUrl, view);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                onProgressError(imageUrl);
                            }
                        });
            } else {
                Glide.with(context)
                        .asDrawable().load(imageUrl)
                        .apply(options).into(new CustomTarget<Drawable>() {

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                onLoadSuccess(imageUrl, view, resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                clearImage(imageUrl, view);
                            }

                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                onProgressError(imageUrl);
                            }
                        });
            }
        } else {
            // Without a progress listener, a request with no target view is dropped silently.
            if (request.getTarget() == null) return;
            withListener(Glide.with(context)
                    .load(model)
                    .apply(options), request)
                    .into(request.getTarget());
        }
    }

    @Override
    public void loadBitmap(Context context, ImageView iv, Bitmap imageRes) {
        // Loads the bitmap with Glide defaults; none of the request options, placeholders or
        // transforms apply.
        Glide.with(context)
                .load(imageRes)
                .into(iv);
    }

    @Override
    public void clearMemory(Context context) {
        // Glide's clearMemory must be called on the main thread.
        Glide.get(context).clearMemory();
    }
}
