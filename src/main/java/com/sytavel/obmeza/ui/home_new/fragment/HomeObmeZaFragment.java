/*
 * Home screen fragment that hosts a cached-engine FlutterBoost page in a child container and
 * overlays a native search header and icon bar. RxBus events drive it: scroll-ratio events resize
 * and move the search bar, hot-word and flag events update the header controller, and reload,
 * refresh and rebuild events all send the same home refresh key to Flutter. Order matters:
 * onAttach creates the Flutter fragment once, getContentView inflates the binding, and
 * onContentViewReady wires everything. Service, check-in and notification clicks go through
 * DoCheckIfLoginBeforeAspect, whose closures call back into the static open methods.
 */
package com.sytavel.obmeza.ui.home_new.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.FlipperLayoutBinding;
import com.sytavel.obmeza.flutter.FlutterConfigHelper;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.home_flutter.HomeObmeZaFlutterFragment;
import com.sytavel.obmeza.ui.home_new.utils.HomeSearchHeader;
import com.sytavel.obmeza.ui.notify.AllNotificationAct;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.CheckInActLauncher;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import org.aspectj.lang.JoinPoint;

import navigation.CartNavigator;

import event.ConfigHolder;
import event.FlagSet;
import event.FlutterRebuildEvent;
import event.FlutterRefreshEvent;
import event.FlutterReloadEvent;
import event.HomeRefreshEvent;
import event.LoadingEvent;
import event.RatioValue;
import event.StringValue;

import app.function.Consumer2;

import org.aspectj.runtime.reflect.Factory;

import rx.RxSchedulers;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class HomeObmeZaFragment extends BaseFrg {

    /**
     * Created once in onAttach and reused across later attaches, so the same Flutter page instance
     * is re-added each time the view is built.
     */
    private HomeObmeZaFlutterFragment flutterFragment;
    /**
     * Null until getContentView inflates it; every view method here reads it.
     */
    private FlipperLayoutBinding binding;
    private HomeSearchHeader controller;

    /**
     * These sizes are in pixels. searchMaxWidth stays 0 until the header's first global layout
     * pass, and the other four are filled in loadDimensions.
     */
    private int searchMaxWidth;
    private int searchMinWidth;
    private int toolbarHeight;
    private int searchMinMarginTop;
    private int marginHorizontal;
    private EventTracker pageTracker;

    /**
     * Reload, refresh and rebuild events all end here and send the home refresh key to Flutter
     * with a null payload.
     */
    private void reloadFlutter() {
        FlutterConfigHelper.sendEvent(FlutterPageNames.homeRefreshKey, null);
    }

    /**
     * header 动画
     */
    private void updateSearchBarOnScroll(double ratio) {
        Log.d("dd", "scrollY=" + ratio);

        // Top margin shrinks 3px and width 6px per unit of ratio, each clamped to its range. With
        // toolbarHeight 150, searchMinMarginTop 30, searchMaxWidth 900 and searchMinWidth 600,
        // ratio 10 gives top 120 and width 840, while ratio 50 gives top 0, pinned to 30, and
        // width 600.
        double top = toolbarHeight - 3 * ratio;
        boolean useMinTopMargin = top <= searchMinMarginTop;
        if (useMinTopMargin)
            top = searchMinMarginTop;

        // A negative ratio would push top past the toolbar height, so it is capped there.
        if (top > toolbarHeight)
            top = toolbarHeight;

        double width = searchMaxWidth - 6 * ratio;
        if (width <= searchMinWidth)
            width = searchMinWidth;
        if (width > searchMaxWidth)
            width = searchMaxWidth;

        // Once the top is pinned, the width snaps to its minimum even if the ratio-based width is
        // still larger: with the numbers above, ratio 40 gives top 30 and width 660, forced to
        // 600.
        if (top == searchMinMarginTop) {
            width = searchMinWidth;
        }


        // Cloning the live constraints keeps every other view's constraints, and clearing top,
        // bottom and start first stops old anchors from conflicting with the new ones.
        ConstraintSet set = new ConstraintSet();
        set.clone(binding.contentLayout);
        set.clear(R.id.llSearch, ConstraintSet.TOP);
        set.clear(R.id.llSearch, ConstraintSet.BOTTOM);
        set.clear(R.id.llSearch, ConstraintSet.START);
        // When pinned, the bar is tied to both edges of the title bar so it sits vertically
        // centered in it. Otherwise only its top is tied to the parent, offset by the computed
        // margin.
        if (useMinTopMargin) {
            set.connect(R.id.llSearch, ConstraintSet.TOP,
                    R.id.include_home_title_bar, ConstraintSet.TOP);
            set.connect(R.id.llSearch, ConstraintSet.BOTTOM,
                    R.id.include_home_title_bar, ConstraintSet.BOTTOM);
        } else {
            set.connect(R.id.llSearch, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP, (int) top);
        }
        set.connect(R.id.llSearch, ConstraintSet.START, ConstraintSet.PARENT_ID,
                ConstraintSet.START, marginHorizontal);
        set.constrainWidth(R.id.llSearch, (int) width);
        set.applyTo(binding.contentLayout);
    }

    /**
     * Does nothing if onAttach has not created the fragment. The commit is asynchronous, so the
     * Flutter page is not in the container when this returns.
     */
    private void attachFlutterFragment() {
        if (flutterFragment != null)
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.frag_container, flutterFragment)
                    .commit();
    }

    private void createFlutterFragment() {
        // The builder is given HomeObmeZaFlutterFragment.class, which is what makes the cast to
        // that type hold.
        flutterFragment = (HomeObmeZaFlutterFragment) new FlutterBoostFragment.CachedEngineFragmentBuilder(HomeObmeZaFlutterFragment.class)
                .url(FlutterPageNames.homeKey)
                .build();
    }


    /**
     * Each subscription is composed with lifecycleSignal() and kept in disposables. Only
     * HomeRefreshEvent is moved to the main thread; the other handlers run on whichever thread
     * posts the event.
     */
    private void subscribeEvents() {
        disposables.add(RxBus.getInstance().toObservable(SearchHotWordBean.class)
                .compose(lifecycleSignal())
                .subscribe(new Consumer2<SearchHotWordBean>() {
                    @Override
                    public void accept(SearchHotWordBean searchHotWordBeans) throws Exception {
                        // Hot words can arrive after the page is gone, so the header is touched
                        // only while the page is alive.
                        if (isPageDestroyed()) return;
                        if (controller != null)
                            controller.setHotWords(searchHotWordBeans);
                    }
                }));
        disposables.add(RxBus.getInstance().toObservable(FlagSet.class)
                .compose(lifecycleSignal())
                .subscribe(new Consumer2<FlagSet>() {
                    @Override
                    public void accept(FlagSet integer) throws Exception {
                        if (controller != null) controller.refreshBadges();
                    }
                }));

        disposables.add(RxBus.getInstance().toObservable(HomeRefreshEvent.class)
                .compose(lifecycleSignal())
                .compose(RxSchedulers.mainThreadTransformer())
                .subscribe(this::onHomeRefreshEvent));
        disposables.add(RxBus.getInstance().toObservable(FlutterReloadEvent.class)
                .compose(lifecycleSignal())
                .subscribe(this::onFlutterReloadEvent));

        disposables.add(RxBus.getInstance().toObservable(FlutterRefreshEvent.class)
                .compose(lifecycleSignal())
                .subscribe(this::onFlutterRefreshEvent));

        disposables.add(RxBus.getInstance().toObservable(FlutterRebuildEvent.class)
                .compose(lifecycleSignal())
                .subscribe(this::onFlutterRebuildEvent));

        disposables.add(RxBus.getInstance().toObservable(LoadingEvent.class)
                .compose(lifecycleSignal())
                .subscribe(this::onNotificationStateEvent));

        disposables.add(RxBus.getInstance().toObservable(RatioValue.class)
                .compose(lifecycleSignal())
                .subscribe(this::onScrollChangedEvent));

        // Only a StringValue carrying the home key ends the loading shimmer started in
        // onContentViewReady and shows the real search header.
        disposables.add(RxBus.getInstance().toObservable(StringValue.class).compose(lifecycleSignal()).subscribe(new Consumer2<StringValue>() {
            @Override
            public void accept(StringValue stringValue) throws Exception {
                if (FlutterPageNames.homeKey.equals(stringValue.text)) {
                    showSearchContent();
                }
            }
        }));
        disposables.add(RxBus.getInstance().toObservable(ConfigHolder.class)
                .compose(lifecycleSignal())
                .subscribe(this::onLogoChangedEvent));
    }

    private void applyStatusBarPadding() {
        // Padding is applied only for a positive height, which moves the content below the status
        // bar.
        int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
        if (statusBarHeight > 0)
            binding.contentLayout.setPaddingRelative(0, statusBarHeight, 0, 0);
        binding.bottomBar.logoView.updateLogo(null);
    }

    private void loadDimensions() {
        toolbarHeight = getResources().getDimensionPixelOffset(R.dimen.home_toolbar_height);
        searchMinWidth = getResources().getDimensionPixelOffset(R.dimen.home_search_min_width);
        marginHorizontal = getResources().getDimensionPixelOffset(R.dimen.home_margin_horizontal);
        searchMinMarginTop = getResources().getDimensionPixelOffset(R.dimen.home_search_min_margin_top);
        // The header's width is known only after layout, so it is read in a one-shot listener that
        // removes itself on first call. This works while the header is INVISIBLE, because
        // invisible views still take part in layout.
        binding.headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                searchMaxWidth = binding.headerLayout.getWidth();
                binding.headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initController() {
        // Needs pageTracker, so it must run after the tracker is created in onContentViewReady.
        controller = new HomeSearchHeader(binding, pageTracker);
        controller.refreshBadges();

    }

    private void onHomeRefreshEvent(HomeRefreshEvent event) throws Exception {
        if (controller != null) controller.updateCheckInIcon();
    }

    private void onFlutterReloadEvent(FlutterReloadEvent event) throws Exception {
        reloadFlutter();
    }


    private void onFlutterRefreshEvent(FlutterRefreshEvent event) throws Exception {
        reloadFlutter();
    }

    private void onFlutterRebuildEvent(FlutterRebuildEvent event) throws Exception {
        reloadFlutter();
    }

    private void bindClickListeners() {
        // Each click except the service icon first passes the short debounce check, then records a
        // tracking click, then navigates.
        binding.bottomBar.notificationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isDebouncedShort()) return;
                TrackDispatcher.trackClick(new TrackClickBean(pageTracker.getTracker(), "home_top_notification", "home-top-notification-001", "home-top-notification-001"));
                gotoNotification();
            }
        });
        binding.bottomBar.serviceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrackDispatcher.trackClick(new TrackClickBean(pageTracker.getTracker(), "home_top_service", "home-top-service-001"));
                gotoService();
            }
        });
        binding.bottomBar.checkInIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isDebouncedShort()) return;
                TrackDispatcher.trackClick(new TrackClickBean(pageTracker.getTracker(), "home_top_checkin", "home-top-checkin-001", "home-top-checkin-001"));
                gotoCheckIn();
            }
        });
        binding.bottomBar.cartIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isDebouncedShort()) return;
                // With getPageName() returning "home", the key becomes "home_top_cart" and the
                // element "home-top-cart-001".
                String key = String.format("%s_top_cart", getPageName());
                String element = String.format("%s-top-cart-001", getPageName());
                TrackDispatcher.trackClick(new TrackClickBean(pageTracker.getTracker(), key, element, "home-top-cart-001"));
                if (getHostActivity() != null) CartNavigator.navigate(getHostActivity(), "obmeza://home");
            }
        });
        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isDebouncedShort()) return;
                String key = String.format("%s_top_search", getPageName());
                String element = String.format("%s-top-search-001", getPageName());
                TrackDispatcher.trackClick(new TrackClickBean(pageTracker.getTracker(), key, element, "home-top-search-001"));
                openSearch();
            }
        });
    }

    /**
     * Customer Service
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoService() {
        // Builds the runtime join point from its static part and packs the fragment and join point
        // into a closure. It then hands the closure to the login-check aspect, which decides
        // whether and when openCustomerService runs. Any Throwable leaves unchecked through
        // rethrowUnchecked.
        try {
            JoinPoint joinPoint = Factory.makeJP(gotoServiceJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new GotoServiceAction(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * StartActivity: Open CheckIn
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoCheckIn() {
        // Same aspect path as gotoService, but the closure ends in openCheckIn.
        try {
            JoinPoint joinPoint = Factory.makeJP(gotoCheckInJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new GotoCheckInAction(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * StartActivity: Open Notification
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoNotification() {
        // Same aspect path as gotoService, but the closure ends in openNotifications.
        try {
            JoinPoint joinPoint = Factory.makeJP(gotoNotificationJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] state = {this, joinPoint};
            aspect.beforeJoinPoint(new GotoNotificationAction(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * A LoadingEvent swaps the service icon for the notification icon, the same state that
     * onContentViewReady sets at start.
     */
    private void onNotificationStateEvent(LoadingEvent event) throws Exception {
        showNotificationIcon();
    }

    private void onScrollChangedEvent(RatioValue event) throws Exception {
        updateSearchBarOnScroll(event.ratio);
    }

    private void onLogoChangedEvent(ConfigHolder event) throws Exception {
        binding.bottomBar.logoView.updateLogo(null);
    }

    private void showSearchShimmer() {
        // INVISIBLE rather than GONE keeps the header's space, so the shimmer takes its place
        // without shifting the layout.
        binding.headerLayout.setVisibility(View.INVISIBLE);
        binding.emptyState.shimmerView.setVisibility(View.VISIBLE);
        binding.emptyState.shimmerView.startShimmer();
    }

    private void showSearchContent() {
        binding.emptyState.shimmerView.setVisibility(View.GONE);
        binding.emptyState.shimmerView.stopShimmer();
        binding.headerLayout.setVisibility(View.VISIBLE);
    }

    private void showNotificationIcon() {
        binding.bottomBar.serviceIcon.setVisibility(View.GONE);
        binding.bottomBar.notificationIcon.setVisibility(View.VISIBLE);
    }


    @Override
    public String getPageUrl() {
        return "obmeza://home";
    }

    @Override
    protected void onContentViewReady(View view) {
        // Order matters here: the tracker must exist before initController and bindClickListeners
        // use it, and loadDimensions must run after the binding has been inflated.
        pageTracker = new EventTracker(this);
        applyStatusBarPadding();
        showNotificationIcon();
        initController();
        subscribeEvents();
        bindClickListeners();
        showSearchShimmer();
        loadDimensions();
        attachFlutterFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The guard keeps one Flutter fragment across repeated attaches instead of building a new
        // cached-engine page each time.
        if (flutterFragment == null) {
            createFlutterFragment();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hot-word flipping runs only while the fragment is resumed.
        if (controller != null) controller.stopHotWordFlipping();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) controller.startHotWordFlipping();
    }

    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public int getContentLayoutId() {
        return -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Forwards visibility to the child Flutter page once it exists.
        if (flutterFragment != null) flutterFragment.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View getContentView() {
        // A throwaway FrameLayout serves as the parent so the root's layout params resolve, while
        // attachToRoot false leaves the view unattached for the caller to place.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.home_fragment_obmeza, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    static {
        // Fills the three join-point static parts before any goto method can run.
        initJoinPoints();
    }

    /**
     * These fields have no initializers, so the values that initJoinPoints sets from the static
     * block above are not overwritten when the declarations are reached.
     */
    private static JoinPoint.StaticPart gotoNotificationJoinPoint;
    private static JoinPoint.StaticPart gotoServiceJoinPoint;
    private static JoinPoint.StaticPart gotoCheckInJoinPoint;

    private static void initJoinPoints() {
        // Each static part describes a method-execution join point for one of the private no-arg
        // void goto methods; the aspect receives it through the closure.
        Factory factory = new Factory("HomeObmeZaFragment.java", HomeObmeZaFragment.class);
        gotoNotificationJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoNotification", "com.sytavel.obmeza.ui.home_new.fragment.HomeObmeZaFragment", "",
                        "", "", "void"), 348);
        gotoServiceJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoService", "com.sytavel.obmeza.ui.home_new.fragment.HomeObmeZaFragment", "", "", "",
                        "void"), 355);
        gotoCheckInJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoCheckIn", "com.sytavel.obmeza.ui.home_new.fragment.HomeObmeZaFragment", "", "", "",
                        "void"), 363);
    }

    /**
     * Reached only through GotoServiceAction once the aspect lets the call proceed. It opens a web
     * view at the customer-info URL from AppLocalConfig.
     */
    static final void openCustomerService(HomeObmeZaFragment _this, JoinPoint joinPoint) {
        new WebViewLauncher(_this.getContext()).setUrl(AppLocalConfig.getInstance().onlineCustomInfo()).launchWebView();
    }

    private void openSearch() {
        // Returns without doing anything if the fragment has no host activity or the header
        // controller is not built yet. Otherwise it passes both the current hot word and the full
        // hot-word list to the search screen.
        if (getHostActivity() == null || controller == null)
            return;
        ProductSearchCategoryAct.launchSearchWithWord(getHostActivity(),
                true,
                getPageUrl(),
                256,
                controller.selectCurrentHotWord(),
                controller.getHotWords());
    }

    /**
     * Reached through GotoCheckInAction, and skipped when the fragment has no host activity.
     */
    static final void openCheckIn(HomeObmeZaFragment _this, JoinPoint joinPoint) {
        if (_this.getHostActivity() != null)
            CheckInActLauncher.launchWithFlags(_this.getHostActivity(), _this.getPageUrl(), -1);
    }

    /**
     * Reached through GotoNotificationAction, and skipped when the fragment has no host activity.
     */
    static final void openNotifications(HomeObmeZaFragment _this, JoinPoint joinPoint) {
        if (_this.getHostActivity() != null)
            _this.startActivity(new Intent(_this.getHostActivity(), AllNotificationAct.class));
    }

    /**
     * T is inferred as RuntimeException at each call site, so the unchecked cast lets a checked
     * Throwable escape without being declared. The method never returns normally, and callers
     * write throw before it only to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
