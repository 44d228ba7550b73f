/*
 * Binds ChooseProductActivity's views. The constructor looks up the refresh layout, the list and
 * the Done button by id, failing if any is missing, and wires Done to onDoneClick through a
 * debouncing listener. unbind then clears those references and the listener, and it can run only
 * once.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;

public class ChooseProductActivity_ViewBinding implements Unbinder {
    private ChooseProductActivity target;

    private View doneButton;

    @UiThread
    public ChooseProductActivity_ViewBinding(ChooseProductActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseProductActivity_ViewBinding(final ChooseProductActivity target, View source) {
        this.target = target;

        target.refreshOut = Utils.findRequiredViewAsType(source, R.id.refresh_out, "field 'refreshOut'", SwipeRefreshLayout.class);
        target.chooseGoodsList = Utils.findRequiredViewAsType(source, R.id.choose_goods_list, "field 'chooseGoodsList'", LoadMoreRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.done, "method 'onDoneClick'");
        doneButton = view;
        // The debouncing listener ignores repeat taps until it re-enables, so a quick burst runs
        // onDoneClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDoneClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshOut = null;
        target.chooseGoodsList = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        doneButton.setOnClickListener(null);
        doneButton = null;
    }
}
