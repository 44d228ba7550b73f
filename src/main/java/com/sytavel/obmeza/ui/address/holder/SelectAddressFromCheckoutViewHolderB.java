/*
 * Binds one saved shipping address into a checkout address-picker row, inside a list adapter whose
 * payload carries the id of the chosen address. onBindViewHolder reads that id into the holder's
 * state and writes the name, address lines and selection icon. It then switches the row between
 * its normal look and a dimmed unavailable look, and shows the invalid-address header only on the
 * first unavailable row. View fields are filled by the generated binding class. Clicks on the
 * question icon and the selection icon are registered in the constructor.
 */
package com.sytavel.obmeza.ui.address.holder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryLanguageCache;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.ListAdapter;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.MyBaseViewHolder;
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.OnItemClickListener;

/**
 * checkout里面选择地址
 */
@SuppressLint("NewApi")
@TargetApi(17)
@Keep
public class SelectAddressFromCheckoutViewHolderB extends MyBaseViewHolder<ShippingAddressBean> {

    @Keep
    public SelectAddressFromCheckoutViewHolderB(ListAdapter<ShippingAddressBean> adapter, ViewGroup parent, List<ShippingAddressBean> mDatas, View view, OnItemClickListener onItemClickListener) {
        // The passed-in view argument is not used: the row layout is always inflated here from
        // parent's context, without attaching it to parent.
        super(adapter, parent, mDatas, LayoutInflater.from(parent.getContext()).inflate(R.layout.address_recycle_item_select_address_checkout_b, parent, false), onItemClickListener);
        // Hands the question icon and the selection icon to the inherited setClick, so those two
        // views get the holder's click handling.
        setClick(iv_invalid_question_b, iv_selected_icon_b);
    }

    @BindView(R.id.ln_header_invalid_address)
    LinearLayout ln_header_invalid_address;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_street_address)
    TextView tv_street_address;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rl_address_detail)
    RelativeLayout rl_address_detail;
    @BindView(R.id.iv_selected_icon_b)
    ImageView iv_selected_icon_b;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @BindView(R.id.iv_invalid_question_b)
    ImageView iv_invalid_question_b;

    /**
     * Id of the selected address, read from the adapter payload. It keeps its last value across
     * binds, so a bind whose payload is not a Long reuses the earlier id. Until a Long payload
     * arrives it is 0, which only matches an address with id 0.
     */
    long selected = 0;

    @Override
    public void onBindViewHolder(int position, ShippingAddressBean data) {
        if (data == null) return;
        // The instanceof check lets the unboxing cast run only on a Long payload; any other
        // payload leaves selected unchanged.
        if(adapter.getPayload() instanceof Long){
            selected = (long) adapter.getPayload();
        }
        tv_username.setText(data.delivery_name + " " + data.delivery_lastname);
        String city = CountryLanguageCache.getLanguageTextWithKey(data.delivery_country, data.delivery_city);
        String state = CountryLanguageCache.getLanguageTextWithKey(data.delivery_country, data.delivery_state);
        // City and state are looked up by country; the state part is dropped when empty. For
        // example, city "Austin", state "TX", postcode "78701" gives "Austin,TX,78701", and an
        // empty state gives "Austin,78701".
        String temp = city + (CommonUtils.isEmpty(state) ? "" : "," + state) + "," + data.delivery_postcode;
        tv_state.setText(temp);
        tv_street_address.setText(data.delivery_street_address);

        // The selected image is shown only when the adapter is not in its empty state and this
        // address's id equals the stored selected id.
        if (adapter.isShowEmpty() == false && data.id == selected) {
            iv_selected_icon_b.setImageResource(R.drawable.item_address_b_selected);
        } else {
            iv_selected_icon_b.setImageResource(R.drawable.item_address_b_normal);
        }

        // Alpha and header visibility are reset on every bind because holders are reused. Without
        // this, a row that last showed an unavailable address would keep its 0.7 alpha or header.
        iv_selected_icon_b.setAlpha(1f);
        ln_header_invalid_address.setVisibility(View.GONE);
        // is_available equal to 1 takes the normal branch; any other value takes the unavailable
        // branch.
        if (data.is_available == 1) {
            int color = Color.parseColor("");
            tv_username.setTextColor(color);
            tv_state.setTextColor(color);
            tv_street_address.setTextColor(color);
        } else {
            int color = Color.parseColor("");
            tv_username.setTextColor(color);
            tv_state.setTextColor(color);
            tv_street_address.setTextColor(color);
            // Overrides the image chosen above, so an unavailable address never shows as selected,
            // even when its id matches.
            iv_selected_icon_b.setImageResource(R.drawable.item_address_b_normal);
            iv_selected_icon_b.setAlpha(0.7f);
            // Only the address flagged as the first invalid one shows the header, so the header
            // appears once above the unavailable group.
            if (data.isFirstInvalidAddress) {
                ln_header_invalid_address.setVisibility(View.VISIBLE);
            }

        }
    }
}
