/*
 * Shows one tiered voucher in two states: a collapsed row (group1) with the discount title and the
 * spend threshold, and an expanded row (group2) that repeats both and adds how much more must be
 * spent. The cart total is parsed once in the String constructor; the attribute-set constructors
 * use zero. initViewByData fills both groups from a VoucherVariant, expand switches which group is
 * visible, and setActivated passes the activated state to the six text views.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.utils.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 二级优惠券-老式优惠券-children-带有不同优惠等级的优惠券
 */
public class VoucherContentChildVariantLayout extends FrameLayout {
    private final VariantViewHolder viewHolder;
    /**
     * "#.##" keeps at most two fraction digits and drops trailing zeros, so 15.50 prints as "15.5"
     * and 15 as "15".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    /**
     * Zero when the view is built from XML or when the total string does not parse; getReach
     * subtracts it from each variant threshold.
     */
    private final BigDecimal total_pay;

    private static class VariantViewHolder {
        private final TextView group1Title, group1Content;
        private final TextView group2Title, group2Content, group2Extra1, group2Extra2;
        private final View group1;
        public final View group2;

        public VariantViewHolder(View view) {
            group1Title = (TextView) view.findViewById(R.id.group_1_title);
            group1Content = (TextView) view.findViewById(R.id.group_1_content);
            group2Title = (TextView) view.findViewById(R.id.group_2_title);
            group2Content = (TextView) view.findViewById(R.id.group_2_content);
            group2Extra1 = (TextView) view.findViewById(R.id.group_2_extra_1);
            group2Extra2 = (TextView) view.findViewById(R.id.group_2_extra_2);
            group1 = view.findViewById(R.id.group1);
            group2 = view.findViewById(R.id.group2);
        }
    }

    /**
     * init runs before the total is parsed; this order is safe because init passes null to
     * initViewByData, which returns at once without reading total_pay.
     */
    public VoucherContentChildVariantLayout(@NonNull Context context, String total) {
        super(context);
        viewHolder = init(context);
        total_pay = getTotal_pay(total);
    }

    /**
     * Returns threshold minus cart total, e.g. content "50" with total "35.5" gives 14.5, and
     * total 60 gives -10. A null or non-numeric content falls back to ZERO.
     */
    private BigDecimal getReach(VoucherVariant voucherId) {
        try {
            return new BigDecimal(voucherId.content).subtract(total_pay);
        } catch (Exception e) {
        }
        return BigDecimal.ZERO;
    }

    /**
     * For "system" vouchers the title is a fraction turned into a percent, e.g. "0.125" becomes
     * 12.5 and prints "12.5%". Any other type shows "$" plus the raw title. The result is placed
     * into double_space_off and passed through formatCurrencyDefault.
     */
    public static String getTitle(Context context, DecimalFormat decimalFormat, VoucherVariant voucherId) {
        String title;
        if ("system".equals(voucherId.discount_type)) {
            //折扣
            BigDecimal pre = getTitlePre(voucherId.title);
            title = decimalFormat.format(pre) + "%";
        } else {
            //满减
            title = "$" + voucherId.title;
        }
        return Util.formatCurrencyDefault(String.format(context.getString(R.string.double_space_off), title));
    }

    /**
     * An unparsable title gives ZERO, which shows as "0%".
     */
    private static BigDecimal getTitlePre(String title) {
        try {
            return new BigDecimal(title).multiply(BigDecimal.valueOf(100));
        } catch (Exception e) {
        }
        return BigDecimal.ZERO;
    }

    private BigDecimal getTotal_pay(String total) {
        try {
            return new BigDecimal(total);
        } catch (Exception e) {
        }
        return BigDecimal.ZERO;
    }

    /**
     * The holder is built after inflation because its findViewById lookups need the children that
     * the inflation attaches to this view.
     */
    private VariantViewHolder init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.shoppingcart_widget_cart_voucher_content_child_variant, this, true);
        initViewByData(null);
        return new VariantViewHolder(this);
    }

    /**
     * Exactly one group is visible: true shows the expanded group2 and false shows the collapsed
     * group1.
     */
    public void expand(boolean expand) {
        viewHolder.group1.setVisibility(expand ? View.GONE : View.VISIBLE);
        viewHolder.group2.setVisibility(expand ? View.VISIBLE : View.GONE);
    }

    /**
     * With null, the views keep their current text. Otherwise both groups get the same title and
     * content.
     */
    public void initViewByData(VoucherVariant pos) {
        if (pos == null) {
            return;
        }

        String group_1_title = getTitle(getContext(), decimalFormat, pos);
        String group_1_content = Util.formatCurrencyDefault(String.format(getContext().getString(R.string.variant_content), pos.content));
        viewHolder.group1Title.setText(group_1_title);
        viewHolder.group1Content.setText(group_1_content);

        viewHolder.group2Title.setText(group_1_title);
        viewHolder.group2Content.setText(group_1_content);

        BigDecimal differenceValue = getReach(pos);
        // A negative gap means the total already meets the threshold, so "0" is shown.
        // BigDecimal.toString keeps the scale, so 50.00 minus 35.5 prints "14.50".
        String displayReach = differenceValue.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO.toString() : differenceValue.toString();
        viewHolder.group2Extra1.setText(Util.formatCurrencyDefault(String.format(getContext().getString(R.string.variant_content_extra1), displayReach)));
        viewHolder.group2Extra2.setText(getContext().getString(R.string.variant_content_extra2));
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        viewHolder.group1Title.setActivated(activated);
        viewHolder.group1Content.setActivated(activated);
        viewHolder.group2Title.setActivated(activated);
        viewHolder.group2Content.setActivated(activated);
        viewHolder.group2Extra1.setActivated(activated);
        viewHolder.group2Extra2.setActivated(activated);
    }

    /**
     * There is no total here, so the amount still to spend equals the full threshold.
     */
    public VoucherContentChildVariantLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewHolder = init(context);
        total_pay = BigDecimal.ZERO;
    }

    public VoucherContentChildVariantLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewHolder = init(context);
        total_pay = BigDecimal.ZERO;
    }
}
