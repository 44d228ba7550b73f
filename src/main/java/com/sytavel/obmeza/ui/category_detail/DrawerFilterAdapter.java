/*
 * A RecyclerView adapter for a drawer of product filters. It builds three kinds of row from the
 * same list of FilterData: flat rows that show option chips in a wrapping container, grouped rows
 * that split the chips into one block per group_name, and an optional price row that wraps a view
 * supplied by the caller at priceIndex. toDataPosition maps adapter positions to list indexes
 * around that price row. The holders share expandedKeys, toggledKeys and selectedKeys, so expand
 * and collapse state survives recycling. A tap on a chip flips FilterBean.isSelected in the data
 * itself and posts an ItemLayout(-1, -1) event on RxBus.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterData;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.IntervalSelector;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.obmeza.lib_patui.utils.TextStyleUtils;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.ItemLayout;

import decoration.ItemSpacing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The adapter is declared with a raw RecyclerView.Adapter, so onBindViewHolder casts each holder
 * according to the view type of its position.
 */
public class DrawerFilterAdapter extends RecyclerView.Adapter {
    /**
     * These view-type codes are returned by getItemViewType and switched on when holders are
     * created and bound. Only the fact that they differ from each other matters here.
     */
    private final int TYPE_FILTER = 1001;
    private final int TYPE_GROUP = 1003;
    private final int TYPE_PRICE = 1004;
    /**
     * Holds the data rows only; the price row is not in this list. setData clears and refills this
     * same list object rather than replacing it.
     */
    private List<FilterData> filterDataList = new ArrayList<>();
    private Context context;
    /**
     * When this is non-null, the price row exists. onCreateViewHolder wraps this one view for
     * every TYPE_PRICE holder instead of inflating a new one.
     */
    private View headerView;
    /**
     * Holds filter keys or group names whose "···" chip was tapped. A default-expanded row or
     * group in this set shows every line instead of two.
     */
    private Set<String> expandedKeys = new HashSet<>();
    /**
     * Holds the keys of rows the user opened by tapping the header, so those rows stay open when
     * they are rebound.
     */
    private Set<String> toggledKeys = new HashSet<>();
    /**
     * Holds keys or group names that have a selected option and are also in expandedKeys, or that
     * were added when the overflow chip was tapped. bind removes an entry once nothing in it is
     * selected.
     */
    private Set<String> selectedKeys = new HashSet<>();
    /**
     * Chooses the alternate layouts, chip backgrounds and text colors. It stays false when the
     * adapter is built without this argument.
     */
    private boolean lunaStyle;
    /**
     * The adapter position of the price row, or -1 when there is no header view.
     */
    private int priceIndex;


    /**
     * priceIndex depends on whether a header view is set, so it is recomputed here. This method
     * does not notify the adapter of the change.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        updatePriceIndex();
    }

    public DrawerFilterAdapter(Context context, boolean lunaStyle) {
        this.lunaStyle = lunaStyle;
        this.context = context;
    }

    /**
     * lunaStyle keeps its default of false, and filterDataList keeps its empty list.
     */
    public DrawerFilterAdapter(Context context) {
        this.context = context;
    }

    /** Shows dataList itself: the caller refills it in place and then notifies the adapter. */
    public DrawerFilterAdapter(Context context, List<FilterData> dataList) {
        this(context);
        filterDataList = dataList;
    }

    @Override
    public int getItemCount() {
        if (filterDataList == null) {
            return headerCount();
        } else {
            return filterDataList.size() + headerCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader()) {
            if (position == priceIndex) {
                return TYPE_PRICE;
            }
        }
        int dataPosition = toDataPosition(position);
        if (dataPosition < filterDataList.size() && hasGroups(filterDataList.get(dataPosition)))
            return TYPE_GROUP;
        return TYPE_FILTER;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int dataPosition = toDataPosition(position);
        if (getItemViewType(position) == TYPE_FILTER) {
            FilterViewHolder holder = (FilterViewHolder) viewHolder;
            if (dataPosition < filterDataList.size()) {
                holder.bind(position, filterDataList.get(dataPosition));
            }
        } else if (getItemViewType(position) == TYPE_GROUP) {
            FilterGroupViewHolder holder = (FilterGroupViewHolder) viewHolder;
            if (dataPosition < filterDataList.size()) {
                holder.bind(position, filterDataList.get(dataPosition));
            }
        } else if (getItemViewType(position) == TYPE_PRICE) {
            PriceViewHolder priceViewHolder = (PriceViewHolder) viewHolder;
            priceViewHolder.onBindViewHolder(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        if (viewType == TYPE_GROUP) {
            return new FilterGroupViewHolder(parent);
        } else if (viewType == TYPE_PRICE) {
            return new PriceViewHolder(headerView);
        }
        return new FilterViewHolder(parent);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;
        private PatAutoLinefeedViewGroup optionContainer;
        private LinearLayout itemLayout;
        private View arrowView;

        /**
         * Inflates the luna or the default layout. arrowView is null-checked at every use.
         */
        public FilterViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    lunaStyle ? R.layout.drawer_filter_item_4_luna : R.layout.drawer_filter_item_4,
                    parent, false));
            titleView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_word);
            optionContainer = itemView.findViewById(R.id.vg_option_value);
            itemLayout = itemView.findViewById(R.id.ll_item);
            arrowView = itemView.findViewById(R.id.arrow_end);
        }

        /**
         * If the row has no options, this returns after setting the top margin and the title. The
         * chips and summary text from the previous binding are left untouched.
         */
        public void bind(int position, final FilterData filterData) {
            setItemTopMargin(itemView, position);

            titleView.setText(filterData.value);
            if (filterData.filterList == null || filterData.filterList.size() <= 0)
                return;

            // The holder may be recycled, so the old chips are cleared before new ones are added.
            optionContainer.removeAllViews();
            // 设置默认折叠还是展开状态
            if (isExpandedByDefault(filterData)) {
                valueView.setSelected(true);
                if (arrowView != null) arrowView.setSelected(true);
                optionContainer.setVisibility(View.VISIBLE);
                if (!expandedKeys.contains(filterData.key)) {
                    optionContainer.setMaxLineSum(2);
                } else {
                    optionContainer.setMaxLineSum(Integer.MAX_VALUE);
                }
            } else {
                if (selectedKeys.contains(filterData.key) || toggledKeys.contains(filterData.key)) {
                    valueView.setSelected(true);
                    if (arrowView != null) arrowView.setSelected(true);
                    optionContainer.setVisibility(View.VISIBLE);
                } else {
                    valueView.setSelected(false);
                    if (arrowView != null) arrowView.setSelected(false);
                    optionContainer.setVisibility(View.GONE);
                }
                optionContainer.setMaxLineSum(Integer.MAX_VALUE);
            }

            itemLayout.setOnClickListener(view -> {
                onHeaderClick(filterData, view);
            });
            // Screen readers get the title plus "expanded" or "collapsed", taken from the selected
            // state of valueView.
            itemLayout.setContentDescription(titleView.getText() + "," + (valueView.isSelected() ? "expanded" : "collapsed"));
            // Each option becomes a new chip. The color swatch is attached first, then the chip is
            // styled; Color rows get the narrower padding.
            for (int i = 0, size = filterData.filterList.size(); i < size; i++) {
                FilterBean filterItem = filterData.filterList.get(i);
                String data = filterItem.getValue();
                SlashTextView tv = new SlashTextView(context);
                applyColorDrawable(tv, filterItem);
                if ("Color".equalsIgnoreCase(filterData.key)) {
                    // Color 特殊处理
                    styleColorChip(tv, data);
                } else {
                    styleChip(tv, data);
                }
                tv.setOnClickListener(view -> {
                    onOptionClick(tv, filterItem, filterData, view);
                });
                optionContainer.addView(tv);
                // A selected option forces the row open and marks valueView selected, even when
                // the step above had collapsed it.
                if (filterItem.isSelected) {
                    tv.setSelected(true);
                    valueView.setSelected(true);
                    optionContainer.setVisibility(View.VISIBLE);
                } else {
                    tv.setSelected(false);
                }
            }
            // A limit under 100 means the two-line limit is in force, since the other value is
            // Integer.MAX_VALUE. Posting runs OverflowExpander after this bind returns, once the
            // new chips are in the container.
            if (optionContainer.maxLineSum < 100) optionContainer.post(new OverflowExpander(optionContainer, filterData));

            // 更新已选项的显示文本
            String optionNamesStr = "";
            // Joins the selected values with ", ". Example: S and M selected gives "S, M"; no
            // selection gives "".
            for (int i = 0; i < filterData.filterList.size(); i++) {
                if (filterData.filterList.get(i).isSelected) {
                    if (!TextUtils.isEmpty(optionNamesStr))
                        optionNamesStr += ", " + filterData.filterList.get(i).getValue();
                    else
                        optionNamesStr = filterData.filterList.get(i).getValue();
                }
            }
            // With no selection, the key leaves selectedKeys. With a selection, the key is added
            // only if it is already in expandedKeys.
            if (TextUtils.isEmpty(optionNamesStr)) {
                selectedKeys.remove(filterData.key);
            } else {
                if (expandedKeys.contains(filterData.key)) {
                    selectedKeys.add(filterData.key);
                }
            }
            valueView.setText(optionNamesStr);
        }

        /**
         * The selected state of valueView acts as the row's open flag, and it is mirrored into
         * toggledKeys. For a default-expanded row, the next bind reopens it anyway, because
         * isExpandedByDefault is checked first.
         */
        private void onHeaderClick(FilterData filterData, View view) {
            valueView.setSelected(!valueView.isSelected());
            if (valueView.isSelected()) {
                toggledKeys.add(filterData.key);
            } else {
                toggledKeys.remove(filterData.key);
            }
            if (arrowView != null) arrowView.setSelected(valueView.isSelected());
            optionContainer.setVisibility(valueView.isSelected() ? View.VISIBLE : View.GONE);
            itemLayout.setContentDescription(titleView.getText() + "," + (valueView.isSelected() ? "expanded" : "collapsed"));
        }

        /**
         * Flips isSelected on the shared FilterBean, so the selection lives in the data list. Then
         * it rebuilds the summary text and posts ItemLayout(-1, -1) on RxBus. selectedKeys is not
         * touched here; it is brought up to date on the next bind.
         */
        private void onOptionClick(SlashTextView tv, FilterBean filterItem, FilterData filterData, View view) {
            tv.setSelected(!filterItem.isSelected);
            filterItem.isSelected = !filterItem.isSelected;
            String optionNamesStr = "";
            for (int i = 0; i < filterData.filterList.size(); i++) {
                if (filterData.filterList.get(i).isSelected) {
                    if (!TextUtils.isEmpty(optionNamesStr))
                        optionNamesStr += ", " + filterData.filterList.get(i).getValue();
                    else
                        optionNamesStr = filterData.filterList.get(i).getValue();
                }
            }
            valueView.setText(optionNamesStr);
            RxBus.getInstance().post(new ItemLayout(-1, -1));
        }
    }

    /**
     * Holder for filters whose options carry group_name. Each group gets its own cell, with a name
     * and a wrapping chip container, inside optionContainer.
     */
    public class FilterGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView valueView;
        private LinearLayout optionContainer;
        private LinearLayout itemLayout;
        private View arrowView;

        public FilterGroupViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    lunaStyle ? R.layout.drawer_group_filter_item_4_luna : R.layout.drawer_group_filter_item_4,
                    parent, false));
            titleView = itemView.findViewById(R.id.tv_key);
            valueView = itemView.findViewById(R.id.tv_word);
            optionContainer = itemView.findViewById(R.id.ll_option_container);
            itemLayout = itemView.findViewById(R.id.ll_item);
            arrowView = itemView.findViewById(R.id.arrow_end);
        }

        /**
         * Inflates one group cell and appends it. Every cell after the first gets a top margin of
         * 13 design dp.
         */
        private View addGroupItem(LinearLayout group) {
            View v = LayoutInflater.from(group.getContext()).inflate(R.layout.drawer_group_item, group, false);
            if (group.getChildCount() > 0) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = ViewUtils.designDpToPx(13);
                group.addView(v, lp);
            } else {
                group.addView(v);
            }
            return v;
        }

        private void onHeaderClick(FilterData filterData, View view) {
            valueView.setSelected(!valueView.isSelected());
            if (valueView.isSelected()) {
                toggledKeys.add(filterData.key);
            } else {
                toggledKeys.remove(filterData.key);
            }
            if (arrowView != null) arrowView.setSelected(valueView.isSelected());
            optionContainer.setVisibility(valueView.isSelected() ? View.VISIBLE : View.GONE);
            itemLayout.setContentDescription(titleView.getText() + "," + (valueView.isSelected() ? "expanded" : "collapsed"));
        }

        /**
         * Options with an empty group_name are left out by groupByGroupName, so a grouped row
         * shows no chip for them.
         */
        public void bind(int position, final FilterData filterData) {
            setItemTopMargin(itemView, position);
            titleView.setText(filterData.value);
            if (filterData.filterList == null || filterData.filterList.size() <= 0)
                return;
            LinkedHashMap<String, List<FilterBean>> groupMap = groupByGroupName(filterData.filterList);
            if (groupMap.size() == 0) {
                return;
            }
            optionContainer.removeAllViews();
            // 设置默认折叠还是展开状态
            if (isExpandedByDefault(filterData) || selectedKeys.contains(filterData.key) || toggledKeys.contains(filterData.key)) {
                valueView.setSelected(true);
                if (arrowView != null) arrowView.setSelected(true);
                optionContainer.setVisibility(View.VISIBLE);
            } else {
                valueView.setSelected(false);
                if (arrowView != null) arrowView.setSelected(false);
                optionContainer.setVisibility(View.GONE);
            }

            itemLayout.setOnClickListener(view -> {
                onHeaderClick(filterData, view);
            });
            itemLayout.setContentDescription(titleView.getText() + "," + (valueView.isSelected() ? "expanded" : "collapsed"));
            Set<Map.Entry<String, List<FilterBean>>> entrySet = groupMap.entrySet();
            for (Map.Entry<String, List<FilterBean>> group : entrySet) {
                String groupName = group.getKey();
                List<FilterBean> options = group.getValue();
                View cell = addGroupItem(optionContainer);
                TextView groupNameTv = cell.findViewById(R.id.tv_group_name);
                PatAutoLinefeedViewGroup optionValuesVg = cell.findViewById(R.id.vg_option_value);
                // The group name is stored as a tag so that OverflowExpander can read back which
                // group to record in expandedKeys.
                optionValuesVg.setTag(groupName);
                groupNameTv.setText(groupName);
                // In a default-expanded row, each group is limited to two lines until its group
                // name is in expandedKeys. Filter keys and group names share that set, so a group
                // named like a key shares its entry.
                if (isExpandedByDefault(filterData)) {
                    optionValuesVg.setVisibility(View.VISIBLE);
                    if (!expandedKeys.contains(groupName)) {
                        optionValuesVg.setMaxLineSum(2);
                    } else {
                        optionValuesVg.setMaxLineSum(Integer.MAX_VALUE);
                    }
                } else {
                    optionValuesVg.setMaxLineSum(Integer.MAX_VALUE);
                }
                for (int i = 0, size = options.size(); i < size; i++) {
                    FilterBean filterItem = options.get(i);
                    String data = filterItem.getValue();
                    SlashTextView tv = new SlashTextView(context);
                    applyColorDrawable(tv, filterItem);
                    if ("Color".equalsIgnoreCase(filterData.key)) {
                        // Color 特殊处理
                        styleColorChip(tv, data);
                    } else {
                        styleChip(tv, data);
                    }
                    tv.setOnClickListener(view -> {
                        onOptionClick(tv, filterItem, filterData, view);
                    });
                    optionValuesVg.addView(tv);
                    if (filterItem.isSelected) {
                        tv.setSelected(true);
                        valueView.setSelected(true);
                        optionValuesVg.setVisibility(View.VISIBLE);
                    } else {
                        tv.setSelected(false);
                    }
                }
                // Each group that is limited to two lines gets its own OverflowExpander.
                if (optionValuesVg.maxLineSum < 100) optionValuesVg.post(new OverflowExpander(optionValuesVg, filterData));
            }
            // 更新已选项的显示文本
            String optionNamesStr = "";
            for (int i = 0; i < filterData.filterList.size(); i++) {
                if (filterData.filterList.get(i).isSelected) {
                    if (!TextUtils.isEmpty(optionNamesStr))
                        optionNamesStr += ", " + filterData.filterList.get(i).getValue();
                    else
                        optionNamesStr = filterData.filterList.get(i).getValue();
                }
            }
            if (TextUtils.isEmpty(optionNamesStr)) {
                selectedKeys.remove(filterData.key);
            } else {
                if (expandedKeys.contains(filterData.key)) {
                    selectedKeys.add(filterData.key);
                }
            }
            // Applies the same rule per group: a group with no selection leaves selectedKeys, and
            // a group with a selection that is already expanded is added.
            for (String groupName : groupMap.keySet()) {
                if (!isGroupSelected(filterData.filterList, groupName)) {
                    selectedKeys.remove(groupName);
                } else if (expandedKeys.contains(groupName)) {
                    selectedKeys.add(groupName);
                }
            }
            valueView.setText(optionNamesStr);
        }

        /**
         * Works the same as the flat row's option tap: it flips the shared FilterBean, rebuilds
         * the summary from all options in every group, and posts the RxBus event.
         */
        private void onOptionClick(SlashTextView tv, FilterBean filterItem, FilterData filterData, View view) {
            tv.setSelected(!filterItem.isSelected);
            filterItem.isSelected = !filterItem.isSelected;
            String optionNamesStr = "";
            for (int i = 0; i < filterData.filterList.size(); i++) {
                if (filterData.filterList.get(i).isSelected) {
                    if (!TextUtils.isEmpty(optionNamesStr))
                        optionNamesStr += ", " + filterData.filterList.get(i).getValue();
                    else
                        optionNamesStr = filterData.filterList.get(i).getValue();
                }
            }
            valueView.setText(optionNamesStr);
            RxBus.getInstance().post(new ItemLayout(-1, -1));
        }
    }

    /**
     * Wraps the caller's header view and shows or hides the IntervalSelector inside it.
     */
    public class PriceViewHolder extends RecyclerView.ViewHolder {
        private IntervalSelector priceSelector;

        private TextView keyView;
        private TextView wordView;
        private LinearLayout itemLayout;
        private View arrowView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            priceSelector = itemView.findViewById(R.id.rsv_price_selection);
            keyView = itemView.findViewById(R.id.tv_key);
            wordView = itemView.findViewById(R.id.tv_word);
            itemLayout = itemView.findViewById(R.id.ll_item);
            arrowView = itemView.findViewById(R.id.arrow_end);
        }

        /**
         * The selected state of wordView is the open flag. The price selector's visibility follows
         * that flag.
         */
        private void setExpanded(boolean expanded) {
            wordView.setSelected(expanded);
            if (arrowView != null) arrowView.setSelected(expanded);
            priceSelector.setVisibility(wordView.isSelected() ? View.VISIBLE : View.GONE);
        }

        /**
         * Every bind opens the price row again. Its collapsed state is not remembered, unlike
         * toggledKeys for the filter rows.
         */
        public void onBindViewHolder(int position) {
            setItemTopMargin(itemView, position);

            keyView.setText(context.getResources().getString(R.string.price));
            setExpanded(true);
            itemLayout.setOnClickListener(v -> {
                setExpanded(!wordView.isSelected());
                itemLayout.setContentDescription(keyView.getText() + "," + (wordView.isSelected() ? "expanded" : "collapsed"));
            });
            itemLayout.setContentDescription(keyView.getText() + "," + (wordView.isSelected() ? "expanded" : "collapsed"));
        }
    }

    private int headerCount() {
        return hasHeader() ? 1 : 0;
    }

    /**
     * Positions after the price row move back by one. Example: with priceIndex 3, position 4 maps
     * to 3 and position 2 stays 2. Without a header, positions are returned unchanged.
     */
    private int toDataPosition(int position) {
        return hasHeader() && position > priceIndex ? position - 1 : position;
    }

    /**
     * Differs from styleChip only in its padding: 9 design dp at the start and 13 at the end,
     * where styleChip uses 18 on both sides.
     */
    private void styleColorChip(SlashTextView child, String data) {
        child.setGravity(Gravity.CENTER);
        if (lunaStyle) {
            child.setBackgroundResource(R.drawable.luna_filter_back_select);
        } else {
            child.setBackgroundResource(R.drawable.flow_child_style_2);
        }
        child.setPaddingRelative(
                ViewUtils.designDpToPx(9),
                0,
                ViewUtils.designDpToPx(13),
                0);
        child.setMaxLines(1);
        child.setMaxWidth(ViewUtils.designDpToPx(150));
        // setTextSize with a bare float is in sp, so this is 12sp.
        child.setTextSize(12);
        child.setEllipsize(TextUtils.TruncateAt.END);
        child.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.designDpToPx(31)));
        if (lunaStyle) {
            child.setTextColor(ContextCompat.getColorStateList(context, R.color.luna_grey_to_white));
        } else {
            child.setTextColor(ContextCompat.getColorStateList(context, R.color.flow_child_style_2));
        }
        child.setText(data);
    }

    /**
     * Styles both the option chips and the "···" overflow chip. The height is fixed at 31 design
     * dp and the width is capped at 150, with long text ending in an ellipsis.
     */
    private void styleChip(SlashTextView child, String data) {
        child.setGravity(Gravity.CENTER);
        if (lunaStyle) {
            child.setBackgroundResource(R.drawable.luna_filter_back_select);
        } else {
            child.setBackgroundResource(R.drawable.flow_child_style_2);
        }
        child.setPaddingRelative(
                ViewUtils.designDpToPx(18),
                0,
                ViewUtils.designDpToPx(18),
                0);
        child.setMaxLines(1);
        child.setMaxWidth(ViewUtils.designDpToPx(150));
        child.setTextSize(12);
        child.setEllipsize(TextUtils.TruncateAt.END);
        child.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewUtils.designDpToPx(31)));
        if (lunaStyle) {
            child.setTextColor(ContextCompat.getColorStateList(context, R.color.luna_grey_to_white));
        } else {
            child.setTextColor(ContextCompat.getColorStateList(context, R.color.flow_child_style_2));
        }
        child.setText(data);
    }

    /**
     * A non-empty color takes precedence over color_rgb. If Color.parseColor throws
     * IllegalArgumentException, the exception is swallowed and the chip gets no swatch.
     * setCompoundDrawables places drawables by absolute left and right, so RTL layouts put the
     * swatch on the right.
     */
    private void applyColorDrawable(TextView tv, FilterBean filterItem) {
        if (!TextUtils.isEmpty(filterItem.getColor())) {
            try {
                GradientDrawable colorDrawable = new GradientDrawable();
                colorDrawable.setShape(GradientDrawable.OVAL);
                int wh = ViewUtils.designDpToPx(13);
                colorDrawable.setBounds(0, 0, wh, wh);
                colorDrawable.setColor(Color.parseColor(filterItem.getColor()));
                if (Util.isRtl()) {
                    tv.setCompoundDrawables(null, null, colorDrawable, null);
                } else {
                    tv.setCompoundDrawables(colorDrawable, null, null, null);
                }
            } catch (IllegalArgumentException ignored) {
            }
        } else if (!TextUtils.isEmpty(filterItem.getColor_rgb())) {
            // For color_rgb, a comma selects the fixed multi-color drawable. Otherwise a 13 dp
            // ItemSpacing is built from the parsed color, and logo stays null if parsing fails.
            Drawable logo = null;
            if (filterItem.getColor_rgb().contains(",")) {
                logo = AppCompatResources.getDrawable(context, R.drawable.logo_muti_color);
                int wh = ViewUtils.designDpToPx(13);
                logo.setBounds(0, 0, wh, wh);
            } else {
                try {
                    int wh = ViewUtils.designDpToPx(13);
                    logo = new ItemSpacing(Color.parseColor(filterItem.getColor_rgb()), wh, wh);
                    logo.setBounds(0, 0, wh, wh);
                } catch (IllegalArgumentException ignored) {
                }
            }
            // Only this branch sets 4 dp of drawable padding; the color branch above sets none.
            if (logo != null) {
                if (Util.isRtl()) {
                    tv.setCompoundDrawablePadding(ViewUtils.designDpToPx(4));
                    tv.setCompoundDrawables(null, null, logo, null);
                } else {
                    tv.setCompoundDrawablePadding(ViewUtils.designDpToPx(4));
                    tv.setCompoundDrawables(logo, null, null, null);
                }
            }
        }
    }

    /**
     * Posted so that it runs later, and skipped if the activity is finishing. The target index is
     * getChildCount() - getOutOfWindowCount() - 1; for example, 10 children with an out-of-window
     * count of 3 give 6. The child is removed and added again at that index unless it is already
     * there.
     */
    private void moveChildToVisibleEnd(PatAutoLinefeedViewGroup group, int index) {
        group.post(() -> {
            if (context instanceof BaseAct) {
                if (((BaseAct) context).isFinishingOrDestroyed()) {
                    return;
                }
            }
            int index2MoveTo = group.getChildCount() -
                    group.getOutOfWindowCount() - 1;
            if (index == index2MoveTo) {
                return;
            }
            View child2Move = group.getChildAt(index);
            if (child2Move == null) return;
            group.removeView(child2Move);
            group.addView(child2Move, index2MoveTo);
        });
    }

    /**
     * Mutates the holder's existing params in place, which assumes they are
     * RecyclerView.LayoutParams. The first row gets no top gap, and every other row gets 16 design
     * dp.
     */
    private void setItemTopMargin(View itemView, int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        lp.topMargin = position == 0 ? 0 : ViewUtils.designDpToPx(16);
    }

    private boolean hasHeader() {
        return headerView != null;
    }

    /**
     * Puts the price row right after the first "Color" filter, matched ignoring case, or after the
     * last filter when there is none. A value of -1 means there is no price row. Example: keys
     * Gender, Size, Color, Style give priceIndex 3. This runs from setHeaderView and setData, so
     * priceIndex reflects the rows as they were at the later of those calls.
     */
    private void updatePriceIndex() {
        if (!hasHeader()) {
            priceIndex = -1;
            return;
        } else {
            // With a header but no data, priceIndex stays 0, so the price row is the only row.
            priceIndex = 0;
        }
        if (filterDataList == null || filterDataList.size() == 0) {
            return;
        }
        for (int i = 0; i < filterDataList.size(); i++) {
            // 插到 color 后面
            if ("Color".equalsIgnoreCase(filterDataList.get(i).key)) {
                priceIndex = i + 1;
                return;
            }
        }
        priceIndex = filterDataList.size();
    }

    /**
     * Gender must match exactly, while Size and Color ignore case.
     */
    private boolean isExpandedByDefault(FilterData filterData) {
        // 规则：Gender，Size，Color 默认展开
        return "Gender".equals(filterData.key)
                || "Size".equalsIgnoreCase(filterData.key)
                || "Color".equalsIgnoreCase(filterData.key);
    }

    // 是否有任一选项被选中
    private boolean hasAnySelected(ArrayList<FilterBean> filterList) {
        for (int i = 0; i < filterList.size(); ++i) {
            if (filterList.get(i).isSelected) {
                return true;
            }
        }
        return false;
    }

    // 指定分组内是否有选项被选中
    private boolean isGroupSelected(ArrayList<FilterBean> filterList, String groupName) {
        // The group name is compared ignoring case here, while groupByGroupName groups by the
        // exact string.
        for (int i = 0; i < filterList.size(); ++i) {
            if (filterList.get(i).isSelected && groupName.equalsIgnoreCase(filterList.get(i).group_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Replaces expandedKeys with selectedKeys. On the next bind, only rows or groups that were
     * expanded and still have a selection stay fully expanded; all others drop back to two lines.
     */
    public void syncExpandedKeys() {
        expandedKeys.clear();
        expandedKeys.addAll(selectedKeys);
    }

    /**
     * Clears and refills the same list object, so a list passed to the three-argument constructor
     * is emptied and refilled too. priceIndex is recomputed before the notify, so the positions
     * match the new rows.
     */
    public void setData(List<FilterData> dataList) {
        filterDataList.clear();
        filterDataList.addAll(dataList);
        updatePriceIndex();
        notifyDataSetChanged();
    }

    /**
     * Appends a "···" chip when the container reports children out of window. Tapping it removes
     * the two-line limit for that row or group.
     */
    private class OverflowExpander implements Runnable {
        private PatAutoLinefeedViewGroup group;
        private FilterData data;

        public OverflowExpander(PatAutoLinefeedViewGroup parent, FilterData filterData) {
            this.group = parent;
            this.data = filterData;
        }

        @Override
        public void run() {
            // Skips the work when the hosting BaseAct is finishing or destroyed by the time the
            // posted task runs.
            if (context instanceof BaseAct){
                if (((BaseAct) context).isFinishingOrDestroyed()){
                    return;
                }
            }
            if (group.getOutOfWindowCount() > 0) {
                SlashTextView overflow = new SlashTextView(context);
                // The default style is applied first, and styleChip then overrides the size,
                // padding, background and colors.
                TextStyleUtils.setDefaultStyle16(overflow);
                styleChip(overflow, "···");
                overflow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A grouped row records the group name from the container's tag; a flat
                        // row records the filter key.
                        String keyOrGroupName = data.key;
                        boolean hasGroup = hasGroups(data);
                        if(hasGroup){
                            keyOrGroupName = (String)group.getTag();
                        }
                        expandedKeys.add(keyOrGroupName);
                        if (hasGroup) {
                            // The name goes into selectedKeys only if something in it is selected,
                            // which keeps it expanded across syncExpandedKeys.
                            if (isGroupSelected(data.filterList, keyOrGroupName)) {
                                selectedKeys.add(keyOrGroupName);
                            }
                        } else {
                            if (hasAnySelected(data.filterList)) {
                                selectedKeys.add(keyOrGroupName);
                            }
                        }
                        // The chip is removed and the limit lifted right away, so every option
                        // shows without waiting for a rebind.
                        group.removeView(overflow);
                        group.setMaxLineSum(Integer.MAX_VALUE);
                    }
                });
                // The chip is inserted using the same formula as moveChildToVisibleEnd. Example:
                // 10 children with 3 out of window put it at index 6. The posted move then checks
                // again after layout and moves the chip if the count has changed.
                int index2MoveTo = group.getChildCount() -
                        group.getOutOfWindowCount() - 1;
                group.addView(overflow, index2MoveTo);
                moveChildToVisibleEnd(group, index2MoveTo);
            }
        }

    }

    /**
     * Groups options by exact group_name, keeping the order in which each name first appears, and
     * skips options with an empty name. Null or empty input returns null, but both bind methods
     * return before calling this with such input.
     */
    private LinkedHashMap<String, List<FilterBean>> groupByGroupName(List<FilterBean> filterList) {
        if (filterList == null || filterList.size() == 0)
            return null;
        LinkedHashMap<String, List<FilterBean>> resultMap = new LinkedHashMap<>();
        for (FilterBean filterBean : filterList) {
            if (!TextUtils.isEmpty(filterBean.group_name)) {
                if (resultMap.containsKey(filterBean.group_name)) {
                    resultMap.get(filterBean.group_name).add(filterBean);
                } else {
                    List<FilterBean> valueList = new ArrayList<>();
                    valueList.add(filterBean);
                    resultMap.put(filterBean.group_name, valueList);
                }
            }
        }
        return resultMap;
    }

    /**
     * Returns true as soon as any option has a non-empty group_name. This choice drives both the
     * view type and how the overflow tap names its entry.
     */
    public boolean hasGroups(FilterData filterData) {
        if (filterData == null || filterData.filterList == null || filterData.filterList.size() == 0) {
            return false;
        }
        for (FilterBean filterBean : filterData.filterList) {
            if (!TextUtils.isEmpty(filterBean.group_name)) {
                return true;
            }
        }
        return false;
    }
}
