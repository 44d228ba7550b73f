/*
 * Filter drawer panel that inflates its layout and shows a price range selector as the header of a
 * list of filter groups. When the user resets or applies, it posts FilterEvent messages on the
 * RxBus. A host calls setFilters, which seeds the price bounds converted into the current currency
 * and rebuilds filterData in place, the same list object passed to the adapter. That rebuild does
 * not notify the adapter, so refreshAdapter is the call that redraws the list. Price logic is
 * delegated to SpecificBusiness, and close and apply dismiss the panel through the IView given to
 * setIView. The apply label shows a result count only while at least one filter item is selected.
 */
package com.sytavel.obmeza.ui.new_arrival_detail;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterData;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.rxEvents.FilterEvent;
import com.sytavel.obmeza.ui.category_detail.DrawerFilterAdapter;
import display.ThemeColors;
import com.sytavel.obmeza.utils.callback.Action2;
import com.sytavel.obmeza.utils.callback.FilterSelectionListener;
import com.sytavel.obmeza.widget.IntervalSelector;
import com.sytavel.obmeza.widget.SpecificBusiness;

import com.selvenor.rxbus.RxBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pullrefresh.lizhiyun.com.baselibrary.view.button.StateButton;

public class DrawerFilterView extends LinearLayout {

    private ImageView     closeButton;
    private TextView      resetButton;
    private StateButton   applyButton;
    private RecyclerView filterRecycler;
    private View         loadingLayout;
    private View         loading;

    /**
     * Cleared and refilled rather than reassigned, because the adapter was constructed with this
     * same list object.
     */
    private List<FilterData> filterData   = new ArrayList<>();
    private       IView              iView;
    private       DrawerFilterAdapter filterAdapter;
    private final List<Map.Entry>    filterDataList = new ArrayList<>();
    private TextView resultText;

    private IntervalSelector priceSelector;


    /**
     * Routes the close, reset and apply buttons to the single onClick method below.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            DrawerFilterView.this.onClick(v);
        }
    };

    /**
     * Created in initPriceFilter during construction; every price query and action is forwarded to
     * it.
     */
    private SpecificBusiness specificBusiness;

    /**
     * Both constructors build the child views at once, so the public methods can assume the views
     * and specificBusiness exist.
     */
    public DrawerFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DrawerFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Builds one FilterData group per map entry and counts selected items across all groups. For
     * example, color [red selected, blue] and size [M selected] gives two groups and a count of 2,
     * so the label becomes the apply text plus the formatted productCount.
     */
    private void applyFilterData(LinkedTreeMap<String, ArrayList<FilterBean>> filter,
                                 LinkedTreeMap<String, String> filterName,
                                 int productCount) {
        if(filter != null && filter.size() > 0) {
            ArrayList<FilterData> tmpFilterData = new ArrayList<>();
            int selectedCount = 0;
            for(Map.Entry<String, ArrayList<FilterBean>> entry : filter.entrySet()) {
                FilterData filterData = new FilterData();
                filterData.key = entry.getKey();
                filterData.filterList = entry.getValue();
                // The display name comes from filterName when it has the key; otherwise the raw
                // key is shown.
                if(filterName.size() > 0 && filterName.containsKey(filterData.key)) {
                    filterData.value = filterName.get(filterData.key);
                } else {
                    filterData.value = filterData.key;
                }
                tmpFilterData.add(filterData);
                for(FilterBean filterBean : filterData.filterList) {
                    if(filterBean.isSelected) {
                        selectedCount++;
                    }
                }
            }
            // The old groups are replaced only after the whole new list is built.
            filterData.clear();
            filterData.addAll(tmpFilterData);
            if(selectedCount == 0) {
                applyButton.setText(getContext().getString(R.string.apply));
            } else {
                // Locale.US keeps the formatted count in ASCII digits whatever the device locale
                // is.
                applyButton.setText(getContext().getString(R.string.apply) + " (" + String.format(Locale.US, getContext().getString(R.string.results), productCount) + ")");
            }
        } else {
            filterData.clear();
            applyButton.setText(getContext().getString(R.string.apply));
        }
    }

    private void initViews() {
        // The layout is inflated unattached and added with addView at the end of this method.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.lo_category_filter_drawer, this, false);
        closeButton = root.findViewById(R.id.iv_close);
        resetButton = root.findViewById(R.id.tv_reset);
        applyButton = root.findViewById(R.id.tv_apply);
        filterRecycler = root.findViewById(R.id.rv_filter);
        loadingLayout = root.findViewById(R.id.loading_layout);
        loading = root.findViewById(R.id.loading);


        closeButton.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        applyButton.setOnClickListener(clickListener);

        // Normal and pressed states get the same primary color, so the button does not change
        // color on press.
        applyButton.setNormalBackgroundColor(ThemeColors.getPrimaryColor(getContext()));
        applyButton.setPressedBackgroundColor(ThemeColors.getPrimaryColor(getContext()));
        // This must run after filterRecycler has been looked up above.
        initPriceFilter();

        addView(root);
    }

    private void initPriceFilter() {
        filterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        filterAdapter = new DrawerFilterAdapter(getContext(), filterData);
        View pl = LayoutInflater.from(getContext()).inflate(R.layout.drawer_price_item, filterRecycler, false);
        priceSelector = pl.findViewById(R.id.rsv_price_selection);
        resultText = pl.findViewById(R.id.tv_word);
        // The selector's value-change listener refreshes the result text. The three-argument
        // callback returns null.
        specificBusiness = new SpecificBusiness(priceSelector,
            (l, r, curr) -> {
                return null;
            }, new FilterSelectionListener() {
                @Override
                public void onValueChanged(int index) {
                    updateResultText();
                }
            });


        specificBusiness.setUnit(ObmezaApplication.getCurrencyUnit());
        // The price selector is shown as a header of the filter list
        filterAdapter.setHeaderView(pl);
        filterRecycler.setAdapter(filterAdapter);
    }

    private void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_close) {
            if(iView != null) {
                iView.onDismiss();
            }
        } else if(id == R.id.tv_reset) {
            // This resets the selector, refreshes its text so the header matches, then broadcasts
            // the reset.
            specificBusiness.reset(true);
            updateResultText();
            RxBus.getDefault().post(new FilterEvent(0, -1));
        } else if(id == R.id.tv_apply) {
            if(iView != null) {
                iView.onDismiss();
                Action2 resetPriceCallback = () -> onApplyCallback();
                if(specificBusiness.apply(resetPriceCallback)) {
                    RxBus.getDefault().post(new FilterEvent(-1, -1, true));
                }
            }
        }
    }
    /**
     * When hosted in ProductNewArrivalDetailAct, it triggers that activity's resetPriceCallback.
     * The event with false is posted in every case.
     */
    private void onApplyCallback() {
        Context ctx = getContext();
        if (ctx instanceof ProductNewArrivalDetailAct) {
            ((ProductNewArrivalDetailAct) ctx).resetPriceCallback.onCall();
        }
        RxBus.getDefault().post(new FilterEvent(-1, -1, false));
    }

    /**
     * Unlike the apply button, this passthrough neither dismisses the panel nor posts events; the
     * caller supplies the callback.
     */
    public boolean apply(Action2 m) {
        return specificBusiness.apply(m);
    }

    public String getAssembleResult() {
        return specificBusiness.assembleResultText();
    }

    public int getCurLValue() {
       return specificBusiness.getCurLValue();
    }

    public int getCurRValue() {
        return specificBusiness.getCurRValue();
    }


    public void refreshAdapter() {
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the reset button, this does not refresh the result text or post an event.
     */
    public void resetFilter() {
        specificBusiness.reset(true);
    }

    public void restoreFilter() {
        specificBusiness.restore();
    }

    public void setFilters(ProductNewArrivalResp filters, LinkedTreeMap<String, ArrayList<FilterBean>> filterList,
                           LinkedTreeMap<String, String> filterName, int productCount) {

        // A null response skips everything, including the filter groups passed alongside it.
        if(filters == null) {
            return;
        }
        // The selector only takes new bounds when filters exist and max is at least min; otherwise
        // it keeps its previous range.
        if (filters.getFilters() != null && filters.getFilters()
            .getMax_price() >= filters.getFilters()
            .getMin_price()) {
            // Convert the price bounds into the current currency
            int lowerIndex =
                (int) Math.floor(BigDecimal.valueOf(filters.getFilters().getMin_price()).multiply(BigDecimal.valueOf(ObmezaApplication.getCurrencyRate())).doubleValue());
            // The multiply runs in BigDecimal, then min is floored and max ceiled so the range
            // covers both ends. For example, min 10.5 and max 20.2 at rate 1.5 give 15.75 → 15 and
            // 30.3 → 31.
            int upperIndex =
                (int) Math.ceil(BigDecimal.valueOf(filters.getFilters().getMax_price()).multiply(BigDecimal.valueOf(ObmezaApplication.getCurrencyRate())).doubleValue());
            specificBusiness.initLR(lowerIndex, upperIndex);
        }

        // The groups are rebuilt even when the price bounds were skipped.
        applyFilterData(filterList, filterName, productCount);
    }

    public void updateResultText() {
        if(resultText != null && specificBusiness != null) {
            resultText.setText(specificBusiness.getCurResultText());
        }
    }

    /**
     * Recounts selections from the current groups, for example after items were toggled, with the
     * same label rules as applyFilterData. Groups with null or empty lists add nothing.
     */
    public void setApplyText(int productCount) {
        int selectedCount = 0;
        if(filterData != null && filterData.size() > 0) {
            // The loop variable shadows the field, so inside the loop filterData means a single
            // group.
            for(FilterData filterData : filterData) {
                ArrayList<FilterBean> filterList = filterData.filterList;
                if(filterList != null && filterList.size() > 0) {
                    for(FilterBean filterBean : filterData.filterList) {
                        if(filterBean.isSelected) {
                            selectedCount++;
                        }
                    }
                }
            }
        }
        if(selectedCount == 0) {
            applyButton.setText(getContext().getString(R.string.apply));
        } else {
            applyButton.setText(getContext().getString(R.string.apply) + " (" + String.format(Locale.US, getContext().getString(R.string.results), productCount) + ")");
        }
    }

    public void setIView(IView iView) {
        this.iView = iView;
    }

    public void setLoadingLayoutVisibility(boolean show) {
        // The animation is started or stopped only when the background is an AnimationDrawable.
        Drawable background = loading.getBackground();
        if(background instanceof AnimationDrawable) {
            if(show) {
                ((AnimationDrawable) background).start();
            } else {
                ((AnimationDrawable) background).stop();
            }
        }

        // The layout's visibility is set either way; GONE means it takes no space while hidden.
        loadingLayout.setVisibility((show == true) ? VISIBLE : GONE);
    }

    /**
     * Callback shared by the close and apply buttons to dismiss the drawer.
     */
    public interface IView {
        void onDismiss();


    }

}
