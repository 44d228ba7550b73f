/*
 * Binds one shipping address row in the profile address list, using the same name, street and
 * city/state/postcode formatting as the checkout row. Outside edit mode it shows the right arrow
 * and reveals the default marker only on the row whose id matches the adapter's selected id. In
 * edit mode it hides the arrow, shows the default toggle on every row, and offers delete on all
 * rows except the selected one. When the holder is created, the delete, default icon, default row
 * and detail views are passed to the base class's setClick.
 */
package com.sytavel.obmeza.ui.holders;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
public class SellectAddressFromProfileViewHolder extends MyBaseViewHolder<ShippingAddressBean> {

    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_street_address)
    TextView tv_street_address;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rl_address_detail)
    RelativeLayout rl_address_detail;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @BindView(R.id.tv_default)
    TextView tv_default;
    @BindView(R.id.rl_default)
    RelativeLayout rl_default;
    /**
     * Last seen selected id. It is 0 until the adapter supplies a Long and persists across binds
     * of this recycled holder.
     */
    long selected = 0;

    public SellectAddressFromProfileViewHolder(ListAdapter<ShippingAddressBean> adapter, ViewGroup parent, List<ShippingAddressBean> data,
                                               View itemView, OnItemClickListener iD) {
        // Inflates ir_shipping_address_profile into parent without attaching it, so parent must be
        // non-null.
        super(adapter, parent, data, LayoutInflater.from(parent.getContext()).inflate(R.layout
                .ir_shipping_address_profile, parent, false), iD);
        // Called after super(...), so it works on the row that call inflated.
        setClick(tv_delete, iv_default, rl_default, rl_address_detail);
    }

    @Override
    public void onBindViewHolder(int position, ShippingAddressBean item) {
        // A null or non-Long selection leaves the cached id as it was.
        if (adapter.getSelectedId() instanceof Long) {
            selected = (long) adapter.getSelectedId();
        }
        tv_username.setText(item.delivery_name + " " + item.delivery_lastname);
        String city = LocaleUtils.getLocalizedName("states" + item.delivery_country, item.delivery_city);
        String state = LocaleUtils.getLocalizedName("states" + item.delivery_country, item.delivery_state);
        // Same rule as the checkout row: city "X", state "" and postcode "123" give "X,123".
        String string = city + (CommonUtils.isEmpty(state) ? "" : "," + state) + "," + item.delivery_postcode;

        tv_state.setText(string);
        tv_street_address.setText(item.delivery_street_address);
        // Arrow visibility is the inverse of the checkout row: here it is visible only outside
        // edit mode.
        iv_arrow_right.setVisibility(adapter.isEditMode() ? View.GONE : View.VISIBLE);
        if (adapter.isEditMode()) {

            ll_default.setVisibility(View.VISIBLE);
            iv_default.setVisibility(View.VISIBLE);
            // The selected state drives the icon's appearance, so in edit mode it reflects which
            // row is the default.
            iv_default.setSelected(item.id == selected);
            // The default row hides delete and every other row shows it. Each branch sets all
            // three views so that recycled rows do not keep stale visibility.
            if (item.id == selected) {
                iv_default.setVisibility(View.VISIBLE);
                tv_delete.setVisibility(View.GONE);
            } else {
                tv_delete.setVisibility(View.VISIBLE);
            }

        } else {
            // Outside edit mode, the default block shows on the matching row only and the edit
            // controls are hidden.
            ll_default.setVisibility(item.id == selected ? View.VISIBLE : View.GONE);
            iv_default.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }
    }


}
