/*
 * Helpers for sizing and measuring views. Pixel conversion comes in three forms: dpToPx uses a
 * context's density, dp2px uses the system density, and designDpToPx uses a design scale. That
 * design scale is the screen width over 411, rounded to one decimal. Screen width, screen height
 * and the design scale are read once through AppContext and cached in static fields. AppContext
 * must therefore hold a context before the first call, and later display changes are not picked
 * up. The other helpers measure text, visible fractions of a view and bar heights, and set corners
 * and margins.
 */
package com.obmeza.lib_patui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.FontRes;
import androidx.core.content.res.ResourcesCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 视图相关工具类
 */
public class ViewUtils {

    /**
     * 设置四个圆角
     *
     * @param view   需要设置的View
     * @param radius 圆角半径
     */
    public static void setCornerRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        // The provider reads the view's width and height when the outline is requested rather than
        // capturing them now; a null view or a radius of 0 or less leaves the view untouched.
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int width = view.getWidth();
                int height = view.getHeight();
                outline.setRoundRect(0, 0, width, height, radius);
            }
        });
        // Clipping to the outline makes the content itself draw inside the rounded rectangle.
        view.setClipToOutline(true);
    }

    /**
     * dp 转 px
     *
     * @param context 上下文
     * @param dp      dp的值
     * @return 返回px的值
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.625 gives 26.25 +
        // 0.5, truncated to 26.
        int result = (int) (dp * context.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
        return result;
    }


    /** dp to px with the system density, for callers that hold no context. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Scales by the design factor instead of density: at 1080 px wide, 1080 / 411 = 2.63 rounds to
     * 2.6, so 25 dp becomes 65 px.
     */
    public static int designDpToPx(float dp) {
        int result = (int) (dp * getDesignScale() + 0.5f);
        return result;
    }


    /**
     * Filled lazily by getDesignScale; 0 means not yet computed.
     */
    private static float designScale;

    /**
     * Cached pixel height; 0 means not yet read.
     */
    private static int screenHeight;

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight() {
        if (screenHeight == 0) {
            screenHeight = getAppResources().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    /**
     * Cached pixel width, read by getScreenWidth on first use.
     */
    private static int screenWidth;


    /**
     * Requires AppContext.setContext to have run; with no context stored this call throws a
     * NullPointerException.
     */
    private static Resources getAppResources() {
        return AppContext.getContext().getResources();
    }


    private static float getDesignScale() {
        if (designScale == 0) {
            // BigDecimal rounds the ratio half up to one decimal, so 1440 / 411 = 3.504 becomes
            // 3.5.
            designScale = BigDecimal.valueOf(getScreenWidth() / 411f).setScale(1, RoundingMode.HALF_UP).floatValue();
        }
        return designScale;
    }


    /**
     * @Description: 获取屏幕高度减去状态栏高度
     */
    public static int getContentHeight(Context context) {
        // Screen height
        DisplayMetrics dm = new DisplayMetrics();
        // The cast requires an Activity context; the default display's metrics supply the height
        // in pixels.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int statusBarHeight = getStatusBarHeight(context);
        return screenHeight - statusBarHeight;
    }

    /**
     * @Description: 获取屏幕的宽度
     */
    public static int getScreenWidth() {
        if (screenWidth == 0) {
            screenWidth = getAppResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }


    /**
     * @Description: 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's status_bar_height dimen by name; an id of 0 means it was not
            // found.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Falls back to 25 design dp when the lookup threw or gave 0.
        if (statusBarHeight == 0) {
            statusBarHeight = ViewUtils.designDpToPx(25);
        }
        return statusBarHeight;
    }


    /**
     * 测量文字的宽度
     *
     * @param fontId  字体
     * @param dpSize  字体大小 dp
     */
    public static float measureTextWidth(Context context, String content, @FontRes int fontId, int dpSize) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        Paint paint = new TextPaint();
        // The text size is scaled with designDpToPx, so the width matches text sized with the same
        // design scale.
        int spSize = designDpToPx(dpSize);
        paint.setTextSize(spSize);
        paint.setTypeface(ResourcesCompat.getFont(context, fontId));
        return paint.measureText(content);
    }


    public static float measureTextViewWidth(TextView textView) {
        // Uses the view's own paint, so its current size and typeface apply; padding is not
        // counted.
        if (TextUtils.isEmpty(textView.getText())) {
            return 0;
        }
        return textView.getPaint().measureText(textView.getText().toString());
    }


    /**
     * Fills x at index 0 and y at index 1 from getLocationInWindow, so the coordinates are
     * relative to the window.
     */
    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }

    /**
     * 获取View可见区域的高度占比
     */
    public static float getVisibleHeightRatio(View view) {
        if (view == null) {
            return 0;
        }
        float height = view.getHeight();
        Rect rect = new Rect();
        // getLocalVisibleRect returns false when nothing is visible; otherwise the clipped height
        // over the full height is the fraction, so 60 of 200 px visible gives 0.3.
        if (!view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return (rect.bottom - rect.top) / height;
    }

    /**
     * 获取View可见区域的宽度占比
     */
    public static float getVisibleWidthRatio(View view) {
        if (view == null) {
            return 0;
        }
        float width = view.getWidth();
        Rect rect = new Rect();
        // Same as the height ratio, using the clipped width over the full width.
        if (!view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return (rect.right - rect.left) / width;
    }


    public static void setTopMargin(View view, int marginDp) {
        if (view == null) {
            return;
        }
        // Only layout params that carry margins can take a top margin; any others are left
        // unchanged.
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = designDpToPx(marginDp);
        // Setting the params again requests a layout so that the new margin takes effect.
        view.setLayoutParams(layoutParams);
    }

}
