/*
 * Binds HomeCountDownHolder's countdown and customPlaceView fields to views found in the inflated
 * layout, and clears them again on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.CustomPlaceView;
import com.sytavel.obmeza.widget.MyCountDownView;

public class HomeCountDownHolder_ViewBinding implements Unbinder {
    private HomeCountDownHolder target;

    @UiThread
    public HomeCountDownHolder_ViewBinding(HomeCountDownHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either id is absent or its view has another type,
        // naming the field in the message.
        target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", MyCountDownView.class);
        target.customPlaceView = Utils.findRequiredViewAsType(source, R.id.custom_place_view, "field 'customPlaceView'", CustomPlaceView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCountDownHolder target = this.target;
        // Because the target is cleared on the first unbind, a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.countdown = null;
        target.customPlaceView = null;
    }
}
