/*
 * GridLayoutManager that exposes itself through LayoutManagerWrapper and reports the first and
 * last visible adapter positions. When an adapter is bound, it installs a FooterSpanSizeLookup so
 * every non-data row spans all columns.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyGridLayoutManager extends GridLayoutManager implements LayoutManagerWrapper{
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerLayoutManager() {
        return this;
    }

    @Override
    public int getLastVisibleId() {
        return findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisibleId() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public void bindAdapter(BaseListAdapter adapter) {
        // The span count is read at bind time, so if setSpanCount changes it later, non-data rows
        // keep the old width.
        this.setSpanSizeLookup(new FooterSpanSizeLookup(adapter, getSpanCount()));
    }
}
