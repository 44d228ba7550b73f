/*
 * Lists products on the cart's add-item page and supports load-more paging. Each row hosts a
 * ProductCellVH product cell inside a FrameLayout. For every row, convert empties the host and
 * builds an anonymous cell with this page's tracking names and cart-add flags. It then inflates
 * the cell view, attaches it, binds it, and fills it with the item at its list position.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;

import page.PageUri;

public class ProductAddItemAdapter extends BaseQuickAdapter<ProductPojo, BaseViewHolder> implements LoadMoreModule {

    /**
     * This page identifier is given to every product cell the adapter builds.
     */
    private PageUri iPageUri;

    public ProductAddItemAdapter(PageUri iPageUri) {
        super(R.layout.shoppingcart_recycle_item_add_item_new);
        this.iPageUri = iPageUri;
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Adds a load-more module that drives paging for this adapter.
        return new BaseLoadMoreModule(this);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ProductPojo item) {
        if (item == null) {
            return;
        }
        // indexOf does a linear search and returns the first equal item, so equal duplicates share
        // a position. An item that is not found gives -1, which makes the tracking suffix 000.
        int position = getData().indexOf(item);
        FrameLayout flRoot = helper.getView(R.id.fl_root);
        // Rows are recycled, so the previous cell view is removed first; without this the host
        // would stack one cell per bind.
        flRoot.removeAllViews();
        ProductCellVH vh = new ProductCellVH(iPageUri) {

            @Override
            protected String getPitPosition() {
                // %03d pads the 1-based position to three digits, e.g. position 4 gives
                // "cart_add_items-productlist1-005".
                return String.format("cart_add_items-productlist1-%03d", position + 1);
            }

            @Override
            public String getNewTrackName() {
                return "cart_add_on_productlist";
            }

            @Override
            public String getNewPitPosition() {
                return String.format("cart_add_on-productlist_addtocart-default-%03d", position + 1);
            }

            @Override
            protected boolean isShowInWishList() {
                return false;
            }

            @Override
            public boolean isTestAddCart() {
                return true;
            }
        };
        vh.setCartAddItemPage(true);
        // The cell view is attached to the host before bind and setData run against it.
        View rootView = ProductCellVH.inflate(flRoot);
        flRoot.addView(rootView);
        vh.bind(rootView);
        vh.setData(position, item);
        vh.setHomePositionContent(null);
    }
}
