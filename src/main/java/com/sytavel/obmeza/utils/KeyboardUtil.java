/*
 * Hides or toggles the soft keyboard through the system InputMethodManager.
 */
package com.sytavel.obmeza.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

public class KeyboardUtil {
    public static void hideKeyboard(Context context, @Nullable View view) {
        if (view == null)
            return;

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        // Any view attached to the target window supplies the token. A null view or a missing
        // manager returns without effect.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 切换键盘显示与隐藏状态
     */
    public static void toggleKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A hidden keyboard is shown with SHOW_FORCED. A shown keyboard is hidden only if it was
        // not shown explicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
