/*
 * Network list screen: onListReady turns refresh, load-more, auto-refresh and the to-top button
 * back on, every load request calls loadData, and the first resume starts one delayed auto
 * refresh.
 */
package pullrefresh.lizhiyun.com.baselibrary.base;

import android.view.View;

import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public abstract class BaseListFromNetAct<T> extends BaseListAct<T> {


    /**
     * Set after the first auto refresh so later resumes do not refresh again.
     */
    boolean autoRefreshed = false;


    @Override
    protected void onListReady() {
        super.onListReady();
        pullRecycler.setShowToTopButton(true);
        pullRecycler.enableLoadMore();
        pullRecycler.enableAutoRefresh();
        pullRecycler.setRefreshEnabled(true);
    }

    @Override
    public void onLoad(int page) {
        loadData();
    }

    protected abstract void loadData();

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.handleLoadingClick(this, v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!autoRefreshed && pullRecycler.getmIsAutoRefresh()) {
            pullRecycler.autoRefreshDelayed();
            autoRefreshed = true;
        }
    }
}
