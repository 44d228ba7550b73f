/*
 * Side-drawer filter panel that inflates one of two layout variants, places a price range row at
 * the head of a filter list, and turns attribute maps into list rows. setFilterData,
 * setFilterDataWithPrice and applyClearanceInfo each convert prices by the exchange rate, then
 * refill the shared filterData list. Close, reset and apply go through one click handler, price
 * state lives in priceBusiness, and closing is reported through a DismissListener set with
 * setIView.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.rxbus.RxBus;
import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.bean.CategoryNewArrivalsClearanceInfo;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.FilterData;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.IntervalSelector;
import com.sytavel.obmeza.widget.SpecificBusiness;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import page.DarkModeProvider;
import common.CategoryNode;

import event.ItemLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import callback.ActionCallback;
import callback.PageChangedListener;

/**
 * 筛选弹窗
 */
public class DrawerFilterView extends LinearLayout {
    private ImageView closeButton;
    private TextView resetButton;
    private PatStateButton applyButton;
    private RecyclerView filterRecycler;
    private View loadingLayout;
    private View loading;
    private View topBar;

    /**
     * This list is owned here and cleared and refilled in place, so the same list object is passed
     * to the adapter each time.
     */
    private List<FilterData> filterData = new ArrayList<>();
    private DrawerFilterAdapter filterAdapter;

    private IntervalSelector priceSelector;
    private TextView priceText;
    private SpecificBusiness priceBusiness;

    private List<CategoryNode<CategoriesBean>> categoryListeners = new ArrayList<>();
    private DismissListener dismissListener;
    /**
     * Read once from a DarkModeProvider context in initView. It chooses the layout, the adapter
     * flag and the price row layout, and is not read again later.
     */
    private boolean lunaStyle = false;

    public DrawerFilterView(Context context) {
        super(context);
        initView();
    }

    public DrawerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DrawerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Builds one FilterData per map entry in the map's iteration order, labelling it with
     * leftFilter's text for that key or else the key itself, and counts selected beans along the
     * way. leftFilter must be non-null whenever the map is non-empty, and each entry's list must
     * be non-null for the inner loop.
     */
    private void applyFilterData(LinkedTreeMap<String, ArrayList<FilterBean>> _filterBean,
                                 LinkedTreeMap<String, String> leftFilter, int selectCount) {
        if (_filterBean != null && _filterBean.size() > 0) {
            List<FilterData> list = new ArrayList<>();

            int total = 0;
            for (Map.Entry<String, ArrayList<FilterBean>> entry : _filterBean.entrySet()) {
                // This local variable shadows the field; the clear and addAll calls below act on
                // the field.
                FilterData filterData = new FilterData();
                filterData.key = entry.getKey();
                filterData.filterList = entry.getValue();
                if (leftFilter.size() > 0 && leftFilter.containsKey(filterData.key)) {
                    filterData.value = leftFilter.get(filterData.key);
                } else {
                    filterData.value = filterData.key;
                }

                list.add(filterData);

                for (FilterBean filterBean : filterData.filterList) {
                    if (filterBean.isSelected) ++total;
                }
            }

            // The field list is refilled only after the whole map has been read, so an exception
            // during the loop leaves the old rows in place.
            filterData.clear();
            filterData.addAll(list);
            filterAdapter.setData(filterData);

            // The selected-bean count only decides whether a suffix appears; the number shown is
            // the caller's selectCount. For example, 2 selected beans with selectCount 3 give the
            // apply string followed by (3), while 0 selected beans give the bare apply string even
            // when selectCount is 3.
            if (total == 0) {
                applyButton.setText(getContext().getString(R.string.apply));
            } else if (selectCount == 0) {
                applyButton.setText(getContext().getString(R.string.apply));
            } else {
                applyButton.setText(getContext().getString(R.string.apply) + " " + "(" + selectCount + ")");
            }
        } else {
            // A null or empty map clears every row and resets the button to the bare apply string.
            filterData.clear();
            filterAdapter.setData(filterData);
            applyButton.setText(getContext().getString(R.string.apply));
        }
    }

    private void initView() {
        if (getContext() instanceof DarkModeProvider) {
            lunaStyle = ((DarkModeProvider) getContext()).isLunaStyle();
        }
        // Inflated without attaching so the children can be looked up and wired first; addView at
        // the end attaches it.
        View view = LayoutInflater.from(getContext()).inflate(lunaStyle ? R.layout.lo_category_filter_drawer_4_luna : R.layout.lo_category_filter_drawer_4, this, false);
        closeButton = view.findViewById(R.id.iv_close);
        resetButton = view.findViewById(R.id.tv_reset);
        applyButton = view.findViewById(R.id.tv_apply);
        filterRecycler = view.findViewById(R.id.rv_filter);
        loadingLayout = view.findViewById(R.id.loading_layout);
        loading = view.findViewById(R.id.loading);
        topBar = view.findViewById(R.id.drawer_top_bar);

        // clickListener is already set at this point, because field initializers run before the
        // constructor body that calls initView.
        closeButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);

        if (lunaStyle) {
            setupLunaLayout();
        } else {
            setupClassicLayout();
        }
        addView(view);
    }

    /**
     * Classic variant; setupLunaLayout differs only in the adapter's second argument and the price
     * row layout.
     */
    private void setupClassicLayout() {
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        filterAdapter = new DrawerFilterAdapter(getContext());
        // Inflated against the recycler to get layout params but not attached to it; the adapter
        // shows it as its header.
        View priceView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_price_item_4, filterRecycler, false);

        priceSelector = priceView.findViewById(R.id.rsv_price_selection);
        priceText = priceView.findViewById(R.id.tv_word);

        PageChangedListener priceChangeListener = new PageChangedListener() {
            @Override
            public void onCallback(int page) {
                onPriceChanged();
            }
        };
        // The three-argument lambda returns null, so price changes reach this view only through
        // priceChangeListener, which refreshes the price text.
        priceBusiness = new SpecificBusiness(priceSelector, (r, l, c) -> null,
                priceChangeListener);
        priceBusiness.setUnit(ObmezaApplication.getCurrencySymbol());

        filterAdapter.setHeaderView(priceView);
        filterRecycler.setAdapter(filterAdapter);
    }

    private void setupLunaLayout() {
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        filterAdapter = new DrawerFilterAdapter(getContext(), true);
        View priceView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_price_item_4_luna, filterRecycler, false);

        priceSelector = priceView.findViewById(R.id.rsv_price_selection);
        priceText = priceView.findViewById(R.id.tv_word);

        PageChangedListener priceChangeListener = new PageChangedListener() {
            @Override
            public void onCallback(int page) {
                onPriceChanged();
            }
        };
        priceBusiness = new SpecificBusiness(priceSelector, (r, l, c) -> null,
                priceChangeListener);
        priceBusiness.setUnit(ObmezaApplication.getCurrencySymbol());

        filterAdapter.setHeaderView(priceView);
        filterRecycler.setAdapter(filterAdapter);
    }

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_close:   // 收起筛选弹窗
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                break;
            case R.id.tv_reset:
                // Reset clears the price selection and its label and posts an ItemLayout event,
                // but does not close the drawer or change the attribute rows here.
                priceBusiness.reset(true);
                setPriceText(true);
                RxBus.getInstance().post(new ItemLayout(0, 0 - 1));
                break;
            case R.id.tv_apply:
                // Apply does nothing without a dismiss listener. With one, the drawer is dismissed
                // first, and the follow-up event is posted only when priceBusiness.apply returns
                // true.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                    if (priceBusiness.apply(this::onFilterApplied)) {
                        RxBus.getInstance().post(new ItemLayout(0 - 1, 0 - 1, true));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback passed to priceBusiness.apply. It asks a ProductNewCategoryDetailsAct host to run
     * its reset-filters callback, then posts an ItemLayout event with false as the last argument.
     */
    private void onFilterApplied() {
        Context context = getContext();
        if (context instanceof ProductNewCategoryDetailsAct) {
            ((ProductNewCategoryDetailsAct) context).resetFiltersCallback.onCall();
        }
        RxBus.getInstance().post(new ItemLayout(0 - 1, 0 - 1, false));
    }

    /**
     * Performs the same price apply as the button, but does not dismiss the drawer or post the
     * true-flag event; it returns priceBusiness.apply's result.
     */
    public boolean applyFilter(ActionCallback callback) {
        return priceBusiness.apply(callback);
    }

    public String getAssembleResult() {
        return priceBusiness.assembleResultText();
    }

    public int getCurLValue() {
        return priceBusiness.getCurLValue();
    }

    public int getCurRValue() {
        return priceBusiness.getCurRValue();
    }

    /**
     * Unlike the reset button, this leaves the price label unchanged and posts no event.
     */
    public void resetFilter() {
        priceBusiness.reset(true);
    }

    public void restoreFilter() {
        priceBusiness.restore();
        filterAdapter.syncExpandedKeys();
    }

    /**
     * A null info returns before anything changes, including the attribute rows. The price range
     * is set only when filters exist and max is at least min, but the rows are rebuilt in either
     * case.
     */
    public void applyClearanceInfo(CategoryNewArrivalsClearanceInfo clearanceInfo, LinkedTreeMap<String, ArrayList<FilterBean>> _filterBean,
                                   LinkedTreeMap<String, String> leftFilter, int selectCount) {
        if (clearanceInfo == null) return;
        if (clearanceInfo.getFilters() != null && clearanceInfo.getFilters().getMax_price() >= clearanceInfo.getFilters().getMin_price()) {
            BigDecimal minDecimal = BigDecimal.valueOf(clearanceInfo.getFilters().getMin_price());
            minDecimal = minDecimal.multiply(BigDecimal.valueOf(ObmezaApplication.getExchangeRateValue()));
            // The converted minimum is floored and the maximum ceiled so the integer range covers
            // the real one; for example, 9.99 and 20.01 at rate 7 give 69.93 and 140.07, which
            // become 69 and 141.
            int min = (int) Math.floor(minDecimal.doubleValue());
            BigDecimal maxDecimal = BigDecimal.valueOf(clearanceInfo.getFilters().getMax_price());
            maxDecimal = maxDecimal.multiply(BigDecimal.valueOf(ObmezaApplication.getExchangeRateValue()));
            int max = (int) Math.ceil(maxDecimal.doubleValue());
            priceBusiness.initLR(min, max);
        }


        applyFilterData(_filterBean, leftFilter, selectCount);
    }

    public void setFilterData(FilterBeanList filterBeanList, LinkedTreeMap<String, ArrayList<FilterBean>> _filterBean,
                              LinkedTreeMap<String, String> leftFilter, int selectCount) {
        setFilterDataWithPrice(filterBeanList, _filterBean, leftFilter, selectCount, false);
    }

    /**
     * 设置价格区间与筛选数据，updatePrice 为 true 时同步显示价格区间
     */
    public void setFilterDataWithPrice(FilterBeanList filterBeanList, LinkedTreeMap<String, ArrayList<FilterBean>> _filterBean,
                                       LinkedTreeMap<String, String> leftFilter, int selectCount, boolean updatePrice) {
        // Unlike applyClearanceInfo, there is no max-not-below-min check here; the converted range
        // goes to initCustomLR as it is.
        if (filterBeanList == null) return;
        BigDecimal minDecimal = BigDecimal.valueOf(filterBeanList.getMin_price());
        minDecimal = minDecimal.multiply(BigDecimal.valueOf(ObmezaApplication.getExchangeRateValue()));
        // Uses the same floor and ceil conversion; for example, min 0 and max 15.5 at rate 2 give
        // 0 and 31.
        int min = (int) Math.floor(minDecimal.doubleValue());
        BigDecimal maxDecimal = BigDecimal.valueOf(filterBeanList.getMax_price());
        maxDecimal = maxDecimal.multiply(BigDecimal.valueOf(ObmezaApplication.getExchangeRateValue()));
        int max = (int) Math.ceil(maxDecimal.doubleValue());
        priceBusiness.initCustomLR(min, max);
        if (updatePrice) {
            // The label shows the full range, formatted as min - max, only when updatePrice is
            // true.
            priceText.setText(Util.formatPriceDefaultSetting(String.valueOf(min)) + " - " + Util.formatPriceDefaultSetting(String.valueOf(max)));
        }
        applyFilterData(_filterBean, leftFilter, selectCount);
    }

    public void onPriceChanged() {
        setPriceText(false);
    }

    /**
     * 设置确认按钮显示内容
     */
    public void setApplyText(int selectCount) {
        // Counts selected beans across the current rows, skipping rows whose list is null or
        // empty.
        int total = 0;
        List<FilterData> filterDataList = filterData;
        if (filterDataList != null && filterDataList.size() > 0) {
            for (FilterData filterData : filterDataList) {
                if (filterData.filterList != null && filterData.filterList.size() > 0) {
                    for (FilterBean list : filterData.filterList) {
                        if (list.isSelected) total++;
                    }
                }
            }
        }

        // With no selected beans the button text is left unchanged, unlike applyFilterData, which
        // resets it. Otherwise a selectCount of 0 gives the bare apply string and 4 gives the
        // apply string followed by (4).
        if (total != 0) {
            if (selectCount == 0) {
                applyButton.setText(getContext().getString(R.string.apply));
            } else {
                applyButton.setText(getContext().getString(R.string.apply) + " " + "(" + selectCount + ")");
            }
        }
    }

    /**
     * Stores the listener used by the close and apply buttons; null disables both, and apply then
     * also skips the price apply.
     */
    public void setIView(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setLoadingLayoutVisibility(boolean show) {
        // The spinner animates only when its background is an AnimationDrawable; any other
        // background just follows the visibility toggle.
        Drawable background = loading.getBackground();
        if (background instanceof AnimationDrawable) {
            if (show) {
                ((AnimationDrawable) background).start();
            } else {
                ((AnimationDrawable) background).stop();
            }
        }

        loadingLayout.setVisibility(show ? View.VISIBLE : GONE);
    }

    public void setPriceText(boolean isReset) {
        // If either field is null the call does nothing; true blanks the label, and false shows
        // priceBusiness's current result text.
        if (priceText != null && priceBusiness != null) {
            if (isReset) {
                priceText.setText("");
            } else {
                String priceContent = priceBusiness.getCurResultText();
                priceText.setText(priceContent);
            }
        }
    }

    public void adjustTopBarHeight() {
        // Writes the status-bar height into the top bar's existing layout params object.
        int height = ViewUtils.getStatusBarHeight(getContext());
        ViewGroup.LayoutParams params = topBar.getLayoutParams();
        params.height = height;
    }

    public interface DismissListener {
        void onDismiss();
    }

    private View.OnClickListener clickListener = this::onViewClicked;
}
