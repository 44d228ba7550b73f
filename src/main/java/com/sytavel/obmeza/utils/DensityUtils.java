/*
 * Static helpers for dp, px and sp conversion, status bar height, clipping a view to a rounded
 * outline, selector drawables, hiding the soft keyboard, a fixed build channel, visibility checks
 * and regex-based text highlighting. The methods are independent except for a few that delegate:
 * dp2px to dpToPx, the two corner aliases to setRoundCorners, and the channel checks to
 * getChannelName. The only shared state is the cached density used by dpToPx(float), read from the
 * application instance the first time it is needed.
 */
package com.sytavel.obmeza.utils;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;

import com.sytavel.obmeza.core.ObmezaApplication;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DensityUtils {

    /**
     * Screen density cached by dpToPx(float); zero means it has not been read yet, so the
     * application resources are queried on the first call only.
     */
    private static float density;
    /**
     * 根据手机的分辨得将"dp"的单位转化成"px"
     */
    public static int dpToPx(float value) {
        if (density == 0) {
            density = ObmezaApplication.getInstance().getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 before the int cast rounds positive values to nearest, e.g. 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (value * density + 0.5f);
    }

    /**
     * Reads density from the given context on every call instead of the cached field, so it does
     * not depend on ObmezaApplication.
     */
    public static int dpToPx(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The same as {@link #dpToPx(Context, float)}. */
    public static int dp2px(Context context, float value) {
        return dpToPx(context, value);
    }

    public static int pxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale; e.g. 42 px at scaledDensity 3 gives 14 +
        // 0.5 = 14.5, truncated to 14 sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    public static String getChannelName() {
        // A constant, so isGooglePlayChannel always yields true while isHuaweiChannel and
        // isRestrictedChannel always yield false.
        return "googlePlay";
    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Looks up the platform status_bar_height dimen by name; an id of 0 means it was not
            // found, and any exception is printed and swallowed, so the result falls back to 0 px
            // in both cases.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike getStatusBarHeight, a found pixel height is converted to dp via pxToDp (72 px at
     * density 3 returns 24), while the fallback when none is found is 25 dp converted to px by
     * ScreenUtils.dip2px.
     */
    public static int getStatusBarHeightOrDefault(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight == 0) {
            statusBarHeight = ScreenUtils.dip2px(context, 25f);
        } else {
            statusBarHeight = pxToDp(context, statusBarHeight);
        }
        return statusBarHeight;
    }


    /** The same as {@link #setRoundCorners}. */
    public static void setCornerRadius(View view, int radius) {
        setRoundCorners(view, radius);
    }

    /** The same as {@link #setRoundCorners}. */
    public static void setRoundCorner(View view, int radius) {
        setRoundCorners(view, radius);
    }

    /**
     * The outline is rebuilt from the view's current width and height whenever it is queried, so
     * it follows later resizes. A null view or a non-positive radius returns without touching the
     * existing provider or clipping.
     */
    public static void setRoundCorners(View view, final int radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0,
                        0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }


    public static void setTopRoundCorners(View view, final int radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The rectangle starts one view height above the top, so its upper rounded corners
                // lie outside the view and only the bottom two corners show as rounded.
                outline.setRoundRect(0,
                        -v.getHeight(), v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static void setBottomRoundCorners(View view, final int radius) {
        if (view == null) {
            return;
        }
        if (radius <= 0) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Extending the rectangle by radius past the bottom edge pushes its lower rounded
                // corners outside the view, so only the top two corners show as rounded.
                outline.setRoundRect(0,
                        0, v.getWidth(), v.getHeight() + radius, radius);
            }
        });
        view.setClipToOutline(true);
    }

    public static StateListDrawable createSelectorDrawable(Drawable selected, Drawable unseleced) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A StateListDrawable uses the first entry whose state set matches; the negated attribute
        // on the next entry marks the drawable shown when the view is not selected.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unseleced);
        return stateListDrawable;
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() reports whether any view is currently active in the input method; if none is,
        // the hide request is skipped. HIDE_NOT_ALWAYS leaves a keyboard open that was shown with
        // SHOW_FORCED.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isGooglePlayChannel() {
        return "googlePlay".equalsIgnoreCase(getChannelName());
    }

    public static boolean isHuaweiChannel() {
        return "huawei".equalsIgnoreCase(getChannelName());
    }

    /** Channels without Google services, where Facebook and Google sign-in are not offered. */
    public static boolean isRestrictedChannel() {
        return isHuaweiChannel();
    }

    public static boolean isViewFullyVisible(View view) {
        // Views that are not VISIBLE or have not been laid out to a positive size count as not
        // fully visible before any rectangle is computed.
        if (view == null || view.getVisibility() != View.VISIBLE || view.getHeight() <= 0 || view.getWidth() <= 0) {
            return false;
        }

        Rect rect = new Rect();
        // rect receives the visible part in the view's own coordinates; only its top and bottom
        // are compared below, so horizontal clipping does not affect the result.
        view.getLocalVisibleRect(rect);

        return rect.top >= 0 && rect.bottom <= view.getHeight();
    }

    public static SpannableString highlightText(@ColorInt int color, int textSize, String content, String textFilter) {
        SpannableString spannableText = new SpannableString(content);
        if (!TextUtils.isEmpty(textFilter)) {
            // textFilter is compiled as a case-insensitive regular expression, so characters such
            // as . or * act as pattern syntax rather than literal text.
            Pattern pattern = Pattern.compile(textFilter, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(spannableText);
            // Each match gets its own colour span, plus a dip-sized span when textSize is
            // positive; e.g. filter "ab" on "Ab cab" marks 0 to 2 and 4 to 6.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                spannableText.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (textSize > 0) {
                    spannableText.setSpan(new AbsoluteSizeSpan(textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        // With a null or empty filter the content comes back with no spans.
        return spannableText;
    }

    /**
     * All members are static, so the private constructor keeps the class from being instantiated.
     */
    private DensityUtils() {

    }
}
