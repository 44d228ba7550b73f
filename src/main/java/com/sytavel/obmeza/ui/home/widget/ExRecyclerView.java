/*
 * Wraps every adapter set on this list in a FooterWrapperRecyclerViewAdapter so that a footer
 * loading view can sit after the items. It keeps the caller's adapter and the footer view, so the
 * footer can be set before or after the adapter and is carried over to each new wrapper. The
 * parent class receives the wrapper, so its own data observer watches the wrapper.
 */
package com.sytavel.obmeza.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.recycleadapter.FooterWrapperRecyclerViewAdapter;

public class ExRecyclerView extends FirstScaledRecyclerView {

    /**
     * The caller's adapter; getAdapter returns the wrapper instead.
     */
    private RecyclerView.Adapter innerAdapter;
    private FooterWrapperRecyclerViewAdapter wrapperAdapter;
    private View footerView;

    public ExRecyclerView(Context context) {
        super(context);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getFooterView() {
        return footerView;
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void removeFooterLoadingView(View footerView) {
        // Acts only when the same instance as the stored footer is passed; any other view is
        // ignored.
        if (footerView != this.footerView) return;
        this.footerView = null;
        if (wrapperAdapter != null) {
            wrapperAdapter.removeFooterLoadingView();
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        innerAdapter = adapter;
        // A new wrapper is made on every call, so the footer is reattached below.
        wrapperAdapter = new FooterWrapperRecyclerViewAdapter(adapter);
        if(footerView != null ){
            wrapperAdapter.setFooterLoadingView(footerView);
        }
        super.setAdapter(wrapperAdapter);
    }

    public void setFooterLoadingView(View footerView) {
        // Stored even with no adapter yet, so setAdapter can attach it later.
        this.footerView = footerView;
        if (wrapperAdapter != null) {
            wrapperAdapter.setFooterLoadingView(footerView);
        }
    }
}
