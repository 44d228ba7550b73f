package com.sytavel.obmeza.utils;

import android.view.View;

public class ViewVisibilityHelper {
    private static volatile ViewVisibilityHelper instance;

    private ViewVisibilityHelper() {
    }

    /**
     * Double-checked locking. The volatile field makes other threads see a fully constructed
     * instance once it is non-null.
     */
    public static ViewVisibilityHelper getInstance() {
        if (instance == null) {
            synchronized (ViewVisibilityHelper.class) {
                if (instance == null) {
                    instance = new ViewVisibilityHelper();
                }
            }
        }
        return instance;
    }

    /**
     * This method checks if a View is actually visible to the user, not just attached to the hierarchy.
     *
     * @param view The View to be checked.
     * @return True if the View is shown, false otherwise.
     */
    public boolean isViewShown(View view) {
        // A null view counts as not shown instead of throwing.
        if (view == null)
            return false;
        return view.isShown();
    }
}
