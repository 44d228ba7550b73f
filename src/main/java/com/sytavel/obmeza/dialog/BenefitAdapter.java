/*
 * Shows a list of benefits as RecyclerView items, each inflated from item_benefit_grid with an
 * icon loaded through ImageLoader and a name. Each holder keeps the position and benefit of its
 * latest bind, and a click on its item view passes that pair to the one shared listener. An
 * optional callback sees every newly inflated item view before it is wrapped in a holder. The list
 * is kept by reference, so the item count follows the caller's list.
 */
package com.sytavel.obmeza.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.membershipbenfits.bean.NewMembershipBean;
import com.sytavel.obmeza.utils.callback.ResultCallback;

import lib.base.common.core.image.ImageLoader;

import java.util.List;

public class BenefitAdapter extends RecyclerView.Adapter<BenefitAdapter.H> {
    @NonNull
    private final List<NewMembershipBean.Benefit> benefits;
    @NonNull
    private final ItemClickListener<NewMembershipBean.Benefit> clickListener;
    @Nullable
    private final ResultCallback<View, Void, Void, Void> viewCreatedListener;

    public BenefitAdapter(@NonNull List<NewMembershipBean.Benefit> benefits,
                          @NonNull ItemClickListener<NewMembershipBean.Benefit> clickListener,
                          @Nullable ResultCallback<View, Void, Void, Void> viewCreatedListener) {
        this.benefits = benefits;
        this.clickListener = clickListener;
        this.viewCreatedListener = viewCreatedListener;
    }

    @Override
    public void onBindViewHolder(@NonNull H holder, int position) {
        holder.bind(position, benefits.get(position));
    }

    @NonNull
    @Override
    public H onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (context == null) {
            return new H(new View(null), clickListener);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_benefit_grid, parent, false);
        // The callback gets the inflated view and two nulls; it runs before ButterKnife binds the
        // holder's fields.
        if (viewCreatedListener != null) {
            viewCreatedListener.onCall(view, null, null);
        }
        return new H(view, clickListener);
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    /**
     * Holders are recycled, so position and benefit are overwritten on every bind and read only
     * when a click happens, which makes a click report the item currently shown.
     */
    static final class H extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.name)
        public TextView name;
        @Nullable
        private NewMembershipBean.Benefit benefit;
        private int position;

        private H(@NonNull View itemView, @Nullable ItemClickListener<NewMembershipBean.Benefit> clickListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The lambda captures the listener once; notifyClick skips the call when it is null.
            itemView.setOnClickListener(view -> notifyClick(clickListener, view));
        }

        private void notifyClick(ItemClickListener<NewMembershipBean.Benefit> clickListener, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position, benefit);
            }
        }

        private void bind(int position, @Nullable NewMembershipBean.Benefit benefit) {
            this.position = position;
            this.benefit = benefit;
            if (benefit != null) {
                ImageLoader.load(icon, benefit.icon).start();
                name.setText(benefit.name);
            }
        }
    }

    /**
     * object is the holder's last bound benefit and may be null.
     */
    public interface ItemClickListener<T> {
        void onItemClick(View view, int position, @Nullable T object);
    }
}
