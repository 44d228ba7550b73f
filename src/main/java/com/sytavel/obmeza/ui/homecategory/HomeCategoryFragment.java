/*
 * Builds the category home page: a header with a search box and a cart button above a Flutter page
 * hosted as a child fragment, with a shimmer shown until that page signals it has loaded. The
 * Flutter fragment is built once on attach. The view is inflated in getContentView, and
 * onContentViewReady then creates the tracker, presenter, subscriptions and click handlers in an
 * order where later steps can use the tracker and binding. RxBus events refresh or replace the
 * search hints, stop the shimmer or forward a route name to Flutter, and visibility changes go to
 * the Flutter fragment and trigger a one-time exposure report.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FrameContainerBinding2;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.home_flutter.HomeCategoryFlutterFragment;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.DensityUtils;

import event.FlagSet;
import event.StringValue;
import event.TextValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import app.track.TrackDispatcher;
import app.track.EventTracker;

import navigation.CartNavigator;

import search.SearchBarPresenter;

/**
 * 分类首页第一层
 */
public class HomeCategoryFragment extends BaseFrg {
    /**
     * Set in getContentView; every method here that touches views needs that to have run first.
     */
    private FrameContainerBinding2 binding;
    /**
     * Null until onContentViewReady, which is how reportExposure knows it must defer.
     */
    private EventTracker tracker;
    /**
     * Null before the view is ready, so the lifecycle callbacks and handlers check it.
     */
    private SearchBarPresenter presenter;
    /**
     * Built once in onAttach and kept, so a later attach reuses the same instance.
     */
    private HomeCategoryFlutterFragment flutterFragment;

    /**
     * Makes the two exposure events go out at most once per instance.
     */
    private boolean trackingReported = false;
    /**
     * Set when visibility arrives before the tracker exists, and replayed in onContentViewReady if
     * the page is still visible then.
     */
    private boolean exposurePending = false;

    @Override
    protected void onContentViewReady(View contentView) {
        // Created first because reportExposure, the presenter and the click handlers all use it.
        tracker = new EventTracker(this);
        if (exposurePending && getUserVisibleHint())
            reportExposure();
        applyStatusBarPadding();
        showSearchEntry();
        initPresenter();
        subscribeEvents();
        bindClickListeners();
        startLoadingShimmer();
        showFlutterFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // onAttach can run again after a detach; the existing fragment is kept rather than
        // rebuilt.
        if (flutterFragment == null)
            createFlutterFragment();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null)
            presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null)
            presenter.resume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps the Flutter page's visibility in step with this page's.
        if (flutterFragment != null)
            flutterFragment.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser)
            reportExposure();
    }

    /**
     * Keys and codes come from the page name: category_app_first_level gives key
     * category_app_first_level_top_search and code category_app_first_level-top-search-001, with
     * the same pattern for the cart.
     */
    private void reportExposure() {
        if (tracker == null) {
            exposurePending = true;
            return;
        }
        if (!trackingReported) {
            trackingReported = true;
            String searchTrackCode = String.format("%s-top-search-001", getPageName());
            String searchTrackKey = String.format("%s_top_search", getPageName());
            String cartTrackCode = String.format("%s-top-cart-001", getPageName());
            String cartTrackKey = String.format("%s_top_cart", getPageName());
            tracker.trackEvent(searchTrackKey, searchTrackCode);
            tracker.trackEvent(cartTrackKey, cartTrackCode);
        }
    }

    private void openSearch() {
        if (getHostActivity() == null)
            return;

        if (presenter == null)
            return;

        // Passes the presenter's current word and its data with this page's URL; both the host
        // activity and the presenter must exist.
        ProductSearchCategoryAct.launchSearchWithWord(getHostActivity(), true,
                getPageUrl(), 256,
                presenter.getCurrentWord(), presenter.getCurrentWordData());
    }

    private void bindClickListeners() {
        binding.leftFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Util.isDebouncedShort() is true the tap is neither tracked nor acted on.
                if (Util.isDebouncedShort())
                    return;
                String trackCode = String.format("%s-top-cart-001", getPageName());
                String trackKey = String.format("%s_top_cart", getPageName());
                // Uses the same key and code as the cart exposure event; tracker is already set
                // because listeners are bound after it.
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), trackKey, trackCode));
                if (getHostActivity() != null)
                    CartNavigator.openCart(getHostActivity(), getPageUrl());
            }
        });

        binding.headerPanel.searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort())
                    return;
                String trackCode = String.format("%s-top-search-001", getPageName());
                String trackKey = String.format("%s_top_search", getPageName());
                TrackDispatcher.trackClick(new TrackClickBean(tracker.getTracker(), trackKey, trackCode));
                openSearch();
            }
        });
    }

    private void showFlutterFragment() {
        if (flutterFragment != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.frag_container, flutterFragment).commitAllowingStateLoss();
        }
    }

    private void createFlutterFragment() {
        // brand_code falls back to an empty string when there are no arguments or the key is
        // absent, and reaches the Flutter page as a URL parameter.
        String brandCode = getArguments() != null ?
                getArguments().getString("brand_code", "") : "";
        Map<String, Object> params = new HashMap<>();
        params.put("brand_code", brandCode);
        flutterFragment = (HomeCategoryFlutterFragment) new FlutterBoostFragment.CachedEngineFragmentBuilder(HomeCategoryFlutterFragment.class)
                .url(FlutterPageNames.CATEGORY_HOME_KEY)
                .urlParams(params)
                .build();
    }

    private void subscribeEvents() {
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<FlagSet>() {
                    @Override
                    public void accept(FlagSet flags) throws Exception {
                        // Only a FlagSet with flag sixteen set refreshes the hints; other flags
                        // are ignored.
                        if (flags != null && flags.hasFlagSixteen() && presenter != null) {
                            presenter.refresh();
                        }
                    }
                }));

        disposables.add(RxBus.getInstance().toObservable(SearchHotWordBean.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<SearchHotWordBean>() {
                    @Override
                    public void accept(SearchHotWordBean bean) throws Exception {
                        // Hot words that arrive while isUnavailable() is true are dropped.
                        if (isUnavailable()) {
                            return;
                        }

                        if (presenter != null && bean != null) {
                            // Replaces the words seeded in initPresenter.
                            presenter.setSearchWords(bean.search_words);
                        }
                    }
                }));

        disposables.add(RxBus.getInstance().toObservable(StringValue.class)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<StringValue>() {
                    @Override
                    public void accept(StringValue value) throws Exception {
                        // Only the signal naming the category home page hides and stops the
                        // shimmer started in startLoadingShimmer.
                        if (FlutterPageNames.CATEGORY_HOME_KEY.equals(value.text)) {
                            binding.footerPanel.shimmerLayout.setVisibility(View.GONE);
                            binding.footerPanel.shimmerLayout.stopShimmer();
                        }
                    }
                }));

        disposables.add(RxBus.getInstance().toObservable(TextValue.class).compose(bindToLifecycle())
                .subscribe(new Consumer<TextValue>() {
                    @Override
                    public void accept(TextValue value) throws Exception {
                        // Non-empty texts go to Flutter as a refresh route; empty ones are
                        // ignored.
                        if (!StringUtils.isEmpty(value.text)) {
                            openCategoryRoute(value.text);
                        }
                    }
                }));
    }

    private void applyStatusBarPadding() {
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        // Pads the top only when a status bar height is known; the call also sets the other three
        // sides to 0.
        if (statusBarHeight > 0) {
            binding.rootLayout.setPaddingRelative(0, statusBarHeight, 0, 0);
        }
    }

    private void initPresenter() {
        presenter = new SearchBarPresenter(binding.badgeImage, binding.headerPanel.searchHint, tracker);
        // Refreshes first, then seeds hint words from ObmezaApplication.searchWords when that list
        // is non-empty; later hot-word events replace them.
        presenter.refresh();
        ArrayList<SearchHotWordBean.SearchWordBean> words = ObmezaApplication.searchWords;
        if (words != null && words.size() > 0)
            presenter.setSearchWords(words);
    }

    private void showSearchEntry() {
        binding.headerPanel.searchBox.setVisibility(View.VISIBLE);
    }

    private void openCategoryRoute(String routeName) {
        FlutterConfigHelper.sendEvent(FlutterPageNames.CATEGORY_HOME_REFRESH_KEY, routeName);
    }

    @Nullable
    @Override
    public View getContentView() {
        // A throwaway FrameLayout serves as parent with attach false, so layout params resolve
        // without the view being attached to it.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.home_category_fragment_flutter,
                new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    @Override
    public String getPageName() {
        return "category_app_first_level";
    }

    @Override
    public int getContentLayoutId() {
        // Returns -1; this page supplies its view through getContentView.
        return -1;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://"+getPageName();
    }

    private void startLoadingShimmer() {
        binding.footerPanel.shimmerLayout.setVisibility(View.VISIBLE);
        binding.footerPanel.shimmerLayout.startShimmer();
    }
}
