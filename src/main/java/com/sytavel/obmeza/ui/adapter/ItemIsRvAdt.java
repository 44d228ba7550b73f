/*
 * A ViewPager adapter in which each page is a FooterWrapperRecycleView showing the list stored in
 * dataLists under that page's index. setPageCount grows or shrinks pageList and creates an empty
 * list plus a page for each new index. loadStates and loadListeners are looked up by the same
 * index and are filled by the caller. When a page stops scrolling, its listener gets
 * onPageScrolledIdle. If the end of the list is visible, the page has more data and its state is
 * IDLE, the state becomes REFRESHING and onLoadMore runs. Nothing here sets the state back to
 * IDLE, so the caller must reset it and then call refreshPage. tabInfos supplies titles only when
 * its size matches the page count.
 */
package com.sytavel.obmeza.ui.adapter;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifeEventDetailResponse;
import com.sytavel.obmeza.ui.LifeEventAct;
import com.sytavel.obmeza.ui.holders.LifeViewHolder;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.widget.refreshlayout.FooterWrapperRecycleView;
import com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.BaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.EasyAdt;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnListItemClickListener;

public class ItemIsRvAdt<T> extends PagerAdapter {

    /**
     * Stores the page index so that the scroll listener created in createPage reads that page's
     * data, status and listener.
     */
    public static class MyOnScrollListener extends RecyclerView.OnScrollListener {
        protected final int position;

        public MyOnScrollListener(int pos) {
            position = pos;
        }
    }

    public interface LoadListener {
        void onPageScrolledIdle(RecyclerView rv, List data, int position);
        void onLoadMore();
    }

    /**
     * Page views, indexed by pager position; getCount and instantiateItem read from here.
     */
    public final List<FooterWrapperRecycleView> pageList = new ArrayList<>();

    public final List<LifeEventDetailResponse.TabInfo> tabInfos = new ArrayList<>();
    /**
     * Item lists keyed by page index. setPageCount puts an empty list under each new index that
     * has no entry.
     */
    public final SparseArray<List<T>> dataLists = new SparseArray<>();

    public enum LoadState {
        REFRESHING, IDLE
    }


    /**
     * state stops a second load-more while one is running. hasMore stops further loads and decides
     * whether the footer starts its loading display.
     */
    public static class LoadStatus {
        public LoadState state;
        public boolean hasMore;

        public LoadStatus(LoadState idle, boolean more) {
            state = idle;
            hasMore = more;
        }
    }

    public final SparseArray<LoadStatus> loadStates = new SparseArray<>();

    public final SparseArray<LoadListener> loadListeners = new SparseArray<>();

    /**
     * Updated in setPrimaryItem to the page the pager currently shows.
     */
    private RecyclerView currentRecycler;

    private FooterWrapperRecycleView createPage(Activity act, int pageIndex) {
        // This check assumes the keys in dataLists run from 0 with no gaps, which holds when
        // setPageCount fills each index before creating its page. Otherwise no page is built.
        if (pageIndex >= dataLists.size()) {
            return null;
        }

        OnListItemClickListener listener = (view, child, position, data) -> {
        };

        ListFooterLoadView footerView = (ListFooterLoadView) LayoutInflater.from(act).inflate(R.layout.a_common_list_footer_loader_view, new FrameLayout(act), false);
        // Whenever the footer is attached, onLoadingStart is called only if this page has a status
        // saying more data exists.
        footerView.setOnVisibleToUserListener(new ListFooterLoadView.OnVisibleToUserListener() {
            @Override
            public void onAttachedToWindow(ListFooterLoadView view) {
                if (loadStates.get(pageIndex) != null
                        && loadStates.get(pageIndex).hasMore) {
                    footerView.onLoadingStart();
                }
            }

            @Override
            public void onDetachedFromWindow(ListFooterLoadView view) {

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(act, RecyclerView.VERTICAL, false);

        FooterWrapperRecycleView rv = new FooterWrapperRecycleView(act);
        rv.addOnScrollListener(new MyOnScrollListener(pageIndex) {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // A page with no data list ignores scroll changes.
                if (dataLists.get(position) == null) {
                    return;
                }

                // True once the last visible position reaches the last data index. For example,
                // with 20 items, a last visible position of 19 (or 20 for the footer) qualifies.
                // With an empty list, size - 1 is -1, so even the no-position result -1 counts as
                // the end.
                boolean lastVisibleItem = rv.getLayoutManager() != null
                        && (rv.getLayoutManager() instanceof LinearLayoutManager)
                        && ((LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() >= (dataLists.get(position).size() - 1);
                // onPageScrolledIdle fires on every idle state for a page with a status, whether
                // or not a load follows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && loadStates.get(position) != null) {
                    loadListeners.get(position).onPageScrolledIdle(rv, dataLists.get(position), position);
                    if (lastVisibleItem && loadStates.get(position).hasMore
                            && loadStates.get(position).state == LoadState.IDLE) {
                        // The state is set before onLoadMore is called, so further idle events do
                        // not start a duplicate load.
                        loadStates.get(position).state = LoadState.REFRESHING;
                        loadListeners.get(position).onLoadMore();
                    }
                }
            }
        });
        // For LifeViewHolder rows inside a LifeEventAct, passes each holder the activity's
        // callbackManager and the post_share_normal request code.
        ListAdapter.OnHolderCreatedListener listener1 = new ListAdapter.OnHolderCreatedListener() {
            @Override
            public void onCreated(BaseViewHolder baseViewHolder) {
                if (baseViewHolder instanceof LifeViewHolder && act instanceof LifeEventAct) {
                    LifeViewHolder holder = (LifeViewHolder) baseViewHolder;
                    holder.callbackManager = ((LifeEventAct) act).callbackManager;
                    holder.requestCode = EventCode.post_share_normal.getRequestCode();
                }
            }
        };
        try {
            // The raw ArrayList cast fails for any other List type. setPageCount always stores
            // ArrayList, and a failure here is caught below, which leaves the page without an
            // adapter.
            ListAdapter adapter = new EasyAdt<>(act, (ArrayList) dataLists.get(pageIndex), listener);
            adapter.addHolderClass(0, LifeViewHolder.class);
            adapter.setHolderCreatedListener(listener1);
            rv.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        rv.setFooterLoadingView(footerView);
        rv.setLayoutManager(layoutManager);

        return rv;
    }

    public RecyclerView getCurrentRecycler() {
        return currentRecycler;
    }

    @SuppressWarnings("unchecked")
    public void setPageCount(Activity act, int pageCount) {
        // maxIndex is the number of pages kept. With 5 pages and pageCount 3, the last two are
        // removed and none are created. With 2 pages and pageCount 4, pages 2 and 3 are created.
        // Shrinking leaves the dataLists, loadStates and loadListeners entries in place.
        final int maxIndex = Math.min(pageList.size(), pageCount);
        while (pageList.size() > pageCount) {
            pageList.remove(pageList.size() - 1);
        }
        for (int i = maxIndex; i < pageCount; ++i) {
            if (dataLists.get(i) == null) {
                dataLists.put(i, new ArrayList<T>());
            }
            FooterWrapperRecycleView rv = createPage(act, i);
            // If createPage returns null, nothing is added, so pageList can end up shorter than
            // pageCount.
            if(rv != null)pageList.add(rv);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // A position past pageList means the page was already dropped by setPageCount, so the
        // object from the pager is removed instead.
        if (position >= pageList.size()) {
            container.removeView((View) object);
            return;
        }

        container.removeView(pageList.get(position));
    }

    public void refreshPage(int pageIndex) {
        if(pageIndex < 0 || pageIndex >= pageList.size()){
            return;
        }

        try {
            // If the inner adapter is missing, requireNonNull throws, and the exception is caught
            // and printed. The pager is still notified.
            Objects.requireNonNull(pageList.get(pageIndex).getInnerAdapter()).notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pageList.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        if (pageList.size() != tabInfos.size()) {
            return null;
        }
        if (position >= tabInfos.size()){
            return null;
        }
        return tabInfos.get(position).value;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The prebuilt page is reused. addView throws if the view still has a parent, so this
        // relies on destroyItem having removed it.
        FooterWrapperRecycleView pageView = pageList.get(position);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only RecyclerView pages are remembered, and getCurrentRecycler returns that last one.
        if (object instanceof RecyclerView) {
            currentRecycler = (RecyclerView) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
