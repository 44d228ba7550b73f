/*
 * Feeds the left-hand category list of a RecyclerView, builds each row in code as a text view and
 * keeps the selected index in the adapter. A tap changes the selection, restyles only the rows
 * around the old and new selections, notifies the listener and sends a tracking event. The rows
 * directly above and below the selection get their own outlines. setCategories must supply data
 * before any row appears, and trackVisibleCategories sends one page event covering row 0 through
 * the last visible row.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryViewItem;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.OutlineUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

// 左侧类别菜单的Adapter
public class CategoryLeftAdapter extends RecyclerView.Adapter<BasicViewHolder<?>> {
    /** 类别选择监听器 */
    public interface OnCategorySelectedListener {
        /**
         * Called after the adapter has stored the new index and restyled nearby rows, with the
         * zero-based position that was tapped.
         */
        void onCategorySelected(int position);
    }

    /**
     * The adapter's own copy of the caller's list; it stays null until the first setCategories
     * call, which keeps the item count at zero.
     */
    private ArrayList<CategoryViewItem.CategoriesBean> categories;
    private OnCategorySelectedListener listener;
    private int selectedPosition;

    private HashMap<String, Object> commonParams, eventParams;
    /**
     * Created once in the constructor and reused for every row, so a selection change only
     * switches references.
     */
    private final Typeface semiboldTypeface, regularTypeface;

    /**
     * 构造函数
     * 初始化字体
     */
    public CategoryLeftAdapter(Context context) {
        regularTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.app_font_regular), Typeface.NORMAL);
        semiboldTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.app_font_semi), Typeface.BOLD);
    }

    /**
     * An equal list returns before the selection is stored, so a selection change with unchanged
     * data needs setSelectedPosition.
     */
    public void setCategories(List<CategoryViewItem.CategoriesBean> categories, int selection) {
        if (this.categories == null)
            this.categories = new ArrayList<>();
        else if (this.categories.equals(categories)) return;
        else this.categories.clear();
        // Copies the entries, so later changes to the caller's list are not seen until
        // setCategories runs again.
        this.categories.addAll(categories);
        this.selectedPosition = selection;
        notifyDataSetChanged();
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, so edits by the caller change the adapter's data without
     * any notify.
     */
    public ArrayList<CategoryViewItem.CategoriesBean> getCategories() {
        return categories;
    }

    @NonNull
    @Override
    public BasicViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView item = new AppCompatTextView(parent.getContext()) {
            @Override
            public void setSelected(boolean selected) {
                // Compares with the old state so that typeface and background change only on a
                // real selection change; the selected row gets a transparent background.
                boolean oldSelected = isSelected();
                super.setSelected(selected);
                if (oldSelected == selected) return;
                setTypeface(selected ? semiboldTypeface : regularTypeface);
                setBackgroundColor(selected ? 0x0 : 0xFFF8F8F7);
            }
        };
        item.setTypeface(regularTypeface);
        item.setBackgroundColor(0xFFF8F8F7);
        item.setTextColor(0xFF444444);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setMaxLines(2);
        item.setAllCaps(true);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        final int padding = parent.getResources().getDimensionPixelSize(R.dimen.px_30);
        // The shift halves the vertical padding: a 30 px dimension gives 30 px left and right and
        // 15 px top and bottom.
        item.setPadding(padding, padding >> 1, padding, padding >> 1);
        item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getResources().getDimensionPixelSize(R.dimen.px_100)));
        return new BasicViewHolder<CharSequence>(item) {
            @Override
            public void onBindViewHolder(int position, CharSequence data) {
                TextView item = (TextView) itemView;
                // Upper-cases with the device's default locale; a null name shows as empty text.
                item.setText(data == null ? "" : data.toString().toUpperCase());
                if (null != CategoryLeftAdapter.this.categories) {
                    item.setContentDescription("category named " + data + "," + "tab," + (position + 1) + " of " + CategoryLeftAdapter.this.categories.size());
                }
                item.setOnClickListener(v -> {
                    // A tap on the row that is already selected does nothing: no restyle, no
                    // callback and no event.
                    if (selectedPosition == position) return;
                    // Arguments are evaluated left to right, so the old index is passed first and
                    // the field already holds the new index when the range is restyled, which
                    // updateItemStyle relies on.
                    CategoryLeftAdapter.this.updateItemRange((RecyclerView) item.getParent(), selectedPosition, selectedPosition = position);
                    if (listener != null) listener.onCategorySelected(position);

                    // The label is one-based and uses a fixed locale: a tap on position 2 gives
                    // new_category-root3-default-000.
                    String lable = String.format(Locale.US, "new_category-root%d-default-000", position + 1);
                    // Guards against a list that has shrunk since binding, because position is the
                    // value captured when this row was bound.
                    if (categories != null && position >= 0 && position < categories.size() && categories.get(position) != null) {
                        JSONObject extrasJson = CategoryLeftAdapter.this.buildCategoryJson(CategoryLeftAdapter.this.categories.get(position).getId(),
                                CategoryLeftAdapter.this.categories.get(position).getTrackName());
                        EventTracker.track(new TrackEvent("obmeza://home/new_category/list", "obmeza://home/new_category/list", lable, extrasJson));
                    }

                });
                updateItemStyle(position, item);
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder holder, int position) {
        holder.onBindViewHolder(position, categories != null ? categories.get(position).getName() : null);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    /**
     * 刷新区域
     */
    private void updateItemRange(RecyclerView parent, int last, int curre) {
        if (getItemCount() <= 0) return;
        // The XOR swap makes last the smaller index; it runs only when the two indexes differ.
        if (last > curre) {
            // swap(last, curre)
            last ^= curre;
            curre ^= last;
            last ^= curre;
        }
        // Each selection covers itself and its two neighbours. With 10 rows, last 2 and curre 7
        // give 1..3 and 6..8 in two loops. With last 3 and curre 4, 4 is not below 3, so one loop
        // covers 2..5. Indexes past the end find no holder.
        int lastFrom = Math.max(0, last - 1);
        int lastTo = Math.min(last + 1, getItemCount() - 1);
        int curreTo = Math.max(0, curre + 1);
        int curreFrom = Math.min(curre - 1, getItemCount() - 1);
        if (lastTo < curreFrom) {
            for (; lastFrom <= lastTo; lastFrom++) {
                RecyclerView.ViewHolder v = parent.findViewHolderForAdapterPosition(lastFrom);
                // Only holders attached to the list are restyled; other rows pick up the style
                // when they are next bound.
                if (v != null && v.itemView.getParent() != null)
                    updateItemStyle(lastFrom, (TextView) v.itemView);
            }
            for (; curreFrom <= curreTo; curreFrom++) {
                RecyclerView.ViewHolder v = parent.findViewHolderForAdapterPosition(curreFrom);
                if (v != null && v.itemView.getParent() != null) {
                    updateItemStyle(curreFrom, (TextView) v.itemView);
                }
            }
        } else {
            for (; lastFrom <= curreTo; lastFrom++) {
                RecyclerView.ViewHolder v = parent.findViewHolderForAdapterPosition(lastFrom);
                if (v != null && v.itemView.getParent() != null) {
                    updateItemStyle(lastFrom, (TextView) v.itemView);
                }
            }
        }
    }

    /**
     * 刷新选中样式
     */
    private void updateItemStyle(int position, TextView item) {
        // Neighbours of the selection are forced unselected and get outlines with different flag
        // values, one for the row above and one for the row below. All other rows get the px_0
        // dimension and flag 0.
        item.setSelected(position == selectedPosition);
        if (position == selectedPosition - 1) {
            item.setSelected(false);
            OutlineUtils.applyOutline(item, com.sytavel.obmeza.R.dimen.px_10, 1);
        } else if (position == selectedPosition + 1) {
            item.setSelected(false);
            OutlineUtils.applyOutline(item, com.sytavel.obmeza.R.dimen.px_10, 256);
        } else {
            item.setSelected(position == selectedPosition);
            OutlineUtils.applyOutline(item, com.sytavel.obmeza.R.dimen.px_0, 0);
        }
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    /**
     * 上传从第1项到最后可见项的 category data
     * key: new_category-root<position>-default-000
     * category_id - 类别id
     * root_name - 目录名
     *
     * @param layoutManager 用于确定可见区域
     */
    public void trackVisibleCategories(RecyclerView.LayoutManager layoutManager) {

        if (null == layoutManager) return;
        // Layout managers other than LinearLayoutManager leave both values at 0, so only the first
        // row is reported.
        int firstVisibleItemPosition = 0;
        int lastVisibleItemPosition = 0;

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) layoutManager;
            firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
            lastVisibleItemPosition = lm.findLastVisibleItemPosition();
        }

        // -1 means no row is laid out, and then nothing is sent.
        if (null == categories || firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0)
            return;

        if (null == commonParams) {
            commonParams = new HashMap<>();
        }

        // Rebuilt on each call, so the event holds only rows up to the current last visible one.
        eventParams = new HashMap<>();

        // category_id - 类别id
        // root_name - 目录名
        final String page = "new_category-root%d-default-000";
        // Reporting starts at row 0, not at the first visible row, and is clamped to the list:
        // last visible 5 with 4 categories stops at index 3.
        int limit = Math.min(lastVisibleItemPosition, categories.size() - 1);
        for (int i = 0; i <= limit; i++) {
            String path = String.format(page, i + 1); // 1 起始
            JSONObject extrasJson = buildCategoryJson(categories.get(i).getId(), categories.get(i).getTrackName());
            eventParams.put(path, extrasJson);
        }

        if (eventParams.size() > 0) {
            // Merges the shared map with the per-row map and sends all rows as one page event.
            Map<String, Object> params = TrackUtils.mergeParams(commonParams, eventParams);
            JSONObject payload = TrackUtils.withParam(params, "0");
            TrackUtils.trackPage("obmeza://home/new_category/list", "obmeza://home", payload);
        }
    }

    private JSONObject buildCategoryJson(int category_id, String category_name) {
        JSONObject extrasJson = new JSONObject();
        try {
            extrasJson.put("category_id", category_id);
            extrasJson.put("root_name", category_name);
            return extrasJson;
        } catch (JSONException e) {
            // A failed put is only printed; the partly filled object is still returned, so callers
            // never get null.
            e.printStackTrace();
        }
        return extrasJson;
    }
}
