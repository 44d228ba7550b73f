/*
 * Renders one voucher row in the cart. The title comes from the discount, either a percentage or a
 * dollar amount, and the subtitle from the threshold in content. An inactive voucher is greyed and
 * shows a tip with the amount still needed to reach that threshold. The order total is parsed once
 * in the constructor, and any string that fails to parse becomes zero instead of throwing. The
 * checkbox and click handling depend on showSelect and on the static flag
 * VoucherContentChildLayout.sIsInVoucherDialog.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.databinding.VoucherBindingBase;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class VoucherCodeChildLayout extends LinearLayout {
    private VoucherBindingBase binding;
    /**
     * The order total parsed from the constructor string, or zero if it does not parse.
     */
    private final BigDecimal total_pay;
    /**
     * Prints up to two decimals and drops trailing zeros, so 15.00 becomes "15" and 12.5 becomes
     * "12.5".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public VoucherCodeChildLayout(@NonNull Context context, String total_pay) {
        super(context);
        init(context);
        this.total_pay = getTotal_pay(total_pay);
    }

    /**
     * Returns the threshold minus the total, which is negative once the threshold is met. For
     * example, content "50" with total 35.5 gives 14.5. Content that does not parse gives zero.
     */
    private BigDecimal getReach(VoucherVariant voucherVariant) {
        BigDecimal content;
        try {
            content = new BigDecimal(voucherVariant.content);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
        return content.subtract(total_pay);
    }

    /**
     * For the "system" discount_type the title is a fraction scaled to a percentage, so "0.15"
     * becomes "15%"; any other type prefixes "$" to the raw title. The result is placed in
     * double_space_off and then formatted as currency.
     */
    public static String getTitle(Context context, DecimalFormat decimalFormat, VoucherVariant voucherVariant) {
        String formatTitle;
        if ("system".equals(voucherVariant.discount_type)) {
            formatTitle = decimalFormat.format(getTitlePre(voucherVariant.title)) + "%";
        } else {
            formatTitle = "$" + (voucherVariant.title);
        }
        return Util.formatCurrencyDefault(String.format(context.getString(R.string.double_space_off), formatTitle));
    }

    private static BigDecimal getTitlePre(String s) {
        BigDecimal pre;
        try {
            pre = new BigDecimal(s);
            pre = pre.multiply(BigDecimal.valueOf(100));
        } catch (Exception exception) {
            pre = BigDecimal.ZERO;
        }
        return pre;
    }

    private BigDecimal getTotal_pay(String total_pay) {
        BigDecimal pay;
        try {
            pay = new BigDecimal(total_pay);
        } catch (Exception exception) {
            pay = BigDecimal.ZERO;
        }
        return pay;
    }

    private void init(Context context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_voucher_code_child, this, true);
    }

    private void setActive(boolean active){
        binding.titleText.setEnabled(active);
        binding.contentLayout.setActivated(active);
        binding.subtitleText.setEnabled(active);
    }
    /**
     * A null voucher returns early and leaves the row's earlier content in place. variantCount
     * above 1 selects variant_content1; otherwise variant_content2 is used.
     */
    public void setVoucherCodeData(VoucherVariant voucherVariant, boolean showSelect, boolean checked, boolean active, int variantCount) {
        if (voucherVariant == null) return;
        String discountTips = getTitle(getContext(), decimalFormat, voucherVariant);
        String contentTips;
        if(variantCount > 1) {
            contentTips = Util.formatCurrencyDefault(String.format(getContext().getString(R.string.variant_content1), voucherVariant.content));
        } else {
            contentTips = Util.formatCurrencyDefault(String.format(getContext().getString(R.string.variant_content2), voucherVariant.content));
        }
        binding.contentLayout.setBackground(getResources().getDrawable(R.drawable.sel_voucher_code_bg));
        binding.titleText.setText(discountTips);
        // Posting defers the step until after layout, so getMeasuredWidth is set. Both texts are
        // then capped at 64% of the row's width.
        post(new Runnable() {
            @Override
            public void run() {
                binding.titleText.setMaxWidth((int) (0.64f * getMeasuredWidth()));
                binding.subtitleText.setMaxWidth((int) (0.64f * getMeasuredWidth()));
            }
        });
        binding.subtitleText.setText(contentTips);
        if (!active){
            BigDecimal reach = getReach(voucherVariant);
            // A negative remainder, meaning the threshold is already met, is shown as 0.
            String moneyTxt = reach.compareTo(BigDecimal.ZERO) < 0 ? BigDecimal.ZERO.toString() : reach.toString();
            setActive(false);
            binding.tipText.setTextColor(getContext().getResources().getColor(R.color.voucher_tip_gray));
            binding.tipText.setText(Html.fromHtml(Util.formatHtmlText(String.format(getContext()
                    .getString(R.string.variant_content_extra3),moneyTxt), "#f1435a")));
            // A no-op listener makes the root clickable, so it absorbs taps that do nothing.
            binding.getRoot().setOnClickListener(v -> {
            });
        }else {
            setActive(true);
            binding.tipText.setTextColor(getContext().getResources().getColor(R.color.text_price_red));
        }

        if (VoucherContentChildLayout.sIsInVoucherDialog) {
            binding.checkBox.setVisibility(GONE);
            binding.getRoot().setOnClickListener(v -> {
            });
        } else {
            // The checkbox appears checked only when it is also shown.
            binding.checkBox.setVisibility(showSelect ? VISIBLE : GONE);
            binding.checkBox.setEnabled(showSelect);
            binding.checkBox.setSelected(showSelect && checked);
//            动态每个子布局spacing 大小
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.checkBox.getLayoutParams();
            // The end margin is 8 design-dp when there are several variants and 10 when there is
            // one.
            lp.setMarginEnd(ViewUtils.designDpToPx(variantCount > 1 ? 8.0f : 10.0f));
            binding.checkBox.setLayoutParams(lp);
        }

        // Whenever the checkbox is hidden, for whatever reason, the root absorbs taps with a no-op
        // listener.
        if (binding.checkBox.getVisibility() == GONE){
            //有选择框的就不要了
            binding.getRoot().setOnClickListener(v -> {
            });
        }
    }

}
