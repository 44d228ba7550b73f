/*
 * Builds one proportion-sized, center-cropped image view per list item, adds each to this
 * LinearLayout with a bottom margin, and reports when every image has loaded. Callers set the
 * proportion, URL, display and click callbacks through chained setters and then call setImages.
 * The views are built in a posted runnable, so callbacks set before that runnable runs still
 * apply. Each setImages call allocates a fresh load-flag array, and image callbacks check that it
 * is still the current array before marking their index.
 */
package com.sytavel.obmeza.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;

import java.util.ArrayList;

import banner.BitmapUrlInterface;
import callback.DisplayBitmapInterface;

@SuppressLint("NewApi")
public class DetailImageContainer<T> extends LinearLayout {


    protected BitmapProportionInterface<T> mProportionInterface;
    protected DisplayBitmapInterface mDisplayBitmapInterface;
    protected BitmapUrlInterface<T> mBitmapUrlInterface;
    AllBitmapLoadedListener mAllBitmapLoadedListener;
    /**
     * Per-item load flags for the latest setImages call; null before any call, which isAllLoaded
     * treats as all loaded.
     */
    private boolean[] isLoaded = null;
    private OnItemClickInterface onItemClickInterface;

    private boolean isAllLoaded() {
        if (isLoaded == null)
            return true;
        for (boolean isLoaded : this.isLoaded) {
            if (!isLoaded) return false;
        }
        return true;
    }

    //-----------------设置接口-----------------//
    public DetailImageContainer<T> setAllBitmapLoadedListener(AllBitmapLoadedListener l) {
        mAllBitmapLoadedListener = l;
        return this;
    }

    public DetailImageContainer<T> setBitmapProportionInterface(BitmapProportionInterface<T> l) {
        mProportionInterface = l;
        return this;
    }

    public DetailImageContainer<T> setBitmapUrlInterface(BitmapUrlInterface<T> l) {
        mBitmapUrlInterface = l;
        return this;
    }

    public DetailImageContainer<T> setDisplayBitmapMeahtodInterface(DisplayBitmapInterface l) {
        mDisplayBitmapInterface = l;
        return this;
    }

    public DetailImageContainer<T> setImages(final ArrayList<T> images) {
        return setImages(images, 0);
    }

    public DetailImageContainer<T> setOnItemClickInterface(OnItemClickInterface onItemClickInterface) {
        this.onItemClickInterface = onItemClickInterface;
        return this;
    }

    //-----------------设置图片-----------------//
    public DetailImageContainer<T> setImages(final ArrayList<T> images, final int width) {
        // A null list is treated as empty: zero flags and no views. No load callback then fires,
        // so the all-loaded listener is not called.
        isLoaded = new boolean[images == null ? 0 : images.size()];
        // Captured so that callbacks from an earlier call can tell a later call has replaced
        // isLoaded.
        final boolean[] loadFlags = isLoaded;
        for (boolean isLoaded : isLoaded) {

        }
        // Deferred to the view's message queue; each run first removes the views left by any
        // earlier call.
        post(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                for (int i = 0; images != null && i < images.size(); i++) {
                    T item = images.get(i);
                    ProportionImageView imageView = new ProportionImageView(getContext());
                    if (mProportionInterface != null)
                        imageView.setProportion(mProportionInterface.getProportion(item));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // 显示图片
                    String url = mBitmapUrlInterface == null ?
                            (String) item : mBitmapUrlInterface.getBitmapUrl(item);
                    // Without a URL interface the item itself is cast to String, so T must then be
                    // String. The index is copied for the load callback.
                    final int index = i;
                    // Only the default loader marks load flags. With a display interface set, the
                    // flags stay false and the all-loaded listener is never called for a non-empty
                    // list.
                    if (mDisplayBitmapInterface == null)
                        ImageRequestFactory.requestSized(imageView, url, width)
                                .setListener((resource, model, target, dataSource, isFirstResource) -> {
                                    // A newer setImages call replaced the flag array, so this
                                    // stale result is ignored.
                                    if (loadFlags != isLoaded) return;
                                    loadFlags[index] = true;
                                    if (isAllLoaded() && mAllBitmapLoadedListener != null)
                                        mAllBitmapLoadedListener.allBitmapLoaded();
                                })
                                .show();
                    else mDisplayBitmapInterface.displayBitmap(imageView, url);

                    if (onItemClickInterface != null) {
                        // Per-iteration copy so each click reports its own position.
                        final int temp = i;
                        imageView.setOnClickListener(new OnClickListener() {


                            @Override
                            public void onClick(View v) {
                                onItemClickInterface.onItemClick(v, temp);
                            }
                        });
                    }

                    LinearLayout.LayoutParams params = new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    // The margin is in pixels, not density-independent units.
                    params.bottomMargin = 20;
                    addView(imageView, params);
                }
            }
        });

        return this;
    }

    public DetailImageContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DetailImageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DetailImageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailImageContainer(Context context) {
        super(context);
    }

    public interface AllBitmapLoadedListener {
        void allBitmapLoaded();
    }

    public interface BitmapProportionInterface<T> {
        float getProportion(T t);
    }

    public interface OnItemClickInterface {
        void onItemClick(View v, int i);
    }
}
