/*
 * Sets the countdown, recycle and tv_title fields of HomeFlashSaleHolder from views found by id in
 * a source view, and sets them back to null on unbind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeFlashSaleHolder_ViewBinding implements Unbinder {
    private HomeFlashSaleHolder target;

    @UiThread
    public HomeFlashSaleHolder_ViewBinding(HomeFlashSaleHolder target, View source) {
        this.target = target;
        target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
        target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle_id, "field 'recycle'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFlashSaleHolder target = this.target;
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.countdown = null;
        target.recycle = null;
        target.tv_title = null;
    }
}
