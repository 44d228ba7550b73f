/*
 * Footer row that holds a ListFooterLoadView and binds no data. Each time the row is attached to
 * the window it starts the footer's loading state.
 */
package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class MoreVH extends BasicViewHolder {
    private final com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView mView;

    public MoreVH(@NonNull ViewGroup parent, @Nullable com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView.OnVisibleToUserListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.a_common_list_footer_loader_view, parent, false));
        // The inflated layout's root must be a ListFooterLoadView, otherwise this cast throws
        // ClassCastException.
        mView = (com.sytavel.obmeza.widget.refreshlayout.ListFooterLoadView) itemView;
        mView.setOnVisibleToUserListener(listener);
    }

    @Override
    public void onBindViewHolder(int position, Object dataModel) {

    }

    /**
     * This runs on every attach, so scrolling the footer back into view starts loading again.
     */
    @Override
    public void onViewAttachedToWindow() {
        mView.onLoadingStart();
    }
}
