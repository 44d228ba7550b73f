/*
 * Shows the cart's voucher entrance row and picks one label from the cart's savings or from
 * voucher availability. On each bind it also sends a tracking event when the host context is
 * NewShoppingCartActivity. The row view is a CartVoucherEntranceView created in code, and the
 * label view is looked up from it.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartInfo;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity;
import com.sytavel.obmeza.ui.shoppingcart.widget.CartVoucherEntranceView;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CartVoucherHolder2 extends BasicViewHolder<CartResponse> {

    Context mContext;

    public CartVoucherHolder2(RecyclerView rv, int viewType) {
        super(new CartVoucherEntranceView(rv.getContext(), null));
        mContext = rv.getContext();

    }

    /**
     * Field initializers run right after super(), so itemView is already the entrance view when
     * this lookup happens.
     */
    TextView tvVoucherInfo = itemView.findViewById(R.id.tv_voucher_info);

    @Override
    public void onBindViewHolder(int position, CartResponse data) {
        // A null response or a null cart_info leaves the label as it was and skips tracking.
        if (data == null) {
            return;
        }
        CartInfo info = data.cart_info;
        if (info == null) {
            return;
        }

        // The order of checks is voucher saving, then code saving, then availability, then blank;
        // for example voucher_saving 0 and patcode_saving 5 shows "-" plus the formatted 5 in
        // pat_c1.
        if (info.voucher_saving > 0) {
            tvVoucherInfo.setText("-" + CommonUtils.formatPrice(data.cart_info.voucher_saving + ""));
            tvVoucherInfo.setTextColor(getContext().getResources().getColor(R.color.pat_c1));
        } else if (info.patcode_saving > 0) {
            tvVoucherInfo.setText("-" + CommonUtils.formatPrice(data.cart_info.patcode_saving + ""));
            tvVoucherInfo.setTextColor(getContext().getResources().getColor(R.color.pat_c1));
        } else {
            // The number shown is voucher_available_count, while voucher_info only decides whether
            // a count is shown at all.
            if (data.voucher_info != null && data.voucher_info.size() > 0) {
                tvVoucherInfo.setText(getContext().getString(R.string.number_available, data.voucher_available_count + ""));
                tvVoucherInfo.setTextColor(Color.parseColor("#8C8C8C"));
            } else {
                tvVoucherInfo.setText("");
                tvVoucherInfo.setTextColor(Color.parseColor("#CFD4D5"));
            }
        }
        if (mContext != null && mContext instanceof NewShoppingCartActivity) {
            // Reports show_cart_code_voucher with a zero duration, and does so on every bind
            // rather than once per screen.
            Map<String, Long> durations = new HashMap<>(1);
            durations.put("show_cart_code_voucher",0L);
            JSONObject extend = TrackUtils.buildExtend(durations, "4");
            TrackUtils.trackEvent(((NewShoppingCartActivity) mContext).getPageUrl(),
                    ((NewShoppingCartActivity) mContext).getLastUrl(), extend);
        }

    }
}
