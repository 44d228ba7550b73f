package lib.base.common.core.image;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

import java.io.File;

import imageconfig.ImageDefaults;
import imagerequest.ImageRequest;

/**
 * Static shortcuts for loading an image into a view. The ones named load, display and the like
 * start the load at once and return the request; request, create, newRequest, buildRequest and
 * loadRequest only make it. Either way the caller may set more on the request (placeholder, error
 * image, size) and start it (again) with start(). A style is a set of image options; the width
 * asks the image server for an image that wide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    private static ImageRequest.ImageRequestBuilder builder(View view, Object model) {
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder();
        if (view instanceof ImageView) {
            builder.target((ImageView) view);
        } else if (view != null) {
            builder.context(view.getContext());
        }
        if (model instanceof String) {
            builder.url((String) model);
        } else if (model != null) {
            builder.model(model);
        }
        return builder;
    }

    private static ImageRequest make(View view, String url, ImageDefaults style, int width) {
        return builder(view, url).options(style).width(width).build();
    }

    private static ImageRequest started(ImageRequest request) {
        request.start();
        return request;
    }

    // Made and started at once.

    public static ImageRequest load(View view, Object model) {
        return started(builder(view, model).build());
    }

    public static ImageRequest load(View view, String url, ImageDefaults style, int width) {
        return started(make(view, url, style, width));
    }

    /** A style given by name; the names carry no options. */
    public static ImageRequest load(View view, String url, String style, int width) {
        return started(make(view, url, null, width));
    }

    /**
     * @param webp whether the image server may answer in WebP; it does for every resized image
     */
    public static ImageRequest load(View view, String url, ImageDefaults style, int width, boolean webp) {
        return started(make(view, url, style, width));
    }

    public static ImageRequest display(View view, String url) {
        return load(view, url);
    }

    public static ImageRequest display(View view, String url, ImageDefaults style, int width) {
        return load(view, url, style, width);
    }

    public static ImageRequest displayImage(View view, String url) {
        return load(view, url);
    }

    public static ImageRequest loadImage(View view, String url) {
        return load(view, url);
    }

    public static ImageRequest loadImage(View view, String url, ImageDefaults style, int width) {
        return load(view, url, style, width);
    }

    public static ImageRequest loadWithSize(View view, String url, ImageDefaults style, int width) {
        return load(view, url, style, width);
    }

    public static ImageRequest loadWithOptions(View view, String url, ImageDefaults style, int width) {
        return load(view, url, style, width);
    }

    public static ImageRequest loadResized(View view, String url, ImageDefaults style, int width) {
        return load(view, url, style, width);
    }

    public static ImageRequest loadTransformed(View view, String url, ImageDefaults style, int width) {
        return load(view, url, style, width);
    }

    public static ImageRequest loadAvatar(View view, String url) {
        return started(make(view, url, ImageDefaults.avatarOptions(), 0));
    }

    /** Loads a drawable resource. */
    public static ImageRequest loadResource(View view, int drawableRes) {
        return load(view, drawableRes);
    }

    /**
     * Rounds the corners by the given radius in pixels.
     */
    public static ImageRequest loadRounded(View view, String url, ImageDefaults corners, int radiusPx) {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int radiusDp = Math.round(radiusPx / metrics.density);
        return started(builder(view, url).options(corners).cornerRadius(radiusDp).build());
    }

    // Made only.

    public static ImageRequest request(View view, String url) {
        return builder(view, url).build();
    }

    public static ImageRequest request(View view, String url, ImageDefaults style, int width) {
        return make(view, url, style, width);
    }

    /** A request with no view, e.g. for a drawable a TextView shows. */
    public static ImageRequest request(Context context, String url) {
        return new ImageRequest.ImageRequestBuilder().context(context).url(url).build();
    }

    public static ImageRequest loadDrawable(Context context, String url) {
        return request(context, url);
    }

    public static ImageRequest loadBitmap(Context context, String url) {
        return request(context, url);
    }

    public static ImageRequest create(View view, String url, ImageDefaults style, int width) {
        return make(view, url, style, width);
    }

    public static ImageRequest newRequest(View view, String url, ImageDefaults style, int width) {
        return make(view, url, style, width);
    }

    public static ImageRequest buildRequest(View view, String url, ImageDefaults style, int width) {
        return make(view, url, style, width);
    }

    public static ImageRequest loadRequest(View view, String url) {
        return request(view, url);
    }

    /**
     * A request to fetch an image into the cache before it is shown.
     *
     * @param sizeSuffix the "/WIDTHxHEIGHT" size path the image server resizes by, or null
     * @param width      the width to ask for when there is no size path
     */
    public static ImageRequest load(Context context, String url, String sizeSuffix, Integer width) {
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder().context(context);
        if (sizeSuffix != null) {
            builder.url(url + sizeSuffix);
        } else {
            builder.url(url).width(width == null ? 0 : width);
        }
        return builder.build();
    }

    public static ImageRequest preload(Context context, String url, String sizeSuffix, Integer width) {
        return load(context, url, sizeSuffix, width);
    }

    /** Downloads the image at url to a file and hands the file to the target. */
    public static void downloadFile(Context context, String url, CustomTarget<File> target) {
        Glide.with(context).asFile().load(url).into(target);
    }
}
