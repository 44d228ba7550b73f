/*
 * Pager item holder whose bind stores the position, data, context and adapter in fields before
 * calling onBindView, so subclasses read them there.
 */
package com.selvenor.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public  abstract class BasePagerHolder<T> extends RecyclerView.ViewHolder {


    protected T data;

    /**
     * Boxed Integer that stays null until bind is first called.
     */
    protected Integer position;
    protected BaseBannerAdapter bannerAdapter;
    protected Context context;

    public BasePagerHolder(@NonNull View itemView) {
        super(itemView);

    }

    public void bind(int position, T data, Context context, BaseBannerAdapter cycleAdapter) {
        this.context=context;
        this.data=data;
        this.bannerAdapter=cycleAdapter;
        this.position=position;
        onBindView();
    }

    protected abstract void onBindView();
}
