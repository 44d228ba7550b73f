/*
 * Supplies list rows for one filter group, picked out of a shared map by filterKey. A synthetic
 * "All" row is fixed at position 0, and the map's values are shifted down by one. Selection lives
 * in each bean's isSelected flag, so toggling or clearing here changes the beans the caller handed
 * in. hasSelection caches whether any value in the current group is selected, and it decides
 * whether the "All" row is drawn as chosen. Methods that change selection recompute or reset that
 * cache, then call notifyDataSetChanged to redraw.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.text.TintedImageSpan;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.FilterValuesBean;
import com.sytavel.obmeza.widget.TrigonView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterValueAdapter extends BaseAdapter {
    /**
     * The constructor stores the caller's map reference itself, so flags changed here are visible
     * to anyone holding the same map. Keys are filter names and values are that filter's options.
     */
    HashMap<String, ArrayList<FilterValuesBean>> filterValues;
    /**
     * Chooses which list in filterValues is shown. It also switches on swatch rendering ("color",
     * any case) and star rendering (exactly "Rating").
     */
    String filterKey;
    OnItemClickListener2 listener;
    View rootView;
    private Context context;
    /**
     * True when at least one value in the current group is selected. getView reads it to decide
     * how to draw the "All" row.
     */
    boolean hasSelection = false;
    private LayoutInflater inflater;
    int selectedPosition = 0;

    /**
     * Finds if there is a selected item in the current filter.
     */
    public void updateHasSelection() {
        // Only the current group is scanned, so selections under other keys don't affect the
        // result.
        ArrayList<FilterValuesBean> filterValues = this.filterValues.get(filterKey);
        // If there are no filters available, "All" is selected.
        if (null == filterValues || filterValues.size() == 0) {
            hasSelection = false;
            return;
        }

        for (FilterValuesBean filterValue : filterValues) {
            // If there is a selected item, "All" is not active.
            if (filterValue.getIsSelected()) {
                hasSelection = true;
                return;
            }
        }

        hasSelection = false;
    }

    /**
     * Unselects every value of the current group only, leaving other keys' flags untouched, then
     * redraws. It does nothing when the group is missing.
     */
    public void clearSelection() {
        ArrayList<FilterValuesBean> values = filterValues.get(filterKey);
        if (values == null) {
            return;
        }

        for (FilterValuesBean value : values) {
            value.isSelected = false;
        }
        // Set directly rather than recomputed, because every flag in the group was just cleared.
        hasSelection = false;
        notifyDataSetChanged();

    }

    /**
     * Holds a row's child views in the row's tag, so recycled rows skip findViewById.
     */
    private final class FilterViewHolder {
        ImageView icon;
        TextView nameView;
        TrigonView colorView;
    }

    public FilterValueAdapter(View rootView, HashMap<String, ArrayList<FilterValuesBean>> filterValues, String filterKey, OnItemClickListener2 listener) {
        this.filterValues = filterValues;
        this.filterKey = filterKey;
        this.listener = listener;
        this.context = rootView.getContext();
        this.rootView = rootView;
        this.inflater = LayoutInflater.from(rootView.getContext());

        // Lets the "All" row render correctly on first draw when the map already holds selected
        // values.
        updateHasSelection();
    }

    @Override
    public int getCount() {
        // Counts the "All" row plus the group's values, e.g. 3 values give 4 rows. A missing group
        // still yields the single "All" row.
        if (null == filterValues || null == filterValues.get(filterKey)) {
            return 1;
        }
        return filterValues.get(filterKey).size() + 1;
    }

    @Override
    public FilterValuesBean getItem(int position) {
        // Position 0 is a new bean built from the all_upper string on each call, so nothing set on
        // it persists between calls.
        if (position == 0) {
            return new FilterValuesBean(context.getString(R.string.all_upper))
                    .setIsColor("color".equalsIgnoreCase(filterKey));
        }
        // Adapter position p maps to list index p - 1. isColor is set from whether the key equals
        // "color", ignoring case.
        return filterValues.get(filterKey).get(position - 1)
                .setIsColor("color".equalsIgnoreCase(filterKey));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Takes an adapter position, not a list index: position 2 flips values.get(1). Positions past
     * the list end are ignored. After the flip the cache is recomputed from all flags, since the
     * result can go either way.
     */
    public void toggleSelection(int index) {
        ArrayList<FilterValuesBean> values = filterValues.get(filterKey);
        if (null == values || index > values.size()) {
            return;
        }

        values.get(index - 1).isSelected = !values.get(index - 1).getIsSelected();
        updateHasSelection();
        notifyDataSetChanged();
    }

    /**
     * Unlike clearSelection, this walks every key in the map, skipping null lists, so all filter
     * groups are reset. hasSelection can be set false because no flag remains.
     */
    public void clearAllSelections() {
        Set<Map.Entry<String, ArrayList<FilterValuesBean>>> entries = filterValues.entrySet();
        for (Map.Entry<String, ArrayList<FilterValuesBean>> entry : entries) {
            ArrayList<FilterValuesBean> values = entry.getValue();
            if (values == null) {
                continue;
            }

            for (FilterValuesBean value : values) {
                value.isSelected = false;
            }
        }

        hasSelection = false;
        notifyDataSetChanged();
    }

    /**
     * Sets the current filter.
     */
    public void setFilterKey(String filterKey) {
        // Only swaps the key. hasSelection is not recomputed and nothing is redrawn, so the new
        // group shows correctly only after updateHasSelection and notifyDataSetChanged are called.
        this.filterKey = filterKey;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder = null;
        // Views are inflated and looked up only for new rows; recycled rows reuse the holder
        // stored in their tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_filter, parent, false);
            holder = new FilterViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.nameView = convertView.findViewById(R.id.name);
            holder.colorView = convertView.findViewById(R.id.ic_color);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder) convertView.getTag();
        }


        // Swatch choice: "multi-color" (any case) uses a preset drawable, and an empty color uses
        // the no_color drawable. Any other value is passed to setColor unchanged.
        if (getItem(position).isColor && "multi-color".equalsIgnoreCase(getItem(position).getColor())) {
            holder.colorView.setDrawable(R.drawable.multi_color);
        } else if (getItem(position).isColor && "".equals(getItem(position).getColor())) {
            holder.colorView.setDrawable(R.drawable.no_color);
        } else if (getItem(position).isColor) {
            holder.colorView.setColor(getItem(position).getColor());
        }
        // The swatch is hidden for non-color keys. invalidate redraws it after its drawable or
        // color was just changed on a possibly recycled view.
        holder.colorView.setVisibility(getItem(position).isColor ? View.VISIBLE : View.GONE);
        holder.colorView.invalidate();
        // This match is case-sensitive, unlike the "color" check. A null or non-Integer value
        // makes the cast or unboxing throw. The exception is printed and rating stays 0, so the
        // text becomes just " & Up".
        if (TextUtils.equals("Rating", filterKey)) {
            int rating = 0;
            try {
                rating = (Integer) getItem(position).getValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.nameView.setText(buildRatingText(holder.nameView, rating));
        } else {
            holder.nameView.setText(getItem(position).getValueString());
        }

        // The "All" row is shown as chosen exactly when no value in the group is selected: its
        // icon is visible and its name is selected and bold.
        if (position == 0) {
            if (hasSelection) {
                holder.icon.setVisibility(View.GONE);
                holder.nameView.setSelected(false);
                holder.nameView.setTypeface(
                        Typeface.create(
                                ResourcesCompat.getFont(convertView.getContext(), R.font.app_font_regular), Typeface.NORMAL));
            } else {
                holder.icon.setVisibility(View.VISIBLE);
                holder.nameView.setSelected(true);
                holder.nameView.setTypeface(
                        Typeface.create(
                                ResourcesCompat.getFont(convertView.getContext(), R.font.app_font_regular), Typeface.BOLD));
            }
        } else {
            // Other rows follow their own flag. The typeface reads back nameView.isSelected(),
            // which was just set, so bold always matches the selected state.
            holder.icon.setVisibility(getItem(position).getIsSelected() ? View.VISIBLE : View.GONE);
            holder.nameView.setSelected(getItem(position).getIsSelected());
            holder.nameView.setTypeface(
                    Typeface.create(
                            ResourcesCompat.getFont(convertView.getContext(), R.font.app_font_regular),
                            holder.nameView.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }

        return convertView;
    }

    /**
     * Rating 3 builds "X X X  & Up", and each "X" is then covered by a star image span; rating 0
     * gives " & Up". The matcher runs over the same string the builder holds, so match offsets
     * line up with span ranges.
     */
    private SpannableStringBuilder buildRatingText(TextView textView, int rating) {

        StringBuilder strBuilder = new StringBuilder();
        for (int i = 0; i < rating; i++) {
            strBuilder.append("X ");
        }

        strBuilder.append(" & Up");

        SpannableStringBuilder builder = new SpannableStringBuilder(strBuilder.toString());
        Pattern pattern = Pattern.compile("X");
        Matcher matcher = pattern.matcher(strBuilder.toString());
        while (matcher.find()) {
            // A new span is created per match, because setting one span instance again on a
            // Spannable moves it instead of adding a second one.
            TintedImageSpan span = new TintedImageSpan(context, R.drawable.icon_star_yellow, 2);
            builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
