/*
 * Builds a vertical list of brand-assurance rows, one for free shipping and one for the return
 * policy, from a brand info object. initViewByData rebuilds all rows on each call. Each row gets
 * its icon, click handler, divider flag and exposure tag from its position and from whether
 * free-shipping text exists. A click resolves the hosting page through getIPageUri, records a
 * tracking event and opens the matching URL in a web page with a toolbar.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.databinding.BrandRowBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.TrackUtils
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ProductDetailBrand : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    /**
     * Accepts the context itself or the base context of a ContextThemeWrapper, one level deep. It
     * returns null if neither is an IPageUri.
     */
    private fun getIPageUri(): IPageUri? {
        if (getContext() is IPageUri) {
            return getContext() as IPageUri
        } else if (getContext() is ContextThemeWrapper) {
            val baseContext: Context = (getContext() as ContextThemeWrapper).baseContext
            if (baseContext is IPageUri) {
                return baseContext
            }
        }

        return null
    }


    fun initViewByData(data: ProductDetailResponse.ObmezaBrandInfo?) {
        // A null argument returns before removeAllViews, so any rows from an earlier call stay
        // visible.
        if (data == null) return
        removeAllViews()

        val brandTexts: MutableList<String> = ArrayList()
        // Row kind is chosen by position: index 0 gets the shipping icon, link and tracking
        // when free-shipping text is present, and other rows get the return-policy ones.
        if (data.free_shipping != null) brandTexts.add(data.free_shipping)
        if (data.return_policy != null) brandTexts.add(data.return_policy)

        // The page is resolved once here for exposure registration. The click handlers resolve it
        // again when clicked.
        val pageUri = getIPageUri()
        for ((i, brandText) in brandTexts.withIndex()) {
            // Each row is inflated unattached and added only at the end, after its bindings are
            // flushed.
            val binding: BrandRowBinding = DataBindingUtil.inflate(
                LayoutInflater.from(
                    context
                ), R.layout.brand_row, this, false
            )

            if (binding.content != null) {
                binding.content.setText(CommonUtils.fromHtml(brandText))
            }

            // With both texts present, row 0 is shipping and row 1 is return policy. With only
            // return-policy text, row 0 is the return-policy row.
            if(i != 0 || data.free_shipping == null) {
                if (binding.icon != null) {
                    binding.icon.setImageResource(R.drawable.brand_good_secure)
                }

                if (binding.root != null) {
                    binding.root.setOnClickListener(object :
                        OnClickListener {
                        override fun onClick(v: View) {
                            // This resolves the page through getIPageUri, so one wrapper level
                            // around the page context is accepted.
                            if (getIPageUri() != null) {
                                val pageUri: IPageUri = getIPageUri()!!

                                // An empty policy URL ends the click before any tracking, so
                                // nothing is recorded.
                                if (TextUtils.isEmpty(data.return_policy_url))
                                    return

                                TrackUtils.trackClick(
                                    pageUri.getPageUri(),
                                    pageUri.getSourceUri(),
                                    pageUri.getPageParams(0, 0, 0),
                                    "click_days_return"
                                )

                                val launcher = ShippingInfoWebLauncher(context)
                                launcher.setUrl(data.return_policy_url)
                                launcher.setTitle(context.getString(R.string.return_policy))
                                launcher.setShowToolbar(true)
                                launcher.setSourcePage(pageUri.getPageUri())
                                launcher.launch()
                            }
                        }
                    })
                }

                // False only for a lone first row without free-shipping text.
                binding.setShowDivider(if (i > 0) true else false)

                // Exposure is registered only when the hosting page is ProductDetailActivity2.
                if (pageUri is ProductDetailActivity2) {
                    pageUri.registerExposureView(binding.root, "show_days_return")
                }
            }else{
                if (binding.icon != null) {
                    binding.icon.setImageResource(R.drawable.brand_good_shipping)
                }

                if (binding.root != null) {
                    binding.root.setOnClickListener(object :
                        OnClickListener {
                        override fun onClick(v: View) {
                            if (getIPageUri() != null) {
                                val pageUri: IPageUri = getIPageUri()!!

                                if (TextUtils.isEmpty(data.free_shipping_url))
                                    return

                                TrackUtils.trackClick(
                                    pageUri.getPageUri(),
                                    pageUri.getSourceUri(),
                                    pageUri.getPageParams(0, 0, 0),
                                    "shipping_info"
                                )

                                val launcher = ShippingInfoWebLauncher(context)
                                launcher.setUrl(data.free_shipping_url)
                                launcher.setTitle(context.getString(R.string.shipping_details))
                                launcher.setShowToolbar(true)
                                launcher.setSourcePage(pageUri.getPageUri())
                                launcher.launch()
                            }
                        }
                    })
                }

                // This branch runs only for row 0, so the shipping row never shows a divider.
                binding.setShowDivider(if (i > 0) true else false)

                if (pageUri is ProductDetailActivity2) {
                    pageUri.registerExposureView(binding.root, "show_shipping_info")
                }
            }

            // Bindings are applied before the row is added, so it is attached with its text, icon
            // and divider flag already set.
            binding.executePendingBindings()

            addView(binding.root)
        }
    }
}
