package imagerequest;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;

import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_imageloader.progress.ProgressListener;
import com.selvenor.image.ImageUrlUtils;

import imageconfig.ImageConfig;
import imageconfig.ImageDefaults;

/**
 * One image load for ImageLoaderManager: what to load (a url or another model such as a
 * drawable id), where to show it, and how (placeholder, error image, size, crop, corners, blur).
 * Built with {@link ImageRequestBuilder} (also reachable as {@link Builder}); the setters come in
 * several spellings because callers use them all.
 */
public class ImageRequest {
    private String url;
    private Object model;
    private ImageView target;
    private int width;
    private ImageSize size;
    @DrawableRes
    private int placeholderRes;
    @DrawableRes
    private int errorRes;
    private boolean noAnimation;
    private boolean crossFade;
    private boolean circle;
    private boolean maxRounded;
    private int cornerRadius;
    private int blurRadius;
    private boolean centerCrop;
    private boolean fitCenter;
    private boolean darkBackground;
    private boolean asBitmap;
    private boolean asFile;
    private ProgressListener<?> progressListener;
    private Context context;

    protected ImageRequest() {
    }

    /**
     * The url to load. With a width hint, the url asks the image server for an image resized to
     * that width.
     */
    public String getUrl() {
        if (url == null) {
            return null;
        }
        return width > 0 ? ImageUrlUtils.getResizedImageUrl(url, width) : ImageUrlUtils.getImageUrl(url);
    }

    /**
     * What Glide loads: the (resized) url, or the model set instead of a url.
     */
    public Object getModel() {
        return model != null ? model : getUrl();
    }

    public ImageView getTarget() {
        return target;
    }

    public int getWidth() {
        return width;
    }

    public ImageSize getSize() {
        return size;
    }

    public int getPlaceholderRes() {
        return placeholderRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public boolean isNoAnimation() {
        return noAnimation;
    }

    public boolean isCrossFade() {
        return crossFade;
    }

    public boolean isCircle() {
        return circle;
    }

    public boolean isMaxRounded() {
        return maxRounded;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public boolean isDarkBackground() {
        return darkBackground;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsFile() {
        return asFile;
    }

    /**
     * The context the load runs in: the target view's, or the one given for a load without a view.
     */
    public Context getContext() {
        return target != null ? target.getContext() : context;
    }

    /** Sets the placeholder after the request was made; returns this request. */
    public ImageRequest placeholder(@DrawableRes int res) {
        placeholderRes = res;
        return this;
    }

    /** Sets the error image after the request was made; returns this request. */
    public ImageRequest error(@DrawableRes int res) {
        errorRes = res;
        return this;
    }

    /** Corner radius in dp after the request was made; 0 leaves the corners square. */
    public ImageRequest cornerRadius(int radiusDp) {
        cornerRadius = radiusDp;
        return this;
    }

    /** Decodes the image to exactly width x height pixels; returns this request. */
    public ImageRequest size(int width, int height) {
        size = new ImageSize(width, height);
        return this;
    }

    public ImageRequest resize(int width, int height) {
        return size(width, height);
    }

    /**
     * Loads the image into the target view now. A request without a view only fetches it (see
     * preload).
     */
    public void start() {
        if (target == null) {
            preload();
            return;
        }
        ImageLoaderManager.getInstance().loadImage(target.getContext(), this);
    }

    public void submit() {
        start();
    }

    public void display() {
        start();
    }

    public void show() {
        start();
    }

    public void load() {
        start();
    }

    /**
     * Fetches the image into the cache without showing it, in the request's context or, without
     * one, in the context image loading was set up with.
     */
    public void preload() {
        Context loadContext = getContext() != null ? getContext() : ImageConfig.getContext();
        if (loadContext != null) {
            ImageLoaderManager.getInstance().preload(loadContext, this);
        }
    }

    /** Told once the image is ready, with what the image loader reports. */
    public interface ResourceListener {
        void onResourceReady(Object resource, Object model, Target<?> target, DataSource dataSource, boolean isFirstResource);
    }

    private ResourceListener resourceListener;

    public ImageRequest setListener(ResourceListener listener) {
        resourceListener = listener;
        return this;
    }

    public ResourceListener getResourceListener() {
        return resourceListener;
    }

    @SuppressWarnings("unchecked")
    public <T> ProgressListener<T> getProgressListener() {
        return (ProgressListener<T>) progressListener;
    }

    /**
     * Builds an ImageRequest. Every setter returns the builder; build() hands out the request.
     */
    public static class ImageRequestBuilder {
        private final ImageRequest request = new ImageRequest();

        public ImageRequestBuilder url(String url) {
            request.url = url;
            return this;
        }

        public ImageRequestBuilder setUrl(String url) {
            return url(url);
        }

        /**
         * Loads something other than a url, e.g. a drawable resource id.
         */
        public ImageRequestBuilder model(Object model) {
            request.model = model;
            return this;
        }

        public ImageRequestBuilder load(Object model) {
            return model(model);
        }

        /**
         * The context a load without a target view runs in.
         */
        public ImageRequestBuilder context(Context context) {
            request.context = context;
            return this;
        }

        public ImageRequestBuilder target(ImageView view) {
            request.target = view;
            return this;
        }

        public ImageRequestBuilder into(ImageView view) {
            return target(view);
        }

        public ImageRequestBuilder imageView(ImageView view) {
            return target(view);
        }

        public ImageRequestBuilder setImageView(ImageView view) {
            return target(view);
        }

        public ImageRequestBuilder view(ImageView view) {
            return target(view);
        }

        /**
         * Width hint in pixels for the image server; 0 loads the original.
         */
        public ImageRequestBuilder width(int width) {
            request.width = width;
            return this;
        }

        public ImageRequestBuilder setWidth(int width) {
            return width(width);
        }

        public ImageRequestBuilder size(int width) {
            return width(width);
        }

        public ImageRequestBuilder imageSize(int width) {
            return width(width);
        }

        public ImageRequestBuilder config(int width) {
            return width(width);
        }

        /**
         * Decodes to exactly this size.
         */
        public ImageRequestBuilder size(ImageSize size) {
            request.size = size;
            return this;
        }

        public ImageRequestBuilder placeholder(@DrawableRes int res) {
            request.placeholderRes = res;
            return this;
        }

        public ImageRequestBuilder placeholder(ImageDefaults options) {
            return options(options);
        }

        public ImageRequestBuilder setPlaceholder(@DrawableRes int res) {
            return placeholder(res);
        }

        public ImageRequestBuilder placeholderRes(@DrawableRes int res) {
            return placeholder(res);
        }

        public ImageRequestBuilder error(@DrawableRes int res) {
            request.errorRes = res;
            return this;
        }

        public ImageRequestBuilder setErrorPlaceholder(@DrawableRes int res) {
            return error(res);
        }

        public ImageRequestBuilder dontAnimate() {
            return dontAnimate(true);
        }

        public ImageRequestBuilder dontAnimate(boolean dontAnimate) {
            request.noAnimation = dontAnimate;
            return this;
        }

        public ImageRequestBuilder noAnimation() {
            return dontAnimate(true);
        }

        public ImageRequestBuilder setCrossFade(boolean crossFade) {
            request.crossFade = crossFade;
            return this;
        }

        public ImageRequestBuilder fade(boolean fade) {
            return setCrossFade(fade);
        }

        public ImageRequestBuilder centerCrop() {
            return centerCrop(true);
        }

        public ImageRequestBuilder centerCrop(boolean centerCrop) {
            request.centerCrop = centerCrop;
            if (centerCrop) {
                request.fitCenter = false;
            }
            return this;
        }

        public ImageRequestBuilder fitCenter() {
            request.fitCenter = true;
            request.centerCrop = false;
            return this;
        }

        public ImageRequestBuilder fitView(boolean fit) {
            return fit ? fitCenter() : this;
        }

        public ImageRequestBuilder autoFit(boolean fit) {
            return fitView(fit);
        }

        /**
         * Rounds the corners as far as they go.
         */
        public ImageRequestBuilder roundCorners() {
            request.maxRounded = true;
            return this;
        }

        /**
         * Corner radius in dp; 0 leaves the corners square.
         */
        public ImageRequestBuilder cornerRadius(int radiusDp) {
            request.cornerRadius = radiusDp;
            return this;
        }

        /**
         * A dark background gets the dark placeholder.
         */
        public ImageRequestBuilder darkMode(boolean dark) {
            request.darkBackground = dark;
            return this;
        }

        public ImageRequestBuilder lunaStyle(boolean dark) {
            return darkMode(dark);
        }

        public ImageRequestBuilder listener(ProgressListener<?> listener) {
            request.progressListener = listener;
            return this;
        }

        /**
         * Takes over what the options set: their placeholder, size hint, corners and crop.
         */
        public ImageRequestBuilder options(ImageDefaults options) {
            if (options == null) {
                return this;
            }
            if (options.getPlaceholderRes() != 0) {
                request.placeholderRes = options.getPlaceholderRes();
            }
            if (options.getWidth() > 0) {
                request.width = options.getWidth();
            }
            if (options.getCornerRadius() > 0) {
                request.cornerRadius = options.getCornerRadius();
            }
            if (options.isCircle()) {
                request.circle = true;
            }
            if (options.isNoAnimation()) {
                request.noAnimation = true;
            }
            return this;
        }

        public ImageRequestBuilder setOptions(ImageDefaults options) {
            return options(options);
        }

        public ImageRequestBuilder option(ImageDefaults options) {
            return options(options);
        }

        public ImageRequestBuilder config(ImageDefaults options) {
            return options(options);
        }

        public ImageRequestBuilder strategy(ImageDefaults options) {
            return options(options);
        }

        public ImageRequestBuilder signature(ImageDefaults options) {
            return options(options);
        }

        public ImageRequestBuilder defaultOptions() {
            return options(ImageDefaults.defaultOptions());
        }

        public ImageRequestBuilder applyDefaults() {
            return defaultOptions();
        }

        public ImageRequest build() {
            return request;
        }

        /** Builds the request and loads it now ({@link ImageRequest#start()}). */
        public void start() {
            build().start();
        }
    }

    /**
     * A request for {@code url} into {@code view}, with the given options and a width hint in
     * pixels (0 for none); call start() on the result to load it.
     */
    public static ImageRequestBuilder load(ImageView view, String url, ImageDefaults options, int width) {
        ImageRequestBuilder builder = new ImageRequestBuilder().url(url).into(view).options(options);
        if (width > 0) {
            builder.width(width);
        }
        return builder;
    }

    /**
     * The same builder under its short name.
     */
    public static class Builder extends ImageRequestBuilder {
    }

}
