/*
 * A dropdown filter panel that shows one section at a time: category tags, a sort list or a
 * price-range grid. The host passes the three lists to setData, which rebuilds all three sections
 * and attaches the panel's click handlers; clickItem then opens a section or closes the one
 * already open. Selection is stored on the beans themselves, and the panel keeps only the open
 * section and the chosen price range. User choices go to onFilterViewClickListener, and each way
 * of closing the panel sets the type back to TYPE_NONE.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddItemFilterResponse;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.databinding.AbstractSelectorPanelBinding;
import com.sytavel.obmeza.ui.adapter.SortAdapter;
import com.sytavel.obmeza.ui.shoppingcart.holder.ProductAddItemPriceAdapter;
import com.sytavel.obmeza.utils.GridItemDecoration;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CartAddItemFilterView extends LinearLayout {
    public static final int TYPE_NONE = -1;
    public static final int TYPE_CATEGORY = 1;//分类
    public static final int TYPE_SORT = 2; //排序
    public static final int TYPE_PRICE = 3; //价格
    private AbstractSelectorPanelBinding binding;
    /**
     * Holds one of the TYPE_ constants; TYPE_NONE means no section is open, and clickItem compares
     * against it to decide whether to toggle.
     */
    private int mCurrentShowType = -1; //1分类 2  排序 3 价格
    /**
     * Together with mCurrentEndPrice, 0 means no price range is chosen; these are the values
     * passed to onPriceClick.
     */
    private int mCurrentStartPrice = 0;
    private int mCurrentEndPrice = 0;
    /**
     * Empty until setData replaces these lists with the caller's own, so selection flags set here
     * change the caller's beans too.
     */
    private List<CartAddItemFilterResponse.CategoriesBean> mCategoryList = new ArrayList<>();
    private List<Sort> mSortList = new ArrayList<>();
    private List<CartAddItemFilterResponse.PricesBean> mPriceList = new ArrayList<>();
    private SortAdapter mSortAdapter;
    private ProductAddItemPriceAdapter mPriceAdapter;
    private onFilterViewClickListener mFilterViewClickListener;

    public CartAddItemFilterView(Context context) {
        super(context);
        init();
    }

    public CartAddItemFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CartAddItemFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Shows the views of one section. footerContainer belongs to categories, secondList to sort
     * and firstList to price. container is shown for categories and price but not for sort. For
     * example, sort leaves only secondList and the divider visible.
     */
    private void chooseItem(boolean hasCategory, boolean hasSort, boolean hasPrice) {
        binding.footerContainer.setVisibility(hasCategory ? VISIBLE : GONE);
        binding.secondList.setVisibility(hasSort ? VISIBLE : GONE);
        binding.firstList.setVisibility(hasPrice ? VISIBLE : GONE);
        binding.divider.setVisibility(hasCategory || hasSort || hasPrice ? VISIBLE : GONE);
        binding.container.setVisibility(hasCategory || hasPrice ? VISIBLE : GONE);
    }

    private void init() {
        // Inflated with attachToRoot false and then added by hand, so the layout root becomes this
        // panel's single child.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.shoppingcart_widget_add_item_filter, this, false);
        addView(binding.getRoot());
    }

    /**
     * 重置选中分类
     */
    private void resetSelectedCategory() {
        // Clears every category flag, then rebuilds the tags, because each tag TextView keeps its
        // own selected state, which would otherwise stay highlighted.
        if (mCategoryList == null) return;
        for (int i = 0; i < mCategoryList.size(); i++) {
            CartAddItemFilterResponse.CategoriesBean bean = mCategoryList.get(i);
            bean.setSelect(false);
        }
        updateCategoryViewGroup();
    }

    /**
     * 重置选中价格
     */
    private void resetSelectedPrice() {
        if (mPriceList != null) {
            for (int i = 0; i < mPriceList.size(); i++) {
                mPriceList.get(i).setSelect(false);
            }
            // Needs mPriceAdapter to exist, which only happens once updatePriceRecycleView has run
            // with a non-null price list.
            mPriceAdapter.notifyDataSetChanged();
        }
        mCurrentStartPrice = 0;
        mCurrentEndPrice = 0;
    }

    /**
     * Runs on every setData and replaces the earlier listeners, so handlers never pile up.
     */
    private void setOnClickListeners() {
        // Tapping the divider works like tapping outside: it hides the panel without applying
        // anything new.
        binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                mCurrentShowType = TYPE_NONE;
                if (mFilterViewClickListener != null) {
                    mFilterViewClickListener.onHide();
                }
            }
        });

        // The title acts as a reset for the open section. Categories are cleared and reported;
        // price is cleared and reported as (0, 0). The sort section has no reset here.
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                if (mCurrentShowType == TYPE_CATEGORY) {
                    resetSelectedCategory();
                    if (mFilterViewClickListener != null) {
                        mFilterViewClickListener.onCategoryClick();
                    }
                } else if (mCurrentShowType == TYPE_PRICE) {
                    resetSelectedPrice();
                    if (mFilterViewClickListener != null) {
                        mFilterViewClickListener.onPriceClick(mCurrentStartPrice, mCurrentEndPrice);
                    }
                }
            }
        });

        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Util.isDebouncedShort()) {
                    return;
                }
                // The apply button hides the panel only when a listener is set. Without one,
                // tapping it does nothing.
                if (mFilterViewClickListener != null) {
                    setVisibility(GONE);
                    mCurrentShowType = TYPE_NONE;
                    mFilterViewClickListener.onHide();
                }
            }
        });
    }

    private void updateSortRecycleView() {
        if (mSortList == null) return;
        // The layout manager and adapter are rebuilt on each call. The divider is added only while
        // mSortAdapter is still null, so repeated setData calls do not stack dividers.
        binding.secondList.setLayoutManager(new LinearLayoutManager(getContext()));
        if (mSortAdapter == null) {
            binding.secondList.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_divider_light));
        }
        mSortAdapter = new SortAdapter(binding.secondList, (ArrayList) mSortList, new OnItemClickListener2() {
            @Override
            public void onItemClick(View container, View view, int position, Object data) {
                if (mSortList == null)
                    return;
                // Single choice: only the tapped row stays selected. The panel then closes whether
                // or not a listener is set, and the listener gets the row's key before onHide.
                for (int i = 0; i < mSortList.size(); i++) {
                    mSortList.get(i).isSelected = i == position;
                }
                mSortAdapter.notifyDataSetChanged();
                setVisibility(GONE);
                mCurrentShowType = TYPE_NONE;
                if (mFilterViewClickListener != null) {
                    int selectType = mSortList.get(position).key;
                    mFilterViewClickListener.onSortClick(selectType);
                    mFilterViewClickListener.onHide();
                }
            }
        });
        binding.secondList.setAdapter(mSortAdapter);
    }

    /**
     * Builds the sections first and then the listeners, whose handlers use the adapters and lists
     * set up here.
     */
    private void updateViews() {
        updateCategoryViewGroup();
        updateSortRecycleView();
        updatePriceRecycleView();
        setOnClickListeners();
    }

    /**
     * Tapping the tab of the section already shown closes the panel. Any other type opens the
     * panel on that type; for example, clickItem(TYPE_SORT) opens sort, and a second
     * clickItem(TYPE_SORT) hides it. A type outside the three cases makes the panel visible
     * without changing which sections show.
     */
    public void clickItem(int type) {
        if (mCurrentShowType == type && getVisibility() == VISIBLE) {
            setVisibility(GONE);
            mCurrentShowType = TYPE_NONE;
        } else {
            mCurrentShowType = type;
            setVisibility(VISIBLE);
            switch (type) {
                case TYPE_CATEGORY:
                    chooseItem(true, false, false);
                    break;
                case TYPE_SORT:
                    chooseItem(false, true, false);
                    break;
                case TYPE_PRICE:
                    chooseItem(false, false, true);
                    break;
            }
        }
    }

    /**
     * A null list leaves its section as it was, because each update method returns early on null.
     */
    public void setData(List<CartAddItemFilterResponse.CategoriesBean> categoryList, List<Sort> sortList, List<CartAddItemFilterResponse.PricesBean> priceList) {
        mCategoryList = categoryList;
        mSortList = sortList;
        mPriceList = priceList;
        updateViews();
    }

    /** Shows on the apply button how many products the chosen filters give. */
    public void updateApplyBtnProductText(int total) {
        // total picks the plural form and is also put into the text as a string.
        binding.actionButton.setText(getResources().getQuantityString(R.plurals.num_product, total, String.valueOf(total)));
    }

    public void setFilterViewClickListener(onFilterViewClickListener mOnFilterViewClickListener) {
        this.mFilterViewClickListener = mOnFilterViewClickListener;
    }

    /**
     * Removes and recreates all category tags from the list, skipping null items. Categories allow
     * several choices: each tap flips both the tag's selected state and the bean's flag, then
     * calls onCategoryClick.
     */
    public void updateCategoryViewGroup() {
        if (mCategoryList == null) return;
        binding.tagContainer.removeAllViews();
        for (int i = 0; i < mCategoryList.size(); i++) {
            final CartAddItemFilterResponse.CategoriesBean item = mCategoryList.get(i);
            if (item != null) {
                final TextView tvCategory = new TextView(getContext());
                tvCategory.setBackgroundResource(R.drawable.filter_size_item_bg);
                // The color state list follows the view's selected state, so setSelected alone
                // switches the tag's look.
                tvCategory.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.sel_address_label));
                tvCategory.setPaddingRelative(DensityUtils.designDpToPx(18.0F), DensityUtils.designDpToPx(10.0F),
                        DensityUtils.designDpToPx(18.0F), DensityUtils.designDpToPx(10.0F));
                tvCategory.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tvCategory.setLines(1);
                tvCategory.setEllipsize(TextUtils.TruncateAt.END);
                // Caps long names at the screen width minus 150 pixels, and the single line cuts
                // them off with an ellipsis at the end.
                tvCategory.setMaxWidth(Util.getScreenWidth() - 150);
                tvCategory.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvCategory.setSelected(item.isSelect());
                tvCategory.setText(item.getValue());
                tvCategory.setContentDescription(item.getValue());
                tvCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The view's state is read here rather than the bean's, so after
                        // resetSelectedCategory rebuilds the tags, the new views and the beans
                        // start out matching.
                        if (tvCategory.isSelected()) {
                            tvCategory.setSelected(false);
                            item.setSelect(false);
                        } else {
                            tvCategory.setSelected(true);
                            item.setSelect(true);
                        }
                        if (mFilterViewClickListener != null) {
                            mFilterViewClickListener.onCategoryClick();
                        }
                    }
                });
                binding.tagContainer.addView(tvCategory);
            }
        }
    }

    /**
     * The three-column grid and its spacing are set only before the first adapter exists. The
     * adapter itself is made fresh on each call with the current list.
     */
    public void updatePriceRecycleView() {
        if (mPriceList == null) return;
        if (mPriceAdapter == null) {
            binding.firstList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            binding.firstList.addItemDecoration(new GridItemDecoration(DensityUtils.designDpToPx(10.0F),
                    DensityUtils.designDpToPx(10.0F), 0));
        }
        mPriceAdapter = new ProductAddItemPriceAdapter(mPriceList);
        mPriceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mPriceList == null)
                    return;
                // Price ranges allow one choice and can be toggled off. Tapping an unselected item
                // selects it and deselects the rest. For example, a range of 100 to 200 reports
                // (100, 200), and a second tap on it clears it and reports (0, 0).
                for (int i = 0; i < mPriceList.size(); i++) {
                    if (i == position) {
                        boolean currentSelect = mPriceList.get(i).isSelect();
                        mPriceList.get(i).setSelect(!currentSelect);
                        if (!currentSelect) {
                            mCurrentStartPrice = mPriceList.get(position).getStart_price();
                            mCurrentEndPrice = mPriceList.get(position).getEnd_price();
                        } else {
                            mCurrentStartPrice = 0;
                            mCurrentEndPrice = 0;
                        }
                    } else {
                        mPriceList.get(i).setSelect(false);
                    }
                }
                mPriceAdapter.notifyDataSetChanged();
                if (mFilterViewClickListener != null) {
                    mFilterViewClickListener.onPriceClick(mCurrentStartPrice, mCurrentEndPrice);
                }
            }
        });
        binding.firstList.setAdapter(mPriceAdapter);
    }

    /**
     * Callbacks from the panel. onSortClick gets the key of the chosen Sort, and onPriceClick gets
     * (0, 0) when no range is selected.
     */
    public interface onFilterViewClickListener {
        void onCategoryClick();

        void onSortClick(int sortKey);

        void onPriceClick(int startPrice, int endPrice);

        void onHide();
    }
}
