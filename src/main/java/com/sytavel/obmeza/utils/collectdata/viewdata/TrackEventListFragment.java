/*
 * Shows one page type's cached events in a pull-to-refresh list, 20 rows per load. A load reads
 * the matching list from the shared cache, slices it by the recycler's page counter and appends
 * the slice to the adapter's backing list, advancing the counter when the slice is non-empty. Two
 * bus subscriptions clear the shown rows: one on any refresh event, one only for events carrying
 * this fragment's page type. Both are disposed in onDestroy.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseFrg;
import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.pullrefreshlibrary.EmptyView;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.ToTopRecyclerBinding;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TrackEventListFragment extends BaseFrg {

    /**
     * Read from the "pageType" argument; it selects which cache list this fragment reads and which
     * PageTypeEvent it reacts to.
     */
    private int pageType;

    private final ArrayList<TrackEventBean> eventList = new ArrayList<>();

    private ToTopRecyclerBinding binding;
    private PullRecycler recycler;

    private final CompositeDisposable disposables3 = new CompositeDisposable();

    private List<TrackEventBean> getPageData(int page) {
        List<TrackEventBean> rawData = null;
        switch (pageType) {
            case 1:
                rawData = TrackEventCache.getInstance().getPageOneEvents();
                break;
            case 2:
                rawData = TrackEventCache.getInstance().getPageTwoEvents();
                break;
            case 3:
                rawData = TrackEventCache.getInstance().getPageThreeEvents();
                break;
            case 4:
                rawData = TrackEventCache.getInstance().getPageFourEvents();
                break;
        }

        // pages are 1-based, 20 items per page
        final int pageSize = 20;
        // Worked example with 45 cached events: page 3 gives start 40 and end 45, five rows; page
        // 4 gives start 60 and end 45, so null is returned.
        int curPage = page - 1;
        int start = curPage * pageSize;
        int end = Math.min(rawData.size(), start + pageSize);

        if (start >= end) {
            return null;
        }

        // subList is a view backed by the cache list, read only until onDataLoaded copies its
        // items into eventList.
        return rawData.subList(start, end);
    }

    public String getTitle() {
        return null;
    }

    @Override
    protected void getData() {
        super.getData();

        // Starts a refresh through the recycler; the rows come from the load listener set in
        // initRecycler.
        recycler.onRefresh();
    }

    @Override
    protected void onContentViewReady(View contentView) {
        BaseBundle argus = getArguments();
        if (argus != null) {
            pageType = argus.getInt("pageType");
        }

        // initRecycler reads binding, so getContentView must have run before this callback.
        initRecycler();

        registerRxBus();
    }

    private void registerRxBus() {
        Disposable disposable = RxBus.getInstance()
                .toObservable(PageTypeEvent.class)
                .subscribe(this::onPageTypeEvent);
        disposables3.add(disposable);

        disposable = RxBus.getInstance()
                .toObservable(ListRefreshEvent.class)
                .subscribe(this::onRefreshEvent);
        disposables3.add(disposable);
    }

    @Override
    public void onDestroy() {
        if (!disposables3.isDisposed()) {
            disposables3.dispose();
        }

        super.onDestroy();
    }

    private void initRecycler() {
        recycler = binding.recyclerList;
        ListAdapter adapter = new ListAdapter(eventList, recycler, null).registerViewHolderClass(0, TrackEventHolder.class);
        adapter.setEmptyView(new EmptyView(getContext()));
        recycler.setAdapter(adapter);
        recycler.addDecoration(new DividerItemDecoration(getContext(), R.drawable.list_divider));
        recycler.setBothClearDataAndHeadFoot(true);
        recycler.setShowToTopButton(false);
        // Each load request slices the cache at recycler.page, the counter that onDataLoaded
        // advances after a non-empty slice.
        recycler.setOnRefreshListener(new PullRecycler.OnLoadListener() {
            @Override
            public void onLoadRequested(int page) {
                List<TrackEventBean> result = getPageData(recycler.page);
                onDataLoaded(result);
            }
        });

        binding.toTopButton.setOnClickListener(this::onBackToTopClick);
        recycler.setScrollListener(new PullRecycler.OnScrollCallback() {
            @Override
            public void onStateChanged(int state) {
            }

            @Override
            public void onScrolled2(int state, int position, int offset) {
                // The back-to-top button appears once the reported position exceeds 1 and hides
                // again at positions 0 and 1.
                if (position > 1) {
                    binding.toTopButton.show();
                } else {
                    binding.toTopButton.hide();
                }
            }
        });
    }

    private void onPageTypeEvent(PageTypeEvent event) throws Exception {
        // Events for other page types are ignored, so only fragments showing the posted type are
        // cleared.
        if (event.getPageType() != pageType) {
            return;
        }
        eventList.clear();
        recycler.notifyDataChanged();
    }

    private void onRefreshEvent(ListRefreshEvent event) throws Exception {
        eventList.clear();
        recycler.notifyDataChanged();
    }

    private void onBackToTopClick(final View v) {
        recycler.recyclerView.scrollToPosition(0);
        binding.toTopButton.hide();
    }

    private void onDataLoaded(@Nullable List<TrackEventBean> data) {
        // A null or empty slice means the cache is exhausted: load-more is turned off and the
        // empty state becomes NoMore.
        if (data == null || data.size() == 0) {
            recycler.setLoadMoreEnabled(false);
        } else {
            // Advancing page by one and lastLoadId by the page size of 20 points the next request
            // at the following slice.
            recycler.page++;
            recycler.lastLoadId = recycler.lastLoadId + 20;

            recycler.setLoadMoreEnabled(true);
            eventList.addAll(data);
        }

        recycler.finishLoad();
        if (recycler.isLoadMoreEnabled()) {
            recycler.setEmptyState(PullRecycler.LoadState.Success);
        } else
            recycler.setEmptyState(PullRecycler.LoadState.NoMore);

        recycler.notifyDataChanged();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.track_event_list_fragment;
    }

    @Nullable
    @Override
    public View getContentView() {
        // Inflates with a throwaway FrameLayout as parent and attachToRoot false, so the XML
        // root's layout parameters are resolved without attaching the view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.track_event_list_fragment, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

}
