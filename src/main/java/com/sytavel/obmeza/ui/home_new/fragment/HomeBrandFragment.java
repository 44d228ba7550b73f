/*
 * Shows a brand theme page: a native header with back, cart, search, a hot-word badge and the
 * brand logo, above a container that holds a Flutter page built from a cached engine. onAttach
 * creates the Flutter fragment once and reads brand_code from the arguments. Because onAttach runs
 * before the view is built, brandCode is already known when onContentViewReady draws the logo,
 * wires listeners and attaches that fragment. A shimmer placeholder stays up until a StringValue
 * carrying brandHomeKey arrives on RxBus. Brand changes and refresh, login and logout events all
 * resend the current brandCode to Flutter through refreshFlutterBrand.
 */
package com.sytavel.obmeza.ui.home_new.fragment;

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
import com.sytavel.obmeza.databinding.HeaderContentBinding;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.home_flutter.HomeBrandFlutterFragment;
import com.sytavel.obmeza.ui.home_new.utils.HomeTopBadgeHelper;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import app.function.Consumer2;

import event.DialogHolder;
import event.LoginEvent;
import event.LogoutEvent;
import event.RefreshEvent;
import event.FlagSet;
import event.StringValue;

import navigation.CartNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 品牌主题页
 */
public class HomeBrandFragment extends BaseFrg {

    /**
     * Created in onAttach and reused on later attaches; it is null only before that first call,
     * which setUserVisibleHint checks for.
     */
    private @Nullable HomeBrandFlutterFragment flutterFragment;
    private HeaderContentBinding binding;
    private HomeTopBadgeHelper hotWordsHelper;
    /**
     * Set from the arguments in createFlutterFragment or by updateBrandCode; it stays null when
     * there are no arguments, and then the logo is hidden.
     */
    private String brandCode;
    /**
     * Replaced by reference with each posted SearchHotWordBean; null until the first one arrives.
     */
    private ArrayList<SearchHotWordBean.SearchWordBean> hotWords;
    private EventTracker pageTracker;

    @Override
    public @Nullable View createContentView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.home_fragment_brand, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    @Override
    protected void onContentViewReady(View contentView) {
        // pageTracker must exist before initHotWordsHelper and bindClickListeners, which both hand
        // it on. The shimmer is shown before the Flutter fragment is attached and stays until the
        // StringValue notice hides it.
        pageTracker = new EventTracker(this);
        // 显示品牌 Logo
        updateBrandLogo();
        // 适配状态栏
        applyStatusBarPadding();
        // 初始化热词
        initHotWordsHelper();
        // 订阅事件
        subscribeEvents();
        // 绑定点击事件
        bindClickListeners();
        // 显示骨架屏
        showShimmer();
        // 创建并显示 Flutter Fragment
        attachFlutterFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The null check keeps a single Flutter fragment across detach and attach, so its url
        // params are built once.
        if (flutterFragment == null) {
            createFlutterFragment();
        }
    }

    /**
     * 点击事件
     */
    private void bindClickListeners() {
        // 返回点击事件
        binding.headerBinding.ivBack.setOnClickListener(v -> RxBus.getInstance().post(new DialogHolder()));

        // 购物车点击事件
        binding.headerBinding.ivCart.setOnClickListener(v -> {
            // Rapid repeat taps return here, before any tracking or navigation, when
            // Util.isDebouncedShort() reports true.
            if (Util.isDebouncedShort()) return;

            // getPageName() returns "home", so code is "home_top_cart" and txt is
            // "home-top-cart-001".
            String code = String.format("%s_top_cart", getPageName());
            String txt = String.format("%s-top-cart-001", getPageName());

            TrackDispatcher.trackClick(
                    new TrackClickBean(pageTracker.getTracker(), code, txt, "home-top-cart-001"));

            if (getHostActivity() != null) {
                // brandCode, which may be null, is passed to the cart along with the home url.
                CartNavigator.openCart(getHostActivity(), "obmeza://home", brandCode);
            }
        });

        // 搜索点击事件
        binding.headerBinding.searchLayout.setOnClickListener(v -> {
            if (Util.isDebouncedShort()) return;

            String code = String.format("%s_top_search", getPageName());
            String txt = String.format("%s-top-search-001", getPageName());

            TrackDispatcher.trackClick(
                    new TrackClickBean(pageTracker.getTracker(), code, txt, "home-top-search-001"));
            // The click is already tracked even if startSearch then returns early.
            startSearch();
        });
    }

    /**
     * 附加 Flutter Fragment
     */
    private void attachFlutterFragment() {
        // replace removes whatever is already in frag_container, so a rebuilt view gets the same
        // Flutter fragment without stacking; nothing is attached if onAttach has not created it.
        if (flutterFragment != null) {
            getChildFragmentManager()
                    .beginTransaction().replace(R.id.frag_container, flutterFragment)
                    .commit();
        }
    }

    /**
     * 创建 Flutter Fragment
     */
    private void createFlutterFragment() {
        if (getArguments() != null) {
            // "minisets" is used when the key is absent or null. With no arguments, brandCode
            // keeps its value and the map carries null.
            brandCode = getArguments().getString("brand_code", "minisets");
        }

        // 传递品牌 code 给 Flutter
        Map<String, Object> map = new HashMap<>();
        map.put("brand_code", brandCode);

        // The cast holds because the builder is given HomeBrandFlutterFragment.class. These url
        // params carry the code only at creation; later changes go through refreshFlutterBrand.
        flutterFragment = (HomeBrandFlutterFragment) new FlutterBoostFragment.CachedEngineFragmentBuilder(HomeBrandFlutterFragment.class)
                .url(FlutterPageNames.brandHomeKey)
                .urlParams(map)
                .build();
    }

    /**
     * 订阅事件
     */
    private void subscribeEvents() {
        // 热词
        disposables.add(
                RxBus.getInstance()
                        .toObservable(SearchHotWordBean.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<SearchHotWordBean>() {
                            @Override
                            public void accept(SearchHotWordBean bean) throws Exception {
                                // A bean arriving after the page is destroyed is ignored.
                                if (isPageDestroyed()) {
                                    return;
                                }
                                hotWords = bean.hot_words;
                            }
                        }));

        // Refresh, login and logout are handled the same way: the event payload is not read, and
        // the current brandCode is resent to Flutter.
        disposables.add(
                RxBus.getInstance()
                        .toObservable(RefreshEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(HomeBrandFragment.this::onRefreshEvent));

        disposables.add(
                RxBus.getInstance()
                        .toObservable(LoginEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(HomeBrandFragment.this::onLoginEvent));

        disposables.add(
                RxBus.getInstance()
                        .toObservable(LogoutEvent.class)
                        .compose(bindToLifecycle())
                        .subscribe(HomeBrandFragment.this::onLogoutEvent));

        // Flutter 通知
        disposables.add(
                RxBus.getInstance()
                        .toObservable(StringValue.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<StringValue>() {
                            // A StringValue for any other page leaves the shimmer running.
                            @Override
                            public void accept(StringValue s) throws Exception {
                                // 判断是否是当前 Flutter 页面的通知
                                if (FlutterPageNames.brandHomeKey.equals(s.text)) {
                                    // 隐藏骨架屏
                                    hideShimmer();
                                }
                            }
                        }));


        disposables.add(
                RxBus.getInstance().toObservable(FlagSet.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<FlagSet>() {
                            @Override
                            public void accept(FlagSet flagSet) throws Exception {
                                // FlagSet's contents are not read here; it only makes the badge
                                // helper refresh.
                                if (hotWordsHelper != null) {
                                    hotWordsHelper.refresh();
                                }
                            }
                        })
        );
    }

    /**
     * 搜索
     */
    private void startSearch() {
        // Needs a host activity and the badge helper. The first hot word, or null before any have
        // arrived, is passed as the default, with the whole list alongside.
        if (getHostActivity() == null || hotWordsHelper == null) return;

        ProductSearchCategoryAct.launchSearchWithBrand(
                getHostActivity(),
                brandCode,
                true,
                getPageUrl(),
                256,
                hotWords != null && hotWords.size() > 0 ? hotWords.get(0) : null,
                hotWords);
    }

    /**
     * 适配状态栏
     */
    private void applyStatusBarPadding() {
        int statusHeight = DensityUtils.getStatusBarHeight(getContext());
        // A zero or negative height leaves the layout's own padding. Otherwise top padding is set
        // and start, end and bottom become 0.
        if (statusHeight > 0) {
            binding.contentLayout.setPaddingRelative(0, statusHeight, 0, 0);
        }
    }

    /**
     * 更新品牌 Logo
     */
    private void updateBrandLogo() {
        // A null or empty code sets the logo to GONE, so it takes no header space.
        if (brandCode != null && !brandCode.isEmpty()) {
            binding.headerBinding.brandLogo.setVisibility(View.VISIBLE);
            binding.headerBinding.brandLogo.updateLogo(brandCode);
        } else {
            binding.headerBinding.brandLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        // The brand page reports the home page name and url, so the tracking codes and search
        // origin built from them match the home page's.
        return "home";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://home";
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards the flag to the Flutter page; before onAttach has created it, there is nothing
        // to forward.
        if (flutterFragment != null) {
            flutterFragment.setUserVisibleHint(isVisibleToUser);
        }


    }

    /**
     * 更新品牌 code
     */
    public void updateBrandCode(String code) {
        // Needs the binding to be inflated, because updateBrandLogo writes to the header views.
        this.brandCode = code;

        // 更新 Logo
        updateBrandLogo();

        // 通知 Flutter 更新
        refreshFlutterBrand();
    }

    /**
     * 刷新 Flutter
     */
    private void refreshFlutterBrand() {
        // Sends brandCode, possibly null, under brandHomeRefreshKey; after creation this is the
        // only way a new code reaches Flutter.
        FlutterConfigHelper.sendEvent(FlutterPageNames.brandHomeRefreshKey, brandCode);
    }

    /**
     * 初始化热词
     */
    private void initHotWordsHelper() {
        hotWordsHelper = new HomeTopBadgeHelper(binding.headerBinding.badgeView, pageTracker);
        hotWordsHelper.refresh();
    }

    // ==================== 事件处理 ====================

    private void onRefreshEvent(RefreshEvent event) throws Exception {
        // 刷新 Flutter
        refreshFlutterBrand();
    }

    private void onLoginEvent(LoginEvent event) throws Exception {
        // 刷新 Flutter
        refreshFlutterBrand();
    }

    private void onLogoutEvent(LogoutEvent event) throws Exception {
        // 刷新 Flutter
        refreshFlutterBrand();
    }

    /**
     * 显示骨架屏
     */
    private void showShimmer() {
        // Stays visible until hideShimmer runs, which happens only from the StringValue
        // subscription.
        binding.footerBinding.shimmerLayout.setVisibility(View.VISIBLE);
        binding.footerBinding.shimmerLayout.startShimmer();
    }

    /**
     * 隐藏骨架屏
     */
    private void hideShimmer() {
        binding.footerBinding.shimmerLayout.setVisibility(View.GONE);
        // Stops the animation as well, so the hidden view does not keep animating.
        binding.footerBinding.shimmerLayout.stopShimmer();
    }
}
