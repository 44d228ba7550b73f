/*
 * Binds one shipping address row in the checkout address list, in one of two layouts. The
 * constructor inflates the layout chosen by a Boolean tag on the parent view and wires clicks.
 * onBindViewHolder then fills the name and address text and marks whether the row is selected. It
 * reapplies every style that the unavailable-address branch changes, because a recycled row may
 * still carry styling from an earlier address. Layout-specific steps follow the newSkinV9_7 field
 * read from AppLocalConfig, not the parent tag, so the two must agree.
 */
package com.sytavel.obmeza.ui.address.holder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selvenor.pullrefreshlibrary.ListAdapter;
import com.selvenor.pullrefreshlibrary.MyBaseViewHolder;
import com.selvenor.pullrefreshlibrary.OnItemClickListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ShippingAddressBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@SuppressLint("NewApi")
@Keep
public class SelectAddressFromCheckoutViewHolder extends MyBaseViewHolder<ShippingAddressBean> {
    @BindView(R.id.ln_header_invalid_address)
    LinearLayout ln_header_invalid_address;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_street_address)
    TextView tv_street_address;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.rl_address_detail)
    View rl_address_detail;
    @BindView(R.id.iv_selected_icon_b)
    ImageView iv_selected_icon_b;
    @BindView(R.id.iv_arrow_right)
    ImageView iv_arrow_right;
    @BindView(R.id.iv_invalid_question_b)
    ImageView iv_invalid_question_b;
    @BindView(R.id.bottom_divider)
    View mBottomDivider;

    @BindView(R.id.out_of_delivery_divider1)
    View out_of_delivery_divider1;

    @BindView(R.id.out_of_delivery_divider2)
    View out_of_delivery_divider12;

    @BindView(R.id.tv_out_of_delivery)
    TextView tv_out_of_delivery;

    /**
     * Id of the selected address, taken from the adapter's user data when that is a Long;
     * otherwise it keeps the value from the previous bind, starting at 0.
     */
    long selected = 0;

    private final ImageView outOfDeliveryRangeIcon;
    private final TextView outOfDeliveryRangeText;

    private final boolean newSkinV9_7 = AppLocalConfig.getInstance().ab_checkout_interface_new_v1();

    @Keep
    public SelectAddressFromCheckoutViewHolder(ListAdapter<ShippingAddressBean> adapter, ViewGroup view, List<ShippingAddressBean> data, View header, OnItemClickListener2 listener) {
        // The parent must carry a Boolean tag under R.id.newSkinV9_7; the cast unboxes it, so a
        // missing tag throws. True picks the v9_7 layout, false the _b layout.
        super(adapter, view, data, LayoutInflater.from(view.getContext()).inflate((boolean)view.getTag(R.id.newSkinV9_7) ?R.layout.address_recycle_item_select_address_checkout_v9_7 : R.layout.address_recycle_item_select_address_checkout_b, view, false), listener);
        // The @BindView fields are used as soon as super returns, so they must already be bound at
        // this point.
        iv_selected_icon_b.setImageResource(R.drawable.checkout_tip_icon_4);
        outOfDeliveryRangeText = itemView.findViewById(R.id.outOfDeliveryRangeText);
        outOfDeliveryRangeIcon = itemView.findViewById(R.id.outOfDeliveryRangeIcon);
        setClick(rl_address_detail, iv_invalid_question_b, iv_selected_icon_b,outOfDeliveryRangeIcon);
    }


    @Override
    public void onBindViewHolder(int position, ShippingAddressBean data) {
        if (data == null) return;

        // 仅旧布局设置内边距
        if(!newSkinV9_7){
            int padding = ViewUtils.designDpToPx(18);
            rl_address_detail.setPaddingRelative(padding, padding, padding, padding);
        }

        // The header's background, gravity, horizontal padding and the two out-of-delivery
        // dividers are reset on every bind. The top and bottom padding are read back first, so
        // that only the start and end change to 22 design dp.
        ln_header_invalid_address.setBackgroundColor(ContextCompat.getColor(context,R.color.white));
        ln_header_invalid_address.setGravity(Gravity.CENTER_VERTICAL);
        int vPadding = ln_header_invalid_address.getPaddingTop();
        int bottomVPadding = ln_header_invalid_address.getPaddingBottom();
        ln_header_invalid_address.setPaddingRelative(ViewUtils.designDpToPx(22),vPadding,ViewUtils.designDpToPx(22),bottomVPadding);
        out_of_delivery_divider1.setVisibility(View.GONE);
        out_of_delivery_divider12.setVisibility(View.GONE);

        // Old-layout-only sizing: a 27×27 design dp selection icon (applied only when its parent
        // is a RelativeLayout), a 1.5 design dp top margin on the name and a 60 design dp start
        // margin on the bottom divider.
        if(!newSkinV9_7){
            iv_arrow_right.setImageResource(R.drawable.arrow_right);
            if (iv_selected_icon_b.getParent() instanceof RelativeLayout) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewUtils.designDpToPx(27), ViewUtils.designDpToPx(27));
                iv_selected_icon_b.setLayoutParams(layoutParams);
            }

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv_username.getLayoutParams();
            marginLayoutParams.topMargin = ViewUtils.designDpToPx(1.5f);
            tv_username.setLayoutParams(marginLayoutParams);

            LinearLayout.LayoutParams mBottomDividerLayoutParams = (LinearLayout.LayoutParams) mBottomDivider.getLayoutParams();
            mBottomDividerLayoutParams.setMarginStart(ViewUtils.designDpToPx(60));
            mBottomDivider.setLayoutParams(mBottomDividerLayoutParams);
        }


        tv_username.setText(data.delivery_name + " " + data.delivery_lastname);

        String city = data.getTranslateCity();
        String state = data.getTranslateState();
        // The state and its comma are dropped when the state is blank. For example "Austin",
        // "TX", "78701" gives "Austin,TX,78701".
        String cityState = city + (Util.isNullString(state) ? "" : "," + state) + "," + data.delivery_postcode;
        tv_state.setText(cityState);

        tv_street_address.setText(data.delivery_street_address);
        // Restores the normal selection icon, because the unavailable branch below swaps it for
        // another drawable and the row may be reused.
        iv_selected_icon_b.setImageResource(R.drawable.checkout_tip_icon_4);


        if (adapter != null) {
            if (adapter.getUserData() instanceof Long) {
                this.selected = (long) adapter.getUserData();
            }
            // Marked selected only when the adapter is not in its show-empty state and the id
            // matches. For example, user data 42L, data.id 42 and getShowEmpty() false give a
            // selected icon.
            iv_selected_icon_b.setSelected(!adapter.getShowEmpty() && data.id == selected);
        } else {
            // With no adapter, the bean's own selected flag decides: any nonzero value counts as
            // selected.
            iv_selected_icon_b.setSelected(data.selected != 0);
        }

        // Alpha and header visibility are reset before the availability check, which may change
        // them again.
        iv_selected_icon_b.setAlpha(1.0f);
        ln_header_invalid_address.setVisibility(View.GONE);
        if (adapter == null) {
            ln_header_invalid_address.setBackgroundColor(context.getResources().getColor(R.color.white));
            // INVISIBLE rather than GONE, so the divider keeps its space in the row.
            mBottomDivider.setVisibility(View.INVISIBLE);
        }
        // Only the value 1 counts as available; every other value takes the greyed-out branch.
        if (data.is_available == 1) {
            tv_username.setTextColor(context.getResources().getColor(R.color.main_text_color));
            tv_state.setTextColor(context.getResources().getColor(R.color.text_high_light_gray));
            tv_street_address.setTextColor(context.getResources().getColor(R.color.text_high_light_gray));
            iv_arrow_right.setVisibility(View.VISIBLE);

            if(outOfDeliveryRangeText != null) {
                outOfDeliveryRangeText.setVisibility(View.GONE);
            }

            if(outOfDeliveryRangeIcon != null) {
                outOfDeliveryRangeIcon.setVisibility(View.GONE);
            }

        } else {

            // The v9_7 layout takes its dimmed text color from a resource, while the old layout
            // uses a fixed color.
            final int invalidColor;
            if(newSkinV9_7){
                invalidColor = itemView.getContext().getColor(R.color.pat_black_1_40percent);
            }else {
                 invalidColor = Color.parseColor("#ffe5e5e5");
            }
            tv_username.setTextColor(invalidColor);
            tv_state.setTextColor(invalidColor);
            tv_street_address.setTextColor(invalidColor);
            iv_selected_icon_b.setImageResource(R.drawable.item_address_b_normal);
            // The icon is dimmed to 20% alpha; the reset above restores full alpha on the next
            // bind.
            iv_selected_icon_b.setAlpha(0.2f);
            if(!newSkinV9_7) iv_arrow_right.setVisibility(View.GONE);

            // The invalid-address header is shown above the first unavailable address only, and
            // only in the old layout.
            if (data.isFirstInvalidAddress) {
             if(!newSkinV9_7) ln_header_invalid_address.setVisibility(View.VISIBLE);
            }

            // The out-of-range text and icon appear only for unavailable rows; the available
            // branch hides them again.
            if(outOfDeliveryRangeText != null) {
                outOfDeliveryRangeText.setVisibility(View.VISIBLE);
            }

            if(outOfDeliveryRangeIcon != null) {
                outOfDeliveryRangeIcon.setVisibility(View.VISIBLE);
            }

        }
    }
}
