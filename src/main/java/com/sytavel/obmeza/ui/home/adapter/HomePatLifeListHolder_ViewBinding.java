/*
 * Finds the title view and the horizontal post list by id and assigns them to a
 * HomePatLifeListHolder's fields. unbind clears them.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.home_new.widget.HomeTitleView;
import com.sytavel.obmeza.widget.track.ExposureRecycleView;

public class HomePatLifeListHolder_ViewBinding implements Unbinder {
    private HomePatLifeListHolder target;

    @UiThread
    public HomePatLifeListHolder_ViewBinding(HomePatLifeListHolder target, View source) {
        this.target = target;

        // A missing id or a view of a different type makes the lookup fail, naming the field.
        target.homeTitleView = Utils.findRequiredViewAsType(source, R.id.home_title_view, "field 'homeTitleView'", HomeTitleView.class);
        target.newList = Utils.findRequiredViewAsType(source, R.id.rv_patlife, "field 'newList'", ExposureRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePatLifeListHolder target = this.target;
        // Unbinding twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTitleView = null;
        target.newList = null;
    }
}
