/*
 * Assigns the two bound view fields of PatLifeHotActivity by looking up their required view ids,
 * and sets them back to null on unbind.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;

public class PatLifeHotActivity_ViewBinding implements Unbinder {
    private PatLifeHotActivity activity;
    @UiThread
    public PatLifeHotActivity_ViewBinding(PatLifeHotActivity target) {
        // Without an explicit source view, the views are looked up in the activity's window decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatLifeHotActivity_ViewBinding(PatLifeHotActivity activity, View source) {
        this.activity = activity;
        activity.hotShow = Utils.findRequiredViewAsType(source, R.id.hot_show, "field 'hotShow'", LoadMoreRecyclerView.class);
        activity.swipeOut = Utils.findRequiredViewAsType(source, R.id.swipe_out, "field 'swipeOut'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatLifeHotActivity target = activity;
        // A second unbind throws, because the first one already set the activity reference to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.hotShow = null;
        target.swipeOut = null;
    }
}
