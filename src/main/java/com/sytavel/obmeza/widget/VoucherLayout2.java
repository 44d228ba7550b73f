/*
 * Builds a shopping-cart footer that shows price summary rows and a row of certification and
 * payment icons for a CartResponse. Every constructor inflates footer_shopping_cart into this
 * layout. The summary view and icon group get no side margin when the context is a CartHost and
 * 12dp otherwise. initViewByData first rewrites the last summary row into an installment row,
 * which changes the response's list in place. It then wires the tax info dialog and the reseller
 * link, builds the icon list, and binds both views.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartResponse;
import com.sytavel.obmeza.bean.InstallmentSummary;
import com.sytavel.obmeza.bean.Summary;
import com.sytavel.obmeza.dialog.InfoDialog;
import com.sytavel.obmeza.databinding.FooterShoppingCartBinding;
import com.sytavel.obmeza.ui.productdetail.util.InstalmentViewHelper;
import page.CartHost;
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CountryCodeUtil;
import com.sytavel.obmeza.utils.DeviceInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri;

public class VoucherLayout2 extends LinearLayout {
    /**
     * Public so callers can reach the inflated views; assigned once by whichever constructor runs.
     */
    public final FooterShoppingCartBinding binding;

    public VoucherLayout2(Context context) {
        super(context);
        binding = init(context);
    }

    public VoucherLayout2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = init(context);
    }

    public VoucherLayout2(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        binding = init(context);
    }

    private FooterShoppingCartBinding init(Context context) {
        // attachToRoot is true, so the inflated footer becomes a child of this LinearLayout and
        // the returned binding refers to it.
        FooterShoppingCartBinding h = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.footer_shopping_cart, this, true);
        int startMargin, endMargin;
        // Both margins take the same value: 0 inside a CartHost context, 12dp converted to pixels
        // otherwise.
        if (context instanceof CartHost) {
            startMargin = 0;
        } else {
            startMargin = CommonUtils.dpToPx(12);
        }
        endMargin = startMargin;
        // The cast requires the parent of summaryView in the layout to give it margin-capable
        // layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) h.summaryView.getLayoutParams();
        params.setMarginStart(startMargin);
        params.setMarginEnd(endMargin);
        // Setting the params again makes the changed margins take effect on the next layout pass.
        h.summaryView.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) h.certificationIconGroup.getLayoutParams();
        params.setMarginStart(startMargin);
        params.setMarginEnd(endMargin);
        h.certificationIconGroup.setLayoutParams(params);
        return h;
    }

    /**
     * Swaps the last summary row for an InstallmentSummary copy whose value and value2 come from
     * installment texts for the cart total. Returns without change when summary is missing or
     * empty, cart_info or total_amount is missing, or total_amount is blank. The list is changed
     * in place.
     */
    private void preHandleSummary(Context context, CartResponse cartResponse) {
        if (cartResponse.summary == null || cartResponse.summary.isEmpty()) {
            return;
        }
        if (cartResponse.cart_info == null) {
            return;
        }
        if (cartResponse.cart_info.total_amount == null) {
            return;
        }
        if (cartResponse.cart_info.total_amount.trim().length() == 0) {
            return;
        }
        Summary summary = cartResponse.summary.get(cartResponse.summary.size() - 1);
        if (summary == null) {
            return;
        }
        InstallmentSummary summary1 = new InstallmentSummary();
        summary1.copyFrom(summary);
        // total_amount must be a decimal string such as "59.90", since new BigDecimal throws
        // NumberFormatException on anything else and nothing here catches it.
        String[] strings = InstalmentViewHelper.getInstalmentInfo(context, new BigDecimal(cartResponse.cart_info.total_amount), true, "");
        // If fewer than two strings come back, the copy still replaces the last row, but value,
        // value2 and the symbol flag keep what copyFrom set.
        if (strings != null && strings.length >= 2) {
            summary1.value = strings[0];
            summary1.value2 = strings[1];
            summary1.shouldValueChangeSymbol = true;
        }
        // Removing the old last row and appending the copy keeps the list size the same and leaves
        // the installment row in last place.
        cartResponse.summary.remove(cartResponse.summary.size() - 1);
        cartResponse.summary.add(summary1);
    }

    public void initViewByData(Context context, CartResponse cartResponse) {
        // The page URI goes to the reseller link launcher; a context without IPageUri sends an
        // empty string.
        String pageId;
        if (context instanceof IPageUri) {
            pageId = ((IPageUri) context).getPageUri();
        } else {
            pageId = "";
        }
        String cod_popup_info = null;
        // Must run before the loop and before setData so that both see the installment row.
        preHandleSummary(context, cartResponse);
        // A null summary list is iterated as empty. The first estimated_sales_tax row wins, and
        // with none the dialog gets a null popup text.
        for (Summary summary : cartResponse.summary != null ? cartResponse.summary : new ArrayList<Summary>()) {
            if ("estimated_sales_tax".equals(summary.type)) {
                cod_popup_info = summary.popup_info;
                break;
            }
        }
        // The anonymous listener can capture only an effectively final local, so the reassigned
        // variable is copied here.
        String finalCod_popup_info = cod_popup_info;
        OnClickListener onTaxIconClicked = new OnClickListener() {
            @Override
            public void onClick(View v) {
                new InfoDialog(context, finalCod_popup_info).show();
            }
        };
        binding.summaryView.setData(cartResponse.summary, true);
        binding.summaryView.setOnIconClickListener(onTaxIconClicked);

        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link opens only when the trimmed action is non-empty; the untrimmed action
                // is what gets passed to the launcher.
                if (!TextUtils.isEmpty(cartResponse.resellerIcon.action.trim())) {
                    ShippingInfoWebLauncher launcher = new ShippingInfoWebLauncher(context);
                    launcher.setUrl(cartResponse.resellerIcon.action);
                    launcher.setPageUri(pageId);
                    launcher.start();
                }
            }
        };
        // Icon order: optional cash-on-delivery icon, one payment logo chosen by site country, the
        // secured badge, then the quality guarantee icon.
        List<CertificationIconGroup.Data> data = new ArrayList<>();
        if (!TextUtils.isEmpty(cartResponse.cod_icon)) {
            data.add(new CertificationIconGroup.Data(cartResponse.cod_icon, R.drawable.cart_cod_icon, R.drawable.cart_cod_icon, true,  null,  getContext().getString(R.string.cod_en)));
        }
        if (DeviceInfo.getInstance().siteCountry != null) {
            String cc = CountryCodeUtil.toCountryCode(DeviceInfo.getInstance().siteCountry);
            // The country matches either by its converted code or by the raw site country name.
            // For example, "Brazil" matches even if conversion returns another code.
            if ("BR".equalsIgnoreCase(cc) || "Brazil".equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                data.add(new CertificationIconGroup.Data(R.drawable.logo_boleto, null, null));
            } else {
                if ("MX".equalsIgnoreCase(cc) || "Mexico".equalsIgnoreCase(DeviceInfo.getInstance().siteCountry)) {
                    data.add(new CertificationIconGroup.Data(R.drawable.logo_oxxo, null, null));
                } else
                    data.add(new CertificationIconGroup.Data(R.drawable.icon_newpaypal, null, getContext().getString(R.string.pay_pal_verified)));
            }
        } else {
            data.add(new CertificationIconGroup.Data(R.drawable.icon_newpaypal, null, getContext().getString(R.string.pay_pal_verified)));
        }
        data.add(new CertificationIconGroup.Data(R.drawable.guarantee_norton, null, getContext().getString(R.string.norton_secured)));
        // Only this icon gets the reseller listener, so tapping it is the one path to the shipping
        // info page.
        data.add(new CertificationIconGroup.Data(cartResponse.resellerIcon.icon, R.drawable.guarantee_quality, R.drawable.guarantee_quality, true, listener, getContext().getString(R.string.quality_guarantee)));
        binding.certificationIconGroup.initView(data);
        // The second setData runs after setTotalSize(14), so the rows are bound with that total
        // size already set.
        binding.summaryView.setTotalSize(14);
        binding.summaryView.setData(cartResponse.summary, true);
    }
}
