/*
 * Binds a list of Voucher items into dialog rows, each holding a NewVoucherView that is given the
 * row's voucher.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.ui.view.NewVoucherView;

public class HomeDialogCouponListAdapter extends BaseRecycleAdapter<Voucher> {
    public HomeDialogCouponListAdapter(Context context) {
        super(context);
    }

    /**
     * Hands the position, the item from mDataList, the context and this adapter to the BaseHolder
     * bind; the cast assumes every holder came from onCreateViewHolder below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CouponListHolder)holder).onBindView(position,mDataList.get(position),mContext,this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates against the parent without attaching, so RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.item_dlg_coupon_list,parent,false);

        return new CouponListHolder(view);
    }

    public class CouponListHolder extends BaseHolder<Voucher>{
        NewVoucherView voucherView;

        public CouponListHolder(@NonNull View itemView) {
            super(itemView);
            voucherView = itemView.findViewById(R.id.voucher_dialog_item);
        }

        @Override
        protected void onBindView() {
            // A null voucher leaves the view showing whatever it held from an earlier bind.
            if(mData != null)
                voucherView.setData(mData);
        }
    }
}
