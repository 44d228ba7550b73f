/*
 * Shows the first-level category list: it fetches categories from the home service, fills the
 * adapter and records exposures and clicks through the shared EventTracker. On view creation it
 * sets up, in order, tracking, the list, pull-to-refresh, search-bar hot words, event-bus
 * listeners and toolbar clicks, and then starts the first load. An initial load or retry shows a
 * shimmer placeholder and reports errors, while a pull-down refresh only drives the spinner and
 * stays quiet on failure. Tapping a node opens NewCategorySecondDetailActivity with the node
 * passed as JSON. Hot words flip only between onResume and onPause.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selvenor.base.BaseFrg;
import com.selvenor.gson.GsonUtils;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NewCategoryResponse;
import com.sytavel.obmeza.bean.Node;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ExposureListBinding;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.homecategory.adapter.HomeNewCategoryAdapter;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.trello.rxlifecycle2.android.FragmentEvent;

import api2.ApiServices;

import callback.ItemClickListener;

import event.FlagSet;

import search.SearchBarPresenter;

import java.util.ArrayList;

import io.reactivex.functions.Consumer;

import navigation.CartNavigator;

import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

public class HomeCategoryNewFragment extends BaseFrg {
    private ExposureListBinding binding;
    private HomeNewCategoryAdapter adapter;
    private SearchBarPresenter hotWordPresenter;
    private EventTracker tracker;
    private LoadMoreRecycleAdapter loadMoreAdapter;
    private Handler uiHandler = new Handler();

    /**
     * isRefresh picks the loading UI: true uses the swipe spinner, false shows the shimmer
     * placeholder used for the first load and for retries.
     */
    private void loadCategories(final boolean isRefresh) {
        if (isRefresh) binding.refreshLayout.setRefreshing(true);
        else {
            binding.headerComponent.shimmerLayout.setVisibility(View.VISIBLE);
            binding.headerComponent.shimmerLayout.startShimmer();
        }
        // The request is bound to DESTROY_VIEW and delivered on the main thread, so the callbacks
        // below can touch the binding directly.
        ApiServices.getHomeService().getNewHomeCategoryList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NewCategoryResponse>(getContext()) {
                    @Override
                    public void onResponse(NewCategoryResponse response) {
                        // Callbacks can still arrive after the view is gone, and binding would
                        // then point at a dead layout, so they return early.
                        if (isViewDestroyed()) return;
                        showCategories(response, isRefresh);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isViewDestroyed()) return;
                        // A failed pull-down refresh keeps the current list on screen; only an
                        // initial load or retry switches to the error view.
                        if (!isRefresh) showError(e);
                        binding.refreshLayout.setRefreshing(false);
                    }
                });
    }

    private void showCategories(NewCategoryResponse response, boolean pullDown) {
        // Both loading indicators are cleared first, because either one may be active depending on
        // how the load started.
        binding.refreshLayout.setRefreshing(false);
        binding.headerComponent.shimmerLayout.setVisibility(View.GONE);
        binding.headerComponent.shimmerLayout.stopShimmer();
        showContent();
        // A null response counts as an empty result and replaces the content with the empty view.
        if (response == null) {
            showEmpty();
            return;
        }
        // A pull-down clears the tracker's collected params so exposures from the previous list
        // are not carried over into the new one.
        if (pullDown) tracker.clearParams();
        // Tracking info is attached to the nodes before the adapter gets them, so rows bound later
        // can report it.
        response.setTrackInfo();
        adapter.setDataList(response.getNodes());
    }

    private void openSearch() {
        // Both checks are needed because the search screen is launched from the activity and is
        // prefilled with the presenter's current hot word and its extra data.
        if (getBaseActivity() == null) return;
        if (hotWordPresenter == null) return;
        ProductSearchCategoryAct.launchSearchWithWord(
                getBaseActivity(), true, getPageUrl(), 256,
                hotWordPresenter.getCurrentHotWord(), hotWordPresenter.getCurrentHotWordExtra());
    }

    /**
     * Serializes the tapped node with Gson; NewCategorySecondDetailActivity.parseNode reads it
     * back from the "extra_node" extra to build its grouped list.
     */
    private void onNodeClick(int position, Node node) {
        if (node == null) return;
        String name = node.getEventName();
        String id = node.getPagePositionId();
        JSONObject params = node.getPagePositionContent();
        TrackClickBean info = new TrackClickBean(this, name, id, params);
        TrackDispatcher.trackClick(info);
        NewCategorySecondDetailActivity.start(getContext(), GsonUtils.GSON.toJson(node));
    }

    private void bindClickListeners() {
        binding.ivCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) return;
                // For this page the id is "category_app_first_level-top-cart-001", which matches
                // the exposure id recorded in initTrackExposure.
                String id = String.format("%s-top-cart-001", getPageName());
                String name = String.format("%s_top_cart", getPageName());
                TrackClickBean info = new TrackClickBean(tracker.getTracker(), name, id);
                TrackDispatcher.trackClick(info);
                // The click is tracked before this check, so it is recorded even when no activity
                // is attached and the cart does not open.
                if (getBaseActivity() == null) return;
                CartNavigator.openCart(getBaseActivity(), getPageUrl());
            }
        });
        binding.toolbar.searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) return;
                String id = String.format("%s-top-search-001", getPageName());
                String name = String.format("%s_top_search", getPageName());
                TrackClickBean info = new TrackClickBean(tracker.getTracker(), name, id);
                TrackDispatcher.trackClick(info);
                openSearch();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new HomeNewCategoryAdapter(getContext(), tracker);
        binding.recyclerView.setNoMoreWithEmpty(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The category adapter is wrapped in a load-more adapter, and the wrapper is what the
        // RecyclerView displays.
        binding.recyclerView.setAdapter(loadMoreAdapter = new LoadMoreRecycleAdapter(adapter));
        adapter.setOnItemClickListener(new ItemClickListener<Node>() {
            @Override
            public void onItemClick(int position, Node node, String extra) {
                onNodeClick(position, node);
            }
        });
    }

    private void subscribeEvents() {
        // Both subscriptions are added to disposables and bound to the lifecycle, so they end with
        // the fragment.
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class)
                .compose(bindToLifecycle()).subscribe(new Consumer<FlagSet>() {
                    @Override
                    public void accept(FlagSet flagSet) throws Exception {
                        // Only a FlagSet carrying flag sixteen makes the presenter fetch hot words
                        // again.
                        if (flagSet != null
                                && flagSet.hasFlagSixteen()
                                && hotWordPresenter != null) {
                            hotWordPresenter.loadHotWords();
                        }
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(SearchHotWordBean.class)
                .compose(bindToLifecycle()).subscribe(new Consumer<SearchHotWordBean>() {
                    @Override
                    public void accept(SearchHotWordBean bean) throws Exception {
                        // Hot-word events replace the words shown in the search bar, but only
                        // while the view exists.
                        if (isViewDestroyed()) return;
                        if (hotWordPresenter == null || bean == null) return;
                        hotWordPresenter.setHotWords(bean.search_words);
                    }
                }));
    }

    /**
     * pads the root layout by the status bar height
     */
    private void applyStatusBarPadding() {
        int height = DensityUtils.getStatusBarHeight(getContext());
        // A zero or negative height leaves the padding as it is; otherwise start, end and bottom
        // padding are set to zero and only the top gets the status bar height.
        if (height > 0) {
            binding.rootLayout.setPaddingRelative(0, height, 0, 0);
        }
    }

    /**
     * Called from the swipe listener.
     */
    private void refreshData() {
        binding.refreshLayout.setRefreshing(true);
        loadCategories(true);
    }

    private void setupRefresh() {
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }

    private void initHotWords() {
        // The presenter drives the search bar's hot-word view and also gets the empty image view
        // and the shared tracker.
        hotWordPresenter = new SearchBarPresenter(binding.emptyImage, binding.toolbar.hotWordView, tracker);
        hotWordPresenter.loadHotWords();
        ArrayList<SearchHotWordBean.SearchWordBean> list = ObmezaApplication.searchWords;
        // Words already cached on ObmezaApplication are shown at once, without waiting for the
        // load.
        if (list != null && list.size() > 0) hotWordPresenter.setHotWords(list);
    }

    private void initTrackExposure() {
        // The search bar is made visible here, and both toolbar exposures are recorded once, when
        // the view is created, with the same names and ids the click handlers use.
        binding.toolbar.searchLayout.setVisibility(View.VISIBLE);
        String searchId = String.format("%s-top-search-001", getPageName());
        String searchName = String.format("%s_top_search", getPageName());
        String cartId = String.format("%s-top-cart-001", getPageName());
        String cartName = String.format("%s_top_cart", getPageName());
        tracker.trackEvent(searchName, searchId);
        tracker.trackEvent(cartName, cartId);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://" + getPageName();
    }

    @Override
    public String getPageName() {
        return "category_app_first_level";
    }

    @Nullable
    @Override
    public View getContentView() {
        // The throwaway FrameLayout only supplies layout params for inflation, since attachToRoot
        // is false.
        ExposureListBinding binding = DataBindingUtil.inflate(getLayoutInflater(),
                R.layout.home_category_fragment,
                new FrameLayout(getContext()),
                false);
        // The binding is kept because every setup and load method reads views through it.
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    protected void onContentViewReady(View view) {
        // The tracker is created first because initTrackExposure, initRecyclerView, initHotWords
        // and the click handlers all use it.
        tracker = new EventTracker(this);
        applyStatusBarPadding();
        initTrackExposure();
        initRecyclerView();
        setupRefresh();
        initHotWords();
        subscribeEvents();
        bindClickListeners();
        // The load runs last, after the adapter exists, because showCategories writes into it.
        loadCategories(false);
    }

    @Override
    public int getContentLayoutId() {
        return -1;
    }

    @Override
    public void onClickRetryLayout(View view) {
        // A retry goes through the same path as the first load, with the shimmer and an error view
        // on failure.
        loadCategories(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passing null removes every pending callback and message on this handler.
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Flipping stops while the fragment is not visible; onResume starts it again.
        if (hotWordPresenter != null) hotWordPresenter.stopFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hotWordPresenter != null) hotWordPresenter.startFlipping();
    }
}
