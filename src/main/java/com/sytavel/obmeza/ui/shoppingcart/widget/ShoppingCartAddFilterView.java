/*
 * Shows a filter panel for the add-item cart screen with three modes: a wrapping grid of size
 * chips that can each be toggled, a sort list where one entry is chosen, and a price-range
 * selector driven by SpecificBusiness. setData fills the two adapters and the price bounds, and
 * showFilter records the mode and shows only that mode's section. Each chip or sort change, and
 * each button press, calls onFilterChanged on the listener, which then reads the choice back
 * through getSizeSelect, getSortSelect, isSortSelect, hasChoosePrice and the price getters. The
 * handlers call the listener without a null check, so setCartAddFilterChooseListener must run
 * before the user can tap.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.NewCartAddItemFilterResponse;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.IntervalFilterBinding;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartAddItemActivity;
import com.sytavel.obmeza.ui.shoppingcart.holder.FilterSizeAdapter;
import com.sytavel.obmeza.ui.shoppingcart.holder.FilterSortAdapter;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.widget.SpecificBusiness;

import callback.ItemEventListener;

import java.math.BigDecimal;

import listener.CartFilterChooseListener;

import callback.PageChangedListener;

public class ShoppingCartAddFilterView extends ConstraintLayout {
    private IntervalFilterBinding binding;
    private FilterSizeAdapter filterSizeAdapter;
    private FilterSortAdapter filterSortAdapter;
    private SpecificBusiness specificBusiness;
    private CartFilterChooseListener cartAddFilterChooseListener;
    /**
     * The current mode, None until showFilter runs; applyButton and setSizeNum act on it.
     */
    private NewShoppingCartAddItemActivity.FilterMode showType;
    /**
     * The count shown in parentheses on the resetButton label in Size mode.
     */
    private int allNum;
    /**
     * While true, chip and sort taps return at once and change nothing.
     */
    private boolean isOutLoading = false;

    public ShoppingCartAddFilterView(@NonNull Context context) {
        super(context);
        showType = NewShoppingCartAddItemActivity.FilterMode.None;
        init();
    }

    public ShoppingCartAddFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        showType = NewShoppingCartAddItemActivity.FilterMode.None;
        init();
    }

    public ShoppingCartAddFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showType = NewShoppingCartAddItemActivity.FilterMode.None;
        init();
    }

    /**
     * The flags map to sections like this: sizeSelect shows sortRecyclerView (the size chips),
     * sortSelect shows priceRecyclerView (the sort list) and hides contentLayout, and priceSelect
     * shows intervalSelector. For example, in Sort mode only the sort list is visible and the
     * label is plain apply text, with no count.
     */
    private void chooseItem(boolean sizeSelect, boolean sortSelect, boolean priceSelect) {
        binding.sortRecyclerView.setVisibility(sizeSelect ? VISIBLE : GONE);
        binding.priceRecyclerView.setVisibility(sortSelect ? VISIBLE : GONE);
        binding.intervalSelector.setVisibility(priceSelect ? VISIBLE : GONE);
        binding.contentLayout.setVisibility(sortSelect ? GONE : VISIBLE);
        if (sizeSelect){
            binding.resetButton.setText(getContext().getString(R.string.apply)+"("+allNum +")");
        }else {
            binding.resetButton.setText(getContext().getString(R.string.apply));
        }


    }

    public void setOutLoading(boolean outLoading) {
        isOutLoading = outLoading;
    }

    public boolean isOutLoading() {
        return isOutLoading;
    }

    private void init() {
        // The binding is inflated with attachToRoot false, and its root is added by addView only
        // after every adapter and listener is wired.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.widget_shopping_cart_add_filter, this, false);
        filterSizeAdapter = new FilterSizeAdapter(getContext());
        filterSortAdapter = new FilterSortAdapter(getContext());
        binding.sortRecyclerView.setLayoutManager(new FlexboxLayoutManager(getContext()));
        binding.priceRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.priceRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_divider_light));
        binding.sortRecyclerView.setAdapter(filterSizeAdapter);
        binding.priceRecyclerView.setAdapter(filterSortAdapter);
        filterSizeAdapter.setOnItemViewClickListener(new ItemEventListener<FilterBean>() {
            @Override
            public boolean onItemLongClick(int position, FilterBean data, String tag) {
                return false;
            }

            @Override
            public void onItemClick(int position, FilterBean data, String tag) {

            }

            @Override
            public void onItemViewClick(int position, FilterBean data, View view) {
                if (data == null){
                    return;
                }
                if (isOutLoading){
                    return;
                }
                // Flips both the chip's view state and the model's isSelected, so the visible chip
                // and getSizeSelect stay in step.
                view.setSelected(!view.isSelected());
                if (filterSizeAdapter.getValue(position) != null)
                    filterSizeAdapter.getValue(position).isSelected = !data.isSelected;
                cartAddFilterChooseListener.onFilterChanged();
            }
        });
        filterSortAdapter.setOnItemViewClickListener(new ItemEventListener<Sort>() {
            @Override
            public boolean onItemLongClick(int position, Sort data, String tag) {
                return false;
            }

            @Override
            public void onItemClick(int position, Sort data, String tag) {

            }

            @Override
            public void onItemViewClick(int position, Sort data, View view) {
                if (data == null){
                    return;
                }
                if (isOutLoading){
                    return;
                }
                //如果不为空找到，找到选中的子布局设置
                for (int i = 0; i < filterSortAdapter.getDataList().size(); i++) {
                    if (data.key == filterSortAdapter.getValue(i).key) {
                        //设置是否选中
                        filterSortAdapter.getValue(i).isSelected = true;

                    } else {
                        //改为未选中
                        filterSortAdapter.getValue(i).isSelected = false;
                    }
                }
                // A full rebind is needed because both the old row and the new row change.
                filterSortAdapter.notifyDataSetChanged();
                cartAddFilterChooseListener.onFilterChanged();
            }
        });
        // Both callbacks passed to SpecificBusiness do nothing, so moving the price range does not
        // call onFilterChanged; the range is read when a button is pressed.
        specificBusiness = new SpecificBusiness(binding.intervalSelector,(v, i, i1) -> null, new PageChangedListener() {
            @Override
            public void onCallback(int pointerCount) {

            }
        });
        specificBusiness.setUnit(ObmezaApplication.getCurrencySymbol());
        // Tapping the divider closes the panel without calling onFilterChanged.
        binding.divider.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                cartAddFilterChooseListener.dismiss();
            }
        });
        // resetButton, which carries the apply label, commits the choice: it notifies the
        // listener, dismisses, then hides the view.
        binding.resetButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cartAddFilterChooseListener.onFilterChanged();
                cartAddFilterChooseListener.dismiss();
                setVisibility(GONE);
            }
        });
        // applyButton clears only the current mode's choice: Size unselects every chip, Price
        // calls reset(true), and Sort changes nothing. It then notifies the listener.
        binding.applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShoppingCartAddFilterView.this.showType == NewShoppingCartAddItemActivity.FilterMode.Size) {
                    //重置
                    for (int i = 0; i < filterSizeAdapter.getDataList().size(); i++) {
                        if (filterSizeAdapter.getValue(i) != null)
                            filterSizeAdapter.getValue(i).isSelected = false;
                    }
                    filterSizeAdapter.notifyDataSetChanged();
                } else if (ShoppingCartAddFilterView.this.showType == NewShoppingCartAddItemActivity.FilterMode.Price) {
                    specificBusiness.reset(true);
                }
                cartAddFilterChooseListener.onFilterChanged();
            }
        });
        addView(binding.getRoot());
    }

    /**
     * The label updates at once only in Size mode; otherwise the stored count shows the next time
     * chooseItem runs with Size. For example, setSizeNum(12) in Size mode gives the apply text
     * followed by "(12)".
     */
    public void setSizeNum(int sizeAllNum){
        allNum =sizeAllNum;
        if (showType == NewShoppingCartAddItemActivity.FilterMode.Size){
            binding.resetButton.setText(getContext().getString(R.string.apply)+"("+ allNum +")");
        }
    }

    /**
     * These four getters pass straight through to SpecificBusiness, which tracks both current
     * values and requested values.
     */
    public int getCurReqRValue() {
        return specificBusiness.getCurReqRValue();
    }

    public int getCurLReqValue() {
        return specificBusiness.getCurLReqValue();
    }

    public int getCurLValue() {
        return specificBusiness.getCurLValue();
    }

    public int getCurRValue() {
        return specificBusiness.getCurRValue();
    }

    public void setCartAddFilterChooseListener(CartFilterChooseListener cartAddFilterChooseListener) {
        this.cartAddFilterChooseListener = cartAddFilterChooseListener;
    }

    /**
     * Joins the ids of selected chips in adapter order with commas and skips null entries. With
     * ids 3 and 7 selected it returns "3,7"; with none selected it returns an empty string.
     */
    public String getSizeSelect() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < filterSizeAdapter.getDataList().size(); i++) {
            if (filterSizeAdapter.getValue(i) != null && filterSizeAdapter.getValue(i).isSelected) {
                if (!StringUtils.isEmpty(stringBuffer.toString())){
                    stringBuffer.append(",");
                }
                stringBuffer.append(filterSizeAdapter.getValue(i).id + "");
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Returns true when either current price value differs from the bound SpecificBusiness reports
     * through getL or getR.
     */
    public boolean hasChoosePrice() {
        return specificBusiness.getL() != specificBusiness.getCurLValue() || specificBusiness.getR() != specificBusiness.getCurRValue();
    }

    /**
     * Returns the key of the last selected entry, or 0 when the list is empty or nothing is
     * selected.
     */
    public int getSortSelect() {
        int key = 0;
        for (int i = 0; i < filterSortAdapter.getDataList().size(); i++) {
            if (filterSortAdapter.getValue(i) != null && filterSortAdapter.getValue(i).isSelected) {
                key = filterSortAdapter.getValue(i).key;
            }
        }
        return key;
    }

    /**
     * Returns true only when the first entry, which setData selects by default, is no longer
     * selected, which means the user picked another sort.
     */
    public boolean isSortSelect() {
        //ui上默认是第一个选中的
        if (filterSortAdapter.isEmpty()) {
            return false;
        }
        return !filterSortAdapter.getValue(0).isSelected;
    }

    /**
     * Replaces both lists and preselects the first sort entry, which isSortSelect uses as the
     * default.
     */
    public void setData(NewCartAddItemFilterResponse response) {
        filterSizeAdapter.setDataList(response.getSizes());
        filterSortAdapter.setDataList(response.getSorts());

        if (!filterSortAdapter.getDataList().isEmpty() && filterSortAdapter.getValue(0) != null){
            filterSortAdapter.getValue(0).isSelected = true;
        }
        // Each price is multiplied by the exchange rate in BigDecimal. curMaxPrice holds the
        // floored min_price and curMinPrice the ceiled max_price, so the range covers the whole
        // converted span. For example, with min 3.2, max 9.1 and rate 2, the call is
        // initCustomCartLR(6, 19).
        int curMaxPrice = (int) Math.floor(BigDecimal.valueOf(response.getMin_price())
                .multiply(BigDecimal.valueOf(ObmezaApplication.getExchangeRateValue())).doubleValue());
        int curMinPrice = (int) Math.ceil(BigDecimal.valueOf(response.getMax_price())
                .multiply(BigDecimal.valueOf(ObmezaApplication.getExchangeRateValue())).doubleValue());
        specificBusiness.initCustomCartLR(curMaxPrice, curMinPrice);
    }

    /**
     * The mode is stored before chooseItem, so applyButton and setSizeNum see it. With None, all
     * three sections are hidden and contentLayout stays visible.
     */
    public void showFilter(NewShoppingCartAddItemActivity.FilterMode showType) {

        this.showType = showType;
        setVisibility(VISIBLE);
        //设置item的状态
        chooseItem(showType == NewShoppingCartAddItemActivity.FilterMode.Size, showType == NewShoppingCartAddItemActivity.FilterMode.Sort, showType == NewShoppingCartAddItemActivity.FilterMode.Price);
    }


}
