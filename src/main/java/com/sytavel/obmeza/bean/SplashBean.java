/*
 * Splash banner data with a start and end time, banner, action and show_type; isShowSplash
 * evaluates show_type against an incoming Uri.
 */
package com.sytavel.obmeza.bean;

import android.net.Uri;
import android.text.TextUtils;

public class SplashBean {
    public int show_type;
    public long start_at;
    public long end_at;
    public String banner;
    public String action;
    public int is_new_user;

    /**
     * 0：总是显示；1：仅当 newUri 非空时显示；2：仅当 newUri 为空时显示
     */
    public static boolean isShowSplash(int show_type, Uri newUri) {
        boolean isNewUri = newUri != null;
        switch (show_type) {
            case 0:
                return true;
            case 1:
                // A non-null Uri whose string form is empty counts as absent, and a show_type
                // other than 0, 1 or 2 returns false.
                return isNewUri && !TextUtils.isEmpty(newUri.toString());
            case 2:
                return !isNewUri || TextUtils.isEmpty(newUri.toString());
        }
        return false;
    }


}
