package com.sytavel.obmeza.ui.homewishlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.HomeWishBean;
import com.sytavel.obmeza.core.ObmezaApplication;

/**
 * The placeholder row (type 3) of an empty wish list: a note and one button. The button reports
 * the "empty" event to the adapter's item click listener, which signs a guest in or sends a
 * signed-in user shopping; its text says which.
 */
public class HomeWishlistEmptyHolder extends BaseHolder<HomeWishBean> {
    private final TextView actionButton;

    public HomeWishlistEmptyHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wishlist_empty, parent, false));
        actionButton = itemView.findViewById(R.id.wishlist_empty_action);
        actionButton.setOnClickListener(v -> {
            if (mAdapter != null && mAdapter.getOnItemClickListener() != null) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "empty");
            }
        });
    }

    @Override
    protected void onBindView() {
        actionButton.setText(ObmezaApplication.isGuest() ? R.string.sign_in : R.string.go_shopping);
    }
}
