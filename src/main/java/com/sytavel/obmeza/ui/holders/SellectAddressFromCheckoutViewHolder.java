/*
 * Binds one shipping address row in the checkout address list. It formats the name, the street and
 * a city/state/postcode line, shows the right arrow only while the adapter is in edit mode, and
 * marks the row whose id equals the adapter's selected id. Each bind reads the selection from the
 * adapter first and then sets every visibility it touches, so a recycled row does not keep a
 * previous item's state.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.utils.LocaleUtils;
import com.sytavel.obmeza.utils.CommonUtils;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

/**
 * @description: 收货地址 选择 ViewHolder
 */
@SuppressLint("NewApi")
@TargetApi(17)
public class SellectAddressFromCheckoutViewHolder extends MyBaseViewHolder<ShippingAddressBean> {

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_street_address)
    TextView tv_street_address;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rl_address_detail)
    RelativeLayout rl_address_detail;
    @BindView(R.id.iv_selected_icon)
    ImageView iv_selected_icon;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    /**
     * Cached selected id. It is 0 until a Long is seen and keeps its last value when the adapter's
     * selected id is not a Long.
     */
    long selected =0;

    public SellectAddressFromCheckoutViewHolder(ListAdapter<ShippingAddressBean> adapter, ViewGroup parent, List<ShippingAddressBean> data,
                                                View itemView, OnItemClickListener iD) {
        // Inflates ir_shipping_address_checkout into parent without attaching it, so parent must
        // be non-null and the adapter attaches the row itself.
        super(adapter, parent, data, LayoutInflater.from(parent.getContext()).inflate(R.layout
                .ir_shipping_address_checkout, parent, false), iD);
    }

    @Override
    public void onBindViewHolder(int position, ShippingAddressBean item) {
        // The instanceof check also rejects null, so an unset selection leaves the cached value
        // unchanged.
        if (adapter.getSelectedId()instanceof Long){
            selected= (long) adapter.getSelectedId();
        }
        tv_username.setText(item.delivery_name + " " + item.delivery_lastname);
        // City and state names are resolved through a key built from "states" plus the row's
        // country.
        String city = LocaleUtils.getLocalizedName("states" + item.delivery_country, item.delivery_city);
        String state = LocaleUtils.getLocalizedName("states" + item.delivery_country, item.delivery_state);
        // The state is dropped together with its comma when empty. City "X", state "" and postcode
        // "123" give "X,123", while state "Y" gives "X,Y,123".
        String string = city + (CommonUtils.isEmpty(state) ? "" : "," + state) + "," + item.delivery_postcode;

        tv_state.setText(string);
        tv_street_address.setText(item.delivery_street_address);
        iv_arrow_right.setVisibility(adapter.isEditMode()? View.VISIBLE:View.GONE);
        // The check mark appears only outside edit mode and only on the row whose id matches;
        // every other case hides it.
        if (!adapter.isEditMode() &&item.id == selected ){
            iv_selected_icon.setVisibility(View.VISIBLE);

        }
        else
            iv_selected_icon.setVisibility(View.GONE);
    }
}
