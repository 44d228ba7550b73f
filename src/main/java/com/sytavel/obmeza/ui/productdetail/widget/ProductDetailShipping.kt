/*
 * Builds a vertical stack of clickable rows for shipping, VAT/COD and return-policy information
 * taken from brand info, inflating one data-binding layout per row. The row order depends on dark
 * mode or the isProductDetailsAppV34 flag. Each row's click records a tracking event and opens the
 * matching URL in a web-view sheet, using the page URI found in the view's context. The shipping
 * row is tagged so refreshDeliveryTime can find it later and rewrite its estimated-delivery
 * subtitle through bindDeliveryTime. For that reason, bindBrandInfo must create the rows before
 * any refresh can change them.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import app.track.TrackDispatcher
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailResponse.ObmezaBrandInfo
import com.sytavel.obmeza.bean.Products
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.databinding.ToggleBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.webview.WebViewLauncher
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.ColorUtils2
import page.DarkModeProvider
import page.PageUri

class ProductDetailShipping(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Read once at construction and used for tint, padding and the binding variable. The row order
     * in bindBrandInfo queries the context again on each bind.
     */
    private val isDarkMode = context is DarkModeProvider && context.isDarkMode()

    init {
        orientation = VERTICAL
    }

    /**
     * The type key must be one of "return", "vat" or "shipping" for the when block in
     * bindBrandInfo to attach a listener and a subtitle; those are the only values created here.
     */
    class ShippingItem(val text: String, val type: String) {
        companion object
    }

    /**
     * Checks the context itself, then one level of ContextThemeWrapper base context. A null result
     * makes every click handler below return without doing anything.
     */
    private fun getIPageUri(): PageUri? {
        if (context is PageUri) {
            return context as PageUri
        }
        if (context is ContextThemeWrapper) {
            val ctx = (context as ContextThemeWrapper).baseContext
            if (ctx is PageUri) {
                return ctx
            }
        }
        return null
    }

    fun bindBrandInfo(brandInfo: ObmezaBrandInfo?, product: Products?, show_country: Boolean) {
        // A null brandInfo leaves the current rows in place. Otherwise all children are removed
        // first, so repeated binds never duplicate rows.
        brandInfo?: return
        removeAllViews()

        val items = mutableListOf<ShippingItem>()

        // && binds tighter than ||, so the new order applies when the context reports dark mode,
        // or when the V34 flag is on. A field that is null is simply left out, so zero to three
        // rows result.
        if (context is DarkModeProvider && (context as DarkModeProvider).isDarkMode() || AppLocalConfig.getInstance().isProductDetailsAppV34) {
            brandInfo.free_shipping?.let { items.add(ShippingItem(it, "shipping")) }

            brandInfo.cod_and_vat_info?.entry_title?.let { items.add(ShippingItem(it, "vat")) }

            brandInfo.return_policy?.let { items.add(ShippingItem(it, "return")) }
        } else {
            //老版本：退货,vat,shipping
            brandInfo.return_policy?.let { items.add(ShippingItem(it, "return")) }

            brandInfo.cod_and_vat_info?.entry_title?.let { items.add(ShippingItem(it, "vat")) }

            brandInfo.free_shipping?.let { items.add(ShippingItem(it, "shipping")) }
        }

        items.forEach {
            // Inflated with attachToRoot false and added with addView only after every field and
            // listener is set.
            val binding: ToggleBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.productdetail_widget_product_detail_shipping, this, false)
            binding.run {
                //dark mode color
                if (isDarkMode) {
                    binding.icon.imageTintList = ColorUtils2.getColorStateList(R.color.pat_black_2_)
                }
                titleText.text = Util.formatCurrencyDefault(it.text)

                // Looked up per row and captured by the click lambdas, so a null result disables
                // that row's click.
                val pageUri = getIPageUri()
                when (it.type) {
                    //退货
                    "return" -> {
                        root.setOnClickListener { v -> onReturnPolicyClick(pageUri, brandInfo, this@ProductDetailShipping, v) }
                        // Each row registers under its own shared-element name, so transitions can
                        // tell the three rows apart.
                        if (pageUri is ProductDetailActivity2) {
                            pageUri.addSharedElement(root, "product_detail_brand2")
                        }
                        if (!TextUtils.isEmpty(brandInfo.return_policy_desc)) {
                            subtitleText.visibility = View.VISIBLE
                            subtitleText.text = brandInfo.return_policy_desc
                        } else {
                            subtitleText.visibility = View.GONE
                        }
                    }
                    //VAT
                    "vat" -> {
                        root.setOnClickListener { v -> onCodInfoClick(pageUri, brandInfo, this@ProductDetailShipping, v) }
                        if (pageUri is ProductDetailActivity2) {
                            pageUri.addSharedElement(root, "product_detail_brand3")
                        }
                    } //shipping
                    "shipping" -> {
                        // When the tip is empty, the subtitle keeps whatever visibility the layout
                        // gives it and no delivery text is set.
                        if (!TextUtils.isEmpty(brandInfo.shipping_delivered_time_tip)) {
                            subtitleText.visibility = View.VISIBLE
                            // 0 in dark or V34 mode, otherwise the _12dp dimension.
                            subtitleText.compoundDrawablePadding = if (isDarkMode || AppLocalConfig.getInstance().isProductDetailsAppV34) 0 else resources.getDimensionPixelOffset(R.dimen._12dp)
                            val timeTip = brandInfo.shipping_delivered_time_tip
                            // A multi-line tip is shown as is, line by line, and never uses the
                            // date template. For example, " A \n B " becomes "A\nB": each line is
                            // trimmed and no trailing newline is added.
                            if (timeTip.contains("\n")) {
                                val timeArray = timeTip.split("\n")
                                val deliverTimeBuilder = StringBuilder()
                                for (index in timeArray.indices) {
                                    if (index == timeArray.size - 1) {
                                        deliverTimeBuilder.append(timeArray[index].trim())
                                    } else {
                                        deliverTimeBuilder.append(timeArray[index].trim() + "\n")
                                    }
                                }
                                subtitleText.text = deliverTimeBuilder.toString()
                            } else {
                                // A single-line tip is replaced by the computed date range
                                // whenever shipping_delivered_time exists. refreshDeliveryTime
                                // applies the same two conditions.
                                if (brandInfo.shipping_delivered_time == null) {
                                    subtitleText.text = brandInfo.shipping_delivered_time_tip
                                } else {
                                    bindDeliveryTime(this, brandInfo, product, show_country)
                                }
                            }
                        }

                        root.setOnClickListener { v -> onShippingInfoClick(pageUri, brandInfo, this@ProductDetailShipping, v) }
                        if (pageUri is ProductDetailActivity2) {
                            pageUri.addSharedElement(root, "product_detail_brand1")
                        }
                        // Key and value are the same id, and refreshDeliveryTime matches on
                        // exactly this pair to find the shipping row.
                        root.setTag(R.id.product_detail_shipping_view, R.id.product_detail_shipping_view)
                    }
                }

                setSelectedFirst(isDarkMode)
                setSelectedSecond(AppLocalConfig.getInstance().isProductDetailsAppV34)
                // Flushes the two variables into the views now, so the row is drawn correctly as
                // soon as it is added.
                executePendingBindings()
                addView(root)
            }
        }
    }

    /**
     * Uses the plain start/end days and description when the country is hidden, the product is
     * null or stock_warehouse_type is 1; otherwise it uses the _in_cn fields. Each day offset goes
     * through DateUtils2.getDateOffsetFromToday, the two results are joined as "start - end" and
     * put in place of ":date". If the offsets give X and Y, "Arrives :date" becomes "Arrives X -
     * Y".
     */
    private fun bindDeliveryTime(toggleBinding: ToggleBinding?, brandInfo: ObmezaBrandInfo, product: Products?, show_country: Boolean) {
        if (brandInfo.shipping_delivered_time == null) {
            return
        }
        if (!show_country || product == null || product.stock_warehouse_type == 1) {
            val deliveryDayRange = String.format("%s - %s", DateUtils2.getDateOffsetFromToday(brandInfo.shipping_delivered_time.estimated_delivery_time_start_day), DateUtils2.getDateOffsetFromToday(brandInfo.shipping_delivered_time.estimated_delivery_time_end_day))
            toggleBinding?.subtitleText?.text = brandInfo.shipping_delivered_time.estimated_delivery_time_desc.replace(":date", deliveryDayRange)
        } else {
            val deliveryDayRange = String.format("%s - %s", DateUtils2.getDateOffsetFromToday(brandInfo.shipping_delivered_time.estimated_delivery_time_start_day_in_cn), DateUtils2.getDateOffsetFromToday(brandInfo.shipping_delivered_time.estimated_delivery_time_end_day_in_cn))
            toggleBinding?.subtitleText?.text = brandInfo.shipping_delivered_time.estimated_delivery_time_desc_in_cn.replace(":date", deliveryDayRange)
        }
    }

    /**
     * Only rewrites rows already built by bindBrandInfo. It does nothing when brandInfo is null,
     * the tip is empty or multi-line, or shipping_delivered_time is null.
     */
    fun refreshDeliveryTime(brandInfo: ObmezaBrandInfo?, product: Products?, showCountry: Boolean) {
        if (brandInfo != null && !TextUtils.isEmpty(brandInfo.shipping_delivered_time_tip)) {
            val timeTip = brandInfo.shipping_delivered_time_tip
            if (!timeTip.contains("\n") && brandInfo.shipping_delivered_time != null) {
                val count = childCount
                for (index in 0 until count) {
                    val child = getChildAt(index)
                    if (child != null) {
                        val setFlag = child.getTag(R.id.product_detail_shipping_view)
                        if (setFlag != null && setFlag is Int && setFlag == R.id.product_detail_shipping_view) {
                            // DataBindingUtil.bind gets the binding for the existing child, so
                            // only the subtitle text changes and the listeners stay as they are.
                            bindDeliveryTime(DataBindingUtil.bind(child), brandInfo, product, showCountry)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns quietly when there is no page URI or no URL. The tracking event is sent only when
     * the sheet is actually launched.
     */
    private fun onShippingInfoClick(pageUri: PageUri?, brandInfo: ObmezaBrandInfo, view: ProductDetailShipping, v: View) {
        pageUri?: return
        if (TextUtils.isEmpty(brandInfo.free_shipping_url)) {
            return
        }
        TrackDispatcher.trackClick(TrackClickBean(pageUri, "product_detail_brand", "product_detail-brand-shipping_info-001", "shipping_info"))
        WebViewLauncher(view.context)
                .setUrl(brandInfo.free_shipping_url)
                .setEntryPage(pageUri.getPageUri())
                .launchWebViewSheet()
    }

    private fun onCodInfoClick(pageUri: PageUri?, brandInfo: ObmezaBrandInfo, view: ProductDetailShipping, v: View) {
        pageUri?: return
        if (brandInfo.cod_and_vat_info != null && !TextUtils.isEmpty(
                        brandInfo.cod_and_vat_info.entry_url)) {
            TrackDispatcher.trackClick(TrackClickBean(pageUri, "product_detail_brand", "product_detail-brand-cod_info-001", "click_cod_info"))
            WebViewLauncher(view.context)
                    .setUrl(brandInfo.cod_and_vat_info.entry_url)
                    .setTitle(if (brandInfo.cod_and_vat_info.header_title != null) brandInfo.cod_and_vat_info.header_title else "")
                    .setFixTitle(true)
                    .setEntryPage(pageUri.getPageUri())
                    .launchWebViewSheet()
        }
    }

    private fun onReturnPolicyClick(pageUri: PageUri?, brandInfo: ObmezaBrandInfo, view: ProductDetailShipping, v: View) {
        pageUri?: return

        // Same guard order as the shipping click: page URI first, then URL, then tracking, then
        // launch.
        if (TextUtils.isEmpty(brandInfo.return_policy_url)) {
            return
        }
        TrackDispatcher.trackClick(TrackClickBean(pageUri, "product_detail_brand", "product_detail-brand-days_return-001", "click_days_return"))
        WebViewLauncher(view.context)
                .setUrl(brandInfo.return_policy_url)
                .setEntryPage(pageUri.getPageUri())
                .launchWebViewSheet()
    }
}
