/*
 * Binds LifeTagFragment's list, error view and outer container by id, failing if a view is missing
 * or has the wrong type, and sends error-view clicks through a debouncing listener to
 * onEmptyViewClicked. unbind clears those fields and the listener, and a second call to unbind
 * throws IllegalStateException.
 */
package com.sytavel.obmeza.ui.homelife;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvenor.base.DefaultEmptyView;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.R;

public class LifeTagFragment_ViewBinding implements Unbinder {
    private LifeTagFragment target;

    /**
     * Kept so that unbind can remove the click listener after the target's fields are set to null.
     */
    private View errorViewRoot;

    @UiThread
    public LifeTagFragment_ViewBinding(LifeTagFragment target, View source) {
        this.target = target;

        target.lifeList = Utils.findRequiredViewAsType(source, R.id.life_list, "field 'lifeList'", LoadMoreRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.view_default_empty, "field 'errorView' and method 'onEmptyViewClicked'");
        target.errorView = Utils.castView(view, R.id.view_default_empty, "field 'errorView'", DefaultEmptyView.class);
        errorViewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEmptyViewClicked();
            }
        });
        target.outContainer = Utils.findRequiredView(source, R.id.out_container, "field 'outContainer'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LifeTagFragment target = this.target;
        // A null target means the bindings were already cleared, so unbind works only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lifeList = null;
        target.errorView = null;
        target.outContainer = null;
        this.errorViewRoot.setOnClickListener(null);
        this.errorViewRoot = null;
    }
}
