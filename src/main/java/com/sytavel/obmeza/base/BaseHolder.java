/*
 * Plain RecyclerView holder base that, on each bind, stores the context, item, adapter and
 * position in fields and then calls the subclass's onBindView, which reads them.
 */
package com.sytavel.obmeza.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    public BaseRecycleAdapter<T> mAdapter;
    protected Context mContext;
    public T mData;
    /**
     * Holds the position given at bind time; it is not updated if items move afterwards.
     */
    public Integer mPosition;

    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void onBindView(int position, T data, Context context, BaseRecycleAdapter<T> adapter) {
        mContext = context;
        mData = data;
        mAdapter = adapter;
        mPosition = position;
        onBindView();
    }

    protected abstract void onBindView();
}
