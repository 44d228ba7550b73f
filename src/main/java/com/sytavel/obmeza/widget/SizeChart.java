/*
 * Drives the size-chart link under the size options. The constructor colors the given TextView and
 * installs a click handler. setSizeChartUrl stores the URL, category and product id, and decides
 * whether the link is shown. On click, the handler combines those stored values with the SKU
 * currently selected in the shared SkuSelector, logs a click and opens the chart. setSizeChartUrl
 * must run before a click for the link to carry real values.
 */
package com.sytavel.obmeza.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Products;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.ui.productdetail.SkuSelector;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DeviceInfo;
import com.obmeza.lib_patui.utils.ColorUtils2;

import app.shoppingcart.util.CartHelper;
import page.PageUri;
import app.track.TrackDispatcher;

public class SizeChart {

    private final TextView textView;
    private final SkuSelector optionCache;
    private String sizeChartUrl;
    private long productId;
    private String root_category_name_en;


    public SizeChart(SizeView_2 view, TextView view2, SkuSelector optionCache, boolean isLunaPageOrNot) {
        textView = view2;
        this.optionCache = optionCache;
        // The Luna flag only picks colors: dark text with a dark icon tint, or gray text with a
        // dark tint.
        if (isLunaPageOrNot) {
            view2.setTextColor(ContextCompat.getColor(view2.getContext(), R.color.pat_black_2_));
            view2.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_black_2_));
        } else {
            view2.setTextColor(ContextCompat.getColor(view2.getContext(), R.color.pat_gray_2));
            view2.setCompoundDrawableTintList(ColorUtils2.getColorStateList(R.color.pat_black_2));
        }
        view2.setOnClickListener(v -> {
            PageUri pageUri = CartHelper.findHost(v.getContext());
            // Without a host page the click is neither tracked nor opened.
            if (null == pageUri) {
                return;
            }
            String currentCurrency = DeviceInfo.getInstance().siteAbbreviation;
            // Inch is chosen for the us, uk and ca sites, or when the host's flags are enabled.
            // Any other site gets cm; for example, a "de" site with the flags disabled yields
            // "cm".
            currentCurrency = "us".equals(currentCurrency) || "uk".equals(currentCurrency) || "ca".equals(currentCurrency) || view.sizeProperty.enabled
                    ? "inch" : "cm";
            TrackDispatcher.trackClick(new TrackClickBean(pageUri, String.format("%s_add_cart", pageUri.getPageName()), String.format("%s-add_cart-size_chart-001", pageUri.getPageName()), "size_chart"));
            Products selectedProduct;
            long productId;
            // With no SKU selected yet, the second product id sent is 0. Otherwise it is the
            // selected product's original id. The first id always comes from setSizeChartUrl.
            if ((selectedProduct = optionCache.selectedProduct) == null) {
                productId = 0;
            } else {
                productId = selectedProduct.original_product_id;
            }
            WebViewLauncher webViewLauncher = new WebViewLauncher(v.getContext())
                    .setUrl(UrlUtils.appendProductParams(sizeChartUrl, currentCurrency, root_category_name_en == null ? "" : root_category_name_en, SizeChart.this.productId, productId))
                    .setTitle(v.getContext().getString(R.string.size_chart))
                    .setFixTitle(true)
                    .setEntryPage(pageUri.getEntryPage());
            // The config flag decides whether the chart opens as a sheet or as a full web view.
            if(AppLocalConfig.getInstance().isProductDetailsAppV33()){
                webViewLauncher.launchWebViewSheet();
            }else{
                webViewLauncher.launchWebView();
            }
        });
    }

    public void setSizeChartUrl(String sizeChartUrl, String root_category_name_en, long productId, boolean inOptionDialog) {
        this.sizeChartUrl = sizeChartUrl;
        this.root_category_name_en = root_category_name_en;
        this.productId = productId;
        // The link is shown only when the URL is non-empty, its trimmed length is at least 5, and
        // inOptionDialog is true. For example, "  ab " trims to length 2 and hides the link. This
        // call overrides any visibility set earlier.
        if (!TextUtils.isEmpty(sizeChartUrl) && sizeChartUrl.trim().length() >= 5 && inOptionDialog) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }


}
