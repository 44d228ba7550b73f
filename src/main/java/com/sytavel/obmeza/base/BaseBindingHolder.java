/*
 * Base RecyclerView holder that inflates a layout, binds it with data binding, and stores the
 * bound item, its adapter and position before asking the subclass to fill the view. The second
 * constructor also requires an EventTracker and copies its page URI for exposure tracking. Holders
 * built with the first constructor leave both null.
 */
package com.sytavel.obmeza.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.track.interfaces.IScrollExposeListener;

import app.track.EventTracker;

import page.PageUri;

import java.util.HashMap;
import java.util.Map;

/**
 * @param <T> JavaBean
 * @param <R> Binding
 */
public abstract class BaseBindingHolder<T, R> extends RecyclerView.ViewHolder implements IScrollExposeListener {
    protected Context context;
    protected T item;
    protected R binding;
    protected BaseRecycleAdapter<T> adapter;
    protected Integer position;
    protected Map<String, Object> extras;
    protected EventTracker exposureMgr;

    protected PageUri pageUri;

    public BaseBindingHolder(Context context, @LayoutRes int resId) {
        // Inflating against a throwaway FrameLayout with attachToRoot false gives the root view
        // layout params from a parent without attaching it anywhere.
        super(LayoutInflater.from(context).inflate(resId, new FrameLayout(context), false));
        this.context = context;
        // The cast to R is unchecked, so R must match the binding class generated for the layout,
        // or a ClassCastException appears where the field is used as R.
        binding = (R) DataBindingUtil.<ViewDataBinding>bind(itemView);
        extras = new HashMap<>();
    }

    public BaseBindingHolder(Context context, @LayoutRes int resId, EventTracker exposureMgr) {
        this(context, resId);
        // Fails at construction so subclasses using this constructor can rely on exposureMgr and
        // pageUri being set.
        if (exposureMgr == null)
            throw new IllegalArgumentException("ExposureMgr is null");
        this.exposureMgr = exposureMgr;
        pageUri = exposureMgr.getPageUri();
    }

    /**
     * The fields are assigned before onBindView so the subclass can read item, adapter and
     * position inside it.
     */
    public void bind(int position, T item, BaseRecycleAdapter<T> adapter) {
        this.item = item;
        this.adapter = adapter;
        this.position = position;
        onBindView();
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewRecycled() {

    }

    protected abstract void onBindView();
}
