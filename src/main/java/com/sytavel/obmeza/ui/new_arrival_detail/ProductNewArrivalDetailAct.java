/*
 * Shows one new-arrival activity: it reads an activity id and a day value from the launching
 * intent, fetches the activity's info through ApiClient, and builds a ViewPager of
 * NewArrivalListFragment pages with custom tabs, one for each menu whose quantity is above zero. A
 * filter bar and an end-side drawer let the user pick filters, a price range and a sort order.
 * That state lives in this activity's fields and is pushed back into both views after each load or
 * applied count. RxBus carries the changes: FilterEvent and FilterApplyEvent arrive here, and
 * SubDaysChangeEvent and FilterRefreshEvent are posted. Exposure and ad tracking use keys built
 * from menu and page positions.
 */
package com.sytavel.obmeza.ui.new_arrival_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.KeyValueBean;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.rxEvents.FilterApplyEvent;
import com.sytavel.obmeza.rxEvents.SubDaysChangeEvent;
import com.sytavel.obmeza.rxEvents.FilterEvent;
import com.sytavel.obmeza.rxEvents.FilterRefreshEvent;
import com.sytavel.obmeza.databinding.ProductNewArrivalBinding;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.ui.adapter.ReplaceableFragmentPagerAdapter;
import com.sytavel.obmeza.utils.tracking.AdCallbackEvent;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.callback.Action2;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.selvenor.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class ProductNewArrivalDetailAct extends BaseAct implements ProductNewArrivalFilterView.FilterListener
        , DrawerFilterView.IView, View.OnClickListener{

    /**
     * Assigned only in getContentView; every view access in this class goes through it.
     */
    private ProductNewArrivalBinding downSale;
    /**
     * One fragment per entry of mMenusList, in the same order, so a tab position, a page position
     * and an mMenusList index all refer to the same menu.
     */
    private List<Fragment> fragmentArrayList = new ArrayList<>();
    /**
     * Latest successful reply; renderPage and applySortTypes return at once while it is null.
     */
    protected ProductNewArrivalResp response;
    private long activityId;
    /**
     * Menu id of the day being shown. loadData sends it to the server and it is carried by every
     * SubDaysChangeEvent and FilterRefreshEvent; defaultSubDays keeps the value from the intent.
     */
    private int subDays;
    private int defaultSubDays;
    /**
     * Raw menus of the latest reply, replaced on each load. mMenusList keeps only entries with a
     * quantity above zero and is filled during the first render only.
     */
    private List<ProductNewArrivalResp.Menu> menus = new ArrayList<>();
    private FilterBeanList filterList;
    private List<ProductNewArrivalResp.Menu> mMenusList = new ArrayList<>();
    /**
     * Filter key to display name; selectFilterValue maps each filter key to its values. Both keep
     * insertion order and are refilled from the reply only when empty, which a FilterEvent of any
     * type other than -1 causes.
     */
    private final LinkedTreeMap<String, String> filterTitles = new LinkedTreeMap<>();
    private final LinkedTreeMap<String, ArrayList<FilterBean>> selectFilterValue = new LinkedTreeMap<>();


    /**
     * Index 0 is the activity id extra and index 1 the day extra; the same keys name the fragment
     * arguments in renderPage.
     */
    public static final String[] EXTRA_KEYS = {"activity_id", "sub_days"};
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> params, String entryPage, String entryPosition, String entryParam) {
        intent.putExtra("entryPage", entryPage);
        intent.putExtra("entryPosition", entryPosition);
        intent.putExtra(EXTRA_KEYS[0], CommonUtils.parseLong(params.get(EXTRA_KEYS[0])));
        intent.putExtra(EXTRA_KEYS[1], CommonUtils.parseInt(params.get(EXTRA_KEYS[1])));
        return intent;
    }

    /**
     * Price bounds read from the drawer when a price filter is applied; resetPriceFilter sets both
     * back to 0.
     */
    private int minPrice;
    private int maxPrice;
    /**
     * Only compared with each other in updateFilterTexts: with nothing selected, equal defaults
     * give the filter label pat_c3 and unequal ones give it pat_c1.
     */
    protected long defaultMinPrice = 0;
    protected long defaultMaxPrice = 0;
    /**
     * Drawer price choice stored as a KeyValueBean with id "-1". It is created on the first apply,
     * updated in place afterwards, and added to the label list whenever it is non-null.
     */
    private KeyValueBean priceFilter;
    /**
     * Zero means unset; applySortTypes replaces it with the server's default sort type.
     */
    private int sortType = 0;
    /**
     * Count from the latest FilterApplyEvent, shown on the drawer's apply button and passed to
     * both filter views.
     */
    private int mFilterCount = 0;
    private boolean isFirstInitView = true;
    private String firstFilterTabName = "";
    /**
     * True when any current filter value has the parent "Size"; onEnabledChanged reads it to keep
     * the size label highlighted.
     */
    private boolean hasSize = false;

    /**
     * Wires both filter views to this activity and links the tabs to the pager. The drawer is
     * locked closed so it cannot be swiped open; it opens only through the openDrawer calls below.
     */
    private void initView(){
        downSale.filterView.setIView(this);
        downSale.drawerFilterView.setIView(this);
        downSale.tabLayout.setupWithViewPager(downSale.viewPager);
        downSale.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        downSale.drawerLayout.setScrimColor(Color.parseColor("#66000000"));
        downSale.drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Runs restoreFilter each time the drawer closes, whatever closed it.
                if(downSale.drawerFilterView!=null){
                    downSale.drawerFilterView.restoreFilter();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        downSale.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Copies the tab's selection onto its custom view so that view's selected-state
                // styling follows the tab.
                if(tab.getCustomView()!=null){
                    tab.getCustomView().setSelected(true);
                }
                // isFirstInitView stays true until applySortTypes runs at the end of the first
                // renderPage, so tab selections made while the tabs are being built post no event.
                // After the first render every selection takes subDays from the selected tab,
                // posts it and clears isTabReload.
                if(!isFirstInitView){
                    isTabReload = false;
                    subDays = mMenusList.get(tab.getPosition()).id;
                    RxBus.getDefault().post(new SubDaysChangeEvent(subDays));
                } else if(isTabReload){
                    isTabReload = false;
                    RxBus.getDefault().post(new SubDaysChangeEvent(subDays));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getCustomView()!=null){
                    tab.getCustomView().setSelected(false);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        downSale.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // buildProductListKey reads this page index, and the ad callback event is sent for
                // this screen's page URL.
                currentPageIndex = position;
                JSONObject extraJson = new JSONObject();
                AdCallbackEvent adEvent = new AdCallbackEvent(getPageUrl(), getLanguage2());
                EventTracker.track(adEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * bindToLifecycle ties both subscriptions to the activity, so they end when it is destroyed.
     */
    private void registerEvents(){
        RxBus.getDefault().toObservable(FilterEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(this::onFilterEvent);
        RxBus.getDefault().toObservable(FilterApplyEvent.class)
                .compose(this.bindToLifecycle())
                .subscribe(this::onApplyEvent);
    }

    /**
     * Type -1 applies the drawer and copies its bounds and assembled text into the price filter.
     * Any other type clears the filters and price, marks a tab reload and fetches again. Both
     * paths then post a FilterRefreshEvent with the current subDays.
     */
    private void onFilterEvent(FilterEvent event) throws Exception {
        if(event.getType() == -1){
            if(downSale.drawerFilterView!=null){
                // A non-null forceApply decides on its own; when it is null, the drawer's apply
                // decides and receives resetPriceCallback.
                boolean shouldApply = (event.forceApply == null) ? downSale.drawerFilterView.apply(resetPriceCallback) : event.forceApply;
                if(shouldApply) {
                    minPrice = downSale.drawerFilterView.getCurLValue();
                    maxPrice = downSale.drawerFilterView.getCurRValue();
                    if(priceFilter==null) priceFilter = new KeyValueBean(getString(R.string.price),"-1", downSale.drawerFilterView.getAssembleResult());
                    else priceFilter.value = downSale.drawerFilterView.getAssembleResult();
                }
            }
        } else {
            // Emptying both maps lets the next renderPage refill them from the fresh reply.
            selectFilterValue.clear();
            filterTitles.clear();
            if(downSale.drawerFilterView!=null){
                resetPriceCallback.onCall();
            }
            // Lets a tab selection during the first render still post a day change once.
            isTabReload = true;
            loadData();
        }
        //通知子页面刷新列表
        RxBus.getDefault().post(new FilterRefreshEvent(subDays));
    }

    private void onApplyEvent(FilterApplyEvent event) throws Exception {
        // Only the count is taken from the event; applyFilterCount redraws everything from it.
        applyFilterCount(event.getCount());
    }

    /**
     * 渲染页面
     */
    private void renderPage(){
        if(response == null) return;
        downSale.contentLayout.setVisibility(View.VISIBLE);
        if(isFirstInitView){
            downSale.tabContainer.setVisibility(View.VISIBLE);
            //设置标题
            getHeaderView().setTitle(response.title);
            // Cleared first so pages are never duplicated if this block builds them again.
            if(fragmentArrayList!=null) fragmentArrayList.clear();
            if(menus!=null){
                for (int i = 0; i < menus.size(); i++) {
                    ProductNewArrivalResp.Menu m = menus.get(i);
                    // Only menus with items get a page; quantities 3, 0 and 5 give two tabs, at
                    // indexes 0 and 1.
                    if(m.quantity>0){
                        mMenusList.add(m);
                    }
                }
                int i=0;
                for (ProductNewArrivalResp.Menu vm : mMenusList) {
                    Fragment mFragment = new NewArrivalListFragment();
                    Bundle bd = new Bundle();
                    bd.putInt(EXTRA_KEYS[1], vm.id);
                    bd.putLong(EXTRA_KEYS[0], activityId);
                    bd.putInt("default_sub_days", defaultSubDays);
                    bd.putString("date_title", vm.date_title);
                    // menu_index counts only the kept menus, not positions in the raw list.
                    bd.putInt("menu_index", i);
                    mFragment.setArguments(bd);
                    fragmentArrayList.add(mFragment);
                    i++;
                }
            }
            ReplaceableFragmentPagerAdapter adapter = new ReplaceableFragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragmentArrayList.size();
                }

                @Override
                @NonNull
                public Fragment getItem(int i) {
                    return fragmentArrayList.get(i);
                }

                @Override
                public boolean isFragmentObsolete(@NonNull Fragment fragment) {
                    return false;
                }
            };
            downSale.viewPager.setAdapter(adapter);
            // More than five tabs scroll sideways; five or fewer share the width.
            if(mMenusList!=null && mMenusList.size()>5){
                downSale.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                downSale.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            if(mMenusList!=null){
                for (int i = 0; i < mMenusList.size(); i++) {
                    // getTabAt(i) relies on setupWithViewPager having added one tab per adapter
                    // page when the adapter was set. Each tab then gets a calendar_tab_item view
                    // showing date, count and title.
                    View view = downSale.tabLayout.getTabAt(i).getCustomView();
                    if(view==null){
                        view = LayoutInflater.from(this).inflate(R.layout.calendar_tab_item, null, false);
                    }
                    TextView date = view.findViewById(R.id.date);
                    TextView number = view.findViewById(R.id.quantity);
                    TextView title = view.findViewById(R.id.title);
                    date.setText(mMenusList.get(i).date_title);
                    number.setText(""+mMenusList.get(i).quantity);
                    title.setText(mMenusList.get(i).title);
                    downSale.tabLayout.getTabAt(i).setCustomView(view);
                    downSale.tabLayout.getTabAt(i).view.setPadding(0,0,0,0);
                }
            }
            // The limit equals the page count, so every page stays alive rather than being
            // recreated when it goes off screen.
            downSale.viewPager.setOffscreenPageLimit(downSale.viewPager.getAdapter().getCount());
            reportExposure();
        }
        // Picks the page whose menu id equals subDays; subDays 7 with kept ids 0, 3 and 7 selects
        // page 2. With no match the pager keeps its current page.
        if(mMenusList!=null){
            for (int i = 0; i < mMenusList.size(); i++) {
                if(subDays == mMenusList.get(i).id){
                    downSale.viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
        //选中的状态
        if(selectFilterValue.size()==0 && filterList!=null && filterList.getFilters()!=null){
            // Seeds the maps only when selectFilterValue is empty: on the first load or after a
            // reset. Otherwise the selections already in the map survive a reload.
            for (FilterBeanList.FiltersBean fb : filterList.getFilters()) {
                // The cast stores the reply's list object itself in the map, not a copy.
                ArrayList<FilterBean> selected = (ArrayList<FilterBean>) fb.getValues();
                selectFilterValue.put(fb.getKey(), selected);
                filterTitles.put(fb.getKey(), fb.getName());
            }
        }
        //根据筛选器更新排序
        applySortTypes();
        // Recolours the labels, then hands the same maps, sort type and count to the drawer and to
        // the filter bar.
        updateFilterTexts();
        downSale.drawerFilterView.setApplyText(mFilterCount);
        downSale.drawerFilterView.setFilters(response, selectFilterValue, filterTitles, mFilterCount);
        downSale.drawerFilterView.refreshAdapter();
        downSale.filterView.updateFilters(response, selectFilterValue, sortType, firstFilterTabName, mFilterCount);
    }

    /**
     * Sends one exposure record for the page, with an empty JSON object for each kept menu under
     * 1-based keys; three menus give indexes 1, 2 and 3.
     */
    private void reportExposure() {
// 页面曝光
        Map<String, Object> menuData = new HashMap<>();
        if (mMenusList != null) {
            for (int i = 1; i <= mMenusList.size(); i++) {
                menuData.put(buildMenuKey(i), new JSONObject());
            }
        }
        JSONObject fullMap = TrackUtils.buildExposureData(menuData, "4");
        TrackUtils.sendExposure(getPageUrl(), getLanguage2(), fullMap);
        Log.i("EXPOSURE", "exposureProducts: " + fullMap);
    }

    private String buildMenuKey(int index) {
        // Index 2 gives "new_arrival_activity-menu2-menu1-" followed by TrackUtils.formatIndex(2).
        return "new_arrival_activity-menu" + index
                + "-" + "menu1"
                + "-"
                + TrackUtils.formatIndex(index);
    }

    /**
     * Set when a filter reset starts a reload; cleared by the next tab selection.
     */
    private boolean isTabReload = false;
    /**
     * Zero-based page shown in the pager, updated in onPageSelected.
     */
    private int currentPageIndex = 0;

    public String buildProductListKey(int module, int position, long adPosition) {
        // Only the current page and position are used; module and adPosition are ignored. On the
        // first page with position = 4 the key is "new_arrival_activity-menu1-productlist1-"
        // followed by TrackUtils.formatIndex(5).
        return "new_arrival_activity-menu" + (currentPageIndex + 1)
                + "-" + "productlist1"
                + "-"
                + TrackUtils.formatIndex(position + 1);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Intent extras take the place of any saved state. With neither, a server error toast is
        // shown and the screen closes before any view is touched.
        super.onCreate(savedInstanceState);
        Bundle b1 = getIntent().getExtras();
        if(b1!=null) savedInstanceState = b1;
        if(savedInstanceState == null){
            ToastUtils.show(this, getString(R.string.server_error));
            finish();
            return;
        }
        activityId = savedInstanceState.getLong(EXTRA_KEYS[0], 0);
        // A missing extra reads as 0 for both values.
        defaultSubDays = subDays = savedInstanceState.getInt(EXTRA_KEYS[1], 0);
        isFirstInitView = true;
        initView();
        registerEvents();
        // Colours the labels before any data arrives, while both filter maps are still empty.
        updateFilterTexts();
        bindClickListeners();
        // Content stays hidden behind the loading dialog until renderPage makes it visible.
        downSale.contentLayout.setVisibility(View.GONE);
        showLoadingDialog();
        loadData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_new_arrival;
    }

    @Nullable
    @Override
    public View getContentView() {
        // Inflates against a throwaway FrameLayout so layout params resolve without attaching; the
        // binding's root becomes the content view.
        downSale = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_product_new_arrival, new FrameLayout(this), false);
        return downSale.getRoot();
    }

    @Override
    protected void onDestroy() {
        if(fragmentArrayList!=null) fragmentArrayList.clear();
        if (menus!=null) menus.clear();
        if(mMenusList!=null) mMenusList.clear();
        super.onDestroy();
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onLoadingLayoutClick(this, view);
    }

    private void bindClickListeners() {
        downSale.sortButton.setOnClickListener(this);
        downSale.filterButton.setOnClickListener(this);
        downSale.categoryButton.setOnClickListener(this);
        downSale.sizeButton.setOnClickListener(this);
        downSale.backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores the click when CommonUtils.isFastClick(400L) reports a rapid repeat.
        if (CommonUtils.isFastClick(400L)) return;
        switch (v.getId()){
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.filter:
                // The drawer is refreshed from the current state before it opens.
                downSale.drawerFilterView.setFilters(response, selectFilterValue, filterTitles, mFilterCount);
                downSale.drawerFilterView.refreshAdapter();
                downSale.drawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.category:
                // The filter bar's tabs are addressed by index: 0 for category, 1 for size and 2
                // for sort.
                downSale.filterView.showTab(0);
                break;
            case R.id.size:
                downSale.filterView.showTab(1);
                break;
            case R.id.sort:
                downSale.filterView.showTab(2);
                break;
        }
    }

    @Override
    public void onAction(String action) {
        // Only the "back" action is handled; other action strings are ignored.
        if ("back".equals(action)) {
            finish();
        }
    }

    @Override
    public void onDismiss() {
        // Closing the drawer fires onDrawerClosed, which calls restoreFilter.
        downSale.drawerLayout.closeDrawer(GravityCompat.END);
    }

    @Override
    public String getPageUrl() {
        // Also serves as the page URL for ad callback events and exposure tracking.
        return "exampleapp://new_arrival_activity/" + activityId;
    }

    /**
     * Fetches the info for activityId and subDays; the subscription is dropped at destroy. Success
     * replaces response, menus and filterList and re-renders; failure hides the loading state and
     * shows the error message in a long toast.
     */
    private void loadData(){
        downSale.drawerFilterView.setLoadingLayoutVisibility(true);
        ApiClient.getApi().getNewArrivalInfo(activityId, subDays)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiClient.applySchedulers())
                .subscribe(new ResponseCallback<ProductNewArrivalResp>(this) {
                    @Override
                    public void onResponse(ProductNewArrivalResp data) {
                        dismissDialog();
                        downSale.drawerFilterView.setLoadingLayoutVisibility(false);
                        response = data;
                        menus = data.menus;
                        filterList = data.filters;
                        renderPage();
                    }

                    @Override
                    public void onErrors(Throwable err) {
                        // Skips all UI work when the activity is no longer usable.
                        if(isActivityInvalid()) return;
                        dismissDialog();
                        downSale.drawerFilterView.setLoadingLayoutVisibility(false);
                        ToastUtils.showWithDuration(ProductNewArrivalDetailAct.this.self(), err.getMessage(), Toast.LENGTH_LONG);
                    }
                });
    }

    @Override
    public void onTabSelected(String tabName) {
    }

    @Override
    public void onFilterOpened() {
        downSale.drawerFilterView.setFilters(response, selectFilterValue, filterTitles, mFilterCount);
        downSale.drawerFilterView.refreshAdapter();
        downSale.drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    public void onSortTypeChanged(int sortType) {
        // Stores the choice for getSortType and posts the unchanged subDays, using the day-change
        // event to signal the new sort.
        this.sortType = sortType;
        RxBus.getDefault().post(new SubDaysChangeEvent(subDays));
    }


    /**
     * Package-private accessors for the current price bounds, selected filters and sort type.
     */
    int getMinPrice() {
        return minPrice;
    }

    int getMaxPrice() {
        return maxPrice;
    }

    LinkedTreeMap<String, ArrayList<FilterBean>> getSelectedFilters() {
        return selectFilterValue;
    }

    int getSortType() {
        return sortType;
    }

    /**
     * Turns a sortType of 0 into the server default and flags the matching Sort entry as selected;
     * sortType 0 with default 2 and keys 1, 2, 3 marks key 2. It clears isFirstInitView whenever a
     * response exists, even when there are no sort types.
     */
    void applySortTypes() {
        if (response == null) return;
        if (filterList != null && filterList.getSort_types() != null && filterList.getSort_types().size() > 0) {
            List<Sort> sortTypes = filterList.getSort_types();
            if(sortType==0){
                sortType = filterList.getDefault_sort_type();
            }
            for (int i = 0; i < sortTypes.size(); i++) {
                if (sortType == sortTypes.get(i).key) {
                    sortTypes.get(i).isSelected = true;
                }
            }

        }
        isFirstInitView = false;
    }

    /**
     * Passed to the drawer's apply and also called directly on reset; it clears the drawer's
     * filter and all price state.
     */
    public final Action2 resetPriceCallback = () -> resetPriceFilter();

    private void resetPriceFilter() {
        downSale.drawerFilterView.resetFilter();
        this.minPrice = 0;
        this.maxPrice = 0;
        this.priceFilter = null;
    }

    /**
     * Collects every selected value from the map, plus priceFilter, and colours the labels. Any
     * selection highlights the filter label, and also the size label when some value's parent is
     * "Size". With nothing selected the size label is pat_c3 and the filter label depends on the
     * default price bounds.
     */
    private void updateFilterTexts() {
        ArrayList<KeyValueBean> filterValues = new ArrayList<>();


        if (selectFilterValue != null) {
            for (Map.Entry<String, ArrayList<FilterBean>> entry : selectFilterValue.entrySet()) {
                ArrayList<FilterBean> subFiltersBean = entry.getValue();

                if (subFiltersBean != null) {
                    for (FilterBean filterBean : subFiltersBean) {
                        if (filterBean == null)
                            continue;

                        if (filterBean.getIsSelected()) {
                            // The filter key becomes the bean's parent, which the "Size" check
                            // below compares.
                            filterValues.add(new KeyValueBean(entry.getKey(), filterBean.id, filterBean.getValue()));
                        }
                    }
                }
            }
        }

        if (priceFilter != null){
            filterValues.add(priceFilter);
        }


        if (filterValues.size() > 0) {
            hasSize = false;
            for(KeyValueBean value: filterValues){
                if("Size".equals(value.getParent())){
                    hasSize = true;
                    break;
                }
            }
            downSale.filterText.setTextColor(self().getResources().getColor(R.color.pat_c1));
            downSale.sizeText.setTextColor(hasSize ? self().getResources().getColor(R.color.pat_c1) : self().getResources().getColor(R.color.pat_c3));
            if (downSale.filterView != null)
                downSale.filterView.updateHighlight(hasSize, true);
        } else {
            hasSize = false;
            if (downSale.filterView != null)
                downSale.filterView.updateHighlight(false, false);
            //文字颜色处理
            if (defaultMinPrice == defaultMaxPrice) {
                downSale.filterText.setTextColor(self().getResources().getColor(R.color.pat_c3));
            } else {
                downSale.filterText.setTextColor(self().getResources().getColor(R.color.pat_c1));
            }
            downSale.sizeText.setTextColor(self().getResources().getColor(R.color.pat_c3));
        }
    }

    private void applyFilterCount(int count) {
        // Stores the count, then redraws the labels and both filter views with it.
        this.mFilterCount = count;
        updateFilterTexts();
        downSale.drawerFilterView.setApplyText(mFilterCount);
        downSale.drawerFilterView.setFilters(response, selectFilterValue, filterTitles, mFilterCount);
        downSale.drawerFilterView.refreshAdapter();
        downSale.filterView.updateFilters(response, selectFilterValue, sortType, firstFilterTabName, mFilterCount);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 返回键 关闭筛选界面使用
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first hides a visible filter bar, then closes an open drawer, and either case
            // consumes the key; only when neither is open does normal back handling run.
            if (downSale.filterView != null
                    && downSale.filterView.getVisibility() == View.VISIBLE) {
                downSale.filterView.setVisibility(View.GONE);
                return true;
            } else if (downSale.drawerLayout != null
                    && downSale.drawerLayout.isDrawerOpen(GravityCompat.END)) {
                downSale.drawerLayout.closeDrawer(GravityCompat.END);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onEnabledChanged(boolean enabledL, boolean enabledR) {
        // Only enabledR is used. It enables the size button and, while no size filter is chosen,
        // sets the label to pat_c3 when enabled or grey when disabled; a chosen size keeps pat_c1.
        downSale.sizeButton.setEnabled(enabledR);
        if(!hasSize){
            downSale.sizeText.setTextColor(enabledR ? self().getResources().getColor(R.color.pat_c3) : self().getResources().getColor(R.color.grey));
        } else {
            downSale.sizeText.setTextColor(self().getResources().getColor(R.color.pat_c1));
        }
    }

    @Override
    public void onSortApplied() {
        // Marks the sort label with the highlight colour once a sort is applied.
        downSale.sortText.setTextColor(self().getResources().getColor(R.color.pat_c1));
    }
}
