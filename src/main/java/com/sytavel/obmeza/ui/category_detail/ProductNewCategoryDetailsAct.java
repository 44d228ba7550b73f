/*
 * Runs a product list screen in one of two modes. With no "keyword" extra it is a category list
 * (pageMode 0); with a keyword it is a search (pageMode 3). Each list load sends two requests, one
 * for a page of products and one for filter and category options. Their results are merged into
 * categoryInfo, and from it the filter maps, sort choice, category grid, header chips and tab
 * styles are rebuilt. User choices arrive as view clicks or as RxBus events; most change filter or
 * category state and then call pullRecycler.startRefresh(). Visible products are reported as
 * exposure events after each load and whenever scrolling stops. Views are reached through
 * viewHolder, which only getContentView creates.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseListAct;
import com.selvenor.gson.GsonUtils;
import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.badgeview.BadgeView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonArray;
import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.bean.CategoryNewArrivalsClearanceInfo;
import com.sytavel.obmeza.bean.CategoryProducts;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.KeyValueBean;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.core.PageTrackingCallbacks;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.ActivityCategoryDetailBinding;
import com.sytavel.obmeza.network.retrofit.apiservice.CategoryService;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.sentry.SentryDrawWatcher;
import com.sytavel.obmeza.sentry.SentryRecordKey;
import com.sytavel.obmeza.sentry.SentryTransactionUtil;
import com.sytavel.obmeza.statistics.AnalyticsTracker;
import com.sytavel.obmeza.ui.ProductSearchCategoryAct;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration4;
import com.sytavel.obmeza.ui.holders.ProductCategoryVH;
import com.sytavel.obmeza.ui.home.widget.NewPatSnackbar;
import com.sytavel.obmeza.ui.popwindow.CartItemPop;
import com.sytavel.obmeza.ui.view.ChildCategoryHeaderView;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.SearchHistoryUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.ToTopImageView;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import annotation.AutoSpeedLayout;
import navLists.Keep2;

import api2.ApiServices;

import callback.ActionCallback;

import common.CategoryNode;
import page.PageTrackable;

import event.CartAddOutcome;
import event.FlagSet;
import event.ItemLayout;
import event.ProductLikeEvent;
import event.RefreshEvent;
import event.ReloadFiltersEvent;
import event.SnackbarHideEvent;
import event.TimedText;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lifecycle.LifecycleListener;

import navigation.CartNavigator;

import category.routing.CategoryRouteBuilder;

import toast.ToastHelper;

import app.track.EventTracker;
import app.track.TrackDispatcher;
import app.track.TrackLogger;

import tracking2.TrackingKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新分类列表
 */
@AutoSpeedLayout
@Keep2
public class ProductNewCategoryDetailsAct extends BaseListAct<ProductPojo> implements ProductCategoryFilterView.FilterViewListener, DrawerFilterView.DismissListener, PageTrackable, LifecycleListener {

    /**
     * Parent category id from the "category_id" extra, 0 when absent. It is sent with category
     * requests, and getRouteUrl uses it when no sub-category is selected.
     */
    protected long categoryId;
    /**
     * Currently selected sub-category. It starts from the "sub_categoryId" extra and is changed by
     * category grid events, reset, search back navigation and the name lookup after filters load.
     * Search requests send it only when it is non-zero.
     */
    protected long subCategoryId;

    /**
     * Level of the selected node in the category grid. It is taken from ItemLayout indexes other
     * than -1, from tree node levels, from defaultCategoryIndex on reset, and from the searchPath
     * size on search back.
     */
    private int currentCategoryIndex = 0;

    /**
     * Sub-category name from the intent. Both category requests send it, or an empty string when
     * it is null.
     */
    private String categorySonName;

    /**
     * Badge on the view returned by getBackImage, showing the cart record count from the login
     * response.
     */
    private BadgeView cartBadge;
    /**
     * Rotation played on the cart icon after an add-to-cart. It is loaded in initView and
     * cancelled and cleared in onDestroy.
     */
    private Animation addToCartAnimation;
    /**
     * Popup that shows the added product next to the cart icon. It is created in initView and
     * dismissed in onDestroy.
     */
    private CartItemPop addToCartPopup;

    /**
     * Used both to launch the search screen and to recognise its result in onActivityResult, so
     * the two uses must keep the same value.
     */
    protected final int requestCode = 55;

    /**
     * Merged screen model. In category mode products come from the product request and filters
     * from the filter request. In search mode each search response replaces the whole object.
     * resetForNewSearch sets it to null.
     */
    protected CategoryNewArrivalsClearanceInfo categoryInfo;

    /**
     * Value of the "category_type" extra, -1 when absent. A value of 2 changes the list source
     * name, and any value above 0 is added to the route URI as a query.
     */
    protected int categoryType = -1;
    private String categoryName;

    /**
     * Filter key to display title. LinkedTreeMap keeps insertion order, so titles follow the
     * server's filter order.
     */
    private final LinkedTreeMap<String, String> filterTitlesMap = new LinkedTreeMap<>();
    /**
     * Filter key to option list. Selection is stored in each FilterBean's isSelected flag, not in
     * this map. The map is serialized into every product request and cleared when the category
     * changes, so the next response refills it.
     */
    private final LinkedTreeMap<String, ArrayList<FilterBean>> filterValuesMap = new LinkedTreeMap<>();

    /**
     * Sort key sent with product requests. 0 means not chosen yet, and applySortType replaces it
     * with the server default. resetForNewSearch sets it to 4.
     */
    private int sortType = 0;

    /**
     * A non-empty value puts the screen in search mode and decides which endpoints are called.
     */
    protected String searchKeyword;
    /**
     * Upper price bound sent with product requests. It is read from the drawer when a price filter
     * is applied and set back to 0 by resetFilters.
     */
    private int highPriceValue;
    private int lowPriceValue;
    /**
     * Synthetic chip for the price range. Its parent is the localised price label and its id is
     * "-1", and it is shown after the option chips.
     */
    private KeyValueBean priceFilter;

    /**
     * Hot search word from the intent, passed on unchanged when the search screen is opened.
     */
    private SearchHotWordBean.SearchWordBean searchWord;

    /**
     * Sub-category the screen was opened with. Reset returns to it outside search mode, and the
     * subtitle tab uses it to tell whether the category was changed.
     */
    protected long defaultSubCategoryId = 0;
    /**
     * Grid level of the sub-category the screen opened on. It is rewritten each time the category
     * tree is rebuilt without a keyword.
     */
    private int defaultCategoryIndex = 0;

    private ArrayList<SearchHotWordBean.SearchWordBean> searchWordList;
    /**
     * Title passed to the filter list when there is no keyword. It is set from the response's
     * category_son_name or, in a new search, from the keyword.
     */
    private String descriptionName="";
    /**
     * products.total of the latest product response, read by extractProducts. It drives the
     * drawer's apply count and the empty-state checks.
     */
    private int totalProducts;
    //filter 数据
    private List<CategoryNode<CategoriesBean>> categoryIndexes;
    /**
     * Flat category list given to the grid. It is replaced by an unmodifiable view of response or
     * root categories, and hasSecondLevelCatalog scans it.
     */
    private List<CategoriesBean> categories = new ArrayList<>();
    /**
     * Extra exposure parameters merged into every exposure payload. The map is cleared when page 1
     * loads.
     */
    private final HashMap<String, Object> exposureParams = new HashMap<>();
    /**
     * Rebuilt on every trackExposure call. Each visible product is stored under two keys.
     */
    private HashMap<String, Object> trackParamsMap;
    /**
     * Product ids exposed in the last trackExposure pass. They are handed to addExposedProductIds
     * for the list-view report.
     */
    private List<Long> exposedProductIds = new ArrayList<>();

    /**
     * Product id from the intent. Only the first category request sends it; loadProducts then sets
     * it to an empty string unless it was null.
     */
    private String productId = "";
    /**
     * True after a category change, reset or search back. The next filter merge then replaces the
     * filter maps from the response instead of keeping the existing selections. Applying a price
     * sets it back to false.
     */
    private boolean isFiltering = false;
    /**
     * Categories from the latest category-mode filter response that had any. Later responses
     * without categories are filled from it.
     */
    private List<CategoriesBean> rootCategories;
    /**
     * Stack of category ids chosen during a search. handleSearchBack pops it one level at a time,
     * and onBackPressed uses it before closing.
     */
    private final List<Integer> searchPath = new ArrayList<>();

    private Vibrator vibrator;
    /**
     * Set to true only in onSortPrepared. While true, updateFilterTabs keeps the sort tab
     * highlighted.
     */
    private boolean sortFilterActive = false;
    /**
     * Recomputed in updateFilterTabs from the chip list. While true, the size tab and countText
     * stay highlighted.
     */
    private boolean sizeFilterSelected = false;
    private boolean colorFilterSelected = false;
    private EventTracker pageTracker;

    /**
     * Also copied into every product exposure event, or an empty string when null.
     */
    private String requestId; //搜索 requestId
    /**
     * Written only through setLastCategoryId. It is sent in exposure events for searches that show
     * no recommended products.
     */
    private Long lastCategoryId = 0L;
    private String lastCategoryName = "";
    /**
     * True while more than half of the app bar's scroll range is visible. Add-to-cart animations
     * play only in that state.
     */
    private boolean appBarExpanded;
    /**
     * Passed to the drawer's applyFilter and run on every reset, so the price fields are cleared
     * together with the drawer state.
     */
    public final ActionCallback resetFiltersCallback = () -> resetFilters();
    /**
     * Product ids waiting for the next list-view report. Despite the name they are ids, not words.
     */
    private List<String> pendingWords;
    /**
     * Product ids already reported, used to avoid duplicates. It is cleared on page 1 loads, so
     * products can be reported again after a refresh.
     */
    private List<String> searchedWords;
    /**
     * 0 for a category list, 3 for a search. It is set once in onCreate.
     */
    private int pageMode;
    /**
     * Filter type sent with category filter requests. It starts at 1 and becomes 0 once a category
     * filter response contains categories.
     */
    private int filterType = 1;
    /**
     * Count of recommended products substituted into the list since the last page 1. A positive
     * value switches page names and tracking keys to the no-result variants.
     */
    private int searchResultCount;
    private CategoryDetailViews viewHolder;
    /**
     * SystemClock.elapsedRealtime() at onCreate. It is the start of the load time reported by
     * onAutoSpeedReady.
     */
    private long pageStartTime = 0L;
    /**
     * Makes sure API request timing records are closed only for the first product response.
     */
    private boolean hasReportedSentry = false;
    /**
     * Lets reportPageView send a page view at most once per activity.
     */
    private boolean shouldTrackPageView = true;
    /**
     * Set once the first product response or error arrives. onAutoSpeedReady reports load time
     * only after both this and hasLoadedFilters are set.
     */
    private boolean hasLoadedProducts = false;
    private boolean hasLoadedFilters = false;
    private boolean useCustomContentView;
    /**
     * Once above zero, onAutoSpeedReady does not report the load time again.
     */
    private long pageLoadDuration = 0;
    /**
     * In-flight flags used in category mode. updateFilterUi does nothing until both are false, so
     * the filter UI is built only when both responses are available.
     */
    private boolean isRequestingProducts = false;
    private boolean isRequestingFilters = false;

    public boolean useDefaultToolbar() {
        return false;
    }

    /**
     * Marks the sort tab as active and colours the price text at once. The flag keeps that colour
     * through later updateFilterTabs calls.
     */
    @Override
    public void onSortPrepared() {
        sortFilterActive = true;
        TextView priceText = viewHolder.getPriceText();
        if (priceText == null) return;
        priceText.setTextColor(getActivity().getResources().getColor(R.color.pat_c1));
    }

    /**
     * After the base list handling, reports the page view and then refreshes the filter UI from
     * categoryInfo.
     */
    @Override
    protected void onLoadFinished() {
        super.onLoadFinished();

        // 页面数据加载完成后，上报PV
        reportPageView();

        View emptyLayout = viewHolder.getEmptyLayout();
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        TextView labelText = viewHolder.getLabelText();
        if (null == emptyLayout || null == filterView || null == filterV2 || null == categoryGrid || null == labelText) return;
        // On a first page with zero products, emptyLayout is hidden.
        if (totalProducts == 0 && pullRecycler != null && pullRecycler.page == 1) {
            emptyLayout.setVisibility(View.GONE);
        }
        // The draw watcher in onCreate ends timing records only after ignoreErrors becomes true.
        // This sets it in category mode; the check further down sets it in search mode.
        if (!ignoreErrors && TextUtils.isEmpty(searchKeyword)) {
            ignoreErrors = true;
        }

        // In category mode only the drawer's result count is updated here. The rest is rebuilt by
        // updateFilterUi once both requests have returned.
        if (pageMode == 0) {
            //分类页
            filterView.setApplyText(totalProducts);
            return;
        }

        if (null != categoryInfo && null != categoryInfo.filters) {
            //filters
            if (!isFiltering) {
                // When not filtering, the maps are filled only while empty. The same FilterBean
                // objects, with their selection flags, then survive page loads and sort changes.
                if (filterValuesMap.size() == 0 && null != categoryInfo.getFilters() && null != categoryInfo.getFilters().getFilters()) {
                    for (FilterBeanList.FiltersBean filtersBean : categoryInfo.getFilters().getFilters()) {
                        @SuppressWarnings("unchecked")
                        ArrayList<FilterBean> filterList = (ArrayList<FilterBean>) filtersBean.getValues();
                        filterValuesMap.put(filtersBean.getKey(), filterList);
                        filterTitlesMap.put(filtersBean.getKey(), filtersBean.getName());
                    }
                }
            } else {
                // After a category change the option lists are cleared and rebuilt from the new
                // response. Titles are overwritten key by key rather than cleared.
                filterValuesMap.clear();
                if (null != categoryInfo.getFilters().getFilters()) {
                    for (FilterBeanList.FiltersBean filtersBean : categoryInfo.getFilters().getFilters()) {
                        @SuppressWarnings("unchecked")
                        ArrayList<FilterBean> filterList = (ArrayList<FilterBean>) filtersBean.getValues();
                        filterValuesMap.put(filtersBean.getKey(), filterList);
                        filterTitlesMap.put(filtersBean.getKey(), filtersBean.getName());
                    }
                }
            }
            // applySortType runs before filterV2 is updated, so a sortType of 0 has already been
            // replaced by the server default when it is passed on.
            refreshSelectedFilters();
            applySortType();

            filterView.applyClearanceInfo(categoryInfo, filterValuesMap, filterTitlesMap, totalProducts);
            filterV2.updateFromClearanceInfo(categoryInfo, filterValuesMap, sortType, TextUtils.isEmpty(searchKeyword) ? descriptionName : searchKeyword, totalProducts);
            // Whatever the grid returns only decides whether getCategorySize is called, and that
            // call's result is discarded.
            boolean sizeChanged = categoryGrid.setCategoryData(categories, subCategoryId, currentCategoryIndex);
            // Label priority: the keyword, then categoryName, then the name the grid is showing.
            String gridName = TextUtils.isEmpty(categoryName) ? categoryGrid.getShownCategoryName() : categoryName;
            if (!TextUtils.isEmpty(searchKeyword)) {
                gridName = searchKeyword;
            }
            labelText.setText(gridName);
            if (sizeChanged) {
                categoryGrid.getCategorySize();
            }
            if (!ignoreErrors && !TextUtils.isEmpty(searchKeyword)) {
                ignoreErrors = true;
            }
        }

    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // Enables the back-to-top button, paging, auto refresh and pull-to-refresh on the list.
        pullRecycler.setShowToTopButton(true);
        pullRecycler.enableLoadMore();
        pullRecycler.enableAutoRefresh();
        pullRecycler.setRefreshEnabled(true);
    }


    /**
     * Every list load, including paging, sends both the product request and the filter request.
     */
    @Override
    public void onLoadRequested(int pageNo) {
        super.onLoadRequested(pageNo);
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        ShimmerFrameLayout shimmerLayout = viewHolder.getShimmerLayout();
        View emptyLayout = viewHolder.getEmptyLayout();
        if (filterView == null || shimmerLayout == null || emptyLayout == null) return;
        filterView.setLoadingLayoutVisibility(true);

        if (pageNo == 1) {
            // Page 1 clears exposure parameters and the reported id set, so products in the new
            // list are tracked again.
            exposureParams.clear();
            if (null != searchedWords) {
                searchedWords.clear();
            }

            pullRecycler.setVisibility(View.GONE);
            View navigateHeaderContainer = shimmerLayout.findViewById(R.id.navigate_header_container);
            if (navigateHeaderContainer != null) {
                // The shimmer's header placeholder is shown only while emptyLayout is not visible,
                // matching the layout the real header will take.
                navigateHeaderContainer.setVisibility(emptyLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            }
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }

        // In category mode both flags are raised, so updateFilterUi waits for the product and
        // filter responses of this load.
        if (pageMode == 0) {
            isRequestingFilters = true;
            isRequestingProducts = true;
        }

        loadProducts();
        loadFilters(); //不管是新品页、分类列表、搜索，都要去获取筛选项
    }

    protected void initView() {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        DrawerLayout drawerLayout = viewHolder.getDrawerLayout();
        AppBarLayout appBarLayout = viewHolder.getAppBarLayout();
        ToTopImageView backTop = viewHolder.getToTopImageView();
        ImageView backImage = viewHolder.getBackImage();
        View countText = viewHolder.getCountText();
        View priceText = viewHolder.getPriceText();
        if (categoryGrid == null || filterView == null || drawerLayout == null || appBarLayout == null || backTop == null || backImage == null || countText == null || priceText == null) return;
        categoryGrid.init();
        categoryGrid.setListener(this);
        filterV2.setIView(this);
        filterView.setIView(this);
        // A drawer locked closed cannot be swiped open; the filter click opens it with openDrawer.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setScrimColor(Color.parseColor("#99000000"));
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Lets the drawer view restore its filter state every time the drawer closes.
                if (filterView != null) {
                    filterView.restoreFilter();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        // Tracks how far the app bar is expanded so add-to-cart animations can be skipped when it
        // is mostly collapsed.
        appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> updateAppBarExpanded(appBarLayout1, verticalOffset));

        backTop.setOnClickListener((clicked) -> onBackToTopClick(appBarLayout, backTop, clicked));

        // The badge and the add-to-cart animation both attach to the view returned by
        // getBackImage.
        cartBadge = new BadgeView(this);
        cartBadge.setTargetView(backImage);
        addToCartAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_addtobag);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        addToCartPopup = new CartItemPop(getActivity());

        // Sets accessibility descriptions from the tabs' current selected state. onClick updates
        // them after each toggle.
        countText.setContentDescription("Size," + (countText.isSelected() ? "expand" : "collapsed"));
        priceText.setContentDescription("Sort," + (!priceText.isSelected() ? "collapsed" : "expand"));
    }

    /**
     * verticalOffset is 0 when fully expanded and minus the scroll range when collapsed. With a
     * range of 300 the threshold is -150, so an offset of -100 counts as expanded and -200 does
     * not.
     */
    private void updateAppBarExpanded(AppBarLayout appBarLayout, int verticalOffset) {
        appBarExpanded = verticalOffset > -appBarLayout.getTotalScrollRange() / 2;
    }

    /**
     * Scrolls the list to the top, expands the app bar with animation and hides the button.
     */
    private void onBackToTopClick(AppBarLayout appBarLayout, ToTopImageView backTop, View view) {
        pullRecycler.recyclerView.scrollToPosition(0);
        appBarLayout.setExpanded(true, true);
        backTop.hide();
    }

    /**
     * Collects every selected option plus the price chip into one list. From it, it sets the size
     * and colour flags, colours the subtitle and styles the three filter tabs.
     */
    public void updateFilterTabs() {
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        TextView countText = viewHolder.getCountText();
        TextView priceText = viewHolder.getPriceText();
        TextView titleText = viewHolder.getTitleText();
        TextView subtitleText = viewHolder.getSubtitleText();
        if (filterV2 == null || countText == null || priceText == null || subtitleText == null) return;
        int type = filterV2.getShowListType();

        // Builds the same chip list as refreshSelectedFilters: each selected FilterBean becomes a
        // KeyValueBean whose parent is its filter key.
        ArrayList<KeyValueBean> keyValueBeanList = new ArrayList<>();
        if (null != filterValuesMap) {
            for (Map.Entry<String, ArrayList<FilterBean>> entry : filterValuesMap.entrySet()) {
                ArrayList<FilterBean> valueList = entry.getValue();
                if (valueList != null) {
                    for (FilterBean filterBean : valueList) {
                        if (null != filterBean && filterBean.getIsSelected()) {
                            KeyValueBean keyValueBean = new KeyValueBean(entry.getKey(), filterBean.id, filterBean.getValue());
                            keyValueBeanList.add(keyValueBean);
                        }
                    }
                }
            }
        }

        if (priceFilter != null) {
            keyValueBeanList.add(priceFilter);
        }

        if (keyValueBeanList.size() > 0) {
            sizeFilterSelected = false;
            colorFilterSelected = false;
            for (KeyValueBean keyValueBean : keyValueBeanList) {
                // Parent keys are compared case-sensitively with "Size" and "Color" only, unlike
                // the colour handling for products, which also tries other casings.
                if ("Size".equals(keyValueBean.getParent())) {
                    sizeFilterSelected = true;
                }

                if ("Color".equals(keyValueBean.parent)) {
                    colorFilterSelected = true;
                }
            }

            subtitleText.setTextColor(getActivity().getResources().getColor(R.color.pat_c1));
            subtitleText.setActivated(true);
        } else {
            // With no filters selected, the subtitle is still highlighted when the user has moved
            // off the sub-category the screen opened on.
            sizeFilterSelected = colorFilterSelected = false;
            if (subCategoryId == defaultSubCategoryId) {
                subtitleText.setTextColor(getActivity().getResources().getColor(R.color.pat_c3));
                subtitleText.setActivated(false);
            } else {
                subtitleText.setTextColor(getActivity().getResources().getColor(R.color.pat_c1));
                subtitleText.setActivated(true);
            }
        }

        // List types are 1 for size, 2 for sort and 3 for colour. A tab counts as selected only
        // while its list is open. For example, with Red chosen and list type 2 open, the price tab
        // is selected and the colour tab is activated and highlighted.
        setFilterTabStyle(priceText, sortFilterActive, type == 2);
        setFilterTabStyle(countText, sizeFilterSelected, type == 1);
        setFilterTabStyle(titleText, colorFilterSelected, type == 3);
    }

    /**
     * Selection follows the open list, activation follows a chosen filter, and the highlight
     * colour is used when either holds.
     */
    private void setFilterTabStyle(TextView filterTv, boolean filterActivate, boolean selected) {
        filterTv.setSelected(selected);

        if (filterActivate || selected) {
            filterTv.setTextColor(getResources().getColor(R.color.pat_c1));
        } else {
            filterTv.setTextColor(getResources().getColor(R.color.pat_c3));
        }
        filterTv.setActivated(filterActivate);
    }


    /**
     * Stores the chosen sort and reloads the list. applySortType then marks the matching entry.
     */
    @Override
    public void onFilterChanged(int sortType, boolean isDescend) {
        this.sortType = sortType;
        pullRecycler.startRefresh();
    }

    /**
     * Replaces a sortType of 0 with the server's default sort and marks every Sort entry whose key
     * matches as selected. For example, with sortType 0 and a default of 3, sortType becomes 3 and
     * the entry with key 3 is marked.
     */
    void applySortType() {
        if (categoryInfo == null) return;
        if (categoryInfo.getFilters() == null ||
                categoryInfo.getFilters().getSort_types() == null ||
                categoryInfo.getFilters().getSort_types().size() <= 0) {
            return;
        }

        List<Sort> sortList = categoryInfo.getFilters().getSort_types();
        sortType = (sortType == 0 ? categoryInfo.getFilters().getDefault_sort_type() : sortType);
        for (int i = 0; i < sortList.size(); i++) {
            if (sortType == sortList.get(i).key) {
                sortList.get(i).isSelected = true;
            }
        }
    }

    @Override
    public void onSortChanged(String propName, String orderDir) {

    }

    /**
     * Restyles the filter tabs after the filter list panel is hidden.
     */
    @Override
    public void onHide() {
        updateFilterTabs();
    }

    /**
     * Each product row is bound by ProductCategoryVH.
     */
    @Override
    protected ListAdapter createAdapter() {
        return createAdapterFor(ProductCategoryVH.class);
    }

    /**
     * Clears the drawer's filter and the price range, including the price chip. Option selections
     * in filterValuesMap are left unchanged.
     */
    private void resetFilters() {
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        if (null != filterView) {
            filterView.resetFilter();
        }
        lowPriceValue = 0;
        highPriceValue = 0;
        priceFilter = null;
    }

    /**
     * Shows or hides the colour filter entry. If a colour is selected the text stays highlighted.
     * Otherwise it is highlighted only while the colour list (type 3) is open, and grey when the
     * filter is unavailable.
     */
    @Override
    public void setColorFilterAvailable(boolean available) {
        View filterContainer = viewHolder.getFilterContainer();
        TextView titleText = viewHolder.getTitleText();
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        if (filterContainer == null || titleText == null || filterV2 == null) return;

        filterContainer.setEnabled(available);
        filterContainer.setVisibility(available ? View.VISIBLE : View.GONE);
        if (!colorFilterSelected) {
            if (available) {
                titleText.setTextColor(filterV2.getShowListType() == 3 ? getResources().getColor(R.color.pat_c1) : getResources().getColor(R.color.pat_c3));
            } else {
                titleText.setTextColor(getResources().getColor(R.color.grey));
            }
        } else {
            titleText.setTextColor(getResources().getColor(R.color.pat_c1));
        }
    }

    /**
     * Same rules as setColorFilterAvailable for the size entry, which uses sortLayout and
     * countText with list type 1.
     */
    @Override
    public void setSizeFilterAvailable(boolean available) {
        View sortLayout = viewHolder.getSortLayout();
        TextView countText = viewHolder.getCountText();
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        if (sortLayout == null || countText == null || filterV2 == null) return;

        sortLayout.setEnabled(available);
        sortLayout.setVisibility(available ? View.VISIBLE : View.GONE);
        if (!sizeFilterSelected) {
            if (available) {
                countText.setTextColor(filterV2.getShowListType() == 1 ? getResources().getColor(R.color.pat_c1) : getResources().getColor(R.color.pat_c3));
            } else {
                countText.setTextColor(getResources().getColor(R.color.grey));
            }
        } else {
            countText.setTextColor(getResources().getColor(R.color.pat_c1));
        }
    }

    /**
     * Handles the "back", "search" and "cart" actions and ignores any other string. The cart
     * branch sends the same click event as the cart icon in onClick.
     */
    @Override
    public void onNavigate(String action) {
        if ("back".equals(action)) {
            finish();
        } else if ("search".equals(action)) {
            ProductSearchCategoryAct.launchSearch(getActivity(), searchKeyword, getRouteUrl(), requestCode, searchWord, searchWordList);
        } else if ("cart".equals(action)) {
            String pageName = getStatPageName();
            String eventName = String.format("%s_top_cart", pageName);
            String entId = String.format("%s-top-cart-001", pageName);
            TrackDispatcher.trackClick(new TrackClickBean(this, eventName, entId, "cart"));
            CartNavigator.open(getActivity(), getRouteUrl());
        }
    }

    /**
     * Handles category grid and drawer events. An offset of -1 applies the drawer's price range, 0
     * resets everything, and any other offset is a new sub-category id, whose count is passed to
     * saveSearchPath as the parent id. An index of -1 keeps the current grid level.
     */
    private void onCategoryFilterEvent(ItemLayout o) throws Exception {
        if (o.getIndex() != -1) {
            currentCategoryIndex = o.getIndex();
        }
        Log.e(simpleName, "onCreate: " + currentCategoryIndex);
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        if (o.getOffset() == -1) {
            //价格筛选
            if (filterView != null) {
                Boolean flag = o.flag;
                // A null flag asks the drawer, through applyFilter, whether to take its values. A
                // non-null flag decides directly. Only when the answer is true are the bounds and
                // price chip updated.
                if (flag == null ? filterView.applyFilter(resetFiltersCallback) : flag.booleanValue()) {
                    lowPriceValue = filterView.getCurLValue();
                    highPriceValue = filterView.getCurRValue();
                    if (priceFilter == null) {
                        priceFilter = new KeyValueBean(getString(R.string.price), "-1", filterView.getAssembleResult());
                    } else {
                        priceFilter.value = filterView.getAssembleResult();
                    }
                }
            }
            // isFiltering is false, so existing option selections survive the reload that follows.
            isFiltering = false;
            pullRecycler.startRefresh();
        } else if (o.getOffset() == 0) {
            //点击 reset 按钮
            isFiltering = false;
            // In a search, reset returns to all categories (0). Otherwise it returns to the
            // sub-category the screen opened on.
            if (!TextUtils.isEmpty(searchKeyword)) {
                subCategoryId = 0;
            } else {
                subCategoryId = defaultSubCategoryId;
            }
            // Clearing both maps and setting isFiltering makes the next filter merge rebuild them
            // from the server response.
            isFiltering = true;
            //clear size & color
            filterValuesMap.clear();
            filterTitlesMap.clear();
            if (null != filterView) {
                resetFiltersCallback.onCall();
            }
            currentCategoryIndex = defaultCategoryIndex;
            pullRecycler.startRefresh();
        } else {
            // A new sub-category drops all option selections and the price range. The new
            // category's filters are fetched on the reload.
            subCategoryId = o.getOffset();
            saveSearchPath(o.getOffset(), o.getCount());
            isFiltering = true;
            filterValuesMap.clear();
            filterTitlesMap.clear();
            if (null != filterView) {
                resetFiltersCallback.onCall();
            }
            pullRecycler.startRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // During a search with category steps recorded, back climbs one category level instead of
        // closing the screen.
        if (!TextUtils.isEmpty(searchKeyword) && searchPath.size() > 0) {
            handleSearchBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reads the launch extras, chooses the page mode, starts timing records, shows the shimmer and
     * sends the first requests. It then sets up views, listeners and RxBus subscriptions.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageTracker = new EventTracker(this);
        pageStartTime = SystemClock.elapsedRealtime();

        searchKeyword = getIntent().getStringExtra("keyword");
        // One record is started for the whole screen and one for the mode, with a "_search" or
        // "_detail" suffix. The product responses and the draw watcher below close them.
        SentryTransactionUtil.getInstance().startSentryRecord(this.getClass().getSimpleName());

        if (!TextUtils.isEmpty(searchKeyword)) {
            SentryTransactionUtil.getInstance().startSentryRecord(this.getClass().getSimpleName() + "_search");
            pageMode = 3;
        } else {
            SentryTransactionUtil.getInstance().startSentryRecord(this.getClass().getSimpleName() + "_detail");
            pageMode = 0;
        }

        categoryId = getIntent().getLongExtra("category_id", 0);

        // The default and the current sub-category start from the same extra, so reset outside
        // search returns here.
        defaultSubCategoryId = subCategoryId = getIntent().getLongExtra("sub_categoryId", 0);
        categoryType = getIntent().getIntExtra("category_type", -1);
        productId = getIntent().getStringExtra("product_id");

        categoryName = getIntent().getStringExtra("category_name");
        categorySonName = getIntent().getStringExtra("category_son_name");
        if (null != getIntent().getSerializableExtra("searchWord")) {
            searchWord = (SearchHotWordBean.SearchWordBean) getIntent().getSerializableExtra("searchWord");
        }
        if (null != getIntent().getSerializableExtra("searchWordList")) {
            searchWordList = (ArrayList<SearchHotWordBean.SearchWordBean>) getIntent().getSerializableExtra("searchWordList");
        }
        // Only the filter flag is raised here. isRequestingProducts stays false until
        // onLoadRequested, so on this first load updateFilterUi can run once filters arrive.
        if (pageMode == 0) {
            isRequestingFilters = true;
        }
        pullRecycler.setVisibility(View.GONE);
        ShimmerFrameLayout shimmerLayout = viewHolder.getShimmerLayout();
        if (shimmerLayout != null) {
            View navigateHeaderContainer = shimmerLayout.findViewById(R.id.navigate_header_container);
            View emptyLayout = viewHolder.getEmptyLayout();
            if (navigateHeaderContainer != null && emptyLayout != null) {
                navigateHeaderContainer.setVisibility(emptyLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
            }
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.startShimmer();
        }

        // These requests are built before resetForNewSearch runs. The first search request
        // therefore sends sortType 0, and sortType 4 applies from the next load.
        loadProducts();
        loadFilters();
        if (!TextUtils.isEmpty(searchKeyword)) {
            resetForNewSearch();
        }

        bindClickListeners();
        initView();

        TextView labelText = viewHolder.getLabelText();
        if (labelText != null && !TextUtils.isEmpty(searchKeyword)) {
            labelText.setText(searchKeyword);
        }
        // Builds the filter tabs and chips from the still-empty maps, so the header starts in a
        // known state.
        refreshSelectedFilters();

        pullRecycler.setEmptyResources(R.string.no_match_results, 0, R.drawable.empty_no_item);
        pullRecycler.setShowToTopButton(false);

        pullRecycler.addDecoration(new GridCardDecoration4());
        pullRecycler.setBothClearDataAndHeadFoot(true);
        cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
        setupScrollListener();
        pullRecycler.setTrackListener(() -> {
            trackBackToTop();
        });
        // On draws, once ignoreErrors is true, ends the screen and mode records with the
        // page-loaded time.
        SentryDrawWatcher.watch(getWindow().getDecorView(), new ViewTreeObserver.OnDrawListener() {
            @Override
            public void onDraw() {
                if (!ignoreErrors) return;
                SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(), SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                if (!TextUtils.isEmpty(searchKeyword)) {
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName() + "_search", SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                } else {
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName() + "_detail", SentryRecordKey.PAGE_LOADED_SUCCESS_TIME);
                }
            }
        });
        // Each subscription is bound to the activity lifecycle and hands its event to a private
        // handler. ItemLayout events drive category, price and reset changes.
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(refreshEvent -> onRefreshEvent(refreshEvent));
        RxBus.getInstance().toObservable(ItemLayout.class).compose(bindToLifecycle()).subscribe(o -> onCategoryFilterEvent(o));
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(o -> onFavoriteChanged(o));
        RxBus.getInstance().toObservable(FlagSet.class).compose(bindToLifecycle()).subscribe(o -> onCartCountChanged(o));
        RxBus.getInstance().toObservable(SnackbarHideEvent.class).compose(bindToLifecycle()).subscribe(o -> onSnackbarHide(o));
        RxBus.getInstance().toObservable(TimedText.class).compose(bindToLifecycle()).subscribe(o -> onSnackbarShow(o));
        RxBus.getInstance().toObservable(ReloadFiltersEvent.class).compose(bindToLifecycle()).subscribe(o -> onReloadEvent(o));
        trackPageView();

        RxBus.getInstance().toObservable(CartAddOutcome.class).compose(bindToLifecycle()).subscribe(o -> onAddToCartSuccess(o));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a static flag shared through SentryTransactionUtil when the screen goes away.
        SentryTransactionUtil.IS_NEW_CATEGORY_ACTIVITY_SEND_SENTRY = false;
        if (addToCartAnimation != null) {
            addToCartAnimation.cancel();
            addToCartAnimation = null;
        }
        // Dismisses the popup if it is still showing before dropping it, so no window is left
        // attached to this activity.
        if (addToCartPopup.isShowing()) {
            addToCartPopup.dismiss();
        }
        addToCartPopup = null;
    }

    /**
     * Called by the drawer view; closes the end-side drawer.
     */
    @Override
    public void onDismiss() {
        DrawerLayout drawerLayout = viewHolder.getDrawerLayout();
        if (drawerLayout == null) return;
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Routes every header click to onClick, which switches on the view id. In right-to-left
     * layouts the banner image is mirrored horizontally.
     */
    private void bindClickListeners() {
        View bannerImage = viewHolder.getBannerImage();
        View logoImage = viewHolder.getLogoImage();
        View backImage = viewHolder.getBackImage();
        View bottomBar = viewHolder.getBottomBar();
        View sortLayout = viewHolder.getSortLayout();
        View filterContainer = viewHolder.getFilterContainer();
        View filterLayout = viewHolder.getFilterLayout();
        if (bannerImage == null || logoImage == null || backImage == null || bottomBar == null || sortLayout == null || filterLayout == null) return;
        bannerImage.setOnClickListener(this::onClick);
        logoImage.setOnClickListener(this::onClick);
        backImage.setOnClickListener(this::onClick);
        bottomBar.setOnClickListener(this::onClick);
        sortLayout.setOnClickListener(this::onClick);
        filterContainer.setOnClickListener(this::onClick);
        filterLayout.setOnClickListener(this::onClick);

        if (Util.isRtl()) {
            bannerImage.setScaleX(-1);
        }
    }

    /**
     * Returns the value_en of the first selected Color option, and of the first selected Size
     * option with a non-empty value_en. Keys are case-sensitive, and the map is empty when nothing
     * is selected.
     */
    @Override
    public HashMap<String, String> getSelectedOptions() {
        if (null != filterValuesMap) {
            HashMap<String, String> hashMap = new HashMap<>();
            if (null != filterValuesMap.get("Color")) {
                for (FilterBean filterBean : filterValuesMap.get("Color")) {
                    if (filterBean.isSelected) {
                        hashMap.put("Color", filterBean.value_en);
                        break;
                    }
                }
            }
            if (null != filterValuesMap.get("Size")) {
                for (FilterBean filterBean : filterValuesMap.get("Size")) {
                    if (filterBean.isSelected) {
                        if (!TextUtils.isEmpty(filterBean.value_en)) {
                            hashMap.put("Size", filterBean.value_en);
                            break;
                        }
                    }
                }
            }
            return hashMap;
        }
        return null;
    }

    /**
     * Restyles the tabs, then shows every selected option and the price range as removable chips.
     * Removing a chip is handled by onPriceFilterRemoved.
     */
    private void refreshSelectedFilters() {
        updateFilterTabs();

        ArrayList<KeyValueBean> keyValueBeanList = new ArrayList<>();
        if (null != filterValuesMap) {
            for (Map.Entry<String, ArrayList<FilterBean>> entry : filterValuesMap.entrySet()) {
                ArrayList<FilterBean> valueList = entry.getValue();
                if (valueList != null) {
                    for (FilterBean filterBean : valueList) {
                        if (null != filterBean && filterBean.getIsSelected()) {
                            KeyValueBean keyValueBean = new KeyValueBean(entry.getKey(), filterBean.id, filterBean.getValue());
                            keyValueBeanList.add(keyValueBean);
                        }
                    }
                }
            }
        }

        if (null != priceFilter) {
            keyValueBeanList.add(priceFilter);
        }
        ChildCategoryHeaderView childCategoryHeaderView = viewHolder.getChildCategoryHeaderView();
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        if (childCategoryHeaderView == null || filterView == null) return;
        childCategoryHeaderView.setData(keyValueBeanList, keyValueBean -> onPriceFilterRemoved(filterView, keyValueBean));
    }

    /**
     * Handles removal of any chip, not only price. In each option list it clears the first
     * FilterBean whose id matches. If the chip's parent is the price label it also resets the
     * range, and then it reloads. For example, removing Color Red with id "12" clears that
     * option's flag and only reloads.
     */
    private void onPriceFilterRemoved(DrawerFilterView filterView, KeyValueBean removed) {
        for (Map.Entry<String, ArrayList<FilterBean>> entry : filterValuesMap.entrySet()) {
            ArrayList<FilterBean> valueList = entry.getValue();
            if (valueList == null) {
                continue;
            }
            for (FilterBean filterBean : valueList) {
                if (filterBean != null && filterBean.id.equals(removed.id)) {
                    filterBean.isSelected = false;
                    break;
                }
            }
        }
        if (removed.getParent().equals(getString(R.string.price))) {
            resetFiltersCallback.onCall();
            filterView.resetFilter();
        }
        pullRecycler.startRefresh();
    }

    /**
     * Starts a search from a clean state: paging reset, no cached model, no option lists, the
     * keyword as title and sortType 4.
     */
    private void resetForNewSearch() {
        if (pullRecycler != null) {
            pullRecycler.resetPaging();
        }
        categoryInfo = null;
        filterValuesMap.clear();
        descriptionName = searchKeyword;
        refreshSelectedFilters();
        sortType = 4;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Reports the products currently visible. Adapter positions are turned into item indexes by
     * subtracting the header count. For example, with one header and visible positions 0 to 4,
     * indexes 0 to 3 are reported. Nothing is sent if the range is inverted or runs past the item
     * list.
     */
    private void trackExposure() {
        exposedProductIds.clear();
        trackParamsMap = new HashMap<>();

        int firstFullyInt = pullRecycler.getFirstId() - listAdapter.getHeadersCount();
        firstFullyInt = Math.max(0, firstFullyInt);
        int lastFullyInt = pullRecycler.getLastId() - listAdapter.getHeadersCount();
        if (!(firstFullyInt <= lastFullyInt && lastFullyInt <= items.size() - 1)) {
            return;
        }
        while (firstFullyInt <= lastFullyInt) {
            ProductPojo productPojo = items.get(firstFullyInt);
            JSONObject contentObject = new JSONObject();
            try {
                contentObject.put("request_id", requestId == null ? "" : requestId);
                contentObject.put("ref_id", productPojo.product_id);
                contentObject.put("type", EventParams.pageTypeName("1"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (productPojo.image_v1 != null) {
                try {
                    contentObject.put("product_image_group_id", productPojo.image_v1.image_group_id);
                    contentObject.put("product_image_id", productPojo.image_v1.image_id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String pitMark = (TextUtils.isEmpty(productPojo.pit_mark) ? "" : productPojo.pit_mark);
            try {
                // In a search with no recommended products, the category fields are zero or empty
                // and the last category is sent instead. Otherwise the grid's current sub-category
                // is used.
                if (pageMode == 3 && searchResultCount <= 0) {
                    contentObject.put("category_id", 0);
                    contentObject.put("category_name", "");
                    contentObject.put("last_category_name", lastCategoryName);
                    contentObject.put("last_category_id", lastCategoryId);
                } else {
                    contentObject.put("category_id", getCurSubCategoryId());
                    contentObject.put("category_name", getCategoryNameForTrack());
                    contentObject.put("sub_category_name", getCurSubCategoryNameEn());
                }
                if (!TextUtils.isEmpty(getSearchKeyword())) {
                    contentObject.put("keyword", getSearchKeyword());
                }
                contentObject.put("product_extra_id", pitMark);
                contentObject.put("stock", productPojo.stock);
                contentObject.put("price", productPojo.price);
                contentObject.put(TrackingKeys.eventName, getProductListModule());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Positions are 1-based. Each product is stored under its track key and again under
            // the log key joined to the track key by TrackingKeys.newTrackTag.
            String logDataKey = buildProductListTrackName(EventParams.formatThreeDigits(firstFullyInt + 1));
            String trackKey = buildSearchTrackId(EventParams.formatThreeDigits(firstFullyInt + 1));
            trackParamsMap.put(trackKey, contentObject);
            trackParamsMap.put(logDataKey + TrackingKeys.newTrackTag + trackKey, contentObject);
            firstFullyInt++;
            exposedProductIds.add(Long.valueOf(productPojo.product_id));
        }
        // Merges the shared exposureParams into one payload, sends it, and queues the product ids
        // for the list-view report.
        JSONObject object = EventParams.buildEventPayloadWithUtil(EventParams.mergeAndCollectRefs(exposureParams, trackParamsMap), "");
        TrackDispatcher.trackExposure(new TrackExposureBean(this, object));
        addExposedProductIds(exposedProductIds);
    }

    /**
     * Queues ids that are neither already waiting nor already reported, so scrolling back over
     * products does not queue them twice.
     */
    private void addExposedProductIds(List<Long> exposedProductIds) {
        if (null != exposedProductIds && exposedProductIds.size() != 0) {
            if (null == pendingWords) {
                pendingWords = new ArrayList<>();
            }
            if (null == searchedWords) {
                searchedWords = new ArrayList<>();
            }
            for (Long id : exposedProductIds) {
                //防止重复上报
                String productId = id + "";
                if (!pendingWords.contains(productId) && !searchedWords.contains(productId)) {
                    pendingWords.add(productId);
                }
            }
        }
    }

    /**
     * Called from onPause. Sends the queued ids in one list-view event labelled "category list" or
     * "search", then moves them to the reported set.
     */
    private void reportListView() {
        if (null != pendingWords && pendingWords.size() > 0) {
            AnalyticsTracker.logListView("af_list_view", null, pageMode == 0 ? "category list" : "search", pendingWords);
            if (searchedWords == null) {
                searchedWords = new ArrayList<>();
            }
            searchedWords.addAll(pendingWords);
            pendingWords.clear();
        }
    }

    private void reportPageView() {
        // Sends one page view per activity, only in search mode and only once recommended products
        // have been shown.
        if (shouldTrackPageView && pageMode == 3 && searchResultCount > 0) {
            shouldTrackPageView = false;
            TrackPageBean pageBean = new TrackPageBean(getRouteUrl(), getRefererUrl(), getStatPageName());
            pageBean.setTid(TrackDispatcher.newTid());
            pageBean.setPageViewTime("" + PageTrackingCallbacks.getPageDuration());
            TrackDispatcher.trackPageView(pageBean);
        }
    }

    /**
     * Returns null in a search with recommended products, and an empty string in a search without
     * them or when the grid is hidden. Otherwise it returns the grid's track name.
     */
    public String getCategoryNameForTrack() {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        if (categoryGrid == null) {
            return "";
        }
        if (pageMode == 3 && searchResultCount > 0) {
            return null;
        } else if (pageMode == 3 && searchResultCount <= 0) {
            return "";
        }

        if (categoryGrid.getVisibility() != View.VISIBLE) {
            return "";
        }

        return categoryGrid.getShownTrackCategoryName();
    }

    /**
     * Returns null in a search with recommended products and an empty string when the grid is
     * hidden or missing. A search without recommendations still reads the grid.
     */
    public String getCurSubCategoryNameEn() {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        if (categoryGrid == null) {
            return "";
        }
        if (pageMode == 3 && searchResultCount > 0) {
            return null;
        }
        if (categoryGrid.getVisibility() != View.VISIBLE) {
            return "";
        }
        return categoryGrid.getCurSubCategoryNameEn();
    }

    /**
     * Same cases as getCurSubCategoryNameEn, with 0L in place of the empty string.
     */
    public Long getCurSubCategoryId() {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        if (categoryGrid == null) {
            return 0L;
        }
        if (pageMode == 3 && searchResultCount > 0) {
            return null;
        }
        if (categoryGrid.getVisibility() != View.VISIBLE) {
            return 0L;
        }
        return categoryGrid.getCurSubCategoryId();
    }

    /**
     * Steps back one level in the search category path and reloads. For path [5, 9, 14] the
     * sub-category becomes 9, the path becomes [5, 9] and the grid level 2. For path [5] it
     * becomes 0 with an empty path. Outside search, or with an empty path, it closes the screen.
     */
    private void handleSearchBack() {
        if (TextUtils.isEmpty(searchKeyword)) {
            finish();
            return;
        }
        if (searchPath.isEmpty()) {
            finish();
        } else {
            if (searchPath.size() == 1) {
                subCategoryId = 0;
            } else {
                subCategoryId = searchPath.get(searchPath.size() - 2);
            }

            String statPageName = getStatPageName();
            String eventName = String.format("%s_catalog_back", statPageName);
            String trackId = String.format("%s_-top-catalog_back-001", statPageName);
            TrackDispatcher.trackClick(new TrackClickBean(this, eventName, trackId, "click_search_catalog_back"));

            searchPath.remove(searchPath.size() - 1);
            currentCategoryIndex = searchPath.size();
            isFiltering = true;
            filterValuesMap.clear();
            filterTitlesMap.clear();
            if (viewHolder.getDrawerFilterView() != null) {
                resetFiltersCallback.onCall();
            }
            pullRecycler.startRefresh();
        }

    }

    /**
     * Fetches filter options. A search sends the keyword with a 0 category; a category list sends
     * both ids, both names and filterType. The response updates the model, the snackbar and the
     * category UI.
     */
    private void loadFilters() {
        Observable<FilterBeanList> filtersObservable;
        if (!TextUtils.isEmpty(searchKeyword)) {
            filtersObservable = ApiServices.getCategoryService().getSearchFilters(searchKeyword,0L);
        } else {
            CategoryService service = ApiServices.getCategoryService();
            filtersObservable = service.getFilters(categoryId, subCategoryId,categoryName == null ? "" : categoryName, categorySonName == null ? "" : categorySonName,filterType);
        }
        filtersObservable.compose(bindUntilEvent(ActivityEvent.DESTROY)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<FilterBeanList>(getActivity()) {
            @Override
            public void onResponse(FilterBeanList response) {
                if (isPageClosed()) {
                    return;
                }
                if (response == null) {
                    return;
                }

                isRequestingFilters = false;
                if (!hasLoadedFilters) {
                    hasLoadedFilters = true;
                }
                if (null == categoryInfo) {
                    categoryInfo = new CategoryNewArrivalsClearanceInfo();
                }
                // In category mode a non-empty category list is saved and switches filterType to
                // 0. A response without categories gets the saved list, so the grid keeps its
                // tree. Search-mode filters are not stored here, because search product responses
                // bring their own.
                if (pageMode == 0) {
                    if (null != response.getCategories() && response.getCategories().size() > 0) {
                        filterType = 0;
                        rootCategories = new ArrayList<>();
                        rootCategories.addAll(response.getCategories());
                    }else{
                        response.setCategories(rootCategories);
                    }
                    categoryInfo.setFilters(response);
                }

                NewPatSnackbar newPatSnackbar = viewHolder.getSnackbar();
                View shimmerLayout = viewHolder.getShimmerLayout();
                View emptyLayout = viewHolder.getEmptyLayout();
                if (newPatSnackbar == null || shimmerLayout == null || emptyLayout == null) return;
                // The newcomer bar is hidden while either application flag is set. Otherwise it is
                // shown, with one exposure event, only when the response's newcomer info passes
                // verify().
                if (ObmezaApplication.firstLaunchFlag || ObmezaApplication.pendingFlag) {
                    newPatSnackbar.setVisibility(View.GONE);
                } else {
                    if (response.getNewcomerInfo() != null && response.getNewcomerInfo().verify()) {
                        newPatSnackbar.bindSnackbar(response.getNewcomerInfo());
                        newPatSnackbar.setVisibility(View.VISIBLE);
                        String statPageName = getStatPageName();
                        String eventName = String.format("%s_bottom_newcomer_bar", statPageName);
                        String trackId = String.format("%s-bottom-newcomer_bar-001", statPageName);
                        Map<String, JSONObject> contentList = new HashMap<>(1);
                        JSONObject contentObject = new JSONObject();
                        try {
                            contentObject.put(TrackingKeys.eventName, eventName);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        contentList.put("show_home_get_now", contentObject);
                        contentList.put(trackId + TrackingKeys.newTrackTag + "show_home_get_now", contentObject);
                        JSONObject payload = EventParams.buildEventPayload(contentList, "6");
                        TrackDispatcher.trackExposure(new TrackExposureBean(ProductNewCategoryDetailsAct.this, payload));
                    } else {
                        newPatSnackbar.setVisibility(View.GONE);
                    }
                }

                if (pageMode == 0) {
                    // When the screen was opened by name, the server's description name is mapped
                    // to an id in rootCategories. This replaces subCategoryId, and a name that is
                    // not found gives 0.
                    if (!TextUtils.isEmpty(categoryName) || !TextUtils.isEmpty(categorySonName)) {
                        FilterBeanList.CategorySonName category_son_name = response.getCategory_son_name();
                        if (null != category_son_name && !TextUtils.isEmpty(category_son_name.getDescription_name())) {
                            subCategoryId = findCategoryIdByName(category_son_name.getDescription_name());
                        }
                    }

                    updateFilterUi();
                } else if (pageMode == 3) {
                    updateSearchCategoryUi(response);//设置categoryGrid
                }

                View navigateHeaderContainer = shimmerLayout.findViewById(R.id.navigate_header_container);
                if (navigateHeaderContainer != null) {
                    navigateHeaderContainer.setVisibility(emptyLayout.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onErrors(Throwable error) {
                // On error the load still counts as finished, so load-time reporting and
                // updateFilterUi are not held back by the failed request.
                if (!hasLoadedFilters) {
                    hasLoadedFilters = true;
                }
                isRequestingFilters = false;
            }
        });
    }

    /**
     * Linear scan of rootCategories for the first exact name match. Returns 0 when nothing matches
     * or no list has been saved.
     */
    private int findCategoryIdByName(String description_name) {
        int categoryId = 0;
        if (null != rootCategories && rootCategories.size() > 0) {
            for (CategoriesBean category : Collections.unmodifiableList(rootCategories)) {
                if (description_name.equals(category.getName())) {
                    categoryId = category.getId();
                    break;
                }
            }
        }
        return categoryId;
    }

    /**
     * Builds the search category grid, but only from a response whose filter list is not empty.
     * The category tree is rebuilt from the response's categories, and the label shows the
     * keyword.
     */
    private void updateSearchCategoryUi(FilterBeanList response) {
        View emptyLayout = viewHolder.getEmptyLayout();
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        TextView labelText = viewHolder.getLabelText();
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        if (emptyLayout == null || categoryGrid == null || labelText == null || filterView == null || response == null || response.getFilters() == null || response.getFilters().size() <= 0) {
            return;
        }
        emptyLayout.setVisibility(View.VISIBLE);
        categories = Collections.unmodifiableList(response.getCategories());
        categoryIndexes = TreeBuilder.buildForest(categories, 0);
        if (TextUtils.isEmpty(searchKeyword)) {
            for (CategoryNode<CategoriesBean> node : categoryIndexes) {
                if (subCategoryId == node.getId()) {
                    currentCategoryIndex = node.getLevel();
                    defaultCategoryIndex = node.getLevel();
                }
            }
        }
        categoryGrid.setCategoryData(categories, subCategoryId, currentCategoryIndex);
        String gridName = TextUtils.isEmpty(categoryName) ? categoryGrid.getShownCategoryName() : categoryName;
        if (!TextUtils.isEmpty(searchKeyword)) {
            gridName = searchKeyword;
        }
        labelText.setText(gridName);
    }

    /**
     * Rebuilds the category-mode filter UI once neither request is pending and filters are
     * present. The option maps are merged as in onLoadFinished, then both filter views are
     * refreshed and the grid is rebuilt from rootCategories.
     */
    private void updateFilterUi() {
        if (isRequestingFilters || isRequestingProducts) {
            return;
        }
        if (null == categoryInfo || null == categoryInfo.filters) {
            return;
        }
        View emptyLayout = viewHolder.getEmptyLayout();
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        TextView labelText = viewHolder.getLabelText();
        if (null == emptyLayout || null == filterView || null == filterV2 || null == categoryGrid ||  labelText == null) {
            return;
        }

        // emptyLayout is hidden only when a product response exists and reports zero products.
        if (categoryInfo.products != null && totalProducts == 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        if (!isFiltering) {
            if (filterValuesMap.size() == 0 && null != categoryInfo.getFilters() && null != categoryInfo.getFilters().getFilters()) {
                for (FilterBeanList.FiltersBean filtersBean : categoryInfo.getFilters().getFilters()) {
                    @SuppressWarnings("unchecked")
                    ArrayList<FilterBean> filterList = (ArrayList<FilterBean>) filtersBean.getValues();
                    filterValuesMap.put(filtersBean.getKey(), filterList);
                    filterTitlesMap.put(filtersBean.getKey(), filtersBean.getName());
                }
            }
        } else {
            filterValuesMap.clear();
            if (null != categoryInfo.getFilters().getFilters()) {
                for (FilterBeanList.FiltersBean filtersBean : categoryInfo.getFilters().getFilters()) {
                    @SuppressWarnings("unchecked")
                    ArrayList<FilterBean> filterList = (ArrayList<FilterBean>) filtersBean.getValues();
                    filterValuesMap.put(filtersBean.getKey(), filterList);
                    filterTitlesMap.put(filtersBean.getKey(), filtersBean.getName());
                }
            }
        }
        refreshSelectedFilters();
        applySortType();
        if (categoryInfo.filters == null) return;
        filterView.applyClearanceInfo(categoryInfo, filterValuesMap, filterTitlesMap, totalProducts);
        filterV2.updateFromClearanceInfo(categoryInfo, filterValuesMap, sortType, TextUtils.isEmpty(searchKeyword) ? descriptionName : searchKeyword, totalProducts);

        if (rootCategories != null && rootCategories.size() > 0) {
            categories = Collections.unmodifiableList(rootCategories);
            categoryIndexes = TreeBuilder.buildForest(categories, 0);
            // Without a keyword, the node whose id matches subCategoryId gives both the current
            // and the default grid level, and the last match wins. For example, sub-category 42 at
            // level 2 sets both to 2.
            if (TextUtils.isEmpty(searchKeyword)) {
                for (CategoryNode<CategoriesBean> node : categoryIndexes) {
                    if (subCategoryId == node.getId()) {
                        currentCategoryIndex = node.getLevel();
                        defaultCategoryIndex = node.getLevel();
                    }
                }
            }
            categoryGrid.setCategoryData(categories, subCategoryId, currentCategoryIndex);

            String gridName = TextUtils.isEmpty(categoryName) ? categoryGrid.getShownCategoryName() : categoryName;
            if (!TextUtils.isEmpty(searchKeyword)) {
                gridName = searchKeyword;
            }
            labelText.setText(gridName);
        }
    }

    private void onRefreshEvent(RefreshEvent event) throws Exception {
        pullRecycler.startRefresh();
    }

    /**
     * Updates is_favorite (1 or 0) for the liked product and redraws only when the value changed.
     * A usable click position is checked directly, with the header count added back for the
     * adapter. Otherwise the first item with a matching product id is used.
     */
    private void onFavoriteChanged(ProductLikeEvent o) throws Exception {
        List<ProductPojo> productPojoList = items;
        if (o.clickPosition < 0 || o.clickPosition >= listAdapter.getItemCount()) {
            for (int i = 0, size = productPojoList.size(); i < size; i++) {
                ProductPojo productPojo = productPojoList.get(i);
                if (productPojo.product_id == o.productId) {
                    int isFav = o.fave ? 1 : 0;
                    if (productPojo.is_favorite != isFav) {
                        productPojo.is_favorite = isFav;
                        listAdapter.notifyItemChanged(i);
                    }
                    break;
                }
            }
        } else {
            ProductPojo productPojo2 = productPojoList.get(o.clickPosition);
            if (productPojo2.product_id == o.productId) {
                int isFav2 = o.fave ? 1 : 0;
                if (productPojo2.is_favorite != isFav2) {
                    productPojo2.is_favorite = isFav2;
                    int headerSize = listAdapter.getHeadersCount();
                    listAdapter.notifyItemChanged(o.clickPosition + (headerSize > 0 ? headerSize : 0));
                }
            }
        }
    }

    /**
     * Rereads the cart count from the login response whenever a FlagSet event arrives.
     */
    private void onCartCountChanged(FlagSet o) throws Exception {
        cartBadge.setBadgeCount(ObmezaApplication.getLoginResponse().getNoticeInfo().shopping_cart_record);
    }

    /**
     * Hides the newcomer bar only if it is currently visible.
     */
    private void onSnackbarHide(SnackbarHideEvent o) throws Exception {
        NewPatSnackbar newPatSnackbar = viewHolder.getSnackbar();
        if (newPatSnackbar != null && newPatSnackbar.getVisibility() == View.VISIBLE) {
            newPatSnackbar.hide();
        }
    }

    /**
     * Passes the timed text to the newcomer bar only while it is visible.
     */
    private void onSnackbarShow(TimedText o) throws Exception {
        NewPatSnackbar newPatSnackbar = viewHolder.getSnackbar();
        if (newPatSnackbar != null && newPatSnackbar.getVisibility() == View.VISIBLE) {
            newPatSnackbar.applyTimeUpdate(o);
        }
    }

    /**
     * Fetches the filters again without reloading products.
     */
    private void onReloadEvent(ReloadFiltersEvent o) throws Exception {
        loadFilters();
    }

    /**
     * The toast always shows. The animation and popup run only while the app bar is mostly
     * expanded, when the cart icon is in view.
     */
    private void onAddToCartSuccess(CartAddOutcome o) throws Exception {
        if (appBarExpanded) {
            showAddToCartAnimation(o.getProducts(), o.getResultBean(), o.getSource());
        }
        ToastHelper.show(this, getString(R.string.add_to_cart_successfully));
    }

    /**
     * Spins the cart icon, vibrates for 120 ms at most once per stored interval, and shows the
     * popup anchored to the icon. A stored time that is not all digits counts as never vibrated.
     * Any failure while vibrating is ignored.
     */
    private void showAddToCartAnimation(Products products, CartAddResultBean resultBean, String source) {
        View cartIcon = viewHolder.getBackImage();
        if (cartIcon == null) {
            return;
        }
        cartIcon.startAnimation(addToCartAnimation);
        try {
            String lastVibrateTime = PrefStore.getInstance().getStringValue("LAST_VIBRATE_TIME");
            if (lastVibrateTime.matches("[0-9]+")) {
                // vibrate at most once a day
                if (System.currentTimeMillis() - Long.parseLong(lastVibrateTime) > 86400000L) {
                    PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                    vibrator.vibrate(120L);
                }
            } else {
                PrefStore.getInstance().putString("LAST_VIBRATE_TIME", "" + System.currentTimeMillis());
                vibrator.vibrate(120L);
            }
        } catch (Exception e) {
            // vibration is optional
        }
        if (addToCartPopup != null) {
            CharSequence tips;
            // Limited-offer text takes priority over the normal tips. The range returned by
            // Util.findRegexRange, if any, is coloured.
            if (!TextUtils.isEmpty(resultBean.limited_offer_info)) {
                SpannableStringBuilder builder = new SpannableStringBuilder(resultBean.limited_offer_info);
                tips = builder;
                int[] range = Util.findRegexRange(resultBean.limited_offer_info, "");
                if (range != null) {
                    builder.setSpan(new ForegroundColorSpan(-965798), range[0], range[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                tips = resultBean.tips;
            }
            addToCartPopup.setProduct(products, 1, source, tips);
            int[] location = new int[2];
            cartIcon.getLocationInWindow(location);
            // Positions use window coordinates. In left-to-right layouts the popup's right edge
            // meets the icon's left edge: an icon at x 900 with a 400-wide popup gives x 500. In
            // right-to-left it starts near the icon's centre. It always sits 35 design dp below
            // the icon's top.
            addToCartPopup.showAtLocation(cartIcon, Gravity.START | Gravity.TOP,
                    Util.isRtl() ? location[0] + cartIcon.getWidth() / 2 - ViewUtils.designDpToPx(18.0F) : location[0] - addToCartPopup.getWidth(),
                    location[1] + ViewUtils.designDpToPx(35.0F));
        }
    }

    /**
     * Requests one page of 20 products for the current page number, or page 1 before the list
     * exists. It sends the serialized filter selections, sort and price bounds, and starts an API
     * timing record for the screen and the mode.
     */
    protected void loadProducts() {
        SentryTransactionUtil.getInstance().startSentryApiRecord(getActivity().getClass().getSimpleName());
        if (!TextUtils.isEmpty(searchKeyword)) {
            SentryTransactionUtil.getInstance().startSentryApiRecord(getActivity().getClass().getSimpleName() + "_search");
            subscribeSearchProducts(ApiServices.getCategoryService().getSearchProductList(searchKeyword, subCategoryId != 0 ? String.valueOf(subCategoryId) : "", pullRecycler != null ? pullRecycler.page : 1, 20, FilterBean.getFilterValueString(filterValuesMap), sortType, lowPriceValue, highPriceValue));
        } else {
            SentryTransactionUtil.getInstance().startSentryApiRecord(getActivity().getClass().getSimpleName() + "_detail");
            subscribeCategoryProducts(ApiServices.getCategoryService().getCategoryProductList(productId != null ? productId : "", categoryId, subCategoryId,categoryName == null ? "" : categoryName, categorySonName == null ? "" : categorySonName, pullRecycler != null ? pullRecycler.page : 1 , 20, FilterBean.getFilterValueString(filterValuesMap), sortType, lowPriceValue, highPriceValue));
            // Clears productId after the first category request so later pages and refreshes do
            // not send it again.
            if (null != productId) {
                productId = "";
            }
        }
    }

    /**
     * Runs in doOnNext before ApiServices.mainThreadTransformer() is applied. It looks up the
     * colour options under three casings and collects the selected value_en values. Each product
     * whose colour is null or not selected gets the last selected colour. With Red and Blue
     * selected, Green becomes Blue and Red stays Red.
     */
    private void applyColorFilterToProducts(CategoryProducts value) throws Exception {
        ArrayList<FilterBean> filterBeanList = filterValuesMap.get("Color");//处理颜色过滤
        if (null == filterBeanList) {
            filterBeanList = filterValuesMap.get("color");
        }
        if (null == filterBeanList) {
            filterBeanList = filterValuesMap.get("COLOR");
        }
        if (null != filterBeanList && filterBeanList.size() > 0 && value.items != null) {
            List<String> colorList = new ArrayList<>();
            for (FilterBean filterBean : filterBeanList) {
                if (filterBean.isSelected) {
                    colorList.add(filterBean.value_en);
                }
            }
            if (colorList.size() > 0) {
                for (ProductPojo productPojo : value.items) {
                    String primaryColor = productPojo.color;
                    if (null == primaryColor) {
                        productPojo.color = colorList.get(colorList.size() - 1);
                    } else {
                        if (!colorList.contains(primaryColor)) {
                            productPojo.color = colorList.get(colorList.size() - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles category product pages. It clears the shimmer, closes the API timing records on the
     * first response, stores the products in categoryInfo, adds an empty-result header on page 1
     * when needed, and passes the items to the list.
     */
    public void subscribeCategoryProducts(Observable<CategoryProducts> observable) {
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnNext(value -> applyColorFilterToProducts(value)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<CategoryProducts>(getActivity()) {
            @Override
            public void onResponse(final CategoryProducts response) {
                if (isPageClosed()) {
                    return;
                }
                ShimmerFrameLayout shimmerLayout = viewHolder.getShimmerLayout();
                DrawerFilterView filterView = viewHolder.getDrawerFilterView();
                if (shimmerLayout == null || filterView == null) return;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                pullRecycler.setVisibility(View.VISIBLE);
                if (!hasReportedSentry) {
                    hasReportedSentry = true;
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName() + "_detail", SentryRecordKey.API_REQUEST_TIME);
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(), SentryRecordKey.API_REQUEST_TIME);
                }

                if (!hasLoadedProducts) {
                    hasLoadedProducts = true;
                }
                isRequestingProducts = false;

                filterView.setLoadingLayoutVisibility(false);
                if (categoryInfo == null) {
                    categoryInfo = new CategoryNewArrivalsClearanceInfo();
                }
                categoryInfo.products = response;

                // Page 1 removes old headers and restarts searchResultCount. An empty result with
                // recommended products gets a header showing the recommendation title.
                if (pullRecycler.page == 1) {
                    if (listAdapter.getHeadersCount() > 0) {
                        listAdapter.clearHeadView();
                    }
                    searchResultCount = 0;

                    boolean noSearchResult = true; //是否存在搜索结果
                    if (null != categoryInfo.products && null != categoryInfo.products.items && !categoryInfo.products.items.isEmpty()) {
                        noSearchResult = false;
                    }
                    boolean showRecommendProduct = false; //是否显示推荐商品
                    if (null != categoryInfo.recommendProducts && null != categoryInfo.recommendProducts.items && categoryInfo.recommendProducts.items.size() > 0) {
                        showRecommendProduct = true;
                    }
                    if (noSearchResult && showRecommendProduct) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_search_empty, pullRecycler, false);
                        TextView recommendTitle = view.findViewById(R.id.recommend_title);
                        if (!TextUtils.isEmpty(categoryInfo.recommendProducts.recommend_title)) {
                            recommendTitle.setText(categoryInfo.recommendProducts.recommend_title);
                            recommendTitle.setVisibility(View.VISIBLE);
                        } else {
                            recommendTitle.setVisibility(View.GONE);
                        }
                        listAdapter.addHeaderView(view);
                    }
                }

                // Recommended products replace the product list, and their count is added to
                // searchResultCount. For example, 20 on page 1 and 20 on page 2 give 40; the count
                // restarts at page 1.
                boolean usingRecommend = categoryInfo.recommendProducts != null && categoryInfo.recommendProducts.items != null && categoryInfo.recommendProducts.items.size() > 0;
                if (usingRecommend) {
                    categoryInfo.products = categoryInfo.recommendProducts;
                    searchResultCount = searchResultCount + categoryInfo.products.items.size();
                }
                onDataLoaded(extractProducts(categoryInfo));

                // In category mode the product response may be the last of the pair, so the filter
                // UI is rebuilt here too.
                if (pageMode == 0) {
                    updateFilterUi();
                }
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onBefore(Disposable disposable) {
            }

            // On failure the shimmer is removed, paging is finished and the list shows its error
            // state. The products still count as loaded.
            @Override
            public void onErrors(Throwable error) {
                if (isPageClosed()) {
                    return;
                }
                ShimmerFrameLayout shimmerLayout = viewHolder.getShimmerLayout();
                DrawerFilterView filterView = viewHolder.getDrawerFilterView();
                if (shimmerLayout == null || filterView == null) return;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                pullRecycler.setVisibility(View.VISIBLE);
                pullRecycler.finishLoad();
                pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                filterView.setLoadingLayoutVisibility(false);
                if (!hasLoadedProducts) {
                    hasLoadedProducts = true;
                }
                isRequestingProducts = false;
            }
        });
    }


    /**
     * Handles search pages. The response replaces categoryInfo and provides the request id for
     * tracking. The first response also reports up to four product ids. On page 1, empty results
     * with recommendations get a header with related words.
     */
    public void subscribeSearchProducts(Observable<CategoryNewArrivalsClearanceInfo> observable) {
        observable.compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnNext(value -> applyColorFilter(value)).compose(ApiServices.mainThreadTransformer()).subscribe(new BaseObserver<CategoryNewArrivalsClearanceInfo>(getActivity()) {
            @Override
            public void onResponse(final CategoryNewArrivalsClearanceInfo response) {
                if (isPageClosed()) {
                    return;
                }

                ShimmerFrameLayout shimmerLayout = viewHolder.getShimmerLayout();
                DrawerFilterView filterView = viewHolder.getDrawerFilterView();
                if (shimmerLayout == null || filterView == null) return;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                pullRecycler.setVisibility(View.VISIBLE);

                if (!hasReportedSentry) {
                    hasReportedSentry = true;
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName() + "_search", SentryRecordKey.API_REQUEST_TIME);
                    SentryTransactionUtil.getInstance().endSentryRecord(getActivity().getClass().getSimpleName(), SentryRecordKey.API_REQUEST_TIME);
                }

                if (!hasLoadedProducts) {
                    hasLoadedProducts = true;
                    trackSearchResultExposure(response);
                }

                filterView.setLoadingLayoutVisibility(false);
                categoryInfo = response;
                if (categoryInfo != null && categoryInfo.products != null) {
                    requestId = categoryInfo.products.request_id;
                }

                if (pullRecycler.page == 1) {
                    if (listAdapter.getHeadersCount() > 0) {
                        listAdapter.clearHeadView();
                    }
                    searchResultCount = 0;

                    boolean noSearchResult = true; //是否存在搜索结果
                    if (null != categoryInfo.products && null != categoryInfo.products.items && !categoryInfo.products.items.isEmpty()) {
                        noSearchResult = false;
                    }
                    boolean showRecommendProduct = false; //是否显示推荐商品
                    if (null != categoryInfo.recommendProducts && null != categoryInfo.recommendProducts.items && categoryInfo.recommendProducts.items.size() > 0) {
                        showRecommendProduct = true;
                    }
                    if (noSearchResult && showRecommendProduct) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_search_empty, pullRecycler, false);
                        TextView recommendTitle = view.findViewById(R.id.recommend_title);
                        LinearLayout llRelatedWordContainer = view.findViewById(R.id.ll_related_word_container);

                        // Related words from the server are used when present. Otherwise a fixed
                        // string array from resources is shown.
                        List<CategoryNewArrivalsClearanceInfo.ReleatedWord> recommendWords = categoryInfo.recommendWords;
                        if (recommendWords != null && recommendWords.size() > 0) {
                            List<String> data = new ArrayList<>();
                            for (CategoryNewArrivalsClearanceInfo.ReleatedWord nWord : categoryInfo.recommendWords) {
                                data.add(nWord.word);
                            }
                            showRecommendWords(llRelatedWordContainer, data);
                        } else {
                            String[] words = getResources().getStringArray(R.array.related_words);
                            showRecommendWords(llRelatedWordContainer, Arrays.asList(words));
                        }

                        if (!TextUtils.isEmpty(categoryInfo.recommendProducts.recommend_title)) {
                            recommendTitle.setText(categoryInfo.recommendProducts.recommend_title);
                            recommendTitle.setVisibility(View.VISIBLE);
                        } else {
                            recommendTitle.setVisibility(View.GONE);
                        }
                        listAdapter.addHeaderView(view);
                    }
                }

                boolean usingRecommend = categoryInfo.recommendProducts != null && categoryInfo.recommendProducts.items != null && categoryInfo.recommendProducts.items.size() > 0;
                if (usingRecommend) {
                    categoryInfo.products = categoryInfo.recommendProducts;
                    searchResultCount = searchResultCount + categoryInfo.products.items.size();
                }

                onDataLoaded(extractProducts(categoryInfo));

                // A search display event is sent on every search response, including later pages.
                String eventName = String.format("%s_top_search", getStatPageName());
                String eventId = String.format("%s-top-search-001", getStatPageName());
                pageTracker.trackEventWithTid(eventName, eventId, "show_category_search");
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onBefore(Disposable disposable) {
            }

            @Override
            public void onErrors(Throwable error) {
                if (isPageClosed()) {
                    return;
                }
                ShimmerFrameLayout shimmerLayout = viewHolder.getShimmerLayout();
                DrawerFilterView filterView = viewHolder.getDrawerFilterView();
                if (shimmerLayout == null || filterView == null) return;
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
                pullRecycler.setVisibility(View.VISIBLE);
                pullRecycler.finishLoad();
                pullRecycler.setEmptyState(PullRecycler.LoadState.Error);
                filterView.setLoadingLayoutVisibility(false);
                if (!hasLoadedProducts) {
                    hasLoadedProducts = true;
                }
            }
        });
    }

    /**
     * Same colour rule as applyColorFilterToProducts, applied to the search response's product
     * items before the main-thread transformer.
     */
    private void applyColorFilter(CategoryNewArrivalsClearanceInfo value) throws Exception {
        ArrayList<FilterBean> filterBeanList = filterValuesMap.get("Color");//处理颜色过滤
        if (null == filterBeanList) {
            filterBeanList = filterValuesMap.get("color");
        }
        if (null == filterBeanList) {
            filterBeanList = filterValuesMap.get("COLOR");
        }
        if (null != filterBeanList && filterBeanList.size() > 0 && value.products != null) {
            List<String> colorList = new ArrayList<>();
            for (FilterBean filterBean : filterBeanList) {
                if (filterBean.isSelected) {
                    colorList.add(filterBean.value_en);
                }
            }
            if (colorList.size() > 0) {
                for (ProductPojo productPojo : value.products.items) {
                    String primaryColor = productPojo.color;
                    if (null == primaryColor) {
                        productPojo.color = colorList.get(colorList.size() - 1);
                    } else {
                        if (!colorList.contains(primaryColor)) {
                            productPojo.color = colorList.get(colorList.size() - 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the product total and the description name, schedules an exposure pass one second
     * later, and returns the items. With no product data it returns a new empty list and leaves
     * totalProducts unchanged.
     */
    public ArrayList<ProductPojo> extractProducts(CategoryNewArrivalsClearanceInfo categoryInfo) {
        if (null != categoryInfo.getProducts()) {
            totalProducts = categoryInfo.getProducts().total;
            if (null != categoryInfo.getFilters() && null != categoryInfo.getFilters().getCategory_son_name()) {
                descriptionName = categoryInfo.getFilters().getCategory_son_name().getDescription_name();
            }
            // The delay lets the list lay out the new rows before visible positions are read.
            new Handler().postDelayed(this::trackVisibleProducts, 1000);
            return categoryInfo.getProducts().items;
        }
        return new ArrayList<>();
    }

    private void trackVisibleProducts() {
        trackExposure();
    }

    @Override
    protected void onPause() {
        // Sends queued list-view ids before the screen is paused.
        reportListView();
        super.onPause();
    }

    public void onClick(View v) {
        // Repeated clicks within the short debounce window are ignored.
        if (Util.isDebouncedShort(400)) {
            return;
        }

        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        View countText = viewHolder.getCountText();
        View priceText = viewHolder.getPriceText();
        DrawerFilterView filterView = viewHolder.getDrawerFilterView();
        DrawerLayout drawerLayout = viewHolder.getDrawerLayout();
        if (filterV2 == null || countText == null || priceText == null || filterView == null || drawerLayout == null) return;

        String pageName;
        String eventName;
        String entId;
        switch (v.getId()) {
            case R.id.ibtn_search: {
                // The search click carries an empty search type and keyword when there is no
                // keyword. Otherwise it sends two values read from ObmezaApplication.
                JSONObject jsonObject = new JSONObject();
                if (TextUtils.isEmpty(searchKeyword)) {
                    try {
                        jsonObject.put("search_type", "");
                        jsonObject.put("search_keyword", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        jsonObject.put("search_type", ObmezaApplication.activityCount);
                        jsonObject.put("search_keyword", ObmezaApplication.lastCountry);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                pageName = getStatPageName();
                eventName = String.format("%s_top_search", pageName);
                String trackId = String.format("%s-top-search-001", pageName);
                TrackClickBean event = new TrackClickBean(this, eventName, trackId, "click_category_search");
                event.setVarHomePositionContent(jsonObject);
                TrackDispatcher.trackClick(event);

                ProductSearchCategoryAct.launchSearch(getActivity(), searchKeyword, getRouteUrl(), requestCode, searchWord, searchWordList);
                break;
            }
            case R.id.iv_cart: {
                pageName = getStatPageName();
                eventName = String.format("%s_top_cart", pageName);
                entId = String.format("%s-top-cart-001", pageName);
                TrackDispatcher.trackClick(new TrackClickBean(this, eventName, entId, "cart"));
                CartNavigator.open(getActivity(), getRouteUrl());
                break;
            }
            case R.id.color: {
                // Opens or closes the colour list (type 3), restyles the tabs and sends a filter
                // click event.
                filterV2.toggleListType(3);
                updateFilterTabs();
                pageName = getStatPageName();
                eventName = String.format("%s_filter", pageName);
                entId = String.format("%s-filter-%s-001", pageName, "color");
                TrackDispatcher.trackClick(new TrackClickBean(this, eventName, entId, "click_" + getListSource() + "_color"));
                countText.setContentDescription("Color," + (countText.isSelected() ? "expand" : "collapsed"));
                break;
            }
            case R.id.sort: {
                filterV2.toggleListType(2);
                updateFilterTabs();
                pageName = getStatPageName();
                eventName = String.format("%s_filter", pageName);
                entId = String.format("%s-filter-%s-001", pageName, "sort");
                TrackDispatcher.trackClick(new TrackClickBean(this, eventName, entId, "click_" + getListSource() + "_sort"));
                priceText.setContentDescription("Sort," + (!priceText.isSelected() ? "collapsed" : "expand"));
                break;
            }
            case R.id.size: {
                filterV2.toggleListType(1);
                updateFilterTabs();
                pageName = getStatPageName();
                eventName = String.format("%s_filter", pageName);
                entId = String.format("%s-filter-%s-001", pageName, "size");
                TrackDispatcher.trackClick(new TrackClickBean(this, eventName, entId, "click_" + getListSource() + "_size"));
                countText.setContentDescription("Size," + (countText.isSelected() ? "expand" : "collapsed"));
                break;
            }
            case R.id.filter: {
                // Gives the drawer the latest server filters and selections before it opens.
                filterView.applyClearanceInfo(categoryInfo, filterValuesMap, filterTitlesMap, totalProducts);
                drawerLayout.openDrawer(Gravity.END);
                pageName = getStatPageName();
                eventName = String.format("%s_filter", pageName);
                entId = String.format("%s-filter-%s-001", pageName, "filter");
                TrackDispatcher.trackClick(new TrackClickBean(this, eventName, entId, "click_" + getListSource() + "_filter"));
                break;
            }
            case R.id.ibtn_back: {
                handleSearchBack();
                break;
            }
        }
    }


    /**
     * Adds one clickable chip per related word to the header and sends one exposure event for all
     * of them under the no-result page name. An empty list hides the container.
     */
    private void showRecommendWords(LinearLayout llRelatedWordContainer, List<String> searchWords) {
        if (searchWords == null || searchWords.size() == 0) {
            llRelatedWordContainer.setVisibility(View.GONE);
            return;
        }
        llRelatedWordContainer.setVisibility(View.VISIBLE);
        PatAutoLinefeedViewGroup related_word = llRelatedWordContainer.findViewById(R.id.related_word);
        Map<String, JSONObject> contentList = new HashMap<>();
        for (int i = 0; i < searchWords.size(); i++) {
            String word = searchWords.get(i);
            TextView wordView = new TextView(this);
            int padding_horizontal = ViewUtils.designDpToPx(10f);
            int padding_vertical = ViewUtils.designDpToPx(6f);
            wordView.setBackground(getDrawable(R.drawable.search_history_word_bg));
            wordView.setTextSize(15f);
            wordView.setText(word);
            wordView.setGravity(Gravity.CENTER);
            wordView.setPadding(padding_horizontal, padding_vertical, padding_horizontal, padding_vertical);
            wordView.setTextColor(getResources().getColor(R.color.main_text_color));
            Drawable drawable = getResources().getDrawable(Util.isRtl() ? R.drawable.believe_arrow_left : R.drawable.believe_arrow_right);
            int margin = ViewUtils.designDpToPx(4f);
            int size = ViewUtils.designDpToPx(20f);
            // In left-to-right layouts the arrow's bounds start after the margin, so it is size
            // pixels wide. In right-to-left layouts they start at 0 and are margin plus size wide.
            drawable.setBounds(Util.isRtl() ? 0 : margin, 0, margin + size, size);
            wordView.setCompoundDrawablesRelative(null, null, drawable, null);

            // Positions are 1-based. Each word is stored under its log key and again joined to its
            // track key, like product exposures.
            String trackId = String.format("search_noresult-recommend_word-default-%s", EventParams.formatThreeDigits(i + 1));
            String logDataKey = String.format("search_no_result-default-recommend_word-%s", EventParams.formatThreeDigits(i + 1));
            JSONObject contentObject = new JSONObject();
            try {
                contentObject.put("keyword", word);
                contentObject.put(TrackingKeys.eventName, "search_noresult_recommend_word");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            contentList.put(logDataKey, contentObject);
            contentList.put(trackId + TrackingKeys.newTrackTag + logDataKey, contentObject);

            wordView.setOnClickListener(v -> {
                trackSearchRecommendClick("search_noresult_recommend_word", trackId, logDataKey, contentObject, word, v);
            });
            related_word.addView(wordView);
        }
        TrackExposureBean eventExposure = new TrackExposureBean(this, EventParams.buildEventPayloadWithUtil(contentList, ""));
        eventExposure.setPageName("search_noresult");
        TrackDispatcher.trackExposure(eventExposure);
    }

    /**
     * Sends the click and the search analytics events with the same tid. It records the word in
     * search history and opens a new search screen for it, leaving this screen open.
     */
    private void trackSearchRecommendClick(String eventName, String trackId, String logDataKey, JSONObject contentObject, String word, View v) {
        String tid = TrackDispatcher.newTid();
        TrackClickBean eventClick = new TrackClickBean(this,eventName,trackId,logDataKey,contentObject);
        eventClick.setTid(tid);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search_keyword", word);
            jsonObject.put("search_type", 2);
            jsonObject.put("search_entry", 4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventClick.setVarHomePositionContent(jsonObject);
        TrackDispatcher.trackClick(eventClick);

        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("search_term", word);
        AnalyticsTracker.logEvent(this, "search", paramsBundle);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("af_search_string", word);
        AnalyticsTracker.trackEvent("af_search", paramsMap, tid);

        SearchHistoryUtils.addSearchKeyword(word);
        new CategoryRouteBuilder().setContext(getActivity()).setSearchKeyword(word).setType(3).setLaunchContent(new JSONObject()).launch();
    }

    /**
     * True when any category in the current list has the given id as its parent, meaning the
     * category has children.
     */
    private boolean hasSecondLevelCatalog(int categoryId) {
        boolean hasSet = false;
        if (categories == null || categories.isEmpty()) {
            return hasSet;
        }
        Log.e(simpleName, "judgeHasSecondCatalog: " + GsonUtils.GSON.toJson(categories));
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getParent_id() == categoryId) {
                hasSet = true;
                break;
            }
        }
        return hasSet;
    }

    /**
     * Records a search category step. The first step is kept only if the category has children.
     * Later steps are skipped if already present or if their parent equals the second-to-last
     * entry. For example, [5, 9] plus 14 with parent 9 gives [5, 9, 14], while plus 11 with parent
     * 5 stays [5, 9].
     */
    private void saveSearchPath(int categoryId, int parentId) {
        Log.e(simpleName, "saveSearch: " + categoryId + "   " + parentId);
        if (!TextUtils.isEmpty(searchKeyword)) {
            if (searchPath.isEmpty()) {
                if (hasSecondLevelCatalog(categoryId)) {
                    searchPath.add(Integer.valueOf(categoryId));
                }
                return;
            }
            if (!searchPath.contains(Integer.valueOf(categoryId))) {
                if (searchPath.size() > 1) {
                    if (parentId != searchPath.get(searchPath.size() - 2)) {
                        searchPath.add(Integer.valueOf(categoryId));
                    }
                } else {
                    searchPath.add(Integer.valueOf(categoryId));
                }
            }
        }
    }

    /**
     * The list source is "search" for searches, "category_1" for category type 2 and "category"
     * otherwise. It is used in filter click event names.
     */
    private String getListSource() {
        if (pageMode != 3) {
            if (categoryType == 2) {
                return "category_1";
            }
            return "category";
        }
        return "search";
    }

    private void setupScrollListener() {
        pullRecycler.setScrollListener(new PullRecycler.OnScrollCallback() {
            @Override
            public void onStateChanged(int newState) {
                // Reports exposure each time scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackExposure();
                }
            }

            @Override
            public void onScrolled2(int dx, int dy, int dxy) {
                ToTopImageView backTop = viewHolder.getToTopImageView();
                if (backTop == null) return;
                // The button shows only while scrolling down faster than one pixel per step and
                // hides on any other scroll.
                if (dy > 1) {
                    backTop.show();
                } else {
                    backTop.hide();
                }
            }
        });
    }

    private void trackBackToTop() {
        String pageName = getStatPageName();
        String eventName = String.format("%s_back_top", pageName);
        String trackId = String.format("%s-back-top-001", pageName);
        TrackDispatcher.trackClick(new TrackClickBean(this, eventName, trackId, "back_to_top"));
    }

    public String getStatPageName() {
        return getPageNameForMode(pageMode);
    }

    private String getProductListModule() {
        return String.format("%s_product_list_module", getStatPageName());
    }

    public String getProductListTrackId(int prdcode, int categoryPos, long imgPos) {
        return buildProductListTrackId(EventParams.formatThreeDigits(categoryPos + 1));
    }

    public String getProductListTrackName(int prdcode, int categoryPos, long imgPos) {
        return buildProductListTrackName(EventParams.formatThreeDigits(categoryPos + 1));
    }

    /**
     * Combines the grid's menu index plus one, the page mode and the formatted position into a
     * product click id. A visible grid gives the menu variant, and searches pick the no-result or
     * result prefix from searchResultCount.
     */
    private String buildProductListTrackId(String position) {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        if (categoryGrid == null) return "";
        int index = categoryGrid.getCurrentMenuIndex() + 1;
        if (pageMode != 3) {
            if (categoryGrid.getVisibility() == View.VISIBLE) {
                return String.format("category_detail-%s_productlist1", "menu" + index) + "" + position;
            } else {
                return "category_detail-productlist1-%s-" + position;
            }
        } else {
            if (searchResultCount > 0) {
                return "search_noresult-productlist1-%s-" + position;
            } else {
                return "search_result-productlist1-%s-" + position;
            }
        }
    }

    /**
     * For example, on a category page with the grid visible at menu index 0, the name is the page
     * name, then "menu1", then "productlist1", then the position.
     */
    private String buildProductListTrackName(String position) {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        if (categoryGrid == null) return "";
        int index = categoryGrid.getCurrentMenuIndex() + 1;
        if (pageMode != 3) {
            if (categoryGrid.getVisibility() == View.VISIBLE) {
                String menu = "menu" + index;
                return String.format("%s-%s-productlist1-%s", getStatPageName(), menu, position);
            } else {
                String menu = "default";
                return String.format("%s-productlist1-%s-%s", getStatPageName(), menu, position);
            }
        } else {
            if (searchResultCount > 0) {
                return String.format("search_noresult-productlist1-default-%s", position);
            } else {
                return String.format("search_result-productlist1-default-%s", position);
            }
        }
    }

    /**
     * Track id used as the exposure key in trackExposure and by getProductTrackId. It follows the
     * same mode and menu rules as the other id builders.
     */
    private String buildSearchTrackId(String position) {
        CategoryGrid categoryGrid = viewHolder.getCategoryGrid();
        if (categoryGrid == null) return "";
        int index = categoryGrid.getCurrentMenuIndex() + 1;
        if (pageMode != 3) {
            String menu;
            if (categoryGrid.getVisibility() == View.VISIBLE) {
                menu = "menu" + index;
            } else {
                menu = "default";
            }
            return String.format("category-%s-productlist1-%s", menu, position);
        } else {
            if (searchResultCount > 0) {
                return String.format("search_no_result-default-productlist1-%s", position);
            } else {
                return String.format("search_result-default-productlist1-%s", position);
            }
        }
    }

    /**
     * Sends a search event with at most the first four product ids. A null item at one of those
     * positions is skipped but still counts: items [null, A, B, C, D] give A, B and C.
     */
    private void trackSearchResultExposure(CategoryNewArrivalsClearanceInfo categoryInfo) {
        if (!TextUtils.isEmpty(searchKeyword) && categoryInfo != null && categoryInfo.products != null && categoryInfo.products.items != null) {

            Map<String, Object> afMap = new HashMap<>();
            afMap.put("event_name", "Search");
            afMap.put("content_type", "product_group");
            afMap.put("search_string", searchKeyword);
            JsonArray idArray = new JsonArray();
            for (int i = 0; i < categoryInfo.products.items.size(); i++) {
                ProductPojo productPojo = categoryInfo.products.items.get(i);
                if (i < 4) {
                    if (productPojo == null) continue;
                    idArray.add(String.valueOf(productPojo.product_id));
                }
            }
            afMap.put("content_ids", idArray);
            AnalyticsTracker.pushFacebookData(afMap, "");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ProductCategoryFilterView filterV2 = viewHolder.getFilterView();
        DrawerLayout drawerLayout = viewHolder.getDrawerLayout();
        if (filterV2 == null || drawerLayout == null) return super.onKeyDown(keyCode, event);
        // Back first closes the open filter list, then the end drawer, and only then falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (filterV2.getVisibility() == View.VISIBLE) {
                filterV2.setVisibility(View.GONE);
                filterV2.hide();
                return true;
            } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A keyword chosen on the search screen closes this screen without animation and opens a
        // new one for it. The keyword is read from the result intent's action.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            overridePendingTransition(0, 0);
            finish();
            overridePendingTransition(0, 0);
            new CategoryRouteBuilder().setContext(getActivity()).setSearchKeyword(data.getAction()).setLastUrl("obmeza://search").setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).launch();
        }
        // On return from request 17, if notifications are now enabled, push status 1 is uploaded.
        if(requestCode == 17&& Util.isNotificationEnabled()){
            ActivityRefresher.uploadPushStatus(1);
        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public String getSubCategoryName() {
        return categorySonName;
    }

    public Long getLastCategoryId() {
        return lastCategoryId;
    }

    public String getLastCategoryName() {
        return lastCategoryName;
    }

    /**
     * The last category fields are only set through these setters. They are read in exposure
     * events for searches without recommendations.
     */
    public void setLastCategoryId(Long lastCategoryId) {
        this.lastCategoryId = lastCategoryId;
    }

    public void setLastCategoryName(String lastCategoryName) {
        this.lastCategoryName = lastCategoryName;
    }

    /**
     * Logs a view_item_list event for every screen, plus a search event with the keyword in search
     * mode.
     */
    private void trackPageView() {
        Bundle bundle = new Bundle();
        bundle.putString("item_category", "category_list");
        AnalyticsTracker.logEvent(this, "view_item_list", bundle);
        if (!TextUtils.isEmpty(searchKeyword)) {
            Bundle fbBundle = new Bundle();
            fbBundle.putString("fb_content_type", "product");
            fbBundle.putString("fb_search_string", searchKeyword);
            AnalyticsTracker.logFacebookEventWithParams(getApplicationContext(), "fb_mobile_search", fbBundle);
        }
    }

    public String getSearchKeyword() {
        // Returns null rather than an empty keyword, so the keyword field is added to exposure
        // events only for real searches.
        return TextUtils.isEmpty(searchKeyword) ? null : searchKeyword;
    }

    public String getTrackPageType() {
        // Searches with recommended products report "search_no_result", other searches
        // "search_result", and category lists "category".
        if (pageMode == 3 && searchResultCount > 0) {
            return "search_no_result";
        }
        if (pageMode == 3) {
            return "search_result";
        }
        return "category";
    }

    /**
     * Page name used in tracking ids: in search mode the no-result or result variant depending on
     * searchResultCount, otherwise the category detail name.
     */
    public String getPageNameForMode(int mode) {
        if (mode == 3) {
            if (searchResultCount > 0) {
                return "search_noresult";
            }
            return "search_result";
        } else {
            return "category_detail";
        }
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public int getLayoutId() {
        // The layout id is not used; the view comes from getContentView.
        return -1;
    }

    /**
     * Inflates the data-binding layout against a throwaway FrameLayout, so layout parameters
     * resolve without attaching. It wraps the binding in the viewHolder that the rest of the
     * screen reads.
     */
    @Nullable
    @Override
    public View getContentView() {
        useCustomContentView = true;
        viewHolder = new CategoryDetailViews((ActivityCategoryDetailBinding) DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_product_new_category_4, new FrameLayout(this), false));
        return viewHolder.getRootView();
    }

    public String getViewEventName() {
        return TextUtils.isEmpty(searchKeyword) ? "view_event" : "view_search";
    }

    /**
     * Reports the page load time once, measured from onCreate, and only after both the product and
     * filter requests have finished.
     */
    @Override
    public void onAutoSpeedReady() {
        if (pageLoadDuration > 0)
            return;
        if (hasLoadedProducts && hasLoadedFilters) {
            pageLoadDuration = SystemClock.elapsedRealtime() - pageStartTime;
            TrackLogger.trackPageLoadTime("category_list", pageLoadDuration, new JSONObject());
        }
    }

    /**
     * Builds the page URI. Category pages use the category path with the id and, when categoryType
     * is positive, a category_type query; id 42 with type 2 gives the path for 42 plus
     * category_type=2. Searches use the recommended URI when recommendations were shown, and
     * otherwise the result URI ending in the keyword.
     */
    public String buildPageUri(int pageMode, int categoryType, long categoryId) {
        if (pageMode != 3)
            return "obmeza://category/" + categoryId + (categoryType > 0 ? ("?category_type=" + categoryType) : "");
        if (searchResultCount > 0)
            return "obmeza://search_recommended";
        return "obmeza://search_result/" + searchKeyword;
    }

    public String getRouteUrl() {
        // Prefers the selected sub-category id and falls back to the parent category when none is
        // selected.
        return buildPageUri(pageMode, categoryType, (subCategoryId != 0 ? subCategoryId : categoryId));
    }

    /**
     * Turns the 0-based category position into the 1-based, formatted position used by
     * buildSearchTrackId.
     */
    public String getProductTrackId(int prdcode, int categoryPos, long imgPos) {
        int index = categoryPos + 1;
        return buildSearchTrackId(EventParams.formatThreeDigits(index));
    }
}
