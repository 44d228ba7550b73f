/*
 * A process-wide singleton that forwards every ImageLoader call to a delegate installed through
 * setDelegate. Until a delegate is set, each call except the ImageConfig setup in init does
 * nothing, so setDelegate has to run before loads. View-loading calls are also dropped when the
 * context is null or a destroyed Activity. preload and clearMemory skip that check and pass the
 * context through unchanged. Placeholder types are normalized before being forwarded.
 */
package com.obmeza.lib_imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import imageconfig.ImageConfig;
import imagerequest.ImageRequest;
import imageconfig.ImageDefaults;

public class ImageLoaderManager implements ImageLoader {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ImageLoaderManager instance;

    /**
     * Stays null until setDelegate is given a non-null loader.
     */
    private ImageLoader delegate;

    // Known types pass through unchanged, any other value is resolved
    private int mapImageType(int type) {
        if (type == ImageDefaults.getTypeDefault()) return ImageDefaults.getTypeDefault();
        if (type == ImageDefaults.getTypeCircle()) return ImageDefaults.getTypeCircle();
        if (type == ImageDefaults.getTypeRound()) return ImageDefaults.getTypeRound();
        if (type == ImageDefaults.getTypeBlur()) return ImageDefaults.getTypeBlur();
        if (type == ImageDefaults.getTypeGif()) return ImageDefaults.getTypeGif();
        return ImageDefaults.resolveType(type);
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    private boolean isContextInvalid(Context context) {
        if (context == null) return true;
        // Glide refuses to start a load for a destroyed Activity, so such calls stop here.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return true;
        return false;
    }

    @Override
    public void init(Context context) {
        // ImageConfig is set up even when no delegate is installed yet.
        ImageConfig.init(context);
        if (delegate != null) {
            delegate.init(context);
        }
    }

    @Override
    public void preload(Context context, ImageRequest request) {
        if (delegate != null) {
            delegate.preload(context, request);
        }
    }

    public void setDelegate(ImageLoader loader) {
        // A null loader is ignored and the previous delegate stays in place.
        if (loader != null) {
            this.delegate = loader;
        }
    }

    @Override
    public void load(Context context, ImageView iv, String imageUrl) {
        if (isContextInvalid(context)) return;
        if (delegate != null) {
            delegate.load(context, iv, imageUrl);
        }
    }


    @Override
    public void loadWithPlaceholder(Context context, ImageView iv, String imageUrl, int type) {
        if (isContextInvalid(context)) return;
        if (delegate != null) {
            delegate.loadWithPlaceholder(context, iv, imageUrl, mapImageType(type));
        }
    }

    @Override
    public void loadResource(Context context, ImageView iv, int res) {
        if (isContextInvalid(context)) return;
        if (delegate != null) {
            delegate.loadResource(context, iv, res);
        }
    }

    @Override
    public void loadImage(Context context, ImageRequest request) {
        if (isContextInvalid(context)) return;
        if (delegate != null) {
            delegate.loadImage(context, request);
        }
    }

    /**
     * Load image with built-in transform type
     * 
     * @param context The context
     * @param iv ImageView to load into
     * @param url Image URL
     * @param transType Transform type from {@link ImageDefaults}
     */
    public void loadWithTransform(Context context, ImageView iv, String url, int transType) {
        if (isContextInvalid(context)) return;
        if (delegate != null) {
            // transType is converted by resolveTransformType, not mapImageType, and passed on as
            // the placeholder type.
            delegate.loadWithPlaceholder(context, iv, url, ImageDefaults.resolveTransformType(transType));
        }
    }

    @Override
    public void loadBitmap(Context context, ImageView iv, Bitmap bitmap) {
        if (isContextInvalid(context)) return;
        if (delegate != null) {
            delegate.loadBitmap(context, iv, bitmap);
        }
    }

    @Override
    public void clearMemory(Context context) {
        if (delegate != null) {
            delegate.clearMemory(context);
        }
    }

}
