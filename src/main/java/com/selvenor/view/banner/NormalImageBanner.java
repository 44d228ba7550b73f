/*
 * CustomBanner, used as a raw type, with a protected imageLoader slot that subclasses fill in to
 * display images by URI.
 */
package com.selvenor.view.banner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import callback.DisplayBitmapInterface;

@SuppressLint("RtlHardcoded")
public class NormalImageBanner<T> extends CustomBanner {

    protected DisplayBitmapInterface imageLoader;

    public NormalImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NormalImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
