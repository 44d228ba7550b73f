/*
 * Holds a home snackbar's style, texts, action button and countdown, and picks which text to show.
 * end_at and rest_time are in seconds, while getT reports milliseconds. setT resets both timing
 * fields from one duration and then resolves the text through getTxt.
 */
package com.sytavel.obmeza.ui.home.bean;

import android.text.TextUtils;

public class HomeSnackbarBean {

    public int style;
    public String color;
    public String background;
    public String content;
    private long end_at;
    public long rest_time;
    public String end_tips;
    public String button_title;
    public String action;
    private String code_info;


    public String getCode_info() {
        return code_info;
    }

    /**
     * A positive rest_time wins: 30 gives 30000 ms. Otherwise the result is the time left until
     * end_at, clamped so a past end gives 0.
     */
    public long getT() {
        if (rest_time > 0) {
            return rest_time * 1000;
        }
        long left = end_at * 1000 - System.currentTimeMillis();
        return left > 0 ? left : 0;
    }

    public String getTxt() {
        return getTxt(null);
    }

    /**
     * t is in seconds. end_at becomes now plus t in seconds, so an end_tips text starts to show
     * once that moment passes.
     */
    public String setT(String defaultString, long t) {
        rest_time = t;
        end_at = t + System.currentTimeMillis() / 1000;
        return getTxt(defaultString);
    }

    /**
     * Valid only when some text resolves and a button title is present. The null fallback makes an
     * entry with no content and no end_tips fail.
     */
    public boolean verify() {
        if (TextUtils.isEmpty(getTxt())) {
            return false;
        }

        if (TextUtils.isEmpty(button_title)) {
            return false;
        }
        return true;

    }

    public String getTxt(String str) {
        // Once a set end time has passed, a non-empty end_tips takes priority over content.
        if (end_at > 0 && end_at <= System.currentTimeMillis() / 1000 && !TextUtils.isEmpty(end_tips)) {
            return end_tips;
        }
        if (rest_time > 0 && !TextUtils.isEmpty(content)) {
            return content;
        }
        if (!TextUtils.isEmpty(content)) {
            return content;
        }
        // content为空,使用end_tips
        if (!TextUtils.isEmpty(end_tips)) {
            return end_tips;
        }
        // The fallback is stored into content, so later getTxt calls return it even without a
        // default.
        content = str;
        // 接口content和end_tips都为空,将默认的添加进去
        return str;
    }
}
