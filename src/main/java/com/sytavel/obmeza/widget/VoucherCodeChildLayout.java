/*
 * Renders one discount tier row inside the cart voucher card. Each row shows the discount title,
 * the threshold text, an optional check box and, for unreached tiers, a tip saying how much more
 * spend is needed. The constructor inflates the row layout and parses the order total once.
 * setVoucherCodeData then fills every view from a VoucherVariant, choosing strings, background and
 * margins by whether the card holds more than one tier. getTitle is public and static, so it
 * builds the same title text without an instance.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.VoucherVariant;
import com.sytavel.obmeza.databinding.VoucherBindingBase;
import com.sytavel.obmeza.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Voucher 子布局
 */

public class VoucherCodeChildLayout extends LinearLayout {
    private VoucherBindingBase voucherChildBinding;
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * The parsed order total used to work out the remaining spend; it is ZERO when the string
     * given to the constructor does not parse.
     */
    private final BigDecimal total_pay;

    public VoucherCodeChildLayout(@NonNull Context context, String total_pay) {
        super(context);
        init(context);
        this.total_pay = getTotal_pay(total_pay);
    }

    /**
     * Remaining spend is the tier threshold (content) minus the order total; e.g. content "50"
     * with total "32.5" gives 17.5, and an unparseable content gives ZERO.
     */
    private BigDecimal getReach(VoucherVariant voucherVariant) {
        try {
            return new BigDecimal(voucherVariant.content).subtract(total_pay);
        } catch (Exception e) {
        }
        return BigDecimal.ZERO;
    }

    /**
     * For the "system" discount type the title is a fraction turned into a percent with no dollar
     * prefix: "0.125" becomes 12.5 and then "12.5%" through the "#.##" pattern. For any other
     * type, "$" is put before the title as it stands. The result is inserted into the
     * double_space_off format string.
     */
    public static String getTitle(Context context, DecimalFormat decimalFormatter, VoucherVariant voucherVariant) {
        String pfix = "$";
        String title;
        if ("system".equals(voucherVariant.discount_type)) {
            pfix = "";
            title = decimalFormatter.format(getTitlePre(voucherVariant.title)) + "%";
        } else {
            title = voucherVariant.title;
        }
        String visibleText = String.format(context.getString(R.string.double_space_off), pfix + title);
        return CommonUtils.formatDisplayText(visibleText);
    }

    /**
     * An unparseable title yields ZERO, so the row then reads "0%".
     */
    private static BigDecimal getTitlePre(String title) {
        try {
            return new BigDecimal(title).multiply(BigDecimal.valueOf(100));
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private BigDecimal getTotal_pay(String total_pay) {
        try {
            return new BigDecimal(total_pay);
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    private void init(Context context) {
        voucherChildBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_voucher_code_child, this, true);
    }

    /**
     * Title and subtitle switch their enabled state and the content container switches its
     * activated state, all together.
     */
    private void setActive(boolean active) {
        voucherChildBinding.titleText.setEnabled(active);
        voucherChildBinding.contentLayout.setActivated(active);
        voucherChildBinding.subtitleText.setEnabled(active);
    }

    /**
     * A null variant returns at once and leaves the row as it was. totalGradientNum above 1
     * selects the multi-tier content string, background and check box margin. active selects
     * between the tip text styles.
     */
    public void setVoucherCodeData(VoucherVariant childVariant, boolean checkBoxVisible, boolean totalVoucherBoxChecked, boolean active, int totalGradientNum) {
        if (null == childVariant) {
            return;
        }

        String title = getTitle(getContext(), decimalFormat, childVariant);
        String content;

        content = String.format(getContext().getString(totalGradientNum > 1 ? R.string.variant_content1 : R.string.variant_content), childVariant.content);
        content = CommonUtils.formatDisplayText(content);


        voucherChildBinding.contentLayout.setBackground(getResources().getDrawable(totalGradientNum > 1 ? R.drawable.sel_voucher_code_bg : R.drawable.sel_voucher_bg));
        voucherChildBinding.titleText.setText(title);
        // Both max widths depend on the measured width, which exists only after layout, so they
        // are set in a posted runnable; a 500 px row caps each text at 320 px.
        post(new Runnable() {
            @Override
            public void run() {
                voucherChildBinding.titleText.setMaxWidth((int) (getMeasuredWidth() * 0.64f));
                voucherChildBinding.subtitleText.setMaxWidth((int) (getMeasuredWidth() * 0.64f));
            }
        });

        voucherChildBinding.subtitleText.setText(content);
        if (!active) {

            BigDecimal reach = getReach(childVariant);
            String reachText;
            // A negative remainder, where the total already exceeds the threshold, is shown as
            // "0"; e.g. content 30 with total 45 gives -15, shown as "0".
            if (reach.compareTo(BigDecimal.ZERO) < 0) {
                reachText = BigDecimal.ZERO.toString();
            } else {
                reachText = reach.toString();
            }

            setActive(false);
            voucherChildBinding.tipText.setTextColor(getContext().getResources().getColor(R.color.voucher_tip_gray));
            String vocuherText = getContext().getString(R.string.variant_content_extra3);
            // The remaining amount is put into the extra3 string, wrapped in a color by
            // CommonUtils, and parsed as HTML so the span shows.
            voucherChildBinding.tipText.setText(Html.fromHtml(CommonUtils.wrapHtmlColor(String.format(vocuherText, reachText), "#f1435a")));
        } else {
            setActive(true);
            // In the active branch only the tip color changes; the tip text is not set here.
            voucherChildBinding.tipText.setTextColor(getContext().getResources().getColor(R.color.text_price_red));
        }


        voucherChildBinding.checkBox.setVisibility(checkBoxVisible ? View.VISIBLE : View.GONE);
        voucherChildBinding.checkBox.setEnabled(checkBoxVisible);
        // A hidden check box is always left unselected, whatever totalVoucherBoxChecked says.
        voucherChildBinding.checkBox.setSelected(checkBoxVisible ? totalVoucherBoxChecked : false);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) voucherChildBinding.checkBox.getLayoutParams();
        // The end margin is 8dp when the card has several tiers and 10dp for a single tier.
        layoutParams.setMarginEnd(CommonUtils.dp2px(totalGradientNum > 1 ? 8 : 10));
        voucherChildBinding.checkBox.setLayoutParams(layoutParams);

    }


}
