/*
 * Shows the cart's order summary with a grid of payment logos and an optional instalment row. init
 * inflates the layout into this view and sets up an eight-column logo grid. initData first
 * rewrites the last summary entry as an instalment entry, then hands the list to the summary view
 * and shows only the title and logos. showInstalmentView fills the instalment row from
 * support_instalment_info. It uses the tracker that initData creates only when a PageUri host is
 * found.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.OrderDetailBinding;
import com.sytavel.obmeza.dialog.InstalmentInfoDialog;
import com.sytavel.obmeza.ui.productdetail.util.InstalmentViewHelper;
import com.sytavel.obmeza.ui.shoppingcart.PaymentLogoAdapter;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.decoration.SimpleGridDecoration;

import page.PageUri;

import java.math.BigDecimal;

import app.track.EventTracker;

public class CartOrderSummaryView extends LinearLayout {
    private OrderDetailBinding binding;
    /**
     * Stays null unless initData finds a PageUri host; showInstalmentView checks for null before
     * tracking.
     */
    private EventTracker exposureMgr;

    private PaymentLogoAdapter paymentLogoAdapter;

    public CartOrderSummaryView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attach true, so the layout root becomes a child of this view. The
        // summary's start and end margins are then zeroed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_order_summary, this, true);
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) binding.summary.getLayoutParams();
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
        binding.summary.setLayoutParams(lp);

        paymentLogoAdapter = new PaymentLogoAdapter(context);
        binding.itemsList.setLayoutManager(new GridLayoutManager(context, 8));
        // Guards against stacking a second grid decoration on the logo list.
        if (binding.itemsList.getItemDecorationCount() == 0) {
            binding.itemsList.addItemDecoration(new SimpleGridDecoration(context, 0, 9, 18, 0));
        }
        binding.itemsList.setAdapter(paymentLogoAdapter);
    }

    public void initData(Context context, CartResponse data) {
        // A null response or summary list leaves the view untouched, including the tracker.
        if (data == null || data.summary == null) {
            return;
        }
        if (getIPageUri() != null) {
            exposureMgr = new EventTracker(getIPageUri());
        }
        // Must run before setData so the summary view receives the rewritten last entry. It
        // changes the response in place, so calling it twice on the same response wraps the last
        // entry again.
        preHandleSummary(context, data);
        binding.summary.setData(data.summary, true);
        binding.summary.setTotalSize(14);
        binding.summary.setVisibility(View.GONE);
        binding.rootLayout.setVisibility(View.GONE);
        binding.titleText.setVisibility(VISIBLE);
        binding.helpIcon.setVisibility(GONE);
        binding.itemsList.setVisibility(View.VISIBLE);
        paymentLogoAdapter.setDataList(data.payment_logos);
    }

    /**
     * <pre>获取IPageUri</pre>
     */
    private PageUri getIPageUri() {
        Context context = getContext();
        if (context instanceof PageUri) {
            return (PageUri) context;
        } else if (context instanceof ContextThemeWrapper) {
            Context base = ((ContextThemeWrapper) context).getBaseContext();
            if (base instanceof PageUri) {
                return (PageUri) base;
            }
        }
        return null;
    }

    /**
     * <pre>
     * 获取应付总额(即最后一个summary)的数额, 计算分期金额。
     * 将分期信息设置到应付总额(即summary[last])中。
     * </pre>
     *
     * */
    private void preHandleSummary(Context context, CartResponse response) {
        // Needs a non-empty summary list, cart_info, and a total that is not blank.
        if (response.summary == null || response.summary.isEmpty() || response.cart_info == null) {
            return;
        }
        String total = response.cart_info.total_amount;
        if (total == null || total.trim().length() <=0) {
            return;
        }
        int size = response.summary.size();
        // The last entry is taken as the total to pay. With three entries, index 2 is replaced,
        // and the new entry is appended, so it stays last.
        Summary summary = response.summary.get(size - 1);
        if (summary == null) {
            return;
        }
        InstallmentSummary installmentSummary = new InstallmentSummary();
        installmentSummary.copyFrom(summary);
        // A total that is not a number makes the BigDecimal constructor throw
        // NumberFormatException, which is not caught here.
        String[] strings = InstalmentViewHelper.getInstalmentInfo(context,
                new BigDecimal(response.cart_info.total_amount), true, "");
        // value and value2 are overwritten only when the helper returns at least two strings;
        // otherwise the copy keeps the original values.
        if (strings != null && strings.length >= 2) {
            installmentSummary.value = strings[0];
            installmentSummary.value2 = strings[1];
            installmentSummary.shouldValueChangeSymbol = true;
        }
        response.summary.remove(size - 1);
        response.summary.add(installmentSummary);
    }

    private void showInstalmentView(CartResponse response) {
        // The row is hidden unless the config flag is on and the response, cart_info and
        // instalment info are all present.
        if (!AppLocalConfig.getInstance().isProductDetailsAppV32()
                || response == null
                || response.cart_info == null
                || response.support_instalment_info == null) {
            binding.rootLayout.setVisibility(GONE);
        } else {
            binding.rootLayout.setVisibility(VISIBLE);
            if (exposureMgr != null) {
                exposureMgr.trackEvent("cart_install_payment", "product_detail-install_payment-default-001");
            }
            // An empty total is treated as 0, so "" formats the instalment text with a zero price.
            BigDecimal totalPrice = new BigDecimal(TextUtils.isEmpty(response.cart_info.total_amount) ? "0" : response.cart_info.total_amount);
            binding.footerText.setText(InstalmentViewHelper.formatInstalmentText(response.support_instalment_info.text, totalPrice, response.support_instalment_info.instalment_count));
            // The platform logo and the info icon each show only when their url is non-empty, and
            // are hidden otherwise.
            if (!TextUtils.isEmpty(response.support_instalment_info.platform_logo)) {
                binding.shareIcon.setVisibility(VISIBLE);
                ImageLoaderManager.getInstance().loadWithTransform(getContext(), binding.shareIcon, response.support_instalment_info.platform_logo, 3);
            } else {
                binding.shareIcon.setVisibility(GONE);
            }
            if (response.support_instalment_info.icon_info != null && !TextUtils.isEmpty(response.support_instalment_info.icon_info.icon)) {
                binding.closeIcon.setVisibility(VISIBLE);
                ImageLoaderManager.getInstance().loadWithTransform(getContext(), binding.closeIcon, response.support_instalment_info.icon_info.icon, 3);
                binding.closeIcon.setOnClickListener(view -> {
                    // An icon of type "popup_image" opens the instalment dialog; any other type
                    // follows the icon's deep-link action.
                    if ("popup_image".equals(response.support_instalment_info.icon_info.type)) {
                        InstalmentInfoDialog dialog = new InstalmentInfoDialog(view.getContext(), response.support_instalment_info);
                        dialog.show();
                    } else {
                        DeepLinkUtils.handleAction(getContext(), response.support_instalment_info.icon_info.action);
                    }
                });
            } else {
                binding.closeIcon.setVisibility(GONE);
            }
        }
    }

    public CartOrderSummaryView(Context context, @Nullable AttributeSet attrs) {
        // Every constructor runs the same init, so a view inflated from XML gets the same logo
        // grid as one built in code.
        super(context, attrs);
        init(context);
    }

    public CartOrderSummaryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
