/*
 * Adds and removes a floating buoy layout over an activity's content FrameLayout. init inflates
 * the buoy layout only if no child with id buoy is already present, then routes clicks on its icon
 * to the given callback. remove drops the last such child found. Both return quietly when the
 * activity is finishing or destroyed, has no window, or its content view is not a FrameLayout.
 */
package com.sytavel.obmeza.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

import callback.ActionCallback;

/**
 * 悬浮球
 */
public final class Buoy {
    private Buoy() {
    }

    /**
     * Returns null in every case where adding or removing a view would not be possible.
     */
    @Nullable
    private static FrameLayout getContentLayout(Activity host) {
        if (host.isFinishing() || host.isDestroyed()) {
            return null;
        }
        Window window = host.getWindow();
        if (window == null)
            return null;

        View contentView = window.getDecorView().findViewById(android.R.id.content);
        if (!(contentView instanceof FrameLayout))
            return null;

        return (FrameLayout) contentView;
    }

    public static void init(Activity host, @NonNull ActionCallback action) {
        FrameLayout contentView = getContentLayout(host);
        if (contentView == null) return;
        // Scanning for id buoy stops a second buoy being added, which assumes the root of
        // R.layout.buoy carries that id.
        for (int index = contentView.getChildCount() - 1; index >= 0; index--) {
            View child = contentView.getChildAt(index);
            if (child.getId() == R.id.buoy) {
                return;
            }
        }

        LayoutInflater inflater = LayoutInflater.from(host);

        inflater.inflate(R.layout.buoy, contentView, true);
        // The icon lookup searches the whole content tree and takes the first view with id
        // buoy_icon.
        ImageView icon = contentView.findViewById(R.id.buoy_icon);
        icon.setOnClickListener(v -> action.onCall());
    }

    public static void remove(Activity host) {
        ViewGroup contentView = getContentLayout(host);
        if (contentView == null) {
            return;
        }

        // The scan runs from the last child backwards and removes only the first match it finds.
        for (int index = contentView.getChildCount() - 1; index >= 0; index--) {
            View child = contentView.getChildAt(index);
            if (child.getId() == R.id.buoy) {
                contentView.removeViewAt(index);
                break;
            }
        }
    }
}
