/*
 * Binds one shipping address row in the profile address list, using a single layout. Each bind
 * reads the selected address id from the adapter's user data. It then switches on
 * adapter.getShowEmpty(): either a switch mode with a toggle and a delete button per row, or a
 * default mode where a marker shows which row is selected. Availability is applied last and hides
 * the default, delete and arrow views for an unavailable address in either mode. The six views
 * passed to setClick in the constructor report clicks through the listener.
 */
package com.sytavel.obmeza.ui.address.holder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.widget.button.PatSwitch;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@SuppressLint("NewApi")
@Keep
public class SelectAddressFromProfileViewHolder extends MyBaseViewHolder<ShippingAddressBean> {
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
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @BindView(R.id.iv_invalid_question)
    ImageView iv_invalid_question;
    @BindView(R.id.bottom_divider)
    View mBottomDivider;
    @BindView(R.id.ll_default)
    LinearLayout ll_default;
    @BindView(R.id.rl_default)
    RelativeLayout rl_default;
    @BindView(R.id.tv_delete)
    ImageView tv_delete;
    @BindView(R.id.iv_default)
    ImageView iv_default;
    @BindView(R.id.btn_switch) PatSwitch btn_switch;
    /**
     * Selected address id; it keeps its previous value when the adapter's user data is not a Long,
     * and starts at 0.
     */
    long selected = 0;

    @Keep
    public SelectAddressFromProfileViewHolder(ListAdapter<ShippingAddressBean> adapter, ViewGroup view, List<ShippingAddressBean> data, View header, OnItemClickListener2 listener) {
        super(adapter, view, data, LayoutInflater.from(view.getContext()).inflate(R.layout.address_recycle_item_select_address_checkout_c, view, false), listener);
        setClick(tv_delete, iv_default, rl_default, rl_address_detail, iv_invalid_question, btn_switch);
    }

    @Override
    public void onBindViewHolder(int position, ShippingAddressBean data) {
        if (data == null) return;

        // The adapter is dereferenced here without a check, so this holder needs a non-null
        // adapter.
        if (adapter.getUserData() instanceof Long) {
            this.selected = (long) adapter.getUserData();
        }


        tv_username.setText(data.delivery_name + " " + data.delivery_lastname);

        String city = data.getTranslateCity();
        String state = data.getTranslateState();
        // Same format as the checkout row: the state and its comma are dropped when blank, giving
        // "city,state,postcode" or "city,postcode".
        String cityState = city + (Util.isNullString(state) ? "" : "," + state) + "," + data.delivery_postcode;
        tv_state.setText(cityState);

        tv_street_address.setText(data.delivery_street_address);

        // The arrow starts visible, but both switch-mode branches hide it, so only default mode
        // keeps it.
        iv_arrow_right.setVisibility(View.VISIBLE);
        if (adapter.getShowEmpty()) {//显示勾选框
            btn_switch.setVisibility(View.VISIBLE);
            ll_default.setVisibility(View.VISIBLE);
            iv_default.setVisibility(View.GONE);
            if (data.id == selected) { //选中
                tv_delete.setVisibility(View.GONE);
                iv_arrow_right.setVisibility(View.GONE);
                // The selected row's switch is on and disabled, so it cannot be switched off from
                // its own row, and its delete button is hidden. Every other row gets an enabled,
                // unselected switch and a delete button.
                btn_switch.setSelected(true);
                btn_switch.setEnabled(false);
            } else { //未选
                tv_delete.setVisibility(View.VISIBLE);
                iv_arrow_right.setVisibility(View.GONE);
                btn_switch.setSelected(false);
                btn_switch.setEnabled(true);
            }
        } else {//显示默认
            btn_switch.setVisibility(View.GONE);
            // In default mode, ll_default and the selected state of iv_default both follow whether
            // data.id equals the selected id. For example, selected 7 and data.id 7 show
            // ll_default and mark iv_default as selected.
            ll_default.setVisibility(data.id == selected ? View.VISIBLE : View.GONE);
            iv_default.setVisibility(View.VISIBLE);
            iv_default.setSelected(data.id == selected);
            tv_delete.setVisibility(View.GONE);

        }

        // The header is hidden on every bind and shown again below only for the first unavailable
        // address.
        ln_header_invalid_address.setVisibility(View.GONE);
        if (adapter == null) {
            ln_header_invalid_address.setBackgroundColor(context.getResources().getColor(R.color.white));
            mBottomDivider.setVisibility(View.INVISIBLE);
        }
        // Only the value 1 counts as available; any other value dims the text with a fixed color.
        if (data.is_available == 1) {
            tv_username.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tv_state.setTextColor(context.getResources().getColor(R.color.text_high_light_gray));
            tv_street_address.setTextColor(context.getResources().getColor(R.color.text_high_light_gray));
        } else {
            final int invalidColor = Color.parseColor("#66757575");
            tv_username.setTextColor(invalidColor);
            tv_state.setTextColor(invalidColor);
            tv_street_address.setTextColor(invalidColor);
            // For an unavailable address these views are hidden regardless of mode, overriding
            // what the mode branch set. btn_switch is not changed here.
            ll_default.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
            iv_arrow_right.setVisibility(View.GONE);
            if (data.isFirstInvalidAddress) {
                ln_header_invalid_address.setVisibility(View.VISIBLE);
            }
        }
    }
}
