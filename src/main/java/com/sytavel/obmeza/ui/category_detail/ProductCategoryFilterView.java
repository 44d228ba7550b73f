/*
 * Implements a panel that shows either a sort list or a grid of Size or Color filter chips, chosen
 * by listType. Callers push data through updateFromClearanceInfo or updateFromFilterList, which
 * store the caller's filter map and refill the sort list; toggleListType then opens a panel and
 * rebuilds the chips from that map. Chip taps flip the isSelected flags inside the caller's
 * FilterBean objects. Those taps, sort picks, reset, hide and navigation taps are reported through
 * FilterViewListener. setIView must be called before either update method, since both call the
 * listener without a null check.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.google.gson.internal.LinkedTreeMap;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryNewArrivalsClearanceInfo;
import com.sytavel.obmeza.bean.FilterBean;
import com.sytavel.obmeza.bean.FilterBeanList;
import com.sytavel.obmeza.bean.Sort;
import com.sytavel.obmeza.databinding.DualRecyclerBinding;
import com.sytavel.obmeza.ui.adapter.SortAdapter;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.sytavel.obmeza.widget.SlashTextView;
import com.obmeza.lib_patui.utils.ViewUtils;

import page.DarkModeProvider;
import decoration.ItemSpacing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ProductCategoryFilterView extends LinearLayout {
    /**
     * Wraps the inflated layout and hands out its parts; initViews, initSortList and
     * updateButtonVisibility null-check those parts before using them.
     */
    private ChildCategoryViews binding;
    private FilterViewListener listener;

    /**
     * Backing list given to SortAdapter when the adapter is built; it is final and refilled in
     * place with clear and addAll, so the adapter keeps seeing the same list.
     */
    private final ArrayList<Sort> sortList = new ArrayList<>();

    /**
     * Key of the current Sort entry; 0 means none is chosen yet, and in that case the update
     * methods fall back to the filters' default sort type.
     */
    private int sortType = 0; //sort的type
    /**
     * Which panel is open: -1 none, 1 Size chips, 2 sort list, 3 Color chips; hide and a repeated
     * toggle set it back to -1.
     */
    private int listType = -1; //list的显示类型 sort 颜色尺寸
    /**
     * Header area of the layout that holds one inflated option group per filter group; it is
     * assigned in initSortList and emptied at the start of every refreshFilters.
     */
    private LinearLayout filterContainer;
    private SortAdapter sortAdapter;
    /**
     * Set by applyLunaTheme in dark mode and read later by the chip stylers and initSortList, so
     * it must be set before either of them runs.
     */
    private boolean lunaStyle=false;

    /**
     * Styles a Color chip: the start padding is 9 design dp against 13 at the end, on the side
     * where applyColorDrawable places the swatch in both LTR and RTL; the height is fixed at 31 dp
     * and text past 150 dp is cut with an ellipsis.
     */
    private void styleColorChip(SlashTextView slashTextView, String optionValue) {
        slashTextView.setGravity(Gravity.CENTER);
        if (lunaStyle){
            slashTextView.setBackgroundResource(R.drawable.luna_filter_back_select);
        }else {
            slashTextView.setBackgroundResource(R.drawable.flow_child_style_2);
        }

        slashTextView.setPaddingRelative(ViewUtils.designDpToPx(9), 0, ViewUtils.designDpToPx(13), 0);
        slashTextView.setMaxLines(1);
        slashTextView.setMaxWidth(ViewUtils.designDpToPx(150));
        slashTextView.setTextSize(12);
        slashTextView.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(31));
        slashTextView.setLayoutParams(lp);
        if (lunaStyle){
            slashTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.luna_grey_to_white));
        }else {
            slashTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.flow_child_style_2));
        }
        slashTextView.setText(optionValue);
    }

    /**
     * Same styling as styleColorChip except for symmetric 18 dp padding; it is used for every
     * option name other than Color.
     */
    private void styleSizeChip(SlashTextView slashTextView, String optionValue) {
        slashTextView.setGravity(Gravity.CENTER);
        if (lunaStyle){
            slashTextView.setBackgroundResource(R.drawable.luna_filter_back_select);
        }else {
            slashTextView.setBackgroundResource(R.drawable.flow_child_style_2);
        }
        slashTextView.setPaddingRelative(ViewUtils.designDpToPx(18), 0, ViewUtils.designDpToPx(18), 0);
        slashTextView.setMaxLines(1);
        slashTextView.setMaxWidth(ViewUtils.designDpToPx(150));
        slashTextView.setTextSize(12);
        slashTextView.setEllipsize(TextUtils.TruncateAt.END);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(31));
        slashTextView.setLayoutParams(lp);
        if (lunaStyle){
            slashTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.luna_grey_to_white));
        }else {
            slashTextView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.flow_child_style_2));
        }
        slashTextView.setText(optionValue);
    }

    /**
     * Inflates one option group into container and returns it; the chip area's top margin is 0
     * when a group title sits above it and 13 design dp when the title is hidden.
     */
    private View addOptionGroup(LinearLayout container, boolean hasGroupName) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.category_filter_item, container, false);
        PatAutoLinefeedViewGroup optionGroup = view.findViewById(R.id.vg_option_value);
        LinearLayout.LayoutParams flDrawableClickLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flDrawableClickLayoutParams.topMargin = ViewUtils.designDpToPx(hasGroupName ? 0 : 13);
        optionGroup.setLayoutParams(flDrawableClickLayoutParams);
        // Groups after the first get an 18 dp gap; the cast holds because inflating with container
        // as root gives the view LinearLayout params generated by that parent.
        if (container.getChildCount() > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            lp.topMargin = ViewUtils.designDpToPx(18);
            container.addView(view, lp);
        } else {
            container.addView(view);
        }
        return view;
    }

    /**
     * Adds a 13 dp swatch as a compound drawable, on the left in LTR and on the right in RTL; it
     * is built from color if that is set, otherwise from color_rgb, and an option with neither
     * keeps plain text.
     */
    private void applyColorDrawable(TextView textView, FilterBean option) {
        //有色块
        if (!TextUtils.isEmpty(option.getColor())) {
            try {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setSize(ViewUtils.designDpToPx(13), ViewUtils.designDpToPx(13));
                // setCompoundDrawables uses the drawable's bounds as they are, so they must be set
                // here or the swatch would not be drawn.
                gd.setBounds(0, 0, gd.getIntrinsicWidth(), gd.getIntrinsicHeight());
                // Color.parseColor throws IllegalArgumentException on a bad string; the catch
                // below then leaves the chip without a swatch.
                gd.setColor(Color.parseColor(option.getColor()));
                if (Util.isRtl()) {
                    textView.setCompoundDrawables(null, null, gd, null);
                } else {
                    textView.setCompoundDrawables(gd, null, null, null);
                }
            } catch (IllegalArgumentException e) {
                // unparseable color: no drawable
            }
        } else if (!TextUtils.isEmpty(option.getColor_rgb())) {
            Drawable gd = null;
            // A comma-separated value, such as two colors, is shown as the fixed logo_muti_color
            // image; a single value is parsed into an ItemSpacing drawable of 13 by 13 dp.
            if (option.getColor_rgb().contains(",")) {
                gd = AppCompatResources.getDrawable(getContext(), R.drawable.logo_muti_color);
                int wh = ViewUtils.designDpToPx(13);
                gd.setBounds(0, 0, wh, wh);
            } else {
                try {
                    int wh = ViewUtils.designDpToPx(13);
                    gd = new ItemSpacing(Color.parseColor(option.getColor_rgb()), wh, wh);
                    gd.setBounds(0, 0, wh, wh);
                } catch (IllegalArgumentException e) {
                    // unparseable color: no drawable
                }
            }
            // gd stays null when the single value fails to parse; this branch also puts 4 dp
            // between swatch and text, which the color branch above does not.
            if (gd != null) {
                if (Util.isRtl()) {
                    textView.setCompoundDrawablePadding(ViewUtils.designDpToPx(4));
                    textView.setCompoundDrawables(null, null, gd, null);
                } else {
                    textView.setCompoundDrawablePadding(ViewUtils.designDpToPx(4));
                    textView.setCompoundDrawables(gd, null, null, null);
                }
            }
        }
    }

    /**
     * Shows the footer buttons only for the Size and Color panels (1 and 3) and the sort list only
     * for panel 2; the empty view is visible whenever any panel is open.
     */
    private void updateButtonVisibility() {
        View mButtonsFooter = binding.getFooterLayout();
        View mOptionsList = binding.getRecyclerView();
        View mEmptyView = binding.getEmptyView();

        if (mButtonsFooter == null || mOptionsList == null || mEmptyView == null) {
            return;
        }
        mButtonsFooter.setVisibility((listType == 1 || listType == 3) ? View.VISIBLE : View.GONE);
        if (listType == 2) {
            mOptionsList.setVisibility(View.VISIBLE);
        } else {
            mOptionsList.setVisibility(View.GONE);
        }
        if (listType != -1) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one titled or untitled group of chips; each chip gets its swatch before it is styled,
     * and its selected state and click handler are bound to its own FilterBean.
     */
    private void addFilterGroup(String groupName, List<FilterBean> optionValues, String optionName) {
        View filterGroup = addOptionGroup(filterContainer, !TextUtils.isEmpty(groupName));
        TextView tvGroupName = filterGroup.findViewById(R.id.tv_group_name);
        PatAutoLinefeedViewGroup optionGroup = filterGroup.findViewById(R.id.vg_option_value);
        optionGroup.setVisibility(VISIBLE);
        if (TextUtils.isEmpty(groupName)) {
            tvGroupName.setVisibility(GONE);
        } else {
            tvGroupName.setText(groupName);
            tvGroupName.setVisibility(VISIBLE);
        }

        for (int i = 0, size = optionValues.size(); i < size; i++) {
            FilterBean bean = optionValues.get(i);
            String optionValue = bean.getValue();
            SlashTextView sltv = new SlashTextView(getContext());

            applyColorDrawable(sltv, bean);

            // The option name decides the padding: Color, in any letter case, gets the color style
            // and every other name gets the size style.
            if ("Color".equalsIgnoreCase(optionName)) {
                styleColorChip(sltv, optionValue);
            } else {
                styleSizeChip(sltv, optionValue);
            }
            sltv.setSelected(bean.isSelected);
            // Capturing bean ties each chip to its own FilterBean, so each toggle writes straight
            // into the caller's filterMap.
            sltv.setOnClickListener(v -> onOptionClicked(sltv, bean, v));

            optionGroup.addView(sltv);
        }
    }

    //把lists按name分组
    private LinkedHashMap<String, List<FilterBean>> groupByName(List<FilterBean> lists) {
        // Returns null for null or empty input; otherwise it groups options by group_name in
        // first-seen order and drops options without a group name, e.g. [A:S, B:empty, C:M, D:S]
        // gives {S:[A,D], M:[C]}.
        if (lists == null || lists.size() == 0) {
            return null;
        }
        LinkedHashMap<String, List<FilterBean>> groupMap = new LinkedHashMap<>();
        for (FilterBean filterBean : lists) {
            if (!TextUtils.isEmpty(filterBean.group_name)) {
                if (groupMap.containsKey(filterBean.group_name)) {
                    groupMap.get(filterBean.group_name).add(filterBean);
                } else {
                    List<FilterBean> fl = new ArrayList<>();
                    fl.add(filterBean);
                    groupMap.put(filterBean.group_name, fl);
                }
            }
        }
        return groupMap;
    }

    //初始化
    private void initViews() {
        // Inflated without attaching so the parts can be null-checked and themed first; the root
        // is added to this view only at the end, and not at all if a button or the empty view is
        // missing.
        binding = new ChildCategoryViews((DualRecyclerBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.lo_category_filter_view_4, this, false));
        View mResetButton = binding.getPrimaryButton();
        View mApplyButton = binding.getSecondaryButton();
        View mEmptyActionView = binding.getEmptyView();

        if (mResetButton == null || mApplyButton == null || mEmptyActionView == null) {
            return;
        }
        // The theme is applied before initSortList, so lunaStyle is already true when the sort
        // adapter is created and made checkable.
        if (getContext() instanceof DarkModeProvider){
            if (((DarkModeProvider) getContext()).isDarkMode()){

                applyLunaTheme();
            }
        }

        mResetButton.setOnClickListener(clickListener);
        mApplyButton.setOnClickListener(clickListener);
        mEmptyActionView.setOnClickListener(clickListener);
        initSortList();
        addView(binding.getRootView());
    }

    /**
     * Field initializers run before the constructor body calls initViews, so the buttons never
     * receive a null listener even though this field is declared later.
     */
    private final OnClickListener clickListener = this::onViewClick;

    /**
     * Rebuilds the chip groups for the open panel: Size when listType is 1 and Color otherwise;
     * with no map or no matching list, the container is left empty.
     */
    private void refreshFilters() {
        // clear filter options before refresh
        filterContainer.removeAllViews();
        if (filterMap == null) {
            return;
        }
        String filterOption = listType == 1 ? "Size" : "Color";
        List<FilterBean> optionsValues = filterMap.get(filterOption);
        if (optionsValues == null) {
            return;
        }
        // If any option has a group name, only options that have one are shown, one titled group
        // per name; otherwise every option goes into a single untitled group.
        if (hasGroupNames(optionsValues)) {
            LinkedHashMap<String, List<FilterBean>> groupedByName = groupByName(optionsValues);
            for (Map.Entry<String, List<FilterBean>> entry : groupedByName.entrySet()) {
                String groupName = entry.getKey();
                List<FilterBean> options = entry.getValue();
                addFilterGroup(groupName, options, filterOption);
            }
        } else {
            addFilterGroup(null, optionsValues, filterOption);
        }
    }

    /**
     * Counts selected options in the Color and Size lists, matching keys without regard to case.
     * The product count appears on the primary button only when at least one option is selected
     * and the count is non-zero, e.g. 2 selected with 37 products gives the apply text plus "
     * (37)". filterMap must already be set, and both update methods set it first.
     */
    private void setApplyText(int productCount){
        int colorSize=0;
        for (Map.Entry<String, ArrayList<FilterBean>> entries : filterMap.entrySet()) {
            String name = entries.getKey();
            if ("Color".equalsIgnoreCase(name) || "Size".equalsIgnoreCase(name)) {
                List<FilterBean> vals = entries.getValue();
                for (FilterBean val : vals) {
                    if(val.isSelected){
                        colorSize+=1;
                    }
                }
            }
        }
        TextView primaryButton = binding.getPrimaryButton();
        if (primaryButton!=null){
            if (colorSize==0){
                primaryButton.setText(getContext().getString(R.string.apply));
            }else {
                if (productCount==0){
                    primaryButton.setText(getContext().getString(R.string.apply));
                }else {
                    primaryButton.setText(getContext().getString(R.string.apply)+" ("+productCount+")");
                }
            }
        }

    }

    /**
     * Routes clicks from the footer buttons and the empty view by view id; any other id is
     * ignored.
     */
    private void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:// reset 只会重置其中的一组颜色或者尺寸
                if (filterMap == null) {
                    return;
                }
                // The model flags are cleared first, then the listener is told with prepared
                // false, then the chip views are unselected; with the sort list open or no panel
                // open, nothing happens.
                List<FilterBean> options = null;
                if (listType == 3) {
                    options = filterMap.get("Color");
                } else if (listType == 1) {
                    options = filterMap.get("Size");
                }
                if (options != null) {
                    for (FilterBean option : options) {
                        option.isSelected = false;
                    }
                    if (listener != null) {
                        listener.onFilterChanged(sortType, false);
                    }
                    clearSelectedOptions();
                }
                break;
            case R.id.shadow:
            case R.id.tv_apply:
                hide();
                break;
            case R.id.ibtn_back:
                if (listener != null) {
                    listener.onNavigate("back");
                }
                break;
            case R.id.ibtn_search:
                if (listener != null) {
                    listener.onNavigate("search");
                }
                break;
            case R.id.iv_cart:
                if (listener != null) {
                    listener.onNavigate("cart");
                }
                break;
        }
    }

    /**
     * Unselects every chip view in every group without touching FilterBean flags, so callers must
     * clear those flags themselves, as the reset branch does; each child of an option group is
     * cast to TextView, which holds for chips added by addFilterGroup.
     */
    private void clearSelectedOptions() {
        for (int i = 0; i < filterContainer.getChildCount(); i++) {
            PatAutoLinefeedViewGroup optionsValuesList = filterContainer.getChildAt(i).findViewById(R.id.vg_option_value);
            if (optionsValuesList != null) {
                for (int j = 0; j < optionsValuesList.getChildCount(); j++) {
                    TextView textView = (TextView) optionsValuesList.getChildAt(j);
                    textView.setSelected(false);
                }
            }
        }
    }

    /**
     * Sets lunaStyle and switches the buttons, footer and sort list to dark colors; chips and the
     * sort adapter created after this call read lunaStyle.
     */
    private void applyLunaTheme() {

        lunaStyle=true;

        //apply luna theme
        binding.getSecondaryButton().setNormalTextColor(Color.WHITE);
        binding.getSecondaryButton().setNormalBackgroundColor(ContextCompat.getColor(getContext(),R.color.pat_black_1));

        binding.getPrimaryButton().setNormalBackgroundColor(ContextCompat.getColor(getContext(),R.color.pat_black_3));
        binding.getPrimaryButton().setNormalTextColor(ContextCompat.getColor(getContext(),R.color.pat_black_1));

        binding.getFooterLayout().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.pat_luna_black_2));
        binding.getRecyclerView().setBackgroundColor(ContextCompat.getColor(getContext(),R.color.pat_luna_black_2));


    }

    /**
     * Filter options keyed by option name, of which only Size and Color are read here; this is the
     * caller's own map, so selection flags changed in this view are visible to the caller.
     */
    private LinkedTreeMap<String, ArrayList<FilterBean>> filterMap;

    public int getShowListType() {
        return listType;
    }

    /**
     * Works as a toggle: asking for the panel that is already visible hides it and resets listType
     * to -1 without calling onHide. Any other request opens the requested panel and rebuilds the
     * chips for Size (1) or Color (3), e.g. calling toggleListType(3) twice opens and then closes
     * the Color panel.
     */
    public void toggleListType(int listType) {
        if (this.listType == listType && getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            this.listType = -1;
        } else {
            this.listType = listType;
            setVisibility(View.VISIBLE);
            updateButtonVisibility();
            if (this.listType == 1 || this.listType == 3) {
                refreshFilters();
            }
        }
    }

    /**
     * Maps a sort type to its key string; a type without a case, such as 0, 5 or 6, gives an empty
     * string.
     */
    public String getSortKey(int sortType) {
        String key = "";
        switch (sortType) {
            case 8:
                key = "_sort_recommend";
                break;
            case 7:
                key = "_sort_newest";
                break;
            case 4:
                key = "_sort_best_match";
                break;
            case 1:
                key = "_sort_price_low";
                break;
            case 2:
                key = "_sort_price_high";
                break;
            case 3:
                key = "_sort_best_selling";
                break;
        }
        return key;
    }


    /**
     * Uses the same cases and the same empty-string fallback as getSortKey; both results are
     * passed together to onSortChanged.
     */
    public String getSortValue(int sortType) {
        String value = "";
        switch (sortType) {
            case 8:
                value = "-sort-recommend";
                break;
            case 7:
                value = "-sort-newest";
                break;
            case 4:
                value = "-sort-best_match";
                break;
            case 1:
                value = "-sort-price_low";
                break;
            case 2:
                value = "-sort-price_high";
                break;
            case 3:
                value = "-sort-best_selling";
                break;
        }
        return value;
    }

    /**
     * Returns true as soon as one option has a non-empty group_name; null or empty input gives
     * false.
     */
    public boolean hasGroupNames(List<FilterBean> optionsValues) {
        if (optionsValues == null) {
            return false;
        }
        for (FilterBean optionsValue : optionsValues) {
            if (!TextUtils.isEmpty(optionsValue.group_name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Closes whichever panel is open and, unlike the toggle path in toggleListType, tells the
     * listener through onHide.
     */
    public void hide() {
        setVisibility(GONE);
        listType = -1;
        if (listener != null) {
            listener.onHide();
        }
    }

    /**
     * Takes the header layout as the chip container and wires up the sort list; if either view is
     * missing, it returns before sortAdapter is created.
     */
    private void initSortList() {

        filterContainer = binding.getHeaderLayout();
        RecyclerView recyclerView = binding.getRecyclerView();
        if (filterContainer == null || recyclerView == null) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sortAdapter = new SortAdapter(recyclerView, sortList, new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, View view2, int i, Object o) {
                // A sort pick records the chosen key and sets listType to the sort panel, then
                // fires onSortPrepared, onHide, onFilterChanged with prepared true and
                // onSortChanged, in that order; the view's own visibility is left to the listener.
                sortType = sortList.get(i).key;
                listType = 2;
                if (null != listener) {
                    listener.onSortPrepared();
                    listener.onHide();
                    listener.onFilterChanged(sortType, true);
                    listener.onSortChanged(getSortKey(sortType), getSortValue(sortType));
                }
            }
        });
        if (lunaStyle){

            sortAdapter.setCheckable(true);
        }

        recyclerView.setAdapter(sortAdapter);
    }


    /**
     * The chip's new state is taken from the old flag before the flag flips, so view and model
     * stay in step; each toggle reports onFilterChanged with prepared true.
     */
    private void onOptionClicked(SlashTextView v, FilterBean fb, View viewRoot) {
        v.setSelected(!fb.isSelected);
        fb.isSelected = !fb.isSelected;

        if (listener != null) {
            listener.onFilterChanged(sortType, true);
        }
    }

    public void setIView(FilterViewListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks this view fires; prepared is false only when the reset button is used, and true
     * for chip toggles and sort picks.
     */
    public interface FilterViewListener {

        void onSortPrepared();

        void onFilterChanged(int sort_type, boolean prepared);

        void onSortChanged(String sortKey, String sortValue);

        void onHide();

        /**
         * Receives one of "back", "search" or "cart".
         */
        void onNavigate(String target);

        /**
         * Called by both update methods with whether the Size list is non-null and non-empty; the
         * Color callback below works the same way.
         */
        void setSizeFilterAvailable(boolean b);

        void setColorFilterAvailable(boolean b);
    }

    /**
     * Each constructor runs initViews right after the superclass constructor, so the layout exists
     * as soon as the view does.
     */
    public ProductCategoryFilterView(Context context) {
        super(context);
        initViews();

    }

    public ProductCategoryFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public ProductCategoryFilterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    /**
     * Stores the sort type and the caller's map, reports Size and Color availability, and
     * refreshes the apply text and the sort list when the filters carry them; filterMap_ and the
     * listener must be non-null. A sort type of 0 falls back to the default, e.g. 0 with a default
     * of 4 selects the entry keyed 4.
     */
    public void updateFromClearanceInfo(CategoryNewArrivalsClearanceInfo filters, LinkedTreeMap<String, ArrayList<FilterBean>> filterMap_, int sortType_
            , String title, int productCount) {

        List<FilterBean> sizelist = filterMap_.get("Size");
        List<FilterBean> colorlist = filterMap_.get("Color");
        listener.setSizeFilterAvailable(sizelist != null && sizelist.size()>0);
        listener.setColorFilterAvailable(colorlist != null && colorlist.size()>0);

        sortType = sortType_;
        filterMap = filterMap_;

        if (filters != null && filters.getFilters()!=null) {
            setApplyText(productCount);
        }

        if (filters != null && filters.getFilters() != null && filters.getFilters().getSort_types() != null) {

            List<Sort> sortList_ = filters.getFilters().getSort_types();
            sortType = sortType == 0 ? filters.getFilters().getDefault_sort_type() : sortType;
            for (int s = 0; s < sortList_.size(); s++) {
                // Only matching entries are set to selected; every other entry keeps whatever
                // isSelected value it arrived with.
                if (sortType == sortList_.get(s).key) {
                    sortList_.get(s).isSelected = true;
                }
            }
            sortList.clear();
            sortList.addAll(sortList_);
            sortAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same flow as updateFromClearanceInfo for a FilterBeanList, whose sort types sit
     * directly on the list; here the map is stored before availability is reported.
     */
    public void updateFromFilterList(FilterBeanList filters, LinkedTreeMap<String, ArrayList<FilterBean>> filterMap_, int sortType_, int productCount) {
        sortType = sortType_;
        filterMap = filterMap_;
        List<FilterBean> sizelist = filterMap_.get("Size");
        List<FilterBean> colorlist = filterMap_.get("Color");
        listener.setSizeFilterAvailable(sizelist != null && sizelist.size()>0);
        listener.setColorFilterAvailable(colorlist != null && colorlist.size()>0);


        if (filters != null && filters.getFilters()!=null) {
            setApplyText(productCount);
        }

        if (filters != null && filters.getSort_types() != null) {
            List<Sort> sortList_ = filters.getSort_types();
            sortType = sortType == 0 ? filters.getDefault_sort_type() : sortType;
            // Every entry's flag is rewritten, so exactly the entries whose key equals sortType
            // end up selected.
            for (int s = 0; s < sortList_.size(); s++) {
                if (sortType == sortList_.get(s).key) {
                    sortList_.get(s).isSelected = true;
                } else {
                    sortList_.get(s).isSelected = false;
                }
            }
            sortList.clear();
            sortList.addAll(sortList_);
            sortAdapter.notifyDataSetChanged();
        }
    }
}
