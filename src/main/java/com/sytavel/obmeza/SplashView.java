package com.sytavel.obmeza;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytavel.obmeza.bean.SplashBean;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.SplashImagePreloader;
import com.sytavel.obmeza.utils.Util;

import java.io.File;

/**
 * The launch splash: the server's splash (image, action link and show window) is cached by
 * preload, and HomeActivity shows the cached image over its content with a skip countdown. The
 * image file comes from SplashImagePreloader, stored under the md5 of its URL.
 */
public class SplashView {
    private static final String KEY_BANNER = "splash_banner";
    private static final String KEY_ACTION = "splash_act_url";
    private static final String KEY_START = "splash_start_at";
    private static final String KEY_END = "splash_end_at";
    private static final String KEY_SHOW_TYPE = "splash_show_type";

    /** False after hide(): no splash is shown again until show() or the next process start. */
    private static boolean allowed = true;

    public interface SplashListener {
        void onClick(String actionUrl);

        void onSkip();

        /** validAction is true when the splash ended because its link was opened. */
        void onFinish(boolean validAction);
    }

    public static void preload(Context context, SplashBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.banner)) {
            return;
        }
        PrefStore.saveString(KEY_BANNER, bean.banner);
        PrefStore.saveString(KEY_ACTION, bean.action == null ? "" : bean.action);
        PrefStore.putLongSetting(KEY_START, bean.start_at);
        PrefStore.putLongSetting(KEY_END, bean.end_at);
        PrefStore.putIntSetting(KEY_SHOW_TYPE, bean.show_type);
        SplashImagePreloader.preloadSplashImage(context, bean.banner);
    }

    public static void clearCache() {
        PrefStore.getInstance().remove2(KEY_BANNER);
        PrefStore.getInstance().remove2(KEY_ACTION);
        PrefStore.getInstance().remove2(KEY_START);
        PrefStore.getInstance().remove2(KEY_END);
        PrefStore.getInstance().remove2(KEY_SHOW_TYPE);
    }

    /** The cached splash belongs to the old site after a site change. */
    public static void reset() {
        clearCache();
    }

    public static void hide() {
        allowed = false;
    }

    public static void show() {
        allowed = true;
    }

    /**
     * Shows the cached splash for the given seconds. bean, when given, replaces the cached action.
     * Returns false, and calls nothing, when no splash may show or no image is cached.
     */
    public static boolean show(Activity activity, int seconds, SplashBean bean, SplashListener listener) {
        if (!allowed || activity == null || activity.isFinishing()) {
            return false;
        }
        String banner = PrefStore.getStoredString(KEY_BANNER);
        String path = TextUtils.isEmpty(banner) ? null : PrefStore.getStringOrDefault(Util.md5(banner), null);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        final String action = bean != null && bean.action != null ? bean.action : PrefStore.getStoredString(KEY_ACTION);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return false;
        }
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.WHITE);
        overlay.setClickable(true);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        overlay.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView skip = new TextView(activity);
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(0x99000000);
        int pad = DensityUtils.dpToPx(8);
        skip.setPadding(pad * 2, pad, pad * 2, pad);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(pad * 2, pad * 5, pad * 2, pad * 2);
        overlay.addView(skip, skipParams);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final boolean[] done = {false};
        final CountDownTimer timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                skip.setText(activity.getString(R.string.splash_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                if (done[0]) return;
                done[0] = true;
                content.removeView(overlay);
                if (listener != null) listener.onFinish(false);
            }
        };
        skip.setOnClickListener(v -> {
            if (done[0]) return;
            done[0] = true;
            timer.cancel();
            content.removeView(overlay);
            if (listener != null) listener.onSkip();
        });
        image.setOnClickListener(v -> {
            if (done[0] || TextUtils.isEmpty(action)) return;
            done[0] = true;
            timer.cancel();
            content.removeView(overlay);
            if (listener != null) {
                listener.onClick(action);
                listener.onFinish(true);
            }
        });
        timer.start();
        return true;
    }
}
