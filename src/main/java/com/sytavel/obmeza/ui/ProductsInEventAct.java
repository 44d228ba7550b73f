/*
 * Shows the paged product list of one event, with a countdown, sort and filter bottom sheets, a
 * cart badge and a share button, and sends exposure and click tracking. The base list class drives
 * loading: createRequest builds each request from eventId, the selected values in filterValuesMap
 * and sortKey, and prepareResponse returns the products. onLoadFinished then checks that the event
 * is still running before it binds the header, the sort sheet and the filter sheet. Filter choices
 * are kept as isSelected flags on the FilterValuesBean lists, and the chip header mirrors what was
 * last applied; closing a sheet without applying rolls the flags back to match the chips. RxBus
 * events update favorites, the cart count and the add-to-cart tip, and product ids gathered while
 * scrolling are logged when the activity pauses.
 */
package com.sytavel.obmeza.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.facebook.CallbackManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.ClaimType;
import com.sytavel.obmeza.bean.DailySpecialBean;
import com.sytavel.obmeza.bean.EventBean;
import com.sytavel.obmeza.bean.FilterValuesBean;
import com.sytavel.obmeza.bean.GetUserClaimBean;
import com.sytavel.obmeza.bean.KeyValueBean;
import com.sytavel.obmeza.bean.ProductBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.ShareBeans;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.core.RF_BaseListFromNetAct_notlistreturn;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.adapter.DailyFilterMenuAdapter;
import com.sytavel.obmeza.ui.adapter.FilterValueAdapter;
import com.sytavel.obmeza.ui.adapter.SortAdapter;
import com.sytavel.obmeza.ui.holders.EventViewHolder;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.ui.view.ChildCategoryHeaderView;
import com.sytavel.obmeza.utils.CountdownTimer;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.utils.RequestCacheManager;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.ShareHelper;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.MyCountDownView;
import com.sytavel.obmeza.widget.ToTopImageView;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.CartAddOutcome;
import event.FlagSet;
import event.ProductLikeEvent;
import event.RefreshEvent;
import event.TextData;

import accessibility.AccessibilityUtils;
import navLists.Keep2;
import api2.ApiServices;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import navigation.CartNavigator;
import app.track.EventTracker;
import app.track.TrackDispatcher;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.util.TopActUtil;

/**
 * Pages in ProductBean rows from DailySpecialBean responses, using the inherited pageData (the
 * last response), items (the rows), listAdapter and pullRecycler.
 */
@Keep2
public class ProductsInEventAct extends RF_BaseListFromNetAct_notlistreturn<ProductBean, DailySpecialBean> implements page.PageTrackable {

    private SortAdapter sortAdapter;
    private DailyFilterMenuAdapter filterMenuAdapter;
    private FilterValueAdapter filterListAdapter;
    private HashMap<String, Object> exposureParams;
    private HashMap<String, Object> trackExtras;
    private TextView filterTypeView;
    /**
     * Sort key sent with every request. It stays 0 until a sort row is chosen, and bindEventData
     * flags the sort row whose key matches it.
     */
    int sortKey = 0;
    /**
     * Page this one was opened from, read from the last_url extra in onCreate.
     */
    String lastUrl = "";
    private BadgeView cartBadge;
    private Animation cartAnimation;
    private Vibrator vibrator;
    /**
     * Set when a TextData event names this activity's class. While it is set, a RESULT_OK for
     * request code 100 skips claimEventReward. dailySpecialShare clears it.
     */
    private boolean needsRefresh;
    //是分享 Facebook的参数
    static CallbackManager fbCallbackManager;
    private CartItemPop addToCartPopup;
    /**
     * True until bindEventInfo has run for a loaded event. Until then onClick ignores taps on sort
     * and filter, because both sheets are filled from the response.
     */
    private boolean isEventNotBound = true;

    /**
     * True between enterSheetMode and dismissSheets, so the back key closes the sheet instead of
     * the activity.
     */
    private boolean isSheetShowing = false;
    private boolean isSortMode = false;
    private boolean isDetailPending = false;
    /**
     * Maps each filter key to its value list. The isSelected flags on these values are the working
     * filter state that buildFilterParams and both adapters read. The map is filled once, from the
     * first loaded response, and kept across reloads.
     */
    private final HashMap<String, ArrayList<FilterValuesBean>> filterValuesMap = new HashMap<>();
    private final ArrayList<Sort> sortList = new ArrayList<>();
    public ArrayList<DailySpecialBean.FilterOptionsBean> filterOptions = new ArrayList<>();
    /**
     * Filter key whose values the filter list currently shows.
     */
    public String selectedFilterKey = "";
    @StringRes
    private Integer pendingToastResId;
    private CountDownTimer countdownTimer;
    private ShareBeans shareInfo;
    /**
     * Lets trackShareClick run only once, after the first valid load.
     */
    private boolean isShareTrackingPending = true;
    private EventTracker pageTracker;
    private boolean isFromCart = false;
    private final Handler handler = new Handler();
    /**
     * Ids already logged by reportExposure. unreportedProductIds holds ids seen since then that
     * are not yet logged. Both lists keep ids as strings.
     */
    private List<String> reportedProductIds;
    private List<String> unreportedProductIds;

    /**
     * Product ids gathered in the latest exposure pass; the list is cleared at the start of each
     * pass.
     */
    private List<Long> visibleProductIds = new ArrayList<>();
    /**
     * Filter key that the value list returns to when a sheet closes without applying. It is set to
     * the first key on the first bind and to the shown key on apply.
     */
    private String pendingFilterKey;

    private BottomSheetDialog filterDialog;
    private BottomSheetDialog sortDialog;

    RecyclerView filterMenuRecycler;
    ListView filterListView;
    Button applyButton;
    TextView resetView;
    RecyclerView sortRecycler;
    private long eventId;
    private String eventName;

    @BindView(R.id.fl_foreground)
    FrameLayout flForeground;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    @BindView(R.id.ll_sort_and_filter)
    public LinearLayout llSortAndFilter;

    @BindView(R.id.recycle_id)
    PullRecycler recycleId;

    @BindView(R.id.iv_cart)
    public ImageView ivCart;
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_filter)
    TextView tvFilter;

    @BindView(R.id.fl_under)
    FrameLayout titleAndCountdownArea;
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.fab)
    ToTopImageView fab;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.childcategoryheader)
    ChildCategoryHeaderView childcategoryheader;

    private boolean isScrollingUp;
    @BindView(R.id.ibtn_back)
    ImageButton back;

    /**
     * Raw Y of the first MOVE in the current drag, or -1 when no baseline is set. It is reset on
     * UP and whenever the bar reaches a limit.
     */
    private int firstTouchY = -1;
    private int currentTouchY;

    public boolean isFromCartPage() {
        return isFromCart;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_products_in_events1;
    }

    @Override
    public String getPageName() {
        return "daily_special";
    }

    @Override
    public void onLoadStart() {
        // Sort and filter stay disabled while a page loads, because their handlers read pageData.
        // onLoadFinished2 enables them again.
        tvSort.setClickable(false);
        tvFilter.setClickable(false);
    }

    @Override
    public void onLoadFinished2() {
        tvSort.setClickable(true);
        tvFilter.setClickable(true);

        // startCountdown hides the title and countdown area on every bind, and this shows it again
        // once loading ends.
        if (titleAndCountdownArea.getVisibility() != View.VISIBLE) {
            titleAndCountdownArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Observable<DailySpecialBean> createRequest(int page, int size, int lastLoadId) {
        // The page argument is not sent; paging goes by size and lastLoadId. The current filter
        // JSON and sortKey go with every page, so changing either one needs a refresh from the
        // first page.
        return ApiServices.getHomeService().getDailySpecialList(eventId, eventName, size, lastLoadId, buildFilterParams(), sortKey);
    }

    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(EventViewHolder.class);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://dailyspecial_detail/" + eventId;
    }

    @Override
    public String getScreenName() {
        return "daily_special";
    }

    @Override
    public void onLoadRequested(int lastFetchCount) {
        // A count of 1 is a fresh load from the top. Clearing the tracking extras and the reported
        // ids lets the reloaded products be logged again.
        if (lastFetchCount == 1) {
            if (trackExtras != null && trackExtras.size() > 0) {
                trackExtras.clear();
            }
            if (reportedProductIds != null) {
                reportedProductIds.clear();
            }
        }
        super.onLoadRequested(lastFetchCount);
    }

    /**
     * Opens one daily-special event's products, as the event_detail route does; lastUrl is the page
     * it is opened from.
     */
    public static void launch(Context context, long eventId, String lastUrl, String pitPosition, JSONObject content) {
        Intent intent = new Intent(context, ProductsInEventAct.class);
        intent.putExtra("event_id", eventId);
        intent.putExtra("last_url", lastUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTracker = new EventTracker(this);
        isEventNotBound = true;
        // Falls back to 0 when the extra is absent. eventId goes into every request, the page url
        // and the reward claim.
        eventId = getIntent().getLongExtra("event_id", 0L);
        eventName = getIntent().getStringExtra("event_name");
        lastUrl = getIntent().getStringExtra("last_url");
        // When opened from either cart page, isFromCart is set, and isFromCartPage exposes it.
        if (!TextUtils.isEmpty(getRefererUrl())
                && (getRefererUrl().startsWith("obmeza://cart?luna_page=") || "obmeza://newcart".equals(getRefererUrl()))) {
            isFromCart = true;
        }
        // Order matters: initFilterDialog creates applyButton and resetView, and initListeners,
        // which runs after it, attaches click handlers to them.
        initScrollListener();
        initFilterDialog();
        pullRecycler.setShowToTopButton(false);
        pullRecycler.setTrackListener(this::trackBackToTop);
        initListeners();
        cartBadge = new BadgeView(this);
        cartBadge.setTargetView(ivCart);
        // All bus subscriptions end with the activity lifecycle through bindToLifecycle.
        RxBus.getDefault().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(this::onFavoriteEvent);
        RxBus.getDefault().toObservable(CartAddOutcome.class).compose(bindToLifecycle()).subscribe(this::onAddToCartEvent);
        RxBus.getDefault().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(this::onCartCountEvent);
        RxBus.getDefault().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);
        // The badge starts from the app-wide cart count. onCartCountEvent and onResume refresh it
        // later.
        cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);

        // sort and filter buttons are at least as wide as the wider word (an exact width left no
        // room for the filter's icon and padding, and the words broke)
        float maxWidth = Math.max(Util.measureTextWidth(tvSort, false), Util.measureTextWidth(tvFilter, false));
        int width = (int) maxWidth;
        tvSort.setMinWidth(width);
        tvFilter.setMinWidth(width);

        // The callback manager is static, so every instance shares it. It is created once and
        // receives activity results in onActivityResult.
        if (fbCallbackManager == null) {
            fbCallbackManager = CallbackManager.Factory.create();
        }
        RxBus.getDefault().toObservable(TextData.class).compose(bindToLifecycle()).subscribe(new Consumer<TextData>() {
            @Override
            public void accept(TextData event) throws Exception {
                // needsRefresh is set only by a TextData whose text equals this activity's local
                // class name.
                if (getActivity().getLocalClassName().equals(event.getText())) {
                    needsRefresh = true;
                }
            }
        });
        trackViewItemList();
        ImageLoaderManager.getInstance().loadResource(this, share, R.drawable.share_gain_reward_btn);
        // The share button shows one drawable at first and switches to another after 4 seconds.
        // onDestroy removes the pending switch.
        handler.postDelayed(this::setShareIcon, 4000);
    }

    private void trackViewItemList() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "event_list");
        AnalyticsTracker.logEvent(this, "view_item_list", bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded first, so the share SDK sees every result before request code
        // 100 is handled.
        if (fbCallbackManager != null)
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        // For request 100 the dialog is dismissed whatever the result, but only RESULT_OK can lead
        // to a reward claim.
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case RESULT_OK:
                        if (!needsRefresh) {
                            claimEventReward();
                        }
                        break;
                }
                dismissDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // An open sheet is closed as not applied, which also rolls the filter flags back to the
        // chips.
        if (isSheetShowing) {
            dismissSheets(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(value = {
            R.id.ibtn_back,
            R.id.tv_sort,
            R.id.tv_filter,
            R.id.iv_cart,
            R.id.share
    })
    public void onClick(View view) {
        // Taps within 400 ms of the previous one are dropped, across all five buttons.
        if (Util.isFastClick(400L)) {
            return;
        }
        String page = getPageName();

        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_filter:
                // Ignored until bindEventInfo has run, because the sheet content comes from the
                // loaded response.
                if (isEventNotBound) {
                    return;
                }

                filterDialog.show();

                // isSortMode records which sheet is open. enterSheetMode hides the to-top button
                // and marks a sheet as showing.
                isSortMode = false;
                enterSheetMode();
                updateFilterIconState();
                break;
            case R.id.tv_sort:
                if (isEventNotBound) {
                    return;
                }

                isSortMode = true;
                sortDialog.show();
                enterSheetMode();
                updateFilterIconState();
                break;

            case R.id.iv_cart:
                // With page name daily_special, the tracking ids become daily_special_top_cart and
                // daily_special-top-cart-001.
                TrackDispatcher.trackClick(new TrackClickBean(this,
                        String.format("%s_top_cart", page),
                        String.format("%s-top-cart-001", page),
                        "cart"));

                CartNavigator.open(getActivity(), getPageUrl());
                break;

            case R.id.share:
                TrackDispatcher.trackClick(new TrackClickBean(this,
                        String.format("%s_top_share", page),
                        String.format("%s-top-share-001", page),
                        "daily_special-share_btn"));
                dailySpecialShare();
                break;
        }
    }

    private void initListeners() {
        // Slides the sort-and-filter bar with the finger by changing its bottom margin. The touch
        // is never consumed, so the list still scrolls underneath.
        pullRecycler.setTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE: {

                        // The first MOVE fixes the baseline, and each later MOVE measures from it
                        // rather than from the previous event. The margin therefore shifts by half
                        // of the total distance so far on every move event.
                        if (firstTouchY < 0) {
                            firstTouchY = (int) event.getRawY();
                        }
                        currentTouchY = (int) event.getRawY();

                        final CoordinatorLayout.LayoutParams bottomParams = (CoordinatorLayout.LayoutParams) llSortAndFilter.getLayoutParams();

                        Log.d("uuu", "mFirstY:" + firstTouchY + " mCurrentY:" + currentTouchY);
                        //向下滑动
                        if (currentTouchY - firstTouchY > 0) {
                            isScrollingUp = false;
                        } else if (currentTouchY - firstTouchY < 0) {
                            isScrollingUp = true;
                        } else {
                            // There has been no vertical change since the baseline, so nothing is
                            // done.
                            return false;
                        }

                        if (isScrollingUp) {

                            // Moving the finger up hides the bar: the margin drops by half the
                            // distance until it reaches minus the bar's height. For example, with
                            // a baseline of 500 and a current Y of 460, a 40 px margin becomes 20
                            // px; with a 100 px bar the margin stops at -100.
                            if (bottomParams.bottomMargin > -llSortAndFilter.getHeight()){
                                bottomParams.bottomMargin += (currentTouchY - firstTouchY) / 2;
                            }else {
                                firstTouchY = -1;
                                break;
                            }

                            // Overshoot is clamped to fully hidden, and the baseline is dropped so
                            // the next move starts fresh.
                            if (bottomParams.bottomMargin < -llSortAndFilter.getHeight()){
                                bottomParams.bottomMargin = -llSortAndFilter.getHeight();
                                firstTouchY = -1;
                            }
                            llSortAndFilter.requestLayout();
                        } else {
                            // Moving the finger down brings the bar back, up to a bottom margin of
                            // 20 dp, and is clamped there the same way.
                            if (bottomParams.bottomMargin < ViewUtils.dp2px(20.0F)) {
                                bottomParams.bottomMargin += (currentTouchY - firstTouchY) / 2;
                            }else {
                                firstTouchY = -1;
                                break;
                            }

                            if (bottomParams.bottomMargin > ViewUtils.dp2px(20.0F)){
                                bottomParams.bottomMargin = ViewUtils.dp2px(20.0F);
                                firstTouchY = -1;
                            }

                            llSortAndFilter.requestLayout();
                        }

                        break;
                    }

                    case MotionEvent.ACTION_UP:
                        // Lifting the finger ends the drag, and the next MOVE sets a new baseline.
                        firstTouchY = -1;
                        break;
                }

                return false;
            }
        });
        applyButton.setOnClickListener(this::onFilterApplyClick);
        resetView.setOnClickListener(this::onFilterResetClick);

        fab.setOnClickListener(this::onFabClick);
    }

    @Override
    public ArrayList<ProductBean> prepareResponse(DailySpecialBean response) {
        // When the event has a product_icon, it is copied onto each product as its badge before
        // the rows bind.
        if (response != null
                && response.getEvent_info() != null
                && !TextUtils.isEmpty(response.getEvent_info().product_icon)) {
            final String product_icon = response.getEvent_info().product_icon;
            for (ProductBean product : response.getProducts()) {
                product.badge = product_icon;
            }
        }
        return response.getProducts();
    }

    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();
        // 1.判断活动
        if (this.pageData == null
                || this.pageData.getEvent_info() == null
                || this.pageData.getEvent_info().is_activity_valid == 0
                || MyCountDownView.differ(pageData.getEvent_info().current_date, pageData.getEvent_info().end_at) < 0) {

            // The event counts as over when pageData or its event info is missing, when
            // is_activity_valid is 0, or when MyCountDownView.differ of current_date and end_at is
            // negative. If this activity is on top, it shows the message and closes now; otherwise
            // the message waits in pendingToastResId for onResume.
            if (TopActUtil.getTopActivity() == this) {
                ToastUtils.show(getApplicationContext(), getString(R.string.share_event_over));
                finish();
            } else {
                pendingToastResId = R.string.share_event_over;
            }

            return;
        }
        // 2.设置参数
        this.prepareFilterKeys(this.pageData);

        // Share tracking fires only once per activity, after the first valid load.
        if (isShareTrackingPending) {
            trackShareClick();
            isShareTrackingPending = false;
        }

        pullRecycler.setTotalCount(pageData.getTotal());

        // 3.绑定数据
        bindEventInfo();
        bindEventData();

        // Rows already on screen are tracked one second after binding, since no scroll-idle event
        // comes for rows the user has not scrolled.
        new Handler().postDelayed(this::loadVisibleProductsDelayed, 1000);
    }

    private void prepareFilterKeys(DailySpecialBean response) {
        if (response != null) {
            // When the response has filter options, they are passed to its setFilterKeys, whose
            // result bindEventData reads through getFilterKeys.
            ArrayList<DailySpecialBean.FilterOptionsBean> filterOptionList = response.getFilter_options();
            if (filterOptionList != null) {
                response.setFilterKeys(filterOptionList);
            }
        }
    }

    private void trackShareClick() {
        String page = getPageName();
        String event = String.format("%s_top_share", page);
        String tid = String.format("%s-top-share-001", page);
        String stid = "daily_special-share_btn";
        // Logs the same event and ids as the share button in onClick, but through the page
        // tracker.
        pageTracker.trackEventWithTid(event, tid, stid);
    }

    private void setupBottomSheet(View sheet, boolean isFilter) {
        // The behavior belongs to the dialog's container, which is the parent of the inflated
        // view, not the view itself.
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from((View) sheet.getParent());

        if (isFilter){
            // The filter sheet peeks at the screen height minus the status bar, so it opens at
            // full size. The sort sheet keeps the default peek.
            int height =  Util.getScreenHeight() - Util.getStatusBarHeight();
            bottomSheetBehavior.setPeekHeight(height);
        }

        final Window window = this.getWindow();
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                        // The offset runs from -1 (hidden) through 0 (collapsed) to 1 (expanded).
                        // Adding 1 maps hidden to 0, so the dim fades out as the sheet is dragged
                        // away. At collapsed, the sum is 1, which gives a status bar alpha of 128
                        // and a foreground alpha of 255.
                        if (Float.isNaN(slideOffset)) {
                            return;
                        }
                        slideOffset += 1f;
                        int alpha = (int) (128 * slideOffset);

                        // Shifting alpha into the top byte with zero RGB makes the status bar
                        // black at that alpha.
                        window.setStatusBarColor(alpha << 24);
                        // The cast relies on the show listeners having already set a ColorDrawable
                        // foreground.
                        ColorDrawable drawable = (ColorDrawable) flForeground.getForeground();
                        drawable.setAlpha((int) (255 * slideOffset));
                        flForeground.setForeground(drawable);

                    }

                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Dragging a sheet fully down cancels whichever dialog is open and closes
                        // it as not applied, which rolls back unapplied filter edits.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            if (filterDialog.isShowing()) {
                                filterDialog.cancel();
                            } else if (sortDialog.isShowing()) {
                                sortDialog.cancel();
                            }
                            dismissSheets(false);

                        }
                    }
                }
        );
    }

    /**
     * Fills the title, the filter sheet heading, the countdown and the share info from event_info.
     * It then clears isEventNotBound so the sort and filter buttons work.
     */
    private void bindEventInfo() {
        EventBean event = pageData.getEvent_info();

        tvActivityTitle.setText(event.name);

        filterTypeView.setText(String.format("%s", event.name));

        startCountdown(event);

        loadShareInfo();

        isEventNotBound = false;
    }

    /**
     * Joins the ids of the selected values for each key with commas. For example, key color with
     * values 3 and 7 selected gives {"color":"3,7"}. Keys with no selection are left out.
     */
    private JSONObject buildFilterParams() {
        try {
            JSONObject data = new JSONObject();
            for (DailySpecialBean.FilterOptionsBean key : filterOptions) {
                StringBuilder filterValue = new StringBuilder();
                ArrayList<FilterValuesBean> filterOption = filterValuesMap.get(key.getKey());
                // A key in filterOptions with no entry in filterValuesMap makes this loop throw,
                // and the catch below then returns an empty object with no filters.
                for (FilterValuesBean val : filterOption) {
                    if (val == null || !val.getIsSelected()) continue;
                    filterValue.append(val.getId()).append(",");
                }
                // Each id was followed by a comma, so the last character is cut off; "3,7,"
                // becomes "3,7".
                if (filterValue.toString().length() > 0) {
                    data.put(key.getKey(), filterValue.toString().substring(0, filterValue.toString().length() - 1));
                }
            }
            return data;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private void initFilterDialog() {
        View.OnTouchListener popViewTouchListener = this::onFilterListTouch;
        filterDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_product_list_filter, null, false);
        filterMenuRecycler = (RecyclerView) dialogView.findViewById(R.id.filter_menu);
        filterListView = (ListView) dialogView.findViewById(R.id.lv_filter);
        filterListView.setOnTouchListener(popViewTouchListener);
        applyButton = dialogView.findViewById(R.id.apply);
        resetView = dialogView.findViewById(R.id.reset);
        dialogView.findViewById(R.id.category_menuview).setVisibility(View.GONE);
        filterTypeView = (TextView) dialogView.findViewById(R.id.tv_filter_type);


        dialogView.findViewById(R.id.ib_close_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheets(false);
            }
        });
        filterDialog.setContentView(dialogView);
        // Showing either sheet dims the status bar and the foreground overlay with the same
        // half-alpha black. Dismissing it restores a white status bar and a transparent overlay.
        this.filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ProductsInEventAct.this.getWindow().setStatusBarColor(Color.WHITE);
                flForeground.setForeground(new ColorDrawable(Color.parseColor("#00000000")));
            }
        });
        this.filterDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ProductsInEventAct.this.getWindow().setStatusBarColor(0x80000000);
                flForeground.setForeground(new ColorDrawable(Color.parseColor("#80000000")));
            }
        });

        ViewGroup.LayoutParams layoutParams = dialogView.getLayoutParams();
        // This runs after setContentView has placed the view in the dialog, so its layout params
        // exist. The content is sized to match the filter sheet's peek height.
        layoutParams.height = Util.getScreenHeight() - Util.getStatusBarHeight();

        setupBottomSheet(dialogView, true);
    }

    private boolean onFilterListTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Claiming the touch on DOWN keeps the bottom sheet from taking vertical drags, so
            // those drags scroll the value list instead.
            case MotionEvent.ACTION_DOWN: {
                //Disallow RootView to intercept touch events.
                filterListView.requestDisallowInterceptTouchEvent(true);
                break;
            }
        }
        return false;
    }

    private void initSortDialog() {
        // Runs on every bindEventData call, so each load builds a new sort dialog and content view
        // that replaces the previous one.
        this.sortDialog = new BottomSheetDialog(this, R.style.filterBottomDialog);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.activity_product_list_sort, null, false);
        sortRecycler = (RecyclerView) dialogView.findViewById(R.id.recycle_sort);

        dialogView.findViewById(R.id.ib_close_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheets(false);
            }
        });
        sortDialog.setContentView(dialogView);

        this.sortDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ProductsInEventAct.this.getWindow().setStatusBarColor(0xffffffff);
                flForeground.setForeground(new ColorDrawable(Color.parseColor("#00000000")));
            }
        });
        this.sortDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                ProductsInEventAct.this.getWindow().setStatusBarColor(0x80000000);
                flForeground.setForeground(new ColorDrawable(Color.parseColor("#80000000")));
            }
        });

        setupBottomSheet(dialogView, false);
    }

    private void initSortRecycler() {
        sortRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.list_divider_light));
        // The adapter is built from the current response's sort list; choosing a row calls
        // onSortItemSelected with its position.
        this.sortAdapter = new SortAdapter(sortRecycler, pageData.getSort(), this::onSortItemSelected);
        sortRecycler.setAdapter(sortAdapter);
    }

    private void bindEventData() {

        if (this.pageData == null) {
            return;
        }
        // The map is filled only while it is empty, so selections survive reloads and refreshes,
        // and options that first appear in a later response are not added.
        if (filterValuesMap == null || filterValuesMap.size() == 0) {
            for (DailySpecialBean.FilterOptionsBean option : this.pageData.getFilter_options()) {
                filterValuesMap.put(option.getKey(), option.getValues());
            }
        }

        updateFilterIconState();

        // The sort sheet and its adapter are rebuilt for each response before the default row is
        // flagged below.
        initSortDialog();
        initSortRecycler();

        if (pageData.getSort() != null) {
            sortList.clear();
            sortList.addAll(pageData.getSort());
            //set default sort key to selected
            for (int i = 0; i < sortList.size(); i++) {
                // Rows whose key equals sortKey are flagged. With the default of 0, that is the
                // row keyed 0, if there is one.
                if (sortList.get(i).key == sortKey)
                    sortList.get(i).isSelected = true;
            }
            sortAdapter.notifyDataSetChanged();
        }


        // The first key becomes the shown key, but pendingFilterKey keeps the key from the last
        // apply if there was one. For example, with keys size and color, applying while color is
        // shown brings color back after a reload.
        if (pageData.getFilterKeys() != null && pageData.getFilterKeys().size() > 0) {
            filterOptions.clear();
            filterOptions.addAll(pageData.getFilterKeys());
            selectedFilterKey = filterOptions.get(0).getKey();
            if (TextUtils.isEmpty(this.pendingFilterKey)) {
                this.pendingFilterKey = selectedFilterKey;
            }
            selectFilterKey(this.pendingFilterKey);
        }
        filterMenuRecycler.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止本列表垂直滚动
            }
        });
        initFilterMenu();


        // A new value adapter is made on each load, starting at selectedFilterKey.
        // reapplySortAndFilter and restoreFilterSelection then bring back the applied state.
        filterListAdapter = new FilterValueAdapter(filterListView, filterValuesMap, selectedFilterKey, this);
        filterListView.setAdapter(filterListAdapter);
        filterListView.setOnItemClickListener(this::onFilterItemClick);

        this.reapplySortAndFilter();
        restoreFilterSelection();
    }

    private void initFilterMenu() {
        filterMenuAdapter = new DailyFilterMenuAdapter(filterMenuRecycler,
                filterOptions, this::onFilterMenuSelected, selectedFilterKey, filterValuesMap);
        filterMenuRecycler.setAdapter(filterMenuAdapter);
    }

    /**
     * Changes the shown key. The existing menu adapter is updated and reattached so it redraws; if
     * none exists yet, one is built.
     */
    private void selectFilterKey(String key) {
        this.selectedFilterKey = key;
        if (this.filterMenuAdapter != null) {
            filterMenuAdapter.setSelectedKey(key);
            filterMenuAdapter.notifyDataSetChanged();
            filterMenuRecycler.setAdapter(filterMenuAdapter);
        } else {
            initFilterMenu();
        }
    }

    private void restoreFilterSelection() {
        // Rebuilds the isSelected flags from the chip header, which holds the last applied
        // filters. All flags are cleared first; then, for each chip, the first value under its
        // parent key whose text matches ignoring case is selected again. The adapters refresh only
        // when the header has data.
        filterListAdapter.clearAllSelections();
        if (this.childcategoryheader.getDataInfo() != null) {
            for (KeyValueBean headerItem : childcategoryheader.getDataInfo()) {
                for (FilterValuesBean filterValue : filterValuesMap.get(headerItem.getParent())) {
                    if (filterValue != null && filterValue.getValueString().equalsIgnoreCase(headerItem.getValue())) {
                        filterValue.isSelected = true;
                        break;
                    }
                }
            }
            filterListAdapter.updateHasSelection();
            filterMenuAdapter.notifyDataSetChanged();
            filterListAdapter.notifyDataSetChanged();
        }
    }

    private void onFilterMenuSelected(View parent, View view, int position, Object item) {
        // Tapping the key that is already shown does nothing.
        if (selectedFilterKey.equals(filterMenuAdapter.getFilterKey(position))) {
            return;
        }

        selectFilterKey(filterOptions.get(position).getKey());
        filterListAdapter.setFilterKey(selectedFilterKey);
        filterListView.setAdapter(filterListAdapter);
    }

    private void applyChildCategoryFilters() {
        // Makes one chip per selected value across all keys. Each chip carries its key as parent,
        // so restoreFilterSelection and onChildCategoryRemoved can find the value again. An empty
        // list clears the header.
        List<KeyValueBean> cats = new ArrayList<>();
        if (filterValuesMap != null) {
            for (Map.Entry<String, ArrayList<FilterValuesBean>> entry : filterValuesMap.entrySet()) {
                List<FilterValuesBean> children = entry.getValue();
                if (children == null) {
                    continue;
                }
                for (FilterValuesBean able : children) {
                    if (able == null || !able.getIsSelected()) {
                        continue;
                    }
                    cats.add(new KeyValueBean(entry.getKey(), "0", able.getValueString()));
                }
            }
        }
        childcategoryheader.setData(new ArrayList<>(cats), this::onChildCategoryRemoved);
    }

    private void onFilterApplyClick(View view) {
        // dismissSheets(true) skips the rollback, so the new flags stay in filterValuesMap for the
        // refreshed request that buildFilterParams builds. The chips are rebuilt afterwards from
        // the same flags.
        updateFilterIconState();

        this.dismissSheets(true);
        this.pullRecycler.startRefresh();

        // Remembers the key that was shown when applying, so closing later without applying
        // returns to it.
        pendingFilterKey = selectedFilterKey;
        applyChildCategoryFilters();
    }

    /**
     * When a key is shown, points the value list at it and redraws the menu; with no key shown,
     * does nothing.
     */
    private void reapplySortAndFilter() {
        if (TextUtils.isEmpty(this.selectedFilterKey)) {
            return;
        }

        this.filterListAdapter.setFilterKey(selectedFilterKey);
        this.filterListView.setAdapter(filterListAdapter);
        Util.refreshAdapter(filterMenuAdapter);
    }

    /**
     * Reset only clears the flags inside the sheet. Nothing is requested until apply, and closing
     * the sheet instead restores the flags from the chips.
     */
    private void onFilterResetClick(View view) {
        if (filterListAdapter != null) {
            filterListAdapter.clearAllSelections();
        }
        this.reapplySortAndFilter();
        updateFilterIconState();
        Util.refreshAdapter(filterMenuAdapter);
    }

    private void updateFilterIconState() {
        // The filter button counts as active when the chip header has at least one entry, not
        // according to the flags being edited in the sheet.
        boolean isSelected = false;
        if (childcategoryheader.getDataInfo() != null && childcategoryheader.getDataInfo().size() > 0) {
            isSelected = true;
        }
        tvFilter.setSelected(isSelected);
        int iconId = isSelected ? R.drawable.icon_pat_filter_white : R.drawable.icon_pat_filter_gray;
        tvFilter.setCompoundDrawablesRelativeWithIntrinsicBounds(iconId, 0, 0, 0);
    }

    private void onFabClick(View view) {
        pullRecycler.recyclerView.scrollToPosition(0);
        appBarLayout.setExpanded(true, true);
        this.fab.hide();
    }


    private void onFilterItemClick(AdapterView parent, View view, int position, long id) {
        // Row 0 calls clearSelection on the adapter, and any other row toggles that row. The menu
        // redraws because it reads the same value lists.
        if (position == 0) {
            this.filterListAdapter.clearSelection();
        } else {
            this.filterListAdapter.toggleSelection(position);
        }
        this.updateFilterIconState();
        this.filterMenuAdapter.notifyDataSetChanged();
    }

    private void onSortItemSelected(View parent, View view, int position, Object item) {

        // The sort key is taken from pageData's sort list by position, and the list reloads from
        // the top. Closing with hasChanged false also discards any unapplied filter edits.
        this.sortKey = pageData.getSort().get(position).key;
        pullRecycler.startRefresh();
        //set the selected sort item
        tvSort.setSelected(true);
        dismissSheets(false);
    }

    /**
     * Closes both dialogs, whichever is open. With hasChanged false, the flags go back to the
     * chips and the value list goes back to pendingFilterKey. If selectedFilterKey is empty, the
     * method returns right after the rollback.
     */
    private void dismissSheets(boolean hasChanged) {
        sortDialog.dismiss();
        filterDialog.dismiss();

        this.fab.show();
        if (!hasChanged) {
            this.restoreFilterSelection();
            if (TextUtils.isEmpty(this.selectedFilterKey)) {
                return;
            }
            this.filterListAdapter.setFilterKey(pendingFilterKey);
            this.filterListView.setAdapter(filterListAdapter);
        }
        isSheetShowing = false;
        updateFilterIconState();
    }

    private void enterSheetMode() {

        fab.hide();
        isSheetShowing = true;
    }

    private void trackBackToTop() {
        String page = getPageName();
        TrackDispatcher.trackClick(new TrackClickBean(this,
                String.format("%s_back_top", page),
                String.format("%s-back-top-001", page),
                "back_to_top"));
    }

    private void onFavoriteEvent(ProductLikeEvent event) throws Exception {
        // A click position inside the adapter's range is used only if the product there has the
        // event's id; a position outside that range triggers a search by id. In both cases the row
        // is redrawn only when its favorite state changes, stored as 1 or 0.
        List rawData = items;
        if (event.clickPosition < 0 || event.clickPosition >= listAdapter.getItemCount()) {
            int count = rawData.size();
            for (int i = 0; i < count; ++i) {
                ProductPojo product = (ProductPojo) rawData.get(i);
                if (product.product_id != event.productId) {
                    continue;
                }
                int fave = event.fave ? 1 : 0;
                if (product.is_favorite == fave) {
                    return;
                }
                product.is_favorite = fave;
                listAdapter.notifyItemChanged(i);
                return;
            }
            return;
        }

        ProductPojo product = (ProductPojo) rawData.get(event.clickPosition);
        if (product.product_id != event.productId) {
            return;
        }
        int fave = event.fave ? 1 : 0;
        if (product.is_favorite == fave) {
            return;
        }

        product.is_favorite = fave;
        listAdapter.notifyItemChanged(event.clickPosition);
    }


    private void onAddToCartEvent(CartAddOutcome event) throws Exception {

        // Besides the popup, the success message is announced to accessibility services.
        showAddToCartTip(event.getProducts(), event.getResult(), event.getEventPage());

        AccessibilityUtils.announce(this, getString(R.string.add_to_cart_successfully));

    }

    private void claimEventReward() {

        // Pending requests are cancelled first. On success, the server message is shown and the
        // page reloads through getData. Errors show nothing, and the subscription ends at DESTROY.
        cancelRequests();

        ApiServices.getUserService().getUserClaim(ClaimType.CLAIM_TYPE_DAILYSPECIAL, String.valueOf(eventId))
                .compose(getActivity().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.applySchedulers())
                .subscribe(new BaseObserver<GetUserClaimBean>(getActivity()) {
                    @Override
                    public void onErrors(Throwable e) {

                    }

                    @Override
                    public void onResponse(GetUserClaimBean response) {
                        ToastUtils.showIconToast(getActivity(), Util.safeString(response.message), R.drawable.hub_success);

                        // re-load
                        getData();
                    }
                });
    }

    private void onCartCountEvent(FlagSet event) throws Exception {
        // Any FlagSet event rereads the app-wide cart count; the event's own fields are not used.
        cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);
    }

    private void onRefreshEvent(RefreshEvent event) throws Exception {
        // Restarts from the first page through onLoadRequested(1), which also resets exposure
        // tracking.
        onLoadRequested(1);
    }

    private void initScrollListener() {
        trackExtras = new HashMap<>();
        pullRecycler.setScrollListener(new PullRecycler.OnScrollCallback() {
            @Override
            public void onStateChanged(int state) {
                // Exposure is tracked each time scrolling comes to rest.
                if (state == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleExposure();
                }
            }

            @Override
            public void onScrolled2(int dx, int dy, int state) {
                // The to-top button shows only while the list scrolls further down by more than 1
                // px per step, and hides on any other scroll step.
                if (dy > 1) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
    }

    private void trackVisibleExposure() {

        visibleProductIds.clear();

        exposureParams = new HashMap<>();

        int firstPosHeader = pullRecycler.getFirstId();
        int lastPosHeader = pullRecycler.getLastId();
        // Returns early when there are no visible positions or no items; exposureParams has just
        // been replaced and is left empty.
        if (firstPosHeader < 0 || lastPosHeader < 0 || items.size() == 0) {
            return;
        }

        // 避免位置错误
        int firstPos = Math.max(firstPosHeader - listAdapter.getHeadersCount(), 0);
        // Adapter positions include header rows, so subtracting the header count gives item
        // indexes, clamped at 0 and at the last item. For example, one header and a last visible
        // adapter position of 5 give a lastPos of 4.
        int lastPos = Math.max(lastPosHeader - listAdapter.getHeadersCount(), 0);

        lastPos = Math.min(lastPos, items.size()-1);

        // exposure covers every item from the top of the list down to the last visible one
        for (int i = 0; i <= lastPos; ++i) {
            ProductBean product = this.items.get(i);
            JSONObject param = new JSONObject();
            try {
                param.put("ref_id", product.product_id);
                param.put("type", EventParams.type("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProductPojo.ColorBlockImages image_v1 = product.image_v1;
            if (image_v1 != null) {
                try {
                    param.put("product_image_group_id", image_v1.image_group_id);
                    param.put("product_image_id", image_v1.image_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Positions in the keys are 1-based, so item index 0 uses formatPosition(1). Each
            // product is stored under key and again under depKey joined to key with newTrackTag,
            // with the same payload.
            String key = String.format("dailyspecial_detail-default-productlist1-%s", EventParams.formatPosition(i + 1));
            String depKey = String.format("daily_special-productlist1-default-%s", EventParams.formatPosition(i + 1));
            try {
                param.put("event_id", eventId);
                param.put(TrackingKeys.eventName, ModuleKeys.productListModule(getPageName()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            exposureParams.put(key, param);
            exposureParams.put(depKey + TrackingKeys.newTrackTag + key, param);

            visibleProductIds.add(product.product_id);
        }

        if (exposureParams.size() == 0) {
            return;
        }

        // The extras and this pass's entries are merged into one exposure event. The ids are then
        // queued for the list-view log.
        JSONObject p = EventParams.buildEventPayload(EventParams.mergeMaps(trackExtras, exposureParams), "");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, p));

        collectProductIds(visibleProductIds);
    }

    /**
     * Queues each id as a string unless it is already queued or already reported. For example, ids
     * 11 and 12 with "11" already reported queue only "12".
     */
    private void collectProductIds(List<Long> productIds) {
        if (productIds == null || productIds.size() == 0) {
            return;
        }

        if (unreportedProductIds == null) {
            unreportedProductIds = new ArrayList<>();
        }

        if (reportedProductIds == null) {
            reportedProductIds = new ArrayList<>();
        }


        for (Long id : productIds) {
            String idStr = id + "";
            if (!unreportedProductIds.contains(idStr) && !reportedProductIds.contains(idStr)) {
                unreportedProductIds.add(idStr);
            }
        }
    }

    private void showAddToCartTip(Products products, CartAddResultBean result, String eventPage) {
        if (cartAnimation == null) {
            cartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);
        }

        if (vibrator == null) {
            vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }

        if (addToCartPopup == null) {
            addToCartPopup = new CartItemPop(getActivity());
        }

        ivCart.startAnimation(cartAnimation);
        //Cart Vibrate 1 time per day for the same user
        try {
            // Vibration happens at most once every 24 hours, with the last time stored in millis
            // in prefs. A stored value that is not all digits counts as never: it vibrates now and
            // stores the current time. Any exception leaves vibration out; the animation has
            // already started.
            String vibrate_time = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (vibrate_time.matches("[0-9]+")) {
                long last_vibrate_time = Long.parseLong(vibrate_time);
                if (System.currentTimeMillis() - last_vibrate_time > 24 * 60 * 60 * 1000) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                    vibrator.vibrate(120);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                vibrator.vibrate(120);
            }
        } catch (Exception e) {
        }


        if (addToCartPopup != null) {
            CharSequence tips;
            // Limited-offer text takes priority over the plain tips. When Util.findRegexRange
            // returns a range, that span of the text is colored.
            if(!TextUtils.isEmpty(result.limited_offer_info)){
                tips = new SpannableStringBuilder(result.limited_offer_info);
                int[] startAndEndPoint = Util.findRegexRange(result.limited_offer_info,"");
                if(startAndEndPoint != null) {
                    ((SpannableStringBuilder) tips).setSpan(new ForegroundColorSpan(0xFFF1435A), startAndEndPoint[0], startAndEndPoint[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tips = result.tips;
            }
            addToCartPopup.setProduct(products,
                    1, eventPage, tips);


            int[] location = new int[2];
            ivCart.getLocationInWindow(location);

            // In right-to-left layouts, the popup's left edge sits at the cart's center minus 18
            // dp; otherwise its right edge meets the cart's left edge. In both cases it sits 35 dp
            // below the cart's top, in window coordinates.
            int x;
            if (Util.isRtl()) {
                x = location[0] + ivCart.getWidth() / 2 - ViewUtils.dp2px(18.0F);
            } else {
                x = location[0] - addToCartPopup.getWidth();
            }
            addToCartPopup.showAtLocation(ivCart,
                    Gravity.START | Gravity.TOP,
                    x,
                    location[1] + ViewUtils.dp2px(35.0F));

        }
    }

    private void setShareIcon() {
        share.setImageResource(R.drawable.custom_activity_share);
    }

    private void onChildCategoryRemoved(KeyValueBean bean) {
        // Removing a chip unselects, under each key, the first value whose text equals the chip's
        // value exactly, and then reloads the list.
        for (Map.Entry<String, ArrayList<FilterValuesBean>> entry : filterValuesMap.entrySet()) {
            ArrayList<FilterValuesBean> valueList = entry.getValue();
            if (valueList == null) {
                continue;
            }
            for (FilterValuesBean value : valueList) {
                if (value != null && value.getValueString().equals(bean.getValue())) {
                    value.isSelected = false;
                    break;
                }
            }
        }
        filterMenuAdapter.notifyDataSetChanged();
        filterListAdapter.notifyDataSetChanged();

        pullRecycler.startRefresh();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void dailySpecialShare() {
        // Nothing happens until loadShareInfo has found share info. Clearing needsRefresh lets a
        // later RESULT_OK for request code 100 claim the reward.
        if (this.shareInfo != null) {
            this.needsRefresh = false;
            CustomShareUtil.ShareTargetListener listener = this::trackShareChannel;
            ShareHelper.INSTANCE.shareWithExtra(this, "daily special", null, String.valueOf(this.eventId), listener, null);
        }
    }

    private void trackShareChannel(CustomShareUtil.ShareTarget target) {
        String pageId = String.format("%s_share_popup", getPageName());
        // The element id comes from the target's statKey with "_share_" removed. For example, a
        // statKey of a_share_b gives daily_special-share-ab-001, and the raw statKey is appended
        // to the share page to form the destination.
        String eid = String.format("%s-share-%s-001", getPageName(), target.statKey.replaceAll("_share_", ""));
        String urlTo = shareInfo.page + target.statKey;
        TrackDispatcher.trackClick(new TrackClickBean(this, pageId, eid, urlTo));
    }

    private void loadVisibleProductsDelayed() {
        trackVisibleExposure();
    }

    private void loadShareInfo() {
        if (pageData != null && pageData.getEvent_info() != null && pageData.getEvent_info().share_info != null) {
            this.shareInfo = pageData.getEvent_info().share_info;
        }
    }

    @Override
    protected void onPause() {
        // Queued exposure is flushed on every pause, before the base class pauses.
        reportExposure();
        super.onPause();
    }

    private void reportExposure() {
        // Logs the queued ids as one list-view event, then moves them to the reported list. Later
        // passes skip those ids until a first-page reload clears the reported list.
        if (unreportedProductIds != null && unreportedProductIds.size() > 0) {
            AnalyticsTracker.logListView("af_list_view", null, "daily specials list", unreportedProductIds);

            if (reportedProductIds == null) {
                reportedProductIds = new ArrayList<>();
            }
            reportedProductIds.addAll(unreportedProductIds);

            unreportedProductIds.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        cartBadge.setBadgeCount(ObmezaApplication.getInstance().getNoticeInfo().shopping_cart_record);

        // Pairs with onLoadFinished: the held message shows once this activity is back on top, and
        // the activity closes a second later. The delay is posted through handler, which onDestroy
        // clears.
        if (this.pendingToastResId != null) {
            ToastUtils.show(getApplicationContext(), getString(pendingToastResId));
            handler.postDelayed(this::finish, 1000);
        }
    }

    private void startCountdown(EventBean event) {
        // The area stays hidden until onLoadFinished2 shows it. A running timer is cancelled
        // first, so repeated loads do not stack timers.
        this.titleAndCountdownArea.setVisibility(View.GONE);

        tvTitle.setText(Util.safeString(event.promotion_text));

        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        // rest_time is in seconds. The timer ticks every second, and at zero it shows the
        // event-over message and closes. When rest_time is 0 or less, no countdown runs.
        if (event.rest_time > 0) {
            this.countdownTimer = new CountDownTimer(event.rest_time * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvCountdown.setText(String.format("%s%s",
                            TextUtils.isEmpty(event.countdown_prefix) ? "" : event.countdown_prefix,
                            DateUtils2.formatCountdown(getActivity(), millisUntilFinished, false, false)));
                }

                @Override
                public void onFinish() {
                    ToastUtils.show(getApplicationContext(), getString(R.string.share_event_over));
                    finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending share-icon switch and any delayed finish, and stops the countdown so
        // it cannot finish after destruction.
        handler.removeCallbacksAndMessages(null);
        if (this.countdownTimer != null) {
            this.countdownTimer.cancel();
            this.countdownTimer = null;
        }

        // When a shared timer is cached under the new-customer countdown key, removeListenerByTag
        // is called on it.
        CountdownTimer timer = RequestCacheManager.Companion.getInstance(ObmezaApplication.threadPool)
                .get("KEY_NEW_CUSTOMER_COUNTDOWN");
        if (timer != null) {
            timer.removeListenerByTag("");
        }
        super.onDestroy();
    }

    // The bodies the AspectJ closures run (ProductsInEventClosure, ProductsInEventShareInvoker).
    static void handleClick(ProductsInEventAct act, View view, org.aspectj.lang.JoinPoint joinPoint) {
        act.onClick(view);
    }

    /**
     * Like handleClick, this ignores the join point and calls the instance method.
     */
    static void shareEventStatic(ProductsInEventAct act, org.aspectj.lang.JoinPoint joinPoint) {
        act.dailySpecialShare();
    }
}
