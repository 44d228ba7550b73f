/*
 * Supplies checkout address rows to a BaseListAdapter list. Every row is a normal data row of one
 * view type with no section headers, and each row holder gets the same address list and click
 * listener that the constructor received.
 */
package com.sytavel.obmeza.ui.checkout.holder;

import android.view.ViewGroup;

import androidx.annotation.Keep;

import com.selvenor.pullrefreshlibrary.BaseListAdapter;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.ui.address.holder.SelectAddressFromCheckoutViewHolder;

import java.util.List;

/**
 * [支付页面] -> [地址列表]
 */
@Keep
public class AddressListAdapter extends BaseListAdapter {
    private OnItemClickListener2 listener;
    private List<ShippingAddressBean> data;

    public AddressListAdapter(List<ShippingAddressBean> data, OnItemClickListener2 listener){
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return data != null ? data.size(): 0;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return false;
    }

    @Override
    protected int getDataViewType(int position) {
        return 0;
    }

    @Override
    protected SelectAddressFromCheckoutViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // The holder is given the same list object the count is taken from, so both always agree
        // on the row count.
        return new SelectAddressFromCheckoutViewHolder(null, parent, data, null, listener);
    }
}
