/*
 * NormalImageBanner whose image loader fetches each URI into its ImageView through
 * ImageRequestFactory.
 */
package com.selvenor.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvenor.image.ImageRequestFactory;
import callback.DisplayBitmapInterface;

@SuppressLint("RtlHardcoded")
public class DefaultNormalImageBanner<T> extends NormalImageBanner<T> {

    public DefaultNormalImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The loader is assigned after CustomBanner's constructor returns, so it is not yet set
        // while the base views are being built.
        initLoader();
    }
    private void initLoader(){
        // Each display call builds an ImageRequestFactory request for the view and URI, then
        // starts loading it.
        imageLoader = new DisplayBitmapInterface() {
            @Override
            public void display(ImageView imageView, String uri) {
                ImageRequestFactory.request(imageView, uri).load();
            }
        };

    }

    public DefaultNormalImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoader();
    }
}
