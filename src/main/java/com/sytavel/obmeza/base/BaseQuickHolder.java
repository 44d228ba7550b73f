package com.sytavel.obmeza.base;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.track.interfaces.IScrollExposeListener;

import app.track.EventTracker;

/**
 * A list holder over an item view that is already inflated, with the page's exposure tracker; each
 * holder reports its own exposure through exposureHolder.
 *
 * @param <T>  the item bean
 * @param <BD> the item's binding
 */
public abstract class BaseQuickHolder<T, BD extends ViewDataBinding> extends RecyclerView.ViewHolder implements IScrollExposeListener {
    protected final EventTracker exposureMgr;

    public BaseQuickHolder(View itemView, EventTracker exposureMgr) {
        super(itemView);
        this.exposureMgr = exposureMgr;
    }
}
