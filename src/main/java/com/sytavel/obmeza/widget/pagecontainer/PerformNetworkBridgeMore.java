/*
 * Loads the next page when a list footer view is attached to the window, based on tags stored on
 * the footer's parent view. setStatus writes the loading, position and page tags.
 * onAttachedToWindow starts loading only when the parent's loading tag is at most zero and its
 * position tag is non-negative. It then switches the footer to its loading state and runs the
 * supplied action.
 */
package com.sytavel.obmeza.widget.pagecontainer;

import android.view.View;
import android.view.ViewParent;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

final class PerformNetworkBridgeMore implements ListFooterLoadView.OnVisibleToUserListener {
    private final Runnable mMore;

    PerformNetworkBridgeMore(Runnable mMore) {
        this.mMore = mMore;
    }

    boolean isLoading(View v) {
        Object tag = v.getTag(R.id.recyclerview_tag);
        // Only an Integer tag equal to 1 counts as loading, and a missing or non-Integer tag
        // counts as idle.
        return tag instanceof Integer && ((int) tag) == 1;
    }

    @Override
    public void onAttachedToWindow(ListFooterLoadView v) {
        ViewParent vp = v.getParent();
        if (vp instanceof View) {
            View parent = (View) vp;
            Object tag = parent.getTag(R.id.recyclerview_tag);
            if (tag instanceof Integer && ((int) tag) <= 0) {
                Object pos = parent.getTag(R.id.recyclerview_position);
                if (pos instanceof Integer && ((int) pos) >= 0) {
                    v.onLoadingStart();
                    mMore.run();
                }
            }
        }
    }

    @Override
    public void onDetachedFromWindow(ListFooterLoadView v) {
    }

    void setStatus(View v, int loading, int pos, int page) {
        v.setTag(R.id.recyclerview_tag, loading);
        v.setTag(R.id.recyclerview_position, pos);
        v.setTag(R.id.recyclerview_page, page);
    }
}
