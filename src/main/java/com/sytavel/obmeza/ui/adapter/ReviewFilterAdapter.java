/*
 * Builds the review filter panel as a RecyclerView with one row per ReviewsFilterBean, choosing
 * the row by the bean's key. "picture" gets a single toggle, "size" gets a wrapping row of chips,
 * and any other key gets a nested grid run by ReviewFilterColorAdapter. Each selection is kept in
 * selectedFilters as a "key%%valueKey" string that each click toggles and reports to the
 * OnFilterClickListener. Color and size picks are also kept by display value to build the title
 * summaries. The view holders read and change these shared lists, so a rebind restores selected
 * state from them. While filterLocked is true, every click handler here and in the nested adapter
 * returns without changing anything.
 */
package com.sytavel.obmeza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewsFilterBean;
import com.sytavel.obmeza.bean.ReviewsFilterValue;
import com.sytavel.obmeza.utils.GridItemDecoration;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup;
import com.obmeza.lib_patui.utils.ViewUtils;

import callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论页筛选adapter
 */
public class ReviewFilterAdapter extends RecyclerView.Adapter {
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_PICTURE = 1001;
    private static final int TYPE_GRID = 1002;
    private static final int TYPE_SIZE = 1003;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Width budget for grid span counts, e.g. a 1080 px screen gives 864.
     */
    private final int maxWidth;
    /**
     * Set to 12sp, the same size the size chips use, and used only to measure value text widths.
     */
    private final TextPaint textPaint;
    /**
     * Each entry is "filterKey%%valueKey"; an entry being present means that value is selected.
     */
    private final List<String> selectedFilters = new ArrayList<>();
    private final List<ReviewsFilterBean> filterBeans = new ArrayList<>();
    /**
     * Display values of selected colors in click order, used only for the title summary.
     */
    private final List<String> selectedColors = new ArrayList<>();
    private final List<String> selectedSizes = new ArrayList<>();
    private ReviewFilterAdapter.OnFilterClickListener listener;
    /**
     * Read by every click handler here and, through isFilterLocked, by ReviewFilterColorAdapter.
     */
    private boolean filterLocked = false;

    public ReviewFilterAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        maxWidth = (int) (Util.getScreenWidth() * 0.8f);
        textPaint = new TextPaint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, context.getResources().getDisplayMetrics()));
    }

    private int measureTextWidth(String text) {
        // The float width is truncated toward zero.
        return (int) Layout.getDesiredWidth(text, textPaint);
    }

    /**
     * Returns an empty suffix when nothing is picked, so the title shows only the name; otherwise
     * a full-width colon and the values joined by commas, e.g. ["Red","Blue"] gives "：Red,Blue".
     */
    private String getColorSummary() {
        if (selectedColors.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer("：");
        for (int index = 0; index < selectedColors.size(); index++) {
            if (index > 0) sb.append(",");
            sb.append(selectedColors.get(index));
        }
        return sb.toString();
    }

    /**
     * Same format as the color summary, built from selectedSizes.
     */
    private String getSizeSummary() {
        if (selectedSizes.isEmpty()) {
            return "";
        }
        StringBuffer sb = new StringBuffer("：");
        for (int index = 0; index < selectedSizes.size(); index++) {
            if (index > 0) sb.append(",");
            sb.append(selectedSizes.get(index));
        }
        return sb.toString();
    }

    /**
     * Chooses the value with the most characters rather than measuring every value, and keeps the
     * earlier one on a tie; only that text is measured.
     */
    private int maxValueWidth(List<ReviewsFilterValue> values) {
        String maxTextValue = "";
        for (int index = 0; index < values.size(); index++) {
            if (values.get(index).getValue().length() > maxTextValue.length()) {
                maxTextValue = values.get(index).getValue();
            }
        }
        return measureTextWidth(maxTextValue);
    }

    /**
     * Adding only when absent means a key is never stored twice through this method.
     */
    private void toggleSelection(String key) {
        if (selectedFilters.contains(key)) {
            selectedFilters.remove(key);
        } else {
            selectedFilters.add(key);
        }
    }

    @Override
    public int getItemCount() {
        return filterBeans != null ? filterBeans.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Keys other than "picture" and "size", such as "color" or "rating", fall through to the
        // grid row.
        String type = filterBeans.get(position).getKey();
        switch (type) {
            case  "picture":
                return TYPE_PICTURE;
            case "size":
                return TYPE_SIZE;
            default:
                return TYPE_GRID;
        }
    }

    /**
     * Clears all three selection lists together so titles and selected states agree after the
     * rebind; filterBeans is kept.
     */
    public void clearSelections() {
        selectedSizes.clear();
        selectedColors.clear();
        selectedFilters.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_GRID:
                GridViewHolder viewHolder = (GridViewHolder) holder;
                viewHolder.bind(position, filterBeans.get(position));
                break;
            case TYPE_PICTURE:
                PictureViewHolder pvh = (PictureViewHolder) holder;
                pvh.bind(position, filterBeans.get(position));
                break;
           case TYPE_SIZE:
               SizeViewHolder svh = (SizeViewHolder) holder;
               svh.bind(position, filterBeans.get(position));
               break;
            default:
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_PICTURE:
                return new PictureViewHolder(parent);
            case TYPE_GRID:
                return new GridViewHolder(parent);
            case TYPE_SIZE:
                return new SizeViewHolder(parent);
            default:
                // An unknown type falls back to the grid row, matching getItemViewType's default.
                return new GridViewHolder(parent);
        }
    }

    public boolean isFilterLocked() {
        return filterLocked;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setFilters(List<ReviewsFilterBean> filters) {
        // Copies the elements into this adapter's own list, so later changes to the caller's list
        // are not seen.
        filterBeans.clear();
        filterBeans.addAll(filters);
        notifyDataSetChanged();
    }

    public void setFilterLocked(boolean filterLocked) {
        this.filterLocked = filterLocked;
    }

    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public interface OnFilterClickListener {
        /**
         * key is "filterKey%%valueKey"; index is the value's position in its row, or -1 from the
         * picture toggle.
         */
        void onFilterClick(String key, int index);
    }

    private class GridViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        RecyclerView gridView;
        ReviewFilterColorAdapter colorAdapter;
        public GridViewHolder(@NonNull ViewGroup parent) {
            super(inflater.inflate(R.layout.item_reviews_filter_grid, parent, false));
            titleView = itemView.findViewById(R.id.grid_title);
            gridView = itemView.findViewById(R.id.grid_list);
        }

        public void bind(int position, ReviewsFilterBean bean) {
            // Gathers the value keys selected for this bean, e.g. "rating%%4" with bean key
            // "rating" adds "4"; entries that do not split into exactly two parts are skipped.
            List<String> selectedIndexes = new ArrayList<>();
            for (int i = 0; i < selectedFilters.size(); i ++) {
                if (selectedFilters.get(i).split("%%").length == 2 && selectedFilters.get(i).split("%%")[0].equals(bean.getKey()))
                    selectedIndexes.add(selectedFilters.get(i).split("%%")[1]);
            }
            if (bean.getKey().equals("color")) {
                titleView.setText(String.format("%s%s", bean.getName(), getColorSummary()));
            }else {
                titleView.setText(bean.getName());
            }
            // A new nested adapter is made on each bind, tied to this bean's key and to this
            // adapter for the lock check.
            colorAdapter = new ReviewFilterColorAdapter(context, bean.getKey(), ReviewFilterAdapter.this);
            colorAdapter.setSelectedKeys(selectedIndexes);
            colorAdapter.setValues(bean.getValues());
            // Vertical scrolling is turned off so the outer list handles it.
            GridLayoutManager manager = new GridLayoutManager(context, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // w / (55 + maxTextWidth)
            switch (bean.getKey()) {
                case "rating":
                    // Integer division floors the column count, e.g. 864 px over (165 px for 55
                    // design dp plus 60 px of text) gives 3.
                    manager.setSpanCount(maxWidth / (ViewUtils.designDpToPx(55) + maxValueWidth(bean.getValues())));
                    gridView.setLayoutManager(manager);
                    break;
                case "color":
                    manager.setSpanCount(5);
                    gridView.setLayoutManager(manager);
                    break;
                case "size":
                    // A single value reserves 30 design dp beside its text instead of 18.
                    manager.setSpanCount(maxWidth / (ViewUtils.designDpToPx(bean.getValues().size() == 1 ? 30 : 18) + maxValueWidth(bean.getValues())));
                    gridView.setLayoutManager(manager);
                    break;
                default:
            }
            // The holder is recycled, so the spacing decoration is added only once rather than
            // stacking on each bind.
            if (gridView.getItemDecorationCount() == 0) {
                gridView.addItemDecoration(new GridItemDecoration(ViewUtils.designDpToPx(10), ViewUtils.designDpToPx(10), 0));
            }
            gridView.setAdapter(colorAdapter);
            colorAdapter.setOnItemClickListener(new ItemClickListener<ReviewsFilterValue>() {
                @Override
                public void onItemClick(int index, ReviewsFilterValue data, String key) {
                    // A listener must have been set through setOnFilterClickListener before any
                    // unlocked click reaches the call below.
                    if (filterLocked) {
                        return;
                    }
                    toggleSelection(key + "%%" + data.getKey());
                    listener.onFilterClick(key + "%%" + data.getKey(), index);
                    // Colors are also tracked by display value so the title summary updates in
                    // place without rebinding the row.
                    if (bean.getKey().equals("color")) {
                        if (selectedColors.contains(data.getValue())) {
                            selectedColors.remove(data.getValue());
                        }else {
                            selectedColors.add(data.getValue());
                        }
                        titleView.setText(String.format("%s%s", bean.getName(), getColorSummary()));
                    }
                }
            });
        }
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder {
        TextView pictureTitle;
        TextView pictureValueView;

        public PictureViewHolder(@NonNull ViewGroup parent) {
            super(inflater.inflate(R.layout.item_reviews_filter_picture, parent, false));
            pictureTitle = itemView.findViewById(R.id.pic_title);
            pictureValueView = itemView.findViewById(R.id.with_pic);
        }

        public void bind(int position, ReviewsFilterBean bean) {
            pictureTitle.setText(bean.getName());
            // Only the first value is used; with no values the toggle is hidden and no click
            // handler is set.
            if (bean.getValues() == null || bean.getValues().isEmpty()) {
                pictureValueView.setVisibility(View.GONE);
                return;
            }
            pictureValueView.setVisibility(View.VISIBLE);
            pictureValueView.setText(bean.getValues().get(0).getValue());
            pictureValueView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (filterLocked) {
                        return;
                    }
                    ReviewFilterAdapter.this.toggleSelection("picture%%" + bean.getValues().get(0).getKey());
                    // Flipped locally for instant feedback; a later bind recomputes it from
                    // selectedFilters.
                    pictureValueView.setSelected(!pictureValueView.isSelected());
                    listener.onFilterClick("picture%%" + bean.getValues().get(0).getKey(), -1);
                }
            });
            // Set on every bind so a recycled view shows this bean's state rather than the last
            // one's.
            pictureValueView.setSelected(ReviewFilterAdapter.this.selectedFilters.contains("picture%%" + bean.getValues().get(0).getKey()));
        }
    }

    private class SizeViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        PatAutoLinefeedViewGroup chipGroup;
        /**
         * Chip views in value order, so chip i belongs to value i; used for refreshing selected
         * state.
         */
        final List<TextView> chipViews = new ArrayList<>();
        ReviewsFilterBean boundBean;
        public SizeViewHolder(@NonNull ViewGroup parent) {
            super(inflater.inflate(R.layout.item_reviews_filter_size, parent, false));
            titleView = itemView.findViewById(R.id.grid_title);
            chipGroup = itemView.findViewById(R.id.color_group);
        }

        public void bind(int position, ReviewsFilterBean bean) {
            titleView.setText(String.format("%s%s", bean.getName(), getSizeSummary()));
            // Chips are rebuilt only when the bean or its value count changes. Otherwise the existing chips
            // and their click handlers are kept, and only their selected state is refreshed.
            if (bean != boundBean || chipViews.size() != bean.getValues().size()) {
                boundBean = bean;
                chipViews.clear();
                chipGroup.removeAllViews();
                for (int i = 0; i < bean.getValues().size(); i++) {
                    ReviewsFilterValue value = bean.getValues().get(i);
                    TextView chipView = new TextView(context);
                    chipView.setSingleLine();
                    // Fixed 30 design dp height with the width wrapping the text, so the wrapping
                    // group can pack chips by width.
                    chipView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils.designDpToPx(30)));
                    chipView.setTextColor(ContextCompat.getColorStateList(context, R.color.black_select_red));
                    chipView.setBackgroundResource(R.drawable.rect_3_radius_gray_red);
                    chipView.setGravity(Gravity.CENTER);
                    chipView.setPaddingRelative(ViewUtils.designDpToPx(10), 0, ViewUtils.designDpToPx(10), 0);
                    chipView.setText(bean.getValues().get(i).getValue());
                    chipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    // Final copy for the click handler, reported to the listener as the value's
                    // index.
                    final int index = i;
                    chipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (filterLocked) {
                                return;
                            }
                            // Sizes are tracked by display value for the summary, separately from
                            // the key-based selectedFilters.
                            if (selectedSizes.contains(value.getValue())) {
                                selectedSizes.remove(value.getValue());
                            }else {
                                selectedSizes.add(value.getValue());
                            }
                            titleView.setText(String.format("%s%s", bean.getName(), getSizeSummary()));
                            view.setSelected(!view.isSelected());
                            toggleSelection(bean.getKey() + "%%" + value.getKey());
                            listener.onFilterClick(bean.getKey() + "%%" + value.getKey(), index);
                        }
                    });
                    // Initial state comes from selectedFilters, so a rebuilt chip keeps a
                    // selection made earlier.
                    chipView.setSelected(selectedFilters.contains(bean.getKey() + "%%" + value.getKey()));
                    chipGroup.addView(chipView);
                    chipViews.add(chipView);
                }
            }else {
                // This branch runs only when the chip count equals the value count, so
                // chipViews.get(i) stays in range.
                for (int i = 0; i < bean.getValues().size(); i++) {
                    TextView chip = chipViews.get(i);
                    chip.setSelected(selectedFilters.contains(bean.getKey() + "%%" + bean.getValues().get(i).getKey()));
                }
            }
        }
    }
}
