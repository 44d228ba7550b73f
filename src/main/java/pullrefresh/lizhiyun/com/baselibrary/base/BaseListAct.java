/*
 * Base list screen: onCreate finds the PullRecycler, installs the adapter from createAdapter with
 * an EmptyView, and turns off load-more, auto-refresh, pull-to-refresh and the to-top button
 * before onListReady. Loaded pages arrive through onDataLoaded, which appends them to data,
 * advances the recycler's paging counters and sets its load state. createAdapterFor hands this
 * same data list to ListAdapter.
 */
package pullrefresh.lizhiyun.com.baselibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;

import java.util.ArrayList;

import com.sytavel.obmeza.R;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.EmptyView;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.PullRecycler;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public abstract class BaseListAct<T> extends BaseAct implements PullRecycler.OnLoadListener,
        OnItemClickListener<T> {

    protected PullRecycler pullRecycler;
    protected ListAdapter adapter;

    protected final ArrayList<T> data = new ArrayList<>();

    /**
     * An empty or null page turns load-more off and shows NoMore; otherwise page rises by one and
     * lastId by pageSize, e.g. 0 to 20 with pageSize 20, and Success is shown. Only appends;
     * clearing data for a refresh is up to the caller.
     */
    public void onDataLoaded(ArrayList<T> t) {

        if (t == null || t.size() == 0) {
            pullRecycler.setLoadMoreEnabled(false);
        } else {
            pullRecycler.page++;

            pullRecycler.lastId += pullRecycler.pageSize;
            pullRecycler.setLoadMoreEnabled(true);
            data.addAll(t);
        }

        pullRecycler.finishLoad();
        if (pullRecycler.isLoadMoreEnabled()) {
            pullRecycler.showLoadState(PullRecycler.LoadState.Success);
        } else {
            pullRecycler.showLoadState(PullRecycler.LoadState.NoMore);
        }

        pullRecycler.notifyDataChanged();
        onAfterDataLoaded();
    }

    public ListAdapter createAdapterFor(Class holderClass) {
        ListAdapter adapter = new ListAdapter<>(data, pullRecycler, this);
        adapter.addHolderClass(0, holderClass);
        return adapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pullRecycler = findViewById(R.id.pull_recycler);
        pullRecycler.setOnRefreshListener(this);
        adapter = createAdapter();
        adapter.setEmptyView(new EmptyView(self()));
        adapter.setHost(this);
        adapter.setActivity(this);
        pullRecycler.setAdapter(adapter);
        pullRecycler.setShowToTopButton(false);
        pullRecycler.disableLoadMore();
        pullRecycler.disableAutoRefresh();
        pullRecycler.setRefreshEnabled(false);
        onListReady();
    }

    protected void onAfterDataLoaded() {

    }

    @CallSuper
    protected void onListReady() {
        // DO NOTHING
    }

    protected abstract ListAdapter createAdapter();

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.handleLoadingClick(this, v);
    }

    @Override
    public void onItemClick(View view, View v, int position, T data) {

    }

    @Override
    public void onLoad(int page) {

    }
}
