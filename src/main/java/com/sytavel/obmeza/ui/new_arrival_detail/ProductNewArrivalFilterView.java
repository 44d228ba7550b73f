/*
 * Drives a drop-down filter bar with category, size, sort and filter tabs for a product list, and
 * reports each choice to one FilterListener. Tapping a tab opens its panel, and tapping the same
 * tab again closes every tab and hides the whole view. The size grid and the sort list draw from
 * two lists that this class owns and that updateFilters refills from a response. Size toggles,
 * sort picks and resets are all reported through onSortTypeChanged with the stored sortType. Label
 * colors come from three things: each tab label's selected flag, the sizeHighlighted field and the
 * sortSelected field.
 */
package com.sytavel.obmeza.ui.new_arrival_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.databinding.LoNewArrivalFilterViewBinding;
import com.sytavel.obmeza.ui.adapter.SizeAdapter;
import com.sytavel.obmeza.ui.adapter.SortAdapter;
import com.sytavel.obmeza.ui.decoration.GridSizeItemDecoration;
import com.sytavel.obmeza.utils.DensityUtils;
import display.ThemeColors;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;

/**
 * Filter view for new arrival detail
 */
public class ProductNewArrivalFilterView extends LinearLayout {

    /**
     * Keys accepted by getFilterTag, which maps each one to the tag string sent to onTabSelected.
     */
    public static final String FILTER = "filter";
    public static final String SORT = "sort";
    public static final String SIZE = "size";
    public static final String CATEGORY = "category";

    private LoNewArrivalFilterViewBinding binding;

    /**
     * Backing list shared with SizeAdapter, so it is cleared and refilled in place and never
     * replaced. Each bean's isSelected flag holds the user's size choice.
     */
    private final List<FilterBean> sizeFilters = new ArrayList<>();
    private SizeAdapter sizeAdapter;

    /**
     * Backing list shared with SortAdapter, refilled in place by updateFilters.
     */
    private final ArrayList<Sort> sortList = new ArrayList<>();
    private SortAdapter sortAdapter;
    /**
     * Key of the current sort; 0 means none, which updateFilters replaces with the response's
     * default sort type.
     */
    private int sortType = 0;
    /**
     * Set by updateHighlight; while true, updateTabs keeps the size label in the highlight color
     * even when the size tab is closed.
     */
    private boolean sizeHighlighted = false;
    /**
     * Becomes true once the user picks a sort entry and is never set back to false in this class.
     * From then on the sort label stays highlighted.
     */
    private boolean sortSelected = false;

    public ProductNewArrivalFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductNewArrivalFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false, so the root only joins this layout through the addView
        // call at the end of initView.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.lo_new_arrival_filter_view, this, false);

        binding.category.setOnClickListener(clickListener);
        binding.size.setOnClickListener(clickListener);
        binding.sort.setOnClickListener(clickListener);
        binding.filter.setOnClickListener(clickListener);
        binding.tvApply.setOnClickListener(clickListener);
        binding.tvReset.setOnClickListener(clickListener);
        binding.shadow.setOnClickListener(clickListener);

        // Normal and pressed backgrounds get the same primary color, so pressing the button does
        // not change its color.
        binding.tvApply.setNormalBackgroundColor(ThemeColors.getPrimaryColor(getContext()));
        binding.tvApply.setPressedBackgroundColor(ThemeColors.getPrimaryColor(getContext()));

        setupRecyclerViews();
        addView(binding.getRoot());
    }

    /**
     * Update tabs selected status and layout
     */
    private void updateTabs(boolean categorySelected, boolean sizeSelected, boolean sortSelected, boolean filterSelected) {
        // These selected flags are the tab state that onViewClicked reads to decide whether a tap
        // opens a tab or closes the bar.
        binding.tvCategory.setSelected(categorySelected);
        binding.tvSize.setSelected(sizeSelected);
        binding.tvSort.setSelected(sortSelected);
        binding.tvFilter.setSelected(filterSelected);

        // A disabled tab is always grey, whatever its selected flag.
        if (binding.category.isEnabled()) {
            binding.tvCategory.setTextColor(categorySelected ? getContext().getResources().getColor(R.color.pat_c1) : getContext().getResources().getColor(R.color.pat_c3));
        } else {
            binding.tvCategory.setTextColor(getContext().getResources().getColor(R.color.grey));
        }

        if (binding.size.isEnabled()) {
            // The highlight from updateHighlight takes priority over whether the size panel is
            // open.
            if (sizeHighlighted) {
                binding.tvSize.setTextColor(getContext().getResources().getColor(R.color.pat_c1));
            } else {
                binding.tvSize.setTextColor(sizeSelected ? getContext().getResources().getColor(R.color.pat_c1) : getContext().getResources().getColor(R.color.pat_c3));
            }
        } else {
            binding.tvSize.setTextColor(getContext().getResources().getColor(R.color.grey));
        }

        // The sortSelected field (a sort was applied) differs from the parameter of the same name
        // (the sort panel is open). Either one being true gives the highlight color.
        if (this.sortSelected) {
            binding.tvSort.setTextColor(getContext().getResources().getColor(R.color.pat_c1));
        } else {
            binding.tvSort.setTextColor(sortSelected ? getContext().getResources().getColor(R.color.pat_c1) : getContext().getResources().getColor(R.color.pat_c3));
        }

        // Only size and sort have panels here, so selecting category or filter shows no panel.
        binding.sizePanel.setVisibility(sizeSelected ? VISIBLE : GONE);
        binding.rvSort.setVisibility(sortSelected ? VISIBLE : GONE);

        // The filter tab is left out, so opening it shows no shadow. Tapping the shadow hides the
        // whole view.
        if (categorySelected || sizeSelected || sortSelected) {
            binding.shadow.setVisibility(VISIBLE);
        } else {
            binding.shadow.setVisibility(GONE);
        }
    }

    /**
     * A field initializer runs before the constructor body, so this listener is already set when
     * initView attaches it.
     */
    private final View.OnClickListener clickListener = this::onViewClicked;

    private void setupRecyclerViews() {
        // size
        binding.rvSize.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Gap of 5 dp between the three grid columns, converted to pixels for the decoration.
        GridSizeItemDecoration sizeItemDecoration = new GridSizeItemDecoration(DensityUtils.dp2px(getContext(), 5.0F));
        binding.rvSize.addItemDecoration(sizeItemDecoration);
        sizeAdapter = new SizeAdapter(binding.rvSize, sizeFilters, new OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, View p1, int position, Object obj) {
                // Flips the cell's selected flag and the bean's flag directly instead of calling
                // notifyDataSetChanged. The change is then reported through onSortTypeChanged with
                // the unchanged sortType, because FilterListener has no size callback.
                TextView tvSize = (TextView) p1.findViewById(R.id.tv_size_item);
                tvSize.setSelected(!tvSize.isSelected());
                sizeFilters.get(position).isSelected = !sizeFilters.get(position).isSelected;
                if (listener != null) {
                    listener.onSortTypeChanged(sortType);
                }
            }
        });
        binding.rvSize.setAdapter(sizeAdapter);

        // sort
        binding.rvSort.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvSort.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.list_divider_light));
        sortAdapter = new SortAdapter(binding.rvSort, sortList, new OnItemClickListener2() {
            @Override
            public void onItemClick(View itemView, View p1, int position, Object obj) {
                // Stores the chosen key, closes all tabs and hides the bar. It then calls
                // onSortApplied, onSortTypeChanged and onTabSelected in that order; for example,
                // key 1 sends the tag "_sort_price_low". The isSelected flags in sortList are not
                // changed here.
                sortType = sortList.get(position).key;
                sortSelected = true;
                updateTabs(false, false, false, false);
                setVisibility(GONE);
                if (listener != null) {
                    listener.onSortApplied();
                    listener.onSortTypeChanged(sortType);
                    listener.onTabSelected(getSortTag(sortType));
                }
            }
        });
        binding.rvSort.setAdapter(sortAdapter);
    }

    private void onViewClicked(View v) {
        // For category, size, sort and filter, tapping the tab that is already selected closes
        // everything and hides the view. Tapping any other tab opens it, and onTabSelected fires
        // in both cases.
        switch (v.getId()) {
            case R.id.category:
                if (binding.tvCategory.isSelected()) {
                    updateTabs(false, false, false, false);
                    setVisibility(GONE);
                } else {
                    updateTabs(true, false, false, false);
                }
                if (listener != null) {
                    listener.onTabSelected(getFilterTag(CATEGORY));
                }
                break;
            case R.id.size:
                if (binding.tvSize.isSelected()) {
                    updateTabs(false, false, false, false);
                    setVisibility(GONE);
                } else {
                    updateTabs(false, true, false, false);
                }
                if (listener != null) {
                    listener.onTabSelected(getFilterTag(SIZE));
                }
                break;
            // Clears only the size choices and leaves the sort untouched. The Apply label is not
            // refreshed until updateFilters or setTotalCount runs.
            case R.id.tv_reset:
                for (FilterBean filterBean : sizeFilters) {
                    filterBean.isSelected = false;
                }
                sizeAdapter.notifyDataSetChanged();

                if (listener != null) {
                    listener.onSortTypeChanged(sortType);
                }
                break;
            case R.id.sort:
                if (binding.tvSort.isSelected()) {
                    updateTabs(false, false, false, false);
                    setVisibility(GONE);
                } else {
                    updateTabs(false, false, true, false);
                }
                if (listener != null) {
                    listener.onTabSelected(getFilterTag(SORT));
                }
                break;
            // onFilterOpened fires whether this tap opens or closes the filter tab.
            case R.id.filter:
                if (binding.tvFilter.isSelected()) {
                    updateTabs(false, false, false, false);
                    setVisibility(GONE);
                } else {
                    updateTabs(false, false, false, true);
                }
                if (listener != null) {
                    listener.onFilterOpened();
                }
                if (listener != null) {
                    listener.onTabSelected(getFilterTag(FILTER));
                }
                break;
            case R.id.shadow:
                setVisibility(GONE);
                break;
            case R.id.ibtn_back:
                if (listener != null) {
                    listener.onAction("back");
                }
                break;
            case R.id.iv_cart:
                if (listener != null) {
                    listener.onAction("cart");
                }
                break;
            // Apply only hides the bar, because each size toggle has already been reported when it
            // was made.
            case R.id.tv_apply:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * Switch tabs
     */
    public void showTab(int tabIndex) {
        // Index 0, 1 or 2 opens category, size or sort and makes the view visible, which tab taps
        // never do. Any other index is ignored.
        switch (tabIndex) {
            case 0:
                setVisibility(VISIBLE);
                updateTabs(true, false, false, false);
                break;
            case 1:
                setVisibility(VISIBLE);
                updateTabs(false, true, false, false);
                break;
            case 2:
                setVisibility(VISIBLE);
                updateTabs(false, false, true, false);
                break;
        }
    }

    /**
     * An unknown key returns an empty string; for example, SIZE gives "_size".
     */
    public String getFilterTag(String key) {
        switch (key) {
            case CATEGORY:
                return "_category";
            case FILTER:
                return "_filter";
            case SORT:
                return "_sort";
            case SIZE:
                return "_size";
        }
        return "";
    }

    public String getSortTag(int sortKey) {
        // Only keys 1, 2, 3, 4, 7 and 8 have tags; any other key, 0 included, gives an empty
        // string.
        switch (sortKey) {
            case 1:
                return "_sort_price_low";
            case 2:
                return "_sort_price_high";
            case 3:
                return "_sort_best_selling";
            case 4:
                return "_sort_best_match";
            case 7:
                return "_sort_newest";
            case 8:
                return "_sort_recommend";
            default:
                return "";
        }
    }

    /**
     * Notify change for size and sort
     */
    public void updateFilters(ProductNewArrivalResp filterResp, LinkedTreeMap<String, ArrayList<FilterBean>> map, int sortType, String searchTerm, int totalCount) {
        // Stored first so that a value of 0 can fall back to the response's default sort type
        // further down.
        this.sortType = sortType;

        // With a null response or null filters, neither list changes, but the listener still hears
        // the enabled states at the end.
        if (filterResp != null && filterResp.getFilters() != null) {
            if (map != null) {
                // Only the "Size" entry of the map is read. A missing or empty list disables the
                // size tab and turns its label grey.
                ArrayList<FilterBean> filterBeans = map.get("Size");
                if (filterBeans != null && filterBeans.size() > 0) {
                    sizeFilters.clear();
                    sizeFilters.addAll(filterBeans);
                    int selectCount = 0;
                    for (FilterBean filterBean : sizeFilters) {
                        if (filterBean.isSelected) selectCount++;
                    }
                    // With no size selected the label is just the apply string. Otherwise the
                    // results string is formatted with totalCount, so 42 becomes apply + " (" +
                    // that text + ")". Locale.US fixes the digit style.
                    if (selectCount == 0) {
                        binding.tvApply.setText(getContext().getString(R.string.apply));
                    } else {
                        binding.tvApply.setText(getContext().getString(R.string.apply) + " (" +
                                String.format(Locale.US, getContext().getString(R.string.results), totalCount) + ")");
                    }
                    sizeAdapter.notifyDataSetChanged();
                    binding.size.setEnabled(true);
                } else {
                    binding.size.setEnabled(false);
                    binding.tvSize.setTextColor(
                            getContext().getResources().getColor(R.color.grey));
                }
            } else {
                binding.size.setEnabled(false);
                binding.tvSize.setTextColor(
                        getContext().getResources().getColor(R.color.grey));
            }

            if (filterResp.getFilters().getSort_types() != null) {
                List<Sort> sorts = filterResp.getFilters().getSort_types();
                // For example, with sortType 0 and a default of 7, the sort becomes 7 and only the
                // entry with key 7 is marked selected.
                this.sortType = this.sortType == 0 ? filterResp.getFilters().getDefault_sort_type() : this.sortType;
                for (int i = 0; i < sorts.size(); i++) {
                    if (this.sortType == sorts.get(i).key) {
                        sorts.get(i).isSelected = true;
                    } else {
                        sorts.get(i).isSelected = false;
                    }
                }
                // Copied into the adapter's own list so that the adapter sees the new entries.
                sortList.clear();
                sortList.addAll(sorts);
                sortAdapter.notifyDataSetChanged();
            }
        }

        if (listener != null) {
            // Nothing in this class enables or disables the category tab, so it keeps the state
            // set by the layout.
            listener.onEnabledChanged(binding.category.isEnabled(), binding.size.isEnabled());
        }
    }

    public void updateHighlight(boolean isSizeHighlight, boolean isFilterHighlight) {
        sizeHighlighted = isSizeHighlight;
        // The filter label color is set directly. The size label is recolored only when its tab is
        // closed, so an open size tab keeps its selected color.
        binding.tvFilter.setTextColor(isFilterHighlight ? getContext().getResources().getColor(R.color.pat_c1) :
                getContext().getResources().getColor(R.color.pat_c3));
        if (!binding.tvSize.isSelected()) {
            binding.tvSize.setTextColor(isSizeHighlight ? getContext().getResources().getColor(R.color.pat_c1) :
                    getContext().getResources().getColor(R.color.pat_c3));
        }
    }

    public void setCategoryShowType(int showType) {
        // Only 1 shows the category tab; any other value hides it.
        if (showType == 1) {
            binding.category.setVisibility(VISIBLE);
        } else {
            binding.category.setVisibility(GONE);
        }
    }

    /**
     * May be null; every call on it is guarded by a null check.
     */
    private FilterListener listener;

    /**
     * Set callback
     */
    public void setIView(FilterListener listener) {
        this.listener = listener;
    }

    public void setTotalCount(int totalCount) {
        // Always uses the form with the count, even when no size is selected, unlike
        // updateFilters.
        binding.tvApply.setText(getContext().getString(R.string.apply) + " (" +
                String.format(Locale.US, getContext().getString(R.string.results), totalCount) + ")");
    }

    public interface FilterListener {
        void onEnabledChanged(boolean categoryEnabled, boolean sizeEnabled);

        void onTabSelected(String filterTag);

        void onFilterOpened();

        void onSortApplied();

        void onSortTypeChanged(int sortType);

        void onAction(String label);
    }
}
