/*
 * Wraps an embedded FlutterBoost page in a native screen with a top bar (back, logo, search, and
 * cart with a badge) and a shimmer placeholder, and hosts the Flutter fragment in frag_container.
 * The Flutter fragment is built in onAttach from the map given to the constructor, so the brand
 * code is known before onContentViewReady sets up the logo and the search button. Bus events keep
 * the latest hot search words. A StringValue carrying this page's Flutter key hides the overlay
 * and the shimmer. Visibility hints are passed on to the Flutter fragment.
 */
package com.sytavel.obmeza.ui.custom_activity;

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
import com.sytavel.obmeza.base.BaseFlutterBoostFragment;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.databinding.ContainerBinding;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.home_new.utils.HomeTopBadgeHelper;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import event.RefreshEvent;
import event.ReloadEvent;
import event.StringValue;
import event.UpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;

import app.function.Consumer2;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import navigation.CartNavigator;

public class CustomActivityFragment extends BaseFrg {

    private ContainerBinding binding;
    private EventTracker tracker;
    private HomeTopBadgeHelper homeSearchPresenter;

    private HashMap<String, Object> params;
    private BaseFlutterBoostFragment flutterFragment;
    private String brandCode;

    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords;

    /**
     * The map serves both as the Flutter page's URL params and as the source of brand_code. Null
     * is allowed and becomes an empty map for Flutter.
     */
    public CustomActivityFragment(HashMap<String, Object> params) {
        this.params = params;
    }

    @Override
    public int getContentLayoutId() {
        return -1;
    }

    @Nullable
    @Override
    public View getContentView() {
        // Inflating against a throwaway FrameLayout with attachToRoot false lets the root's layout
        // attributes be read without attaching the view anywhere.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.custom_activity_fragment_flutter, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    /**
     * This page name is used to build the click ids below, for example home_top_cart and
     * home-top-cart-001.
     */
    @Override
    public String getTrackPageName() {
        return "home";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://home";
    }

    /**
     * Order matters here. The tracker must exist before initHomeSearch hands it to the badge
     * helper and before the click listeners use it. The shimmer is shown before the Flutter
     * fragment is attached, so it covers the page until the ready event hides it.
     */
    @Override
    protected void onContentViewReady(View view) {
        tracker = new EventTracker(this);
        setupLogo();
        applyStatusBarPadding();
        initHomeSearch();
        subscribeEvents();
        bindClickListeners();
        showShimmer();
        attachFlutterFragment();
    }

    /**
     * Forwards the hint so the nested Flutter fragment follows this fragment's visibility. Before
     * onAttach there is no child yet, so nothing is forwarded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (flutterFragment != null) {
            flutterFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Places the fragment built in onAttach into frag_container. Using replace keeps a single
     * Flutter child even if this runs again.
     */
    private void attachFlutterFragment() {
        if (flutterFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.frag_container, flutterFragment).commit();
        }
    }

    /**
     * Builds the Flutter fragment only once, so a later re-attach keeps the same instance.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (flutterFragment == null) {
            createFlutterFragment();
        }
    }

    private void createFlutterFragment() {
        //-- 拿到传过来的brand Code
        if (params != null && params.containsKey("brand_code")) {
            // A brand_code key that is present but null becomes an empty string. A missing key
            // leaves brandCode null, and that null is passed on as is to the logo and the search
            // screen.
            this.brandCode = params.get("brand_code") != null ? params.get("brand_code").toString() : "";
        }
        // The builder targets this page's Flutter route on a cached engine. The params map, or an
        // empty map, travels as the route's URL params.
        FlutterBoostFragment.CachedEngineFragmentBuilder builder = new FlutterBoostFragment.CachedEngineFragmentBuilder(BaseFlutterBoostFragment.class)
                .url(FlutterPageNames.customActivityKey);

        this.flutterFragment = (BaseFlutterBoostFragment) builder.urlParams(params == null ? new HashMap<>() : params).build();

    }

    private void subscribeEvents() {

        disposables.add(RxBus.getInstance().toObservable(SearchHotWordBean.class).compose(bindToLifecycle()).subscribe(new Consumer2<SearchHotWordBean>() {
            @Override
            public void accept(SearchHotWordBean searchHotWordBean) throws Exception {
                if (isPageDestroyed()) {
                    return;
                }
                // Keeps only the latest hot word list. It stays null until an event arrives, and
                // startSearchCategory copes with null.
                hotWords = searchHotWordBean.hot_words;
            }
        }));


        disposables.add(RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::handleRefreshEvent));

        disposables.add(RxBus.getInstance().toObservable(ReloadEvent.class).compose(bindToLifecycle()).subscribe(this::handleReloadEvent));

        disposables.add(RxBus.getInstance().toObservable(UpdateEvent.class).compose(bindToLifecycle()).subscribe(this::handleUpdateEvent));

        // The overlay and shimmer stay visible until a StringValue arrives whose text equals this
        // page's Flutter key. Other values are ignored.
        disposables.add(RxBus.getInstance().toObservable(StringValue.class).compose(bindToLifecycle()).subscribe(new Consumer2<StringValue>() {
            @Override
            public void accept(StringValue stringValue) throws Exception {
                // 本页面对应的 Flutter 事件到达后隐藏占位视图
                if (FlutterPageNames.customActivityKey.equals(stringValue.text)) {
                    binding.overlay.setVisibility(View.GONE);
                    hideShimmer();
                }
            }
        }));
    }


    private void bindClickListeners() {

        binding.topBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
            }
        });

        binding.topBar.cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap inside the short debounce window is dropped before any tracking or
                // navigation happens.
                if (Util.isDebouncedShort()) {
                    return;
                }

                // With the page name home this gives home_top_cart and home-top-cart-001, while
                // the third id is fixed text.
                String pageName = String.format("%s_top_cart", getTrackPageName());
                String pageId = String.format("%s-top-cart-001", getTrackPageName());
                TrackClickBean clickModel = new TrackClickBean(tracker.getTracker(), pageName, pageId, "home-top-cart-001");

                TrackDispatcher.trackClick(clickModel);

                if (getHostActivity() != null) {
                    CartNavigator.open(getHostActivity(), "obmeza://home");
                }

            }
        });

        binding.topBar.search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) {
                    return;
                }

                String pageName = String.format("%s_top_search", getTrackPageName());
                String pageId = String.format("%s-top-search-001", getTrackPageName());
                TrackClickBean clickModel = new TrackClickBean(tracker.getTracker(), pageName, pageId, "home-top-search-001");

                TrackDispatcher.trackClick(clickModel);

                startSearchCategory();
            }
        });

    }

    /**
     * Needs both the host activity and the badge helper from initHomeSearch; without either, the
     * tap does nothing. The first hot word, if any, is passed as the default word and the whole
     * list alongside it. With no words the default is null.
     */
    private void startSearchCategory() {
        if (getHostActivity() == null || homeSearchPresenter == null) {
            return;
        }
        ProductSearchCategoryAct.launchSearchWithBrand(getHostActivity(), brandCode, true, getPageUrl(), 256, hotWords != null && hotWords.size() > 0 ? hotWords.get(0) : null, hotWords);
    }

    /**
     * The status bar height is added as top padding to the overlay only when a positive height is
     * reported.
     */
    private void applyStatusBarPadding() {
        int statusHeight = DensityUtils.getStatusBarHeight(getContext());
        if (statusHeight > 0) {
            View mTopBar = binding.overlay;
            mTopBar.setPaddingRelative(0, statusHeight, 0, 0);
        }
    }

    /**
     * Relies on brandCode having been set in onAttach, which runs before the content view exists.
     */
    private void setupLogo() {
        binding.topBar.logo.setVisibility(View.VISIBLE);
        binding.topBar.logo.updateLogo(brandCode);
    }

    private void initHomeSearch() {
        homeSearchPresenter = new HomeTopBadgeHelper(binding.topBar.badge, tracker);
        homeSearchPresenter.refresh();
    }

    private void handleRefreshEvent(RefreshEvent event) throws Exception {
        doNothing();
    }


    @SuppressWarnings("EmptyMethod")
    private void doNothing() {

    }

    private void handleReloadEvent(ReloadEvent event) throws Exception {
        doNothing();
    }

    private void handleUpdateEvent(UpdateEvent event) throws Exception {
        doNothing();
    }

    private void showShimmer() {
        binding.bottomBar.shimmer.setVisibility(View.VISIBLE);
        binding.bottomBar.shimmer.startShimmer();
    }

    private void hideShimmer() {
        binding.bottomBar.shimmer.setVisibility(View.GONE);
    }

}
