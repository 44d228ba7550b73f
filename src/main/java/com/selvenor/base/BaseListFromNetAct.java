package com.selvenor.base;

/**
 * Turns back on the paging, auto refresh, pull refresh and to-top features the base list disables,
 * and routes every load request to loadData.
 */
public abstract class BaseListFromNetAct<T> extends BaseListAct<T> {
    boolean hasAutoRefreshed = false;

    @Override
    protected void onViewReady() {
        super.onViewReady();
        this.pullRecycler.setShowToTopButton(true);
        this.pullRecycler.enableLoadMore();
        this.pullRecycler.enableAutoRefresh();
        this.pullRecycler.setRefreshEnabled(true);
    }

    @Override
    public void onLoadRequested(int id) {
        this.loadData();
    }

    protected abstract void loadData();

    @Override
    protected void onResume() {
        super.onResume();
        // The flag limits the automatic refresh to the first resume of this instance that finds
        // auto refresh enabled.
        if (!this.hasAutoRefreshed && this.pullRecycler.getmIsAutoRefresh()) {
            this.pullRecycler.startRefresh();
            this.hasAutoRefreshed = true;
        }

    }
}
