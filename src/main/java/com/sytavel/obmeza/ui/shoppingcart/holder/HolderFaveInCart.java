/*
 * Binds the cart's favorites card, which holds a header with a view-all button and subtitle and up
 * to two favorite products shown as nested row holders inside a LinearLayout. Binding trims the
 * product list and grows or shrinks the row views to match. It then rebinds each row and wires its
 * add-to-cart button to post an AddToCartArgs event with tracking data on the app event bus.
 * Tapping the view-all button or any view in the nav_fave group opens the favorites screen, but
 * only once a Faves item has been bound.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.bean.Faves;
import com.sytavel.obmeza.bean.TrackRecordBeanBuilder;
import com.sytavel.obmeza.ui.fave.FaveProductAct;
import page.CartHost;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.ViewUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import lib.base.core.common.bus.AppEventBus;

import java.util.List;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class HolderFaveInCart extends BasicViewHolder<Faves> {

    private final LinearLayout boxLayout;
    private final Button navButton;
    private final TextView subTitleView;
    /**
     * Last bound item; navFaves reads it to decide whether to navigate.
     */
    private Faves faves;

    @Keep
    public HolderFaveInCart(int viewType, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_faves, parent, false));
        boxLayout = itemView.findViewById(R.id.box);
        subTitleView = itemView.findViewById(R.id.sub_title);
        navButton = itemView.findViewById(R.id.nav_faves);
        navButton.setOnClickListener(v -> navFaves(v));

        // Every view referenced by this constraint Group gets the same navigation click, so the
        // whole header area acts as one target.
        Group nav_fave = itemView.findViewById(R.id.nav_fave);
        int[] referencedIds = nav_fave.getReferencedIds();
        for (int referencedId : referencedIds) {
            itemView.findViewById(referencedId).setOnClickListener(v -> navFaves(v));
        }
    }

    /**
     * Tracking position is one-based: row index 0 is reported as "cart-fave-" plus the formatted
     * 1. Subscribers receive the tapped view, the index and the product at that index in the list
     * captured at bind time.
     */
    private void trackAddToCart(int position, List<SaveProductsResponse> data, Faves faves, View v) {
        AppEventBus.getInstance().post(new AddToCartArgs(v, position, data.get(position), new TrackRecordBeanBuilder(
                "obmeza://cart", faves.lastUrl, "obmeza://cart",
                "obmeza://cart", "cart-fave-" + TrackUtils.formatPosition(position + 1), "cart-fave-add_to_cart"
        )));
    }

    /**
     * Does nothing until a Faves item has been bound. The LaunchEventId extra is written into the
     * hosting activity's own intent before the favorites screen is started with the CART_TO_FAVE
     * request code.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    private void navFaves(View v) {
        if (faves == null) {
            return;
        }
        if (v.getContext() instanceof Activity) {
            ((Activity) v.getContext()).getIntent().putExtra("LaunchEventId", "cart-fave-view_all");
        }
        FaveProductAct.launch(v.getContext(), EventCode.CART_TO_FAVE.getRequestCode());
    }

    @Override
    public void onBindViewHolder(int index, Faves item) {
        // The card is shifted by 5 dp only when its context is a CartHost.
        if (getContext() instanceof CartHost) {
            ViewUtils.applyOffset(itemView, CommonUtils.dpToPx(5));
        }
        faves = item;
        List<SaveProductsResponse> data = item.data;
        // Trims item.data in place to at most two entries, so the bound Faves list itself is
        // shortened.
        while (2 < data.size()) {
            data.remove(data.size() - 1);
        }
        // Row views are reused: extra ones are removed from the end, and missing ones are created,
        // each tagged with its own holder so the loop below can find it. Example: three rows left
        // from a previous bind and one product now leaves one row.
        while (boxLayout.getChildCount() > data.size()) {
            boxLayout.removeViewAt(boxLayout.getChildCount() - 1);
        }
        while (boxLayout.getChildCount() < data.size()) {
            RecyclerView.ViewHolder holder = new com.sytavel.obmeza.ui.holders.HolderFaveInCart(boxLayout);
            holder.itemView.setTag(holder);
            boxLayout.addView(holder.itemView);
        }
        for (int i = 0; i < boxLayout.getChildCount(); i++) {
            Object tag = boxLayout.getChildAt(i).getTag();
            if (tag instanceof com.sytavel.obmeza.ui.holders.HolderFaveInCart) {
                com.sytavel.obmeza.ui.holders.HolderFaveInCart faveHolder = (com.sytavel.obmeza.ui.holders.HolderFaveInCart) tag;
                faveHolder.onBindViewHolder(i, data.get(i), item.payloads);
                int position = i;
                View.OnClickListener onClickListener = v -> trackAddToCart(position, data, item, v);
                faveHolder.addToCart.setOnClickListener(onClickListener);
                // The separator line is hidden on the last row, so it shows only between products.
                faveHolder.itemView.findViewById(R.id.line).setVisibility(i >= data.size() - 1 ? View.GONE : View.VISIBLE);
            }
        }
        String faveString = itemView.getContext().getString(R.string.cart_faves_btn);
        // Both texts use the same format string, filled with the total count rather than the
        // trimmed list size.
        navButton.setText(String.format(faveString, item.total));
        subTitleView.setText(String.format(faveString, item.total));
    }

    /**
     * Event payload posted on the app event bus when a row's add-to-cart button is tapped.
     */
    public class AddToCartArgs {
        public final View view;
        public final int position;
        public final SaveProductsResponse item;
        public final TrackRecordBeanBuilder trackRecord;

        public AddToCartArgs(View v, int position, SaveProductsResponse item, TrackRecordBeanBuilder trackRecord) {
            view = v;
            this.position = position;
            this.item = item;
            this.trackRecord = trackRecord;
        }
    }

}
