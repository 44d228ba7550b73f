/*
 * Shows one filter's values as grid cells, each using a layout that holds a color swatch, a size
 * label and a rating label. Only the part matching filterKey ("color", "size" or "rating") is made
 * visible; any other key leaves the cell as inflated. A click is ignored while the owning
 * ReviewFilterAdapter reports its filter as locked. Otherwise it is passed to the
 * ItemClickListener with the position, value and filterKey, and then the clicked view's selected
 * state is flipped locally. On bind, selected state is set from whether selectedKeys holds
 * "filterKey%%valueKey".
 */
package com.sytavel.obmeza.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ReviewsFilterValue;

import callback.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论筛选项adapter（颜色、尺码、评分）
 */

public class ReviewFilterColorAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ReviewsFilterValue> values = new ArrayList<>();
    private ItemClickListener<ReviewsFilterValue> itemClickListener;
    /**
     * Matched against "filterKey%%valueKey" strings in bind.
     */
    private List<String> selectedKeys = new ArrayList<>();
    /**
     * Consulted only for the lock check before a click is handled.
     */
    private ReviewFilterAdapter filterAdapter;
    private String filterKey;

    public ReviewFilterColorAdapter(Context context, String key, ReviewFilterAdapter filterAdapter) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.filterAdapter = filterAdapter;
        this.filterKey = key;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelectedKeys(List<String> selectedKeys) {
        // Keeps the caller's list itself and rebinds every cell so the selected states are
        // recomputed.
        this.selectedKeys = selectedKeys;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return values != null ? values.size() : 0;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setValues(List<ReviewsFilterValue> values) {
        // Also keeps the caller's list; a null list gives a count of zero.
        this.values = values;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorItemViewHolder viewHolder = (ColorItemViewHolder) holder;
        viewHolder.bind(position, values.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =  inflater.inflate(R.layout.item_reviews_filter_item, parent, false);
        return new ColorItemViewHolder(view);
    }

    public void setOnItemClickListener(ItemClickListener<ReviewsFilterValue> listener) {
        itemClickListener = listener;
    }

    private class ColorItemViewHolder extends RecyclerView.ViewHolder {
        TextView sizeView;
        ImageView colorView;
        TextView ratingView;
        FrameLayout ratingBack;
        FrameLayout colorBack;

        public ColorItemViewHolder(@NonNull View itemView) {
            super(itemView);
            sizeView = itemView.findViewById(R.id.size_filter);
            colorView = itemView.findViewById(R.id.color_filter);
            ratingView = itemView.findViewById(R.id.rating_filter);
            ratingBack = itemView.findViewById(R.id.rating_back);
            colorBack = itemView.findViewById(R.id.color_back);
        }

        private void onRatingClick(int position, ReviewsFilterValue data, View view) {
            if (filterAdapter.isFilterLocked()) return;
            // The listener must be set before an unlocked click, and it runs before the local flip
            // below.
            itemClickListener.onItemClick(position, data, filterKey);
            // Flipped locally so the cell reflects the tap without a rebind.
            ratingBack.setSelected(!ratingBack.isSelected());
        }

        private void onSizeClick(int position, ReviewsFilterValue data, View view) {
            if (filterAdapter.isFilterLocked()) return;
            itemClickListener.onItemClick(position, data, filterKey);
            sizeView.setSelected(!sizeView.isSelected());
        }

        private void onColorClick(int position, ReviewsFilterValue data, View view) {
            if (filterAdapter.isFilterLocked()) return;
            itemClickListener.onItemClick(position, data, filterKey);
            colorBack.setSelected(!colorBack.isSelected());
        }

        public void bind(int position, ReviewsFilterValue data) {
            // Each case sets the visibility of all three parts, because one layout holds them all.
            switch (filterKey) {
                case "color":
                    sizeView.setVisibility(View.GONE);
                    colorBack.setVisibility(View.VISIBLE);
                    ratingBack.setVisibility(View.GONE);
                    // The click handler is replaced on each bind so it holds the current position
                    // and data.
                    colorBack.setOnClickListener(v -> {
                        onColorClick(position, data, v);
                    });
                    // Recomputed on every bind, overriding any local flip left on a recycled
                    // holder.
                    if (selectedKeys.contains(filterKey + "%%" + values.get(position).getKey())) {
                        colorBack.setSelected(true);
                    }else {
                        colorBack.setSelected(false);
                    }
                    ImageRequestFactory.request(colorView, values.get(position).getImage()).show();
                    // Gives screen readers the color's name, since the swatch is only an image.
                    colorView.setContentDescription("select color named " + values.get(position).getValue());
                    break;
                case "size":
                    sizeView.setVisibility(View.VISIBLE);
                    colorBack.setVisibility(View.GONE);
                    ratingBack.setVisibility(View.GONE);
                    // Size cells show the value's display text.
                    sizeView.setText(values.get(position).getValue());
                    sizeView.setOnClickListener(v -> {
                        onSizeClick(position, data, v);
                    });
                    if (selectedKeys.contains(filterKey + "%%" + values.get(position).getKey())) {
                        sizeView.setSelected(true);
                    }else {
                        sizeView.setSelected(false);
                    }
                    break;
                case "rating":
                    sizeView.setVisibility(View.GONE);
                    colorBack.setVisibility(View.GONE);
                    ratingBack.setVisibility(View.VISIBLE);
                    // Rating cells show the value's display text inside the rating container,
                    // which takes the clicks.
                    ratingView.setText(values.get(position).getValue());
                    ratingBack.setOnClickListener( view ->  {
                        onRatingClick(position, data, view);
                    });
                    if (selectedKeys.contains(filterKey + "%%" + values.get(position).getKey())) {
                        ratingBack.setSelected(true);
                    }else {
                        ratingBack.setSelected(false);
                    }
                    break;
                default:
            }
        }
    }
}
