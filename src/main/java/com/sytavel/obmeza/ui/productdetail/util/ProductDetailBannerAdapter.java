/*
 * RecyclerView adapter for the product-detail banner pager, built over a list of BannerItems that
 * the controller fills directly. View types are ProductDetailBannerType ordinals: image items get
 * an image holder that shares the items list, and video items get a video holder. A null item or
 * null type falls back to image. Video holders are released when recycled.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Edited directly by the controller and shared with every image holder, so holders see later
     * changes; edits need notifyDataSetChanged to reach the pager.
     */
    final List<BannerItem<?>> items = new ArrayList<>();
    public final boolean autoPlay;
    /**
     * Null until the controller sets it; binding then passes -1.
     */
    public Integer selectedVideoPosition;
    public String coverUrl;

    public BannerItem getItem(int p) {
        if (p >= 0 && p < items.size()) {
            return items.get(p);
        }

        return null;
    }

    public ProductDetailBannerAdapter(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public int getItemViewType(int position) {
        BannerItem item = getItem(position);
        if (item == null) return ProductDetailBannerType.image.ordinal();
        ProductDetailBannerType t = item.type;
        if (t == null) t = ProductDetailBannerType.image;
        return t.ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductDetailBannerImageHolder) {
            ((ProductDetailBannerImageHolder) holder).bind(getItem(position), position - BannerItem.countVideo(items));
            return;
        }
        if (holder instanceof ProductDetailBannerVideoHolder) {
            Integer pos = selectedVideoPosition;
            ((ProductDetailBannerVideoHolder) holder).bind(pos == null ? -1 : pos, position, getItem(position), position == 0 ? coverUrl : "");
            return;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ProductDetailBannerType.image.ordinal()) {
            ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.product_detail_banner_image_holder, parent, false);
            return new ProductDetailBannerImageHolder(b.getRoot(), items);
        }
        if (viewType == ProductDetailBannerType.video.ordinal()) {
            ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.product_detail_banner_video_holder, parent, false);
            return new ProductDetailBannerVideoHolder(b.getRoot(), autoPlay);
        }
        return null;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Video holders are released here so playback resources are freed when the page leaves the
        // pool.
        if (holder instanceof ProductDetailBannerVideoHolder) {
            ((ProductDetailBannerVideoHolder) holder).release();
        }
    }
}
