/*
 * Renders the cart's favourites strip: up to two saved products as reusable HolderFaveInCart rows
 * inside a LinearLayout, plus a button and a subtitle showing the total count. Binding trims the
 * incoming list, grows or shrinks the row views to match, rebinds each row and wires its
 * add-to-cart button to post an Event on RxBus. The nav_faves button and every view in the
 * nav_fave group open the favourites screen, but only once a Faves has been bound, because
 * navFaves checks the stored data first.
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

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Faves;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.bean.TrackRecordBeanBuilder;
import com.sytavel.obmeza.ui.fave.FaveProductActivity;
import com.sytavel.obmeza.ui.holders.HolderFaveInCart;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import com.selvenor.rxbus.RxBus;

import java.util.List;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

/**
 * favorite folder inside the cart view holder
 */
public class CartFaveInHolder extends BasicViewHolder<Faves> {

    /**
     * Container whose children are the favourite rows; each child carries its HolderFaveInCart as
     * its view tag.
     */
    private final LinearLayout box;
    private final Button navFaves;
    private final TextView subTitle;
    private Faves data;

    /**
     * Wraps an existing view and inflates nothing, so that view must already contain box,
     * nav_faves, sub_title and the nav_fave group.
     */
    public CartFaveInHolder(int viewType, View view) {
        super(view);
        DensityUtils.setRoundCorners(itemView, DensityUtils.dpToPx(11));
        box = view.findViewById(R.id.box);
        navFaves = view.findViewById(R.id.nav_faves);
        subTitle = view.findViewById(R.id.sub_title);
        navFaves.setOnClickListener(this::navFaves);
        // A constraint Group only lists ids, so the listener is set on each referenced view to
        // make any of them open the favourites screen.
        for (int id : ((Group) itemView.findViewById(R.id.nav_fave)).getReferencedIds()) {
            itemView.findViewById(id).setOnClickListener(this::navFaves);
        }
    }

    @Keep
    public CartFaveInHolder(int viewType, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shoppingcart_recycle_item_cart_favein, parent, false));
        // 22 >> 1 is 11, so this gives the same 11dp corner radius as the other constructor.
        DensityUtils.setRoundCorners(itemView, DensityUtils.dpToPx(22 >> 1));
        box = itemView.findViewById(R.id.box);
        navFaves = itemView.findViewById(R.id.nav_faves);
        subTitle = itemView.findViewById(R.id.sub_title);
        navFaves.setOnClickListener(this::navFaves);
        for (int id : ((Group) itemView.findViewById(R.id.nav_fave)).getReferencedIds()) {
            itemView.findViewById(id).setOnClickListener(this::navFaves);
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void navFaves(View view) {
        // Clicks that arrive before the first bind do nothing.
        if (this.data == null) return;
        // The extra is written onto the current Activity's own intent, not onto the intent that
        // starts FaveProductActivity.
        if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).getIntent().putExtra("LaunchEventId", "cart-fave-view_all");
        }
        FaveProductActivity.launch(view.getContext(), EventCode.CART_TO_FAVE.getRequestCode());
    }

    /**
     * Packs the separate values into a fresh Faves and binds it with position -1, so callers
     * without a Faves object go through the same binding path.
     */
    public void onBindViewHolder(List<SaveProductsResponse> fuck, List<Object> payloads, final int total, String lastUrl) {
        Faves a = new Faves();
        a.data = fuck;
        a.payloads = payloads;
        a.total = total;
        a.lastUrl = lastUrl;
        onBindViewHolder(-1, a);
    }

    @Override
    public void onBindViewHolder(int position, Faves fuck) {
        data = fuck;
        // This is the caller's own list, and the trim below removes items from it in place: a list
        // of five is left holding its first two.
        List<SaveProductsResponse> beans = fuck.data;
        // show at most two faves
        while (2 < beans.size()) beans.remove(beans.size() - 1);
        int i;
        while (box.getChildCount() > beans.size()) box.removeViewAt(box.getChildCount() - 1);
        while (box.getChildCount() < beans.size()) {
            // New rows tag their itemView with the holder so the loop below can fetch the holder
            // back from the child view.
            HolderFaveInCart subHolder = new HolderFaveInCart(box);
            subHolder.itemView.setTag(subHolder);
            box.addView(subHolder.itemView);
        }
        for (i = 0; i < box.getChildCount(); i++) {
            View child = box.getChildAt(i);
            Object tag = child.getTag();
            // Children without a holder tag are skipped.
            if (!(tag instanceof HolderFaveInCart)) continue;
            HolderFaveInCart holder = (HolderFaveInCart) tag;
            holder.onBindViewHolder(i, beans.get(i), fuck.payloads);
            // Copies i into a final local because the lambda cannot capture the changing loop
            // variable.
            final int index = i;
            holder.addToCart.setOnClickListener(v -> {
                // Rapid repeat taps are dropped before anything is posted.
                if (CommonUtils.isFastDoubleClick()) return;
                // The tracking position is formatted from index + 1, so the first row reports
                // position 1.
                RxBus.get().post(new Event(v, index, beans.get(index), new TrackRecordBeanBuilder("obmeza://cart", fuck.lastUrl, "obmeza://cart", "obmeza://cart", "cart-fave-" + TrackUtils.formatPosition(index + 1), "cart-fave-add_to_cart")));
            });
            // The divider is hidden on the last row: with two items, row 0 shows it and row 1
            // hides it, and a single item hides it.
            child.findViewById(R.id.line).setVisibility(i + 1 >= beans.size() ? View.GONE : View.VISIBLE);
        }
        String text = itemView.getContext().getString(R.string.cart_faves_btn);
        // The button and the subtitle use the same format string, filled with the total rather
        // than with the number of rows shown.
        navFaves.setText(String.format(text, fuck.total));
        subTitle.setText(String.format(text, fuck.total));
    }

    /**
     * Payload posted on RxBus when a row's add-to-cart is tapped: the tapped view, the row index,
     * that row's product and a prebuilt tracking record.
     */
    public static class Event {
        public final View view;
        public final int position;
        public final SaveProductsResponse bean;
        public final TrackRecordBeanBuilder track;

        public Event(View view, int position, SaveProductsResponse bean, TrackRecordBeanBuilder track) {
            this.view = view;
            this.position = position;
            this.bean = bean;
            this.track = track;
        }
    }

    /**
     * Equals the two-row limit that onBindViewHolder applies with a literal 2.
     */
    public final static int max = 2;
}
