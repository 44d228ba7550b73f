/*
 * Drives a home screen made of a two-column RecyclerView feed above a tab strip and ViewPager of
 * category pages, all inside a nested scrolling container with pull-to-refresh. The constructor
 * binds the views and decides once whether the check-in guide is active. initialize() then
 * subscribes to RxBus events, configures the list and starts the loader from getPresenter(), which
 * is given this object as its HomeView. The overridden load callbacks swap the list data, rebuild
 * or drop the category pager adapter and switch the stateful view between loading, empty and
 * content. onDestroy stops the loader, cancels scroll animators and unbinds the views.
 */
package com.sytavel.obmeza.ui.home;

import io.reactivex.Observable;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.SetRemindResponse;
import com.sytavel.obmeza.bean.response.HomeCategoryResp;
import com.sytavel.obmeza.config.AppConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.dialog.CheckInRemindDialog;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.FeedRefreshEvent;
import event.ProductLikeEvent;
import event.AccountRefreshEvent;
import event.CartChangedEvent;
import com.sytavel.obmeza.rxEvents.CheckInUpdatedEvent;
import com.sytavel.obmeza.rxEvents.GuideReceivedEvent;
import com.sytavel.obmeza.rxEvents.ScrollToEndEvent;
import com.sytavel.obmeza.rxEvents.ConfigRefreshEvent;
import com.sytavel.obmeza.ui.HomeActivity;
import com.sytavel.obmeza.ui.decoration.CheckInDec;
import com.sytavel.obmeza.ui.home.adapter.CategoryNavigationViewPagerAdapter;
import com.sytavel.obmeza.ui.home.adapter.MonthlyRewardsHolder;
import com.sytavel.obmeza.ui.home.basic.BasicCustomConfigAdapter;
import com.sytavel.obmeza.ui.home.basic.HomeDataLoader;
import com.sytavel.obmeza.ui.home.basic.HomeDataLoader.HomeView;
import com.sytavel.obmeza.ui.home.basic.HomeModuleType;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.bean.HomeProducts;
import com.sytavel.obmeza.ui.home.bean.MenuPojo;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.CartBadgeUtil;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.ViewPosition;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.callback.Action2;
import com.sytavel.obmeza.utils.callback.ResultCallback;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.widget.GuideMgr;
import com.sytavel.obmeza.widget.list.SlipCountGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.selvenor.rxbus.RxBus;
import display.DisplayUtils;
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.base.RxFragmentActivity;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingContainer;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedScrollingViewPager;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.NestedSwipeRefreshLayout;
import pullrefresh.lizhiyun.com.baselibrary.view.nestedScrolling.ScrollStateHelper;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StatefulView;
import pullrefresh.lizhiyun.com.baselibrary.view.tabs.AdaptiveTabLayout;

public class RvVpView implements HomeView, HomeActivity.HomeTabCallback {
    /**
     * Applies each animated integer as the container's vertical scroll position. The container is
     * held weakly, so a running animator does not keep it reachable; once it is collected, further
     * updates are ignored.
     */
    private final static class ScrollAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private final WeakReference<NestedScrollingContainer> containerRef;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            final NestedScrollingContainer container = containerRef.get();
            if (animation.getAnimatedValue() instanceof Integer && container != null) {
                container.scrollTo(0, (int) (Integer) animation.getAnimatedValue());
            }
        }

        private ScrollAnimatorListener(NestedScrollingContainer container) {
            this.containerRef = new WeakReference<>(container);
        }
    }


    private final RxFragmentActivity activity;
    /**
     * Non-null only when shouldShowGuide() returned true at construction.
     */
    @Nullable
    private final GuideMgr guideMgr;
    /**
     * Null when the activity passed in is not a BaseAct.
     */
    private final BaseAct baseActivity;
    private final StatefulView statefulView;
    private final TrackingSource trackingSource;
    /**
     * Forced to false whenever the guide is shown, whatever the caller passed; it is handed to the
     * loader when getPresenter() first creates it.
     */
    private final boolean allowCheckIn;
    private final BasicCustomConfigAdapter adapter;
    private final Unbinder unbinder;

    /**
     * Created lazily by getPresenter(); use that method, not this field.
     */
    private HomeDataLoader presenter;
    /**
     * Null until categories load, and set back to null after a failed load; onLoadComplete treats
     * a null adapter plus an empty feed as an empty screen.
     */
    private CategoryNavigationViewPagerAdapter pagerAdapter;
    /**
     * Holds at most one animator, the latest guide scroll, so a newer scroll or onDestroy can
     * cancel it.
     */
    private final List<ValueAnimator> animators = new ArrayList<>();

    /**
     * Filled by ButterKnife.bind in the constructor and set to null by unbind in onDestroy.
     */
    @BindView(R.id.rv_list)
    public RecyclerView rvList;
    @BindView(R.id.tabs)
    protected AdaptiveTabLayout tabs;
    @BindView(R.id.view_pager)
    protected NestedScrollingViewPager viewPager;
    @BindView(R.id.container)
    protected NestedScrollingContainer container;
    @BindView(R.id.refresh)
    NestedSwipeRefreshLayout refresh;


    public RvVpView(RxFragmentActivity activity, StatefulView statefulView, TrackingSource trackingSource, boolean allowCheckIn) {
        this.activity = activity;
        boolean showGuide = shouldShowGuide();
        guideMgr = showGuide ? new GuideMgr(activity) : null;
        baseActivity = (activity instanceof BaseAct) ? (BaseAct) activity : null;
        this.statefulView = statefulView;
        this.trackingSource = trackingSource;
        this.allowCheckIn = allowCheckIn && !showGuide;

        adapter = trackingSource.createAdapter();

        // Binding against the activity searches the activity's own layout, so every bound id must
        // exist there.
        unbinder = ButterKnife.bind(this, activity);
        tabs.setBackgroundColor(ContextCompat.getColor(activity, R.color.total_background));
        viewPager.setBackgroundColor(ContextCompat.getColor(activity, R.color.total_background));

        // The tabs turn white while the container reports an expanded state and return to the page
        // background otherwise.
        container.addScrollListener(new NestedScrollingContainer.ScrollListener() {
            @Override
            public void onViewsBound(@Nullable NestedScrollingContainer container, @Nullable RecyclerView topView, @Nullable RecyclerView bottomView, ScrollStateHelper scrollState) {

                if (container == null) return;
                boolean expanded = ScrollStateHelper.isExpanded(ScrollStateHelper.toState(scrollState.getState()));
                tabs.setBackgroundColor(expanded
                        ? Color.WHITE :
                        ContextCompat.getColor(activity, R.color.total_background));
            }

            @Override
            public void onScrolled(View target, int dx, int dy) {
            }
        });
    }

    /**
     * An empty guide payload is dropped; a non-empty one reaches the guide manager only when the
     * guide is active.
     */
    private void onGuideReceived(GuideReceivedEvent event) throws Exception {
        if (event.data.isEmpty()) return;
        if (guideMgr != null) {
            guideMgr.received(event.data);
        }
    }

    /**
     * Any cart change reloads through the loader; the cast holds because getPresenter() builds a
     * CheckInCallbacks subclass.
     */
    private void onCartChanged(CartChangedEvent event) throws Exception {
        ((CheckInCallbacks) getPresenter()).reload(baseActivity, 0, null);
    }

    /**
     * Animates the container so the item at adapter position 2 ends up a dimension-defined
     * distance above the screen's vertical middle. Example: screen height 1920 gives a key point
     * of 960; with a 200 px offset the target line is 760, so an item whose top is at window y
     * 1500 yields targetY 740, added to the current scrollY.
     */
    private void scrollToGuideTarget(final RecyclerView.LayoutManager layoutManager, final int duration) {
        if (null == layoutManager) return;

        // findViewByPosition returns null when that item is not attached, and then nothing
        // scrolls.
        View view = layoutManager.findViewByPosition(2);
        if (null == view) return;

        float KEY_POINT = DisplayUtils.getScreenHeight(view.getContext()) / 2.0f;
        float offsetY = KEY_POINT - view.getContext().getResources().getDimensionPixelOffset(R.dimen.check_in_guide_step_5_offset_y);
        // windowLocation[1] is the item's top edge in window coordinates.
        int targetY = Math.round(ViewPosition.fromView(view).windowLocation[1] - offsetY);

        final ValueAnimator animator = ValueAnimator.ofInt(container.getScrollY(), container.getScrollY() + targetY);
        animator.addUpdateListener(new ScrollAnimatorListener(container));
        animator.setDuration(duration);
        animator.start();

        // Older animators are cancelled only after the new one has started, and the new one
        // becomes the sole entry.
        for (ValueAnimator a : animators) {
            if (a != null) a.cancel();
        }
        animators.clear();
        animators.add(animator);
    }


    /**
     * Moves the guide target into view over half the event's duration, so a 600 ms event gives a
     * 300 ms animation. If the last item is not attached, the list first jumps to its end; either
     * way the animated scroll is posted so it measures positions later.
     */
    private void onScrollToEndRequested(ScrollToEndEvent event) throws Exception {
        final RecyclerView.LayoutManager manager = rvList.getLayoutManager();
        final int duration = Math.round(event.duration / 2.0f);

        final Action2 scrollAction = () -> {
            scrollAfterLayout(manager, duration);
        };

        final Action2 endAction = () -> {
            if (null == manager) return;
            // scrollToPosition only requests the jump; positions are read after the post in
            // scrollAfterLayout.
            manager.scrollToPosition(manager.getItemCount() - 1);
            scrollAction.onCall();
        };

        // Without a layout manager the event is ignored.
        if (null != manager) {
            View last = manager.findViewByPosition(manager.getItemCount() - 1);
            if (null == last) {
                endAction.onCall();
            } else {
                scrollAction.onCall();
            }
        }
    }

    /**
     * Defers the measurement to a later message-queue turn so a jump requested just before can be
     * laid out first.
     */
    private void scrollAfterLayout(final RecyclerView.LayoutManager manager, final int duration) {
        rvList.post(() -> scrollToGuideTarget(manager, duration));
    }


    /**
     * Read only by the constructor, so the result stays fixed for this view's lifetime.
     */
    private boolean shouldShowGuide() {
        // 如果已经显示过指引，就不再显示
        if (PrefStore.getInstance().getBoolean("CHECK_IN_GUIDE_SHOWN"))
            return false;
        // 如果是游客模式，就一定显示
        if (ObmezaApplication.isGuestMode()) return true;

        // For a non-guest user without the stored flag, the user's checkInNewBie field decides.
        return ObmezaApplication.getInstance().getUserInfo().checkInNewBie;
    }

    /**
     * Shows or hides the category tabs and pager together; the feed list is unaffected.
     */
    private void setContentVisibility(int visibility) {
        tabs.setVisibility(visibility);
        viewPager.setVisibility(visibility);
    }


    /**
     * setup Views
     */
    @CallSuper
    private void setupViews() {

        // Pull-to-refresh calls the loader's getData directly, without showing the loading state.
        tabs.setupWithViewPager(viewPager);
        refresh.setOnRefreshListener(getPresenter()::getData);

        container.addScrollListener(new NestedScrollingContainer.ScrollListener() {
            @Override
            public void onScrolled(@NonNull View target, int dx, int dy) {
                // A pager scroll with no vertical movement resets the category pages.
                if (pagerAdapter != null && target instanceof ViewPager && dy == 0) {
                    pagerAdapter.reset();
                }
            }
        });
        // Two columns; adapter.getSpanSize returns 1 for a half-width item and 2 for a full-width
        // one.
        SlipCountGridLayoutManager layoutManager = new SlipCountGridLayoutManager(activity, 2);
        layoutManager.setInitialPrefetchItemCount(6);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        rvList.setLayoutManager(layoutManager);
        rvList.addItemDecoration(
                new CheckInDec()
        );
        // Tells RecyclerView that adapter changes do not alter its own size, so it need not
        // re-measure itself on item changes.
        rvList.setHasFixedSize(true);
        rvList.setItemViewCacheSize(6);
        rvList.setAdapter(adapter);
        trackingSource.onViewBound();
    }

    /**
     * register Events
     */
    @SuppressLint("CheckResult")
    @CallSuper
    private void registerEvents() {

        // Each subscription below is bound to the activity lifecycle, so it ends without manual
        // disposal. This callback lets updateFave stop at the first item applyFaveChange reports
        // as matched.
        final ResultCallback<ProductLikeEvent, List, Integer, Boolean> callback =
                (event, adapterItems, position) -> applyFaveChange(event, adapterItems, position);

        RxBus.getDefault().toObservable(ProductLikeEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.updateFave(callback, event));

        RxBus.getDefault().toObservable(ConfigRefreshEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.onConfigRefreshed(event));

        RxBus.getDefault().toObservable(FeedRefreshEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.onFeedRefreshed(event));

        RxBus.getDefault().toObservable(AccountRefreshEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.onAccountRefreshed(event));

        RxBus.getDefault().toObservable(GuideReceivedEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.onGuideReceived(event));

        RxBus.getDefault().toObservable(CartChangedEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.onCartChanged(event));

        RxBus.getDefault().toObservable(ScrollToEndEvent.class).compose(activity.bindToLifecycle())
                .subscribe(event -> RvVpView.this.onScrollToEndRequested(event));

    }

    /**
     * Tries the event's own position first when it lies inside the adapter, then scans every item
     * from 0, which may revisit that position. Example: position 5 with the product at index 9
     * checks 5, then 0 through 9, stopping at 9. A negative position goes straight to the scan.
     */
    private void updateFave(ResultCallback<ProductLikeEvent, List, Integer, Boolean> callback, ProductLikeEvent event) throws Exception {
        List adapterItems = adapter.getData();
        if (event.position >= 0 && event.position < adapter.getItemCount()) {
            if (callback.onCall(event, adapterItems, event.position)) {
                return;
            }
        }
        final int size = adapterItems.size();
        for (int i = 0; i < size; i++) {
            if (callback.onCall(event, adapterItems, i)) {
                return;
            }
        }
    }

    /**
     * Config and feed refresh events refetch the home data without switching to the loading state.
     */
    private void onConfigRefreshed(ConfigRefreshEvent event) throws Exception {
        getPresenter().getData();
    }

    private void onFeedRefreshed(FeedRefreshEvent event) throws Exception {
        getPresenter().getData();
    }

    /**
     * Account changes rebind all items from the existing data; nothing is refetched.
     */
    private void onAccountRefreshed(AccountRefreshEvent event) throws Exception {
        adapter.notifyDataSetChanged();
    }


    /**
     * Returns true as soon as the item at i is the event's product, even when its favourite flag
     * already matched, so callers stop searching. On a change, an attached item with a FaveView is
     * updated in place, an attached item without one is rebound, and a detached item only has its
     * data field changed.
     */
    private Boolean applyFaveChange(ProductLikeEvent event, List adapterItems, Integer i) {
        HomeInfoBean bean = (HomeInfoBean) adapterItems.get(i);
        if (bean instanceof HomeProducts) {
            ProductPojo product = ((HomeProducts) bean).item;
            if (product.product_id == event.productId) {
                // The model stores the favourite flag as 1 or 0.
                int isFavorite = event.isFavorite ? 1 : 0;
                if (product.is_favorite != isFavorite) {
                    product.is_favorite = isFavorite;
                    RecyclerView.LayoutManager layoutManager = rvList.getLayoutManager();
                    if (null != layoutManager) {
                        View view = layoutManager.findViewByPosition(i);
                        if (null != view) {
                            View faveView = view.findViewById(R.id.lottie_fave);
                            if (faveView instanceof FaveView) {
                                ((FaveView) faveView).setFrameInit(event.isFavorite);
                            } else {
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRetry() {
        // Retries only when the stateful view reports status 2, reloading with the loading state
        // shown; any other status ignores the retry.
        if (baseActivity.isActivityInvalid()) return;
        if (statefulView.getStatus() == 2) {
            reloadData(true);
        }
    }

    public boolean isGuideShowing() {
        if (guideMgr == null) return false;
        return guideMgr.showing();
    }


    /**
     * Handles only the push-settings request: the badge is refreshed, and for a logged-in user
     * remind is set to 1 on the server. On success the first CheckInHeader item of type
     * CheckInResponse takes the server's is_remind value, is broadcast as CheckInUpdatedEvent and
     * is rebound with a payload; on error a toast is shown.
     */
    public void onActivityResult(BaseAct activity, int requestCode, int resultCode, Intent data) {

        if (requestCode == EventCode.SETTINGS_PUSH_SWITCH.getRequestCode()) {
            CartBadgeUtil.updateBadge(activity);
            if (!CommonUtils.isLoggedIn()) return;
            // 通知服务器
            ApiClient.getInstance().setRemind(1)
                    .compose(activity.bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY))
                    .compose(ApiClient.defaultTransformer())
                    .subscribe(new ResponseCallback<SetRemindResponse>(activity) {
                        @Override
                        public void onResponse(SetRemindResponse obj) {
                            // An item must have CheckInHeader style and be a CheckInResponse to
                            // count; the loop stops after the first such item.
                            for (int i = 0, size = adapter.getData().size(); i < size; i++) {
                                HomeInfoBean bean = adapter.getData().get(i);
                                if (HomeModuleType.CheckInHeader.value == bean.style) {
                                    if (bean instanceof CheckInResponse) {
                                        CheckInResponse dailyCheckIn = (CheckInResponse) bean;
                                        dailyCheckIn.is_remind = obj.is_remind;
                                        RxBus.getDefault().post(new CheckInUpdatedEvent(dailyCheckIn));
                                        // The payload string is passed to the holder, allowing it
                                        // to update part of the row instead of a full rebind.
                                        adapter.notifyItemChanged(i, "update_check_in_status_done");
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onErrors(Throwable t) {
                            ToastUtils.showToast(activity, activity.getResources().getString(R.string.daily_check_in_remind_no));
                        }
                    });
        }
    }

    /**
     * Releases the pager adapter, tracking source, loader, pending scroll animators, view bindings
     * and guide overlay in that order. unbind throws IllegalStateException on a second call, so
     * this must run only once.
     */
    public void onDestroy() {
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter = null;
        }
        trackingSource.onDetach();
        getPresenter().stop();
        for (ValueAnimator a : animators) {
            if (a != null) a.cancel();
        }
        animators.clear();
        if (unbinder != null) unbinder.unbind();
        if (guideMgr != null) guideMgr.recovery();
    }


    /**
     * Looks for the first CheckInResponse with CheckInHeader style and, if its remind tip is
     * non-empty, shows the tip in a CheckInRemindDialog and stores CHECK_IN_TOMORROW_DIALOG.
     * Returns false for empty data, no header item, an empty tip or a null dialog from the
     * builder.
     */
    public boolean tryShowCheckInTip() {
        if (adapter.getData() == null || adapter.getData().isEmpty()) return false;

        CheckInResponse dailyCheckIn = null;
        for (HomeInfoBean bean : adapter.getData()) {
            if (bean instanceof CheckInResponse
                    && bean.style == HomeModuleType.CheckInHeader.value) {
                dailyCheckIn = (CheckInResponse) bean;
                break;
            }
        }

        if (dailyCheckIn != null && !TextUtils.isEmpty(dailyCheckIn.remind_check_in_tip)) {
            String tip = CommonUtils.formatTip(dailyCheckIn.remind_check_in_tip);
            CheckInRemindDialog.Builder builder = new CheckInRemindDialog.Builder();
            builder.setContext(baseActivity);
            builder.setMessage(tip);
            builder.setData(dailyCheckIn);
            Dialog dialog = builder.build();

            if (dialog != null) {
                dialog.show();
                PrefStore.getInstance().putBoolean("CHECK_IN_TOMORROW_DIALOG", true);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLoadComplete() {
        // Callbacks are ignored once the activity reports itself invalid.
        if (baseActivity.isActivityInvalid()) return;

        // Either a non-empty feed or an existing category pager is enough to show content.
        if (adapter.isEmpty() && pagerAdapter == null) {
            statefulView.showEmpty();
        } else {
            statefulView.showContent();
        }
        refresh.setRefreshing(false);
    }


    @Override
    public void onLoadFailed() {
        if (baseActivity.isActivityInvalid()) return;

        // A failure discards the category pager: the content is hidden and the adapter is detached
        // from the pager and its listener before it is cleared and dropped.
        if (pagerAdapter != null) {
            setContentVisibility(View.GONE);
            viewPager.setAdapter(null);
            viewPager.removeOnPageChangeListener(pagerAdapter);
            pagerAdapter.clear();
            pagerAdapter = null;
        }

        // The resulting state then depends only on whether the feed list still holds items.
        if (adapter.isEmpty()) {
            statefulView.showEmpty();
        } else {
            statefulView.showContent();
        }
        refresh.setRefreshing(false);
    }

    @Override
    public void onDataLoaded(@NonNull List<HomeInfoBean> data) {
        if (baseActivity.isActivityInvalid()) return;
        trackingSource.onDataUpdating();
        // The old list is captured before setData replaces it below.
        final List old = adapter.getData();
        // Carries the first type-1 task of the first old MonthlyRewards item into the first new
        // MonthlyRewards item when that item has no type-1 task. Example: old tasks [type 3, type
        // 1] and new tasks [type 3] become new tasks [type 1 with status 2, type 3]. Only those
        // first items and that first task are considered.
        Action2 action = () -> {
            if (old == null || old.isEmpty()) return;

            for (HomeInfoBean bean : (List<HomeInfoBean>) old) {
                if (!(bean instanceof MonthlyRewardsHolder.Data)) continue;
                if (bean.style != HomeModuleType.MonthlyRewards.value) continue;

                // An old item without tasks ends the whole action.
                if (((MonthlyRewardsHolder.Data) bean).tasks == null || ((MonthlyRewardsHolder.Data) bean).tasks.isEmpty())
                    return;

                for (MonthlyRewardsHolder.Task task : ((MonthlyRewardsHolder.Data) bean).tasks) {
                    if (task.type != 1) continue;
                    // 判断打卡任务是否加入到数据中
                    boolean checkInTaskAdded = false;
                    for (HomeInfoBean bean1 : data) {
                        if (!(bean1 instanceof MonthlyRewardsHolder.Data)) continue;
                        if (bean1.style != HomeModuleType.MonthlyRewards.value) continue;

                        // A new item without tasks also ends it, so the task is carried only into
                        // a non-empty list.
                        if (((MonthlyRewardsHolder.Data) bean1).tasks == null || ((MonthlyRewardsHolder.Data) bean1).tasks.isEmpty())
                            return;

                        for (MonthlyRewardsHolder.Task task1 : ((MonthlyRewardsHolder.Data) bean1).tasks) {
                            if (task1.type == 1) {
                                checkInTaskAdded = true;
                                break;
                            }
                        }
                        if (!checkInTaskAdded) {
                            // The carried task is the same object as in the old list, so setting
                            // its status here also changes the old item.
                            task.status = 2;
                            ((MonthlyRewardsHolder.Data) bean1).tasks.add(0, task);
                        }
                        return;
                    }
                    return;
                }
                return;
            }
        };
        action.onCall();
        adapter.setData(data);
        // An empty list leaves the stateful view unchanged here.
        if (!adapter.isEmpty()) {
            statefulView.showContent();
        }
        // Lets the container recompute its scroll states after the list content changed.
        container.updateScrollStates();
    }

    @Override
    public void onCategoriesLoaded(@NonNull List<MenuPojo> header, @NonNull List<ProductPojo> firstPageData) {
        if (baseActivity.isActivityInvalid()) return;
        // An empty category list is handled exactly like a failed load.
        if (header.isEmpty()) {
            onLoadFailed();
            return;
        }

        // The old adapter stops receiving page changes and is cleared; setAdapter below replaces
        // it in the pager.
        if (pagerAdapter != null) {
            viewPager.removeOnPageChangeListener(pagerAdapter);
            pagerAdapter.clear();
        }

        // Page requests from the new adapter go through loadCategoryPage, so the recommendation
        // switch there applies to every category page.
        pagerAdapter = new CategoryNavigationViewPagerAdapter(activity, header, firstPageData, trackingSource, 32) {
            @Override
            protected Observable<HomeCategoryResp> requestProducts(long categoryId, int pageNumber) {
                return loadCategoryPage(categoryId, pageNumber);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pagerAdapter);
        setContentVisibility(View.VISIBLE);
        statefulView.showContent();
        refresh.setRefreshing(false);
        container.updateScrollStates();
    }

    @Override
    public void recoverGuide() {
        if (null != guideMgr) guideMgr.recovery();
    }

    /**
     * A back press while the guide shows closes the guide instead of the page. True when the press
     * was used here.
     */
    public boolean handleBackPressed() {
        if (isGuideShowing()) {
            recoverGuide();
            return true;
        }
        return false;
    }

    /**
     * Call once after construction; a second call would add duplicate subscriptions and scroll
     * listeners. The loader starts last, after the list and its adapter are in place.
     */
    public void initialize() {
        registerEvents();
        setupViews();
        getPresenter().start();
    }

    /**
     * With recommendations enabled and a non-guest user, the category id is ignored and a
     * recommendation page of 20 is fetched, then wrapped as a HomeCategoryResp with its products
     * under nav_id 0 and one top menu, nav_id 0, titled from the response. Otherwise the check-in
     * navigation endpoint is called for the given category and page, also 20 per page.
     */
    public Observable<HomeCategoryResp> loadCategoryPage(long category, int page) {
        if (AppConfig.getInstance().isRecommendEnabled() && !ObmezaApplication.isGuestMode()) {
            return ApiClient.getRecommendService().getProductRecommended3(1, page, 20)
                    .map(recommend -> {
                        HomeCategoryResp catResp = new HomeCategoryResp();
                        catResp.page_position_id = "";
                        catResp.recommends = new HomeCategoryResp.RecommendsBean();
                        catResp.recommends.nav_id = 0L;
                        catResp.recommends.products = recommend.products;

                        catResp.topmenus = new ArrayList<>(1);
                        MenuPojo menu = new MenuPojo();
                        menu.nav_id = 0L;
                        menu.display_name = recommend.title;
                        menu.display_name_en = "";
                        catResp.topmenus.add(menu);
                        return catResp;
                    });
        }

        return ApiClient.getInstance().checkInNav(category, page, 20);
    }


    /**
     * onRetry passes true; other callers may refetch without the loading state.
     */
    public void reloadData(boolean showLoading) {
        if (showLoading) {
            statefulView.showLoading();
        }
        getPresenter().getData();
    }


    public List<HomeInfoBean> getHomeData() {
        return adapter.getData();
    }

    /**
     * Creates the loader on first use with this view as its callback target and allowCheckIn as
     * fixed at construction; its own request is category 0, page 1 through loadCategoryPage. The
     * cast in onCartChanged relies on this being a CheckInCallbacks.
     */
    public HomeDataLoader getPresenter() {
        if (presenter == null) {
            presenter = new CheckInCallbacks(this, ApiClient.getInstance(), allowCheckIn) {
                @NonNull
                @Override
                public Observable<HomeCategoryResp> createRequest() {
                    return loadCategoryPage(0L, 1);
                }
            };
        }
        return presenter;
    }
}
