/*
 * Holds the settings for one image load and carries them to ImageManager, reusing instances
 * through a static pool of at most 25. obtain pops a pooled request or allocates a new one, then
 * installs the default placeholder. Setters return this for chaining, and those for
 * transformations, disk cache, error, placeholder and target size also record a bit in flags. show
 * and its aliases pass the request to ImageManager.load. recycle clears the settings and pushes
 * the request onto the pool, a linked stack through nextInPool guarded by POOL_LOCK.
 */
package com.selvenor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import app.graphics.PooledBitmapDrawable;

import com.bumptech.glide.load.Transformation;

public final class ImageRequest {
    /**
     * Once the pool holds this many, further recycled requests are not kept.
     */
    private static final int MAX_POOL_SIZE = 25;
    private static final Object POOL_LOCK = new Object();
    private static int poolSize = 0;
    private static ImageRequest pool = null;
    @DrawableRes
    private int drawableResId = -1;
    private Context context;
    public Drawable placeholder;
    public Drawable errorDrawable;
    private String tag;
    public Pair<Integer, Integer> targetSize;
    public int blurRadius;
    public boolean circleCrop;
    public int borderWidth;
    public boolean crossFade;
    public com.bumptech.glide.Priority transitionOptions;
    public boolean skipMemoryCache;
    public CacheStrategy diskCacheStrategy;
    public ImageLoadListener listener;
    public ProgressListener progressListener;
    private String url;
    private View view;
    /**
     * A newly allocated request starts at 0, while one that went through reset comes back at -1.
     */
    public int priority;
    public boolean preload;
    public boolean dontAnimate;
    public boolean dontTransform;
    public boolean onlyRetrieveFromCache;
    public boolean retryOnFailure;
    public Transformation<Bitmap>[] transformations;
    /**
     * Bits: 0x4 disk cache, 0x10 error drawable, 0x40 placeholder, 0x200 target size, 0x800
     * transformations.
     */
    private int flags = 0;


    private ImageRequest() {
    }

    /**
     * Leaves nextInPool and stateFlags alone, since the pool code manages those.
     */
    private void reset() {
        this.context = null;
        this.view = null;
        this.url = null;
        this.tag = null;
        this.drawableResId = -1;
        this.placeholder = null;
        this.errorDrawable = null;
        this.targetSize = null;
        this.skipMemoryCache = false;
        this.dontAnimate = false;
        this.dontTransform = false;
        this.onlyRetrieveFromCache = false;
        this.preload = false;
        this.crossFade = false;
        this.blurRadius = 0;
        this.circleCrop = false;
        this.borderWidth = 0;
        this.transformations = null;
        this.priority = -1;
        this.finished = false;
        this.retryOnFailure = false;
        this.diskCacheStrategy = null;
        this.progressListener = null;
        this.listener = null;
        this.flags = 0;
        this.transitionOptions = null;
    }

    private void applyDefaults() {
        // This default does not set bit 0x40; only setPlaceholder and setPlaceholderRes set it.
        this.placeholder = PooledBitmapDrawable.obtain();

    }


    public static ImageRequest obtain() {
        ImageRequest request = null;
        // Only the pop needs the lock, because the popped request is no longer reachable from the
        // pool.
        synchronized (POOL_LOCK) {
            if (pool != null) {
                request = pool;
                pool = pool.nextInPool;
                request.nextInPool = null;
                poolSize--;
            }
        }

        if (request != null) {
            // Clearing bit 0 marks the request as in use again, so a later recycle is not ignored.
            request.stateFlags = 0;
        } else {
            request = new ImageRequest();
        }
        request.applyDefaults();
        return request;
    }

    @SafeVarargs
    public final ImageRequest setTransformations(Transformation<Bitmap>... transformations) {
        this.transformations = transformations;
        this.flags = flags | 0x800;
        return this;
    }

    public ImageRequest setDiskCacheStrategy(CacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        this.flags = flags | 4;
        return this;
    }

    public ImageRequest setErrorRes(@DrawableRes int errorDrawableResId) {
        // Resolves the resource with the request's context, so setView or setContext must come
        // first.
        setError(ContextCompat.getDrawable(context, errorDrawableResId));
        this.flags = flags | 0x10;
        return this;
    }

    public ImageRequest setError(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        this.flags = flags | 0x10;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public int getFlags() {
        return flags;
    }

    public String getTag() {
        return tag;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    public boolean isFinished() {
        return finished;
    }

    public ImageRequest setPlaceholderRes(@DrawableRes int placeholderResId) {
        // Same rule as setErrorRes: the context must already be set.
        setPlaceholder(ContextCompat.getDrawable(context, placeholderResId));
        this.flags = flags | 0x40;
        return this;
    }

    public ImageRequest setPlaceholder(Drawable placeholder) {
        this.placeholder = placeholder;
        this.flags = flags | 0x40;
        return this;
    }


    /**
     * Link to the next pooled request; it is null while the request is out of the pool.
     */
    private ImageRequest nextInPool;
    // bit 0 marks a request that is back in the pool
    private int stateFlags;

    private boolean finished;

    private boolean isRecycled() {
        return (stateFlags & 1) == 1;
    }

    /**
     * Returns at once if the request is already recycled, so one instance cannot be pushed twice.
     * The state bit is set even when the pool is full, though the request is then not kept.
     */
    public void recycle() {
        if (isRecycled()) {
            return;
        }
        stateFlags = 1;
        reset();
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                nextInPool = pool;
                pool = this;
                poolSize++;
            }
        }
    }

    /**
     * Package-private, so only code in this package, such as ImageRequestFactory, can set a
     * context without a view.
     */
    ImageRequest setContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Like url, tag, crossFade and the listeners, this setter records no flag bit.
     */
    public ImageRequest setSkipMemoryCache(boolean skipMemory) {
        this.skipMemoryCache = skipMemory;
        return this;
    }

    public ImageRequest setTargetSize(int maxWidth, int maxHeight) {
        // Each call allocates a new Pair holding width and height.
        targetSize = new Pair<>(maxWidth, maxHeight);
        this.flags = flags | 0x200;
        return this;
    }

    public ImageRequest setListener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequest setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }


    public ImageRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public ImageRequest setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Takes the view's context only when none is set yet, so an earlier setContext wins. A null
     * view with no context throws NullPointerException.
     */
    public ImageRequest setView(View view) {
        this.view = view;
        if (context == null) {
            this.context = view.getContext();
        }
        return this;
    }

    /* Short names some callers use for the setters above. */
    public ImageRequest placeholder(@DrawableRes int resId) {
        return setPlaceholderRes(resId);
    }

    public ImageRequest placeholder(Drawable drawable) {
        return setPlaceholder(drawable);
    }

    public ImageRequest error(@DrawableRes int resId) {
        return setErrorRes(resId);
    }

    public ImageRequest error(Drawable drawable) {
        return setError(drawable);
    }

    public ImageRequest resize(int maxWidth, int maxHeight) {
        return setTargetSize(maxWidth, maxHeight);
    }

    public ImageRequest crossFade(boolean crossFade) {
        this.crossFade = crossFade;
        return this;
    }

    public ImageRequest listener(ImageLoadListener listener) {
        return setListener(listener);
    }

    @SafeVarargs
    public final ImageRequest transform(Transformation<Bitmap>... transformations) {
        return setTransformations(transformations);
    }

    public ImageRequest diskCacheStrategy(CacheStrategy strategy) {
        return setDiskCacheStrategy(strategy);
    }

    /** Same as show. */
    public void start() {
        show();
    }

    /** Same as show. */
    public void into() {
        show();
    }

    /** Same as show. */
    public void submit() {
        show();
    }

    /**
     * Does not recycle the request. If ImageManager has no engine under its current type, nothing
     * loads and no listener is called.
     */
    public void show() {
        ImageManager.getInstance().load(this);
    }

    /**
     * Same as show.
     */
    public void load() {
        show();
    }

}
