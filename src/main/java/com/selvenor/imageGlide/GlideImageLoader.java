/*
 * Implements ImageEngine on top of Glide. load turns an ImageRequest into a RequestBuilder whose
 * resource type (resource id, file, GIF, drawable or bitmap) comes from the request's flags and
 * URL. It then applies options built from cache strategy, size, bitmap transformations and the
 * ImageView's scale type, and starts the load into a target. A wrapping listener forwards results
 * to the request's own listener and recycles the request, and the targets recycle it again when
 * cleared or destroyed. Progress listeners are registered with ImageProgressManager under the URL
 * before the load starts, and clearMemory acts only on the main thread.
 */
package com.selvenor.imageGlide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.image.CacheStrategy;
import com.selvenor.image.ImageConfig;
import com.selvenor.image.ImageEngine;
import com.selvenor.image.ImageRequest;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import java.util.ArrayList;
import java.util.List;

import com.sytavel.obmeza.utils.AccessibilityUtil;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;
import transformation.AccessibilityTransformation;

public class GlideImageLoader implements ImageEngine {
    /**
     * Left empty: neither argument is read, and load does not depend on a prior call.
     */
    @Override
    public void init(Context context, ImageConfig imageConfig) {

    }

    @Override
    public void load(@NonNull final ImageRequest request) {
        // Both callbacks return false so Glide still hands the image or the error drawable to the
        // target. Each one first forwards to the request's own listener, if any, and then recycles
        // the request, so that listener must not rely on the request afterwards.
        final RequestBuilder builder = buildRequestBuilder(request).apply(buildScaledRequestOptions(request)).listener(new RequestListener() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                if (request.listener != null)
                    request.listener.onLoadFailed(e, model, target, isFirstResource);
                request.recycle();
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                if (request.listener != null)
                    request.listener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                request.recycle();
                return false;
            }
        });
        // A request already marked finished is only submitted. No progress listener and
        // no target are attached to it.
        if (request.isFinished()) {// 已经结束
            // submit() starts the load at the source size into a future that nothing here reads;
            // the wrapping listener above still runs and recycles the request.
            builder.submit();
            return;
        }

        // Registration happens before into() starts the load. TextUtils.isEmpty also treats a null
        // URL as empty, so a request without a URL registers no progress listener.
        if (request.progressListener != null && !TextUtils.isEmpty(request.getUrl())) {//注册监听器
            ImageProgressManager.register(request.getUrl(), request.progressListener);
        }
        if (request.getView() == null) {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so without a view the image is
            // loaded at its source size. When this target is destroyed, the builder's listener is
            // dropped and the request recycled.
            builder.into(new RequestFutureTarget(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    builder.listener(null);
                    request.recycle();
                }
            });
        } else {
            // With a view, clearing the target's resource or destroying the target also detaches
            // the listener from the builder and recycles the request.
            builder.into(new ViewAnimatableTarget(request.getView()) {
                @Override
                protected void onResourceCleared(@Nullable Drawable drawable) {
                    super.onResourceCleared(drawable);
                    builder.listener(null);
                    request.recycle();
                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    builder.listener(null);
                    request.recycle();
                }
            });

        }
    }

    /**
     * Picks the resource type by checking the request in a fixed order and taking the first match:
     * a drawable resource id other than -1, then dontAnimate (file), dontTransform (GIF),
     * onlyRetrieveFromCache (drawable), preload (bitmap), and finally the URL's extension. So a
     * request with both dontAnimate and preload set loads a file.
     */
    private RequestBuilder buildRequestBuilder(@NonNull ImageRequest request) {
        // A resource id load gets no transition and no tag fallback.
        if (request.getDrawableResId() != -1) {
            return getRequestManager(request.getContext())
                    .load(request.getDrawableResId());
        }
        String url = request.getUrl();
        RequestBuilder builder;
        if (request.dontAnimate) {
            // The file branch sets no transition.
            builder = getRequestManager(request.getContext())
                    .asFile().load(url);
            if (!TextUtils.isEmpty(request.getTag())) {
                // The clone is taken after load(url), so the fallback keeps this builder's type
                // and transition and only swaps the model for the tag; it runs when the URL load
                // fails.
                builder = builder.error(builder.clone().load(request.getTag()));
            }
            return builder;
        } else if (request.dontTransform) {
            builder = getRequestManager(request.getContext())
                    .asGif();
            // At most one transition is set. skipMemoryCache selects a cross-fade and wins;
            // otherwise a positive priority is passed to GenericTransitionOptions.with, which
            // takes an int as a view animation resource id.
            if (request.skipMemoryCache) {
                builder = builder.transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
            } else if (request.priority > 0) {
                builder = builder.transition(GenericTransitionOptions.with(request.priority));
            }
            builder = builder.load(url);
            if (!TextUtils.isEmpty(request.getTag())) {
                builder = builder.error(builder.clone().load(request.getTag()));
            }
            return builder;
        } else if (request.onlyRetrieveFromCache) {
            builder = getRequestManager(request.getContext()).asDrawable();
            if (request.skipMemoryCache) {
                builder = builder.transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
            } else if (request.priority > 0) {
                builder = builder.transition(GenericTransitionOptions.with(request.priority));
            }
            // The WebP center-crop is optional: it applies only when the result is a WebpDrawable
            // and is skipped for other decoded types, whatever the URL says.
            builder = (RequestBuilder) builder.optionalTransform(WebpDrawable.class,
                    new WebpDrawableTransformation(new CenterCrop()));
            builder = builder.load(url);
            if (!TextUtils.isEmpty(request.getTag())) {
                builder = builder.error(builder.clone().load(request.getTag()));
            }
            return builder;
        } else if (request.preload) {
            builder = getRequestManager(request.getContext())
                    .asBitmap();
            if (request.skipMemoryCache) {
                // This branch uses BitmapTransitionOptions because its transcode type is Bitmap,
                // not Drawable.
                builder = builder.transition(new BitmapTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
            } else if (request.priority > 0) {
                builder = builder.transition(GenericTransitionOptions.with(request.priority));
            }

            builder = builder.load(url);
            if (!TextUtils.isEmpty(request.getTag())) {
                builder = builder.error(builder.clone().load(request.getTag()));
            }
            return builder;
        } else {
            // The extension check lowercases the URL, so "photo.GIF" loads as a GIF. An empty or
            // null URL and "photo.gif?x=1" fall to the drawable path.
            if (TextUtils.isEmpty(url) || !url.toLowerCase().endsWith(".gif")) {
                builder = getRequestManager(request.getContext())
                        .asDrawable();
                if (request.skipMemoryCache) {
                    builder = builder.transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
                } else if (request.priority > 0) {
                    builder = builder.transition(GenericTransitionOptions.with(request.priority));
                }
                // Only URLs ending in .webp, in any case, get the optional WebP center-crop here.
                if (!TextUtils.isEmpty(url) && url.toLowerCase().endsWith(".webp")) {
                    builder = (RequestBuilder) builder.optionalTransform(WebpDrawable.class,
                            new WebpDrawableTransformation(new CenterCrop()));
                }
            } else {
                builder = getRequestManager(request.getContext())
                        .asGif();
                if (request.skipMemoryCache) {
                    builder = builder.transition(new DrawableTransitionOptions().crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true)));
                } else if (request.priority > 0) {
                    builder = builder.transition(GenericTransitionOptions.with(request.priority));
                }
            }
            // The model is set after the transition so the clone below carries both.
            builder = builder.load(url);
            if (!TextUtils.isEmpty(request.getTag())) {
                builder = builder.error(builder.clone().load(request.getTag()));
            }
            return builder;
        }
    }

    /**
     * Every request starts from the manager GlideHelper returns for the request's context.
     */
    private RequestManager getRequestManager(Context context) {
        return GlideHelper.getGlideRequests(context);
    }

    /**
     * Looks up options by the request's flags in one of two caches, chosen by whether
     * accessibility is on. A hit is returned as is and none of the request fields below are read,
     * so two requests with equal flags but different placeholders get the same options. A miss
     * builds new options, which are not stored here.
     */
    private RequestOptions buildRequestOptions(@NonNull ImageRequest request) {
        RequestOptions options;

        if (AccessibilityUtil.isAccessibilityEnabled(request.getContext())) {
            options = RequestOptionsCache.getCachedTransformOptions(request.getFlags());
        } else {
            options = RequestOptionsCache.getCachedOptions(request.getFlags());
        }

        if (options != null) {
            return options;
        }

        options = new RequestOptions().placeholder(request.placeholder)
                .error(request.errorDrawable);

        // Null and DEFAULT leave Glide's own disk strategy. The other values map NONE to NONE, All
        // to ALL, SOURCE to DATA and RESULT to RESOURCE.
        if (request.diskCacheStrategy != null
                && request.diskCacheStrategy != CacheStrategy.DEFAULT) {
            if (CacheStrategy.NONE == request.diskCacheStrategy) {
                options = options.diskCacheStrategy(DiskCacheStrategy.NONE);
            } else if (CacheStrategy.All == request.diskCacheStrategy) {
                options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
            } else if (CacheStrategy.SOURCE == request.diskCacheStrategy) {
                options = options.diskCacheStrategy(DiskCacheStrategy.DATA);
            } else if (CacheStrategy.RESULT == request.diskCacheStrategy) {
                options = options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            }
        }

        if (request.retryOnFailure) {
            // A retrying request bypasses the memory cache.
            options = options.skipMemoryCache(true);
        }

        if (request.targetSize != null) {
            // first is the width and second the height, in pixels.
            options = options.override(request.targetSize.first, request.targetSize.second);
        }

        // Transformations run in list order: accessibility, blur, rounded corners, circle crop,
        // then the request's own. For example, with accessibility on and circleCrop set, the
        // accessibility filter runs before the circle crop.
        List<Transformation<Bitmap>> transformations = new ArrayList<>();

        if (AccessibilityUtil.isAccessibilityEnabled(request.getContext())) {
            transformations.add(new AccessibilityTransformation(3.0F));
        }

        if (request.crossFade) {
            transformations.add(new BlurTransformation(request.blurRadius));
        }

        if (request.borderWidth > 0) {
            // borderWidth is used as the corner radius, with a margin of 0.
            transformations.add(new RoundedCornersTransformation(request.borderWidth, 0));
        }

        if (request.circleCrop) {
            transformations.add(new CropCircleTransformation());
        }

        if (request.transformations != null) {
            for (Transformation<Bitmap> transformation : request.transformations) {
                transformations.add(transformation);
            }
        }

        // transform is called only when the list is non-empty. Once it is set,
        // isTransformationSet() is true and buildScaledRequestOptions adds no scale-type
        // transform.
        if (!transformations.isEmpty()) {
            options = options.transform(transformations.toArray(new Transformation[0]));
        }

        if (request.transitionOptions != null) {
            // transitionOptions holds the Priority passed to Glide's request queue.
            options = options.priority(request.transitionOptions);
        }

        return options;
    }

    /**
     * Adds a scale-type option taken from the ImageView, but only when no transformation is set and transformation is
     * true. Views that are not ImageViews get the options unchanged.
     */
    @NonNull
    private RequestOptions buildScaledRequestOptions(@NonNull ImageRequest request) {
        // The options may be a cached, shared instance. Each branch below clones before adding a
        // transform, since RequestOptions setters change the object they are called on.
        RequestOptions options = buildRequestOptions(request);

        if (request.getView() instanceof ImageView) {
            ImageView imageView = (ImageView) request.getView();
            //default scaleType
            if (!options.isTransformationSet()) {
                // isTransformationAllowed() is false once dontTransform() has been applied to
                // these options, and a null scale type is skipped.
                if (options.isTransformationAllowed() && imageView.getScaleType() != null) {
                    switch (imageView.getScaleType()) {
                        case CENTER_CROP:
                            options = options.clone().optionalCenterCrop();
                            break;
                        case CENTER_INSIDE:
                            options = options.clone().optionalCenterInside();
                            break;
                        case FIT_CENTER:
                        case FIT_START:
                        case FIT_END:
                            options = options.clone().optionalFitCenter();
                            break;
                        // FIT_XY gets the same center-inside downscale as CENTER_INSIDE.
                        case FIT_XY:
                            options = options.clone().optionalCenterInside();
                            break;
                        // CENTER, MATRIX and any other scale type add nothing.
                        case CENTER:
                        case MATRIX:
                        default:
                            break;
                    }
                }
            }
        }

        return options;
    }

    @Override
    public void clearMemory(Context context) {
        // Glide's clearMemory must run on the main thread, so calls from other threads do nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            GlideHelper.getRequestManager(context).clearMemory();
        }
    }

}
