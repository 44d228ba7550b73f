/*
 * LinearLayoutManager that exposes itself through LayoutManagerWrapper, taking the first and last
 * visible positions from the standard find calls. Binding an adapter does nothing, because rows in
 * a single list need no span setup.
 */
package com.selvenor.pullrefreshlibrary;

import android.content.Context;
import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLinearLayoutManager extends LinearLayoutManager implements LayoutManagerWrapper{
    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public RecyclerView.LayoutManager getRecyclerLayoutManager() {
        return this;
    }

    @Override
    public int getLastVisibleId() {
        // Returns RecyclerView.NO_POSITION (-1) when no item is visible.
        return findLastVisibleItemPosition();
    }

    @Override
    public int getFirstVisibleId() {
        return findFirstVisibleItemPosition();
    }

    @Override
    public void bindAdapter(BaseListAdapter adapter) {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
}
