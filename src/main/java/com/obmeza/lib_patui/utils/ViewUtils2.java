package com.obmeza.lib_patui.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils2 {

    public interface ViewCallback {
        void onView(View view);
    }

    /**
     * Calls back for the view itself and then for every view below it, depth first.
     */
    public static void traverse(View view, ViewCallback callback) {
        if (view == null || callback == null) {
            return;
        }
        callback.onView(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                traverse(group.getChildAt(i), callback);
            }
        }
    }
}
