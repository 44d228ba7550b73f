/*
 * WebView whose constructors reapply DensityUtils density to the current top activity, when there
 * is one, and which can be told to claim every touch event from its parents.
 */
package com.sytavel.obmeza.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.selvenor.utils.DensityUtils;

import vp.aspectjlibrary.util.TopActUtil;

public class PatCustomWebView extends WebView {
    public PatCustomWebView(Context context) {
        super(getFixedContext(context));
        restoreAdaptScreen();
    }

    /**
     * Returns the given context unchanged; each constructor passes its context through here before
     * calling super.
     */
    private static Context getFixedContext(Context context) {
        return context;
    }

    public PatCustomWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        restoreAdaptScreen();
    }

    public PatCustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
        restoreAdaptScreen();
    }

    private void restoreAdaptScreen() {
        Activity topActivity = TopActUtil.getTopActivity();
        if (null == topActivity) {
            return;
        }
        DensityUtils.applyDensityForActivity(topActivity);
    }


    /**
     * When true, onInterceptTouchEvent still lets WebView see the event, then tells the parent not
     * to intercept and returns true so this view keeps the whole gesture.
     */
    private boolean isRewriteInterceptTouchEvent = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isRewriteInterceptTouchEvent) {
            super.onInterceptTouchEvent(event);
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    public void setRewriteInterceptTouchEvent(boolean isRewriteInterceptTouchEvent) {
        this.isRewriteInterceptTouchEvent = isRewriteInterceptTouchEvent;
    }
}
