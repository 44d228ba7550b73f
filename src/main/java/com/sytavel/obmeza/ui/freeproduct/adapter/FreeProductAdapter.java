/*
 * Feeds a RecyclerView with an optional header row followed by one row per free product. setData
 * replaces the list and the selection mode, and setHeaderView installs or removes the header; both
 * trigger a full refresh. Row positions are shifted by getHeadersCount before the list is indexed,
 * so the header never takes an item's place. Each product row shows an image, a name and two
 * prices. Its button either shows the add or remove state of a selection or offers a share action,
 * and image and button taps go to listeners that may be null.
 */
package com.sytavel.obmeza.ui.freeproduct.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.freeproduct.bean.FreeProduct;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeProductAdapter extends RecyclerView.Adapter {
    Context context;
    private static final int TYPE_HEADER = 100;
    private static final int TYPE_PRODUCT = 101;
    ImageClickListener imageClickListener;
    ButtonClickListener buttonClickListener;
    private List<FreeProduct.ProductItem> items = new ArrayList<>();
    private View headerView;
    private boolean selectable;
    /**
     * Compared with each item's product_id; with 0, every row's button gets the selected
     * background, while the remove text appears only on a row whose id matches.
     */
    long selectedProductId;

    public FreeProductAdapter(Context context) {
        this.context = context;
    }

    public void setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * The caller's list is copied into the adapter's own list, so later changes to the caller's
     * list do not show until setData runs again.
     */
    public void setData(List<FreeProduct.ProductItem> items, boolean selectable, long selectedProductId) {
        this.items.clear();
        this.items.addAll(items);
        this.selectable = selectable;
        this.selectedProductId = selectedProductId;
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public interface ButtonClickListener {
        void onButtonClick(ProductViewHolder v, FreeProduct.ProductItem item, int position);
    }

    @Override
    public int getItemCount() {
        // For example, 4 items with a header give 5 rows, and 4 without one give 4.
        return headerView == null ? items.size() : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while a header view is set.
        if (position == 0) {
            return null != headerView ? TYPE_HEADER : TYPE_PRODUCT;
        }
        return TYPE_PRODUCT;
    }

    public interface ImageClickListener {
        void onImageClick(ProductViewHolder productViewHolder, FreeProduct.ProductItem item, int position);
    }

    public int getHeadersCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header rows are shown as they are and receive no binding.
        if (getItemViewType(position) == TYPE_PRODUCT) {
            ((ProductViewHolder) holder).onBindViewHolder(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header row wraps the single view given to setHeaderView rather than inflating a
            // layout.
            return new HeaderViewHolder(headerView);
        } else {
            View itemv = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_item, parent, false);
            return new ProductViewHolder(itemv);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.riv_img)
        public ImageView rivImg;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_userprice)
        TextView tvUserprice;
        @BindView(R.id.btn_free)
        Button btn_free;
        @BindView(R.id.tv_msrp)
        TextView tv_msrp;

        /**
         * Holds the list index after the header offset, not the adapter position.
         */
        public int position = 0;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, this.itemView);
            // Makes the image's height half the screen width less 30 design dp. For example, on a
            // 1080 px screen where 30 design dp come to 90 px, the height is (1080 - 90) / 2 = 495
            // px.
            int wrdp = (Util.getScreenWidth() - ViewUtils.designDpToPx(30.0F)) / 2;
            // The cast requires the image's parent in free_item to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rivImg.getLayoutParams();
            layoutParams.height = wrdp;
            rivImg.setLayoutParams(layoutParams);
        }

        public void onBindViewHolder(int position) {
            // adapter position minus the optional header row gives the item index
            this.position = position - getHeadersCount();
            // For example, with a header, adapter position 3 reads list index 2.
            FreeProduct.ProductItem item = items.get(this.position);
            ImageRequestFactory.request(rivImg, item.icon).load();
            tvName.setText(item.product_name);
            tvUserprice.setText(Util.formatPriceNoSetting(item.current_price));
            tv_msrp.setText(Util.formatPriceNoSetting(item.origin_price));
            if (selectable) {
                btn_free.setBackground(context.getResources().getDrawable(selectedProductId == 0 || item.product_id == selectedProductId ? R.drawable.btn_save_sel : R.drawable.btn_save_unsel));
                // Clears the share icon that a recycled holder may still carry from an earlier
                // share-mode binding.
                btn_free.setCompoundDrawablesRelative(null, null, null, null);
                // The button reads as remove only on the row whose product is the selected one;
                // every other row reads as add.
                btn_free.setText(context.getResources().getString(item.product_id == selectedProductId ?
                        R.string.remove_cart : R.string.add_to_cart));
            } else {
                btn_free.setBackground(context.getResources().getDrawable(R.drawable.btn_free_shape));
                Drawable drawable = context.getResources().getDrawable(R.drawable.facebook);
                // Compound drawables draw at the bounds they already have, so without bounds the
                // icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btn_free.setCompoundDrawablesRelative(drawable, null, null, null);
                btn_free.setText(context.getResources().getString(R.string.share_getfree));

            }

            // Listeners are set again on every bind so they refer to this row's item. The position
            // they pass on is the adapter position given to this method, not the header-adjusted
            // index stored in the field.
            rivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener != null) {
                        imageClickListener.onImageClick(ProductViewHolder.this, item, position);
                    }
                }
            });
            btn_free.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onButtonClick(ProductViewHolder.this, item, position);
                    }
                }
            });
        }
    }
}
