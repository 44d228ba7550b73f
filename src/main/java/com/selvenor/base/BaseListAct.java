/*
 * Base activity for paged lists. onCreate wires a PullRecycler to an adapter over the shared items
 * list, with every loading feature off, then calls onViewReady so subclasses can turn features on.
 * Each loaded page comes in through onDataLoaded, which appends it, advances the paging counters
 * and sets the end-of-list state.
 */
package com.selvenor.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;

import com.selvenor.pullrefreshlibrary.EmptyView;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.selvenor.pullrefreshlibrary.PullRecycler;

import com.sytavel.obmeza.R;

import java.util.ArrayList;

public abstract class BaseListAct<T> extends BaseAct implements PullRecycler.OnLoadListener, OnItemClickListener2<T> {
    protected PullRecycler pullRecycler;
    /**
     * Final so that an adapter built by createAdapterFor keeps reading the same list that
     * onDataLoaded appends to.
     */
    protected final ArrayList<T> items = new ArrayList<>();
    protected ListAdapter listAdapter;

    public void onDataLoaded(ArrayList<T> lists) {
        // A null or empty page ends paging: load more is switched off, and that flag selects the
        // NoMore state below.
        if (lists == null || lists.size() == 0) {
            this.pullRecycler.setLoadMoreEnabled(false);
        } else {
            PullRecycler recycler = this.pullRecycler;
            // Each non-empty page adds one to page and 20 to lastLoadId, so after three pages they
            // have grown by 3 and 60.
            ++recycler.page;
            final int DEFAULT_PAGE_SIZE = 20;
            recycler.lastLoadId = recycler.lastLoadId + DEFAULT_PAGE_SIZE;
            this.pullRecycler.setLoadMoreEnabled(true);
            this.items.addAll(lists);
        }

        this.pullRecycler.finishLoad();
        // The state follows the flag set above, not the page size, so a short but non-empty page
        // still shows Success.
        if (this.pullRecycler.isLoadMoreEnabled()) {
            this.pullRecycler.setEmptyState(PullRecycler.LoadState.Success);
        } else {
            this.pullRecycler.setEmptyState(PullRecycler.LoadState.NoMore);
        }

        this.pullRecycler.notifyDataChanged();
        this.onLoadFinished();
    }

    protected void onLoadFinished() {
    }

    @CallSuper
    protected void onViewReady() {
    }

    @Override
    public void onLoadRequested(int id) {
    }

    public ListAdapter createAdapterFor(Class clazz) {
        return new ListAdapter<>(this.items, this.pullRecycler, this).registerViewHolderClass(0, clazz);
    }

    protected abstract ListAdapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // R.id.pull_recycler must be present in the content view once super.onCreate returns;
        // otherwise pullRecycler is null and the next call fails.
        this.pullRecycler = (PullRecycler)this.findViewById(R.id.pull_recycler);
        this.pullRecycler.setOnRefreshListener(this);
        this.listAdapter = this.createAdapter();
        this.listAdapter.setEmptyView(new EmptyView(this.getActivity()));
        this.listAdapter.setExtraData(this);
        this.listAdapter.setActivity(this);
        this.pullRecycler.setAdapter(this.listAdapter);
        this.pullRecycler.setShowToTopButton(false);
        // Load more, auto refresh and pull refresh start off; onViewReady runs last so a subclass
        // can switch them back on.
        this.pullRecycler.disableLoadMore();
        this.pullRecycler.disableAutoRefresh();
        this.pullRecycler.setRefreshEnabled(false);
        this.onViewReady();
    }

    @Override
    public void onItemClick(View view2, View viewGroup, int position, T t) {
    }
}
