/*
 * Fills a product-detail brand section whose content depends on the region and on the isSca flag.
 * bindBrand pushes the flag, brand info and callback into the data binding, which init inflates
 * and attaches to this layout. It then wires the introduction expand click and gives IBrand a map
 * from shown views to event keys for exposure reporting.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil

import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.databinding.BrandBinding
import com.sytavel.obmeza.utils.AppConfig
import com.sytavel.obmeza.utils.CountryCodeUtil

class Brand(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var binding: BrandBinding?

    fun bindBrand(isSca: Boolean?, info: ProductDetailResponse.ObmezaBrandInfo?, iBrand: IBrand) {
        // The guarantee image is shown only when the region maps to "SA"; any other region hides
        // it, and no branch here makes it visible again.
        if ("SA" == CountryCodeUtil.getCountryCode(AppConfig.getInstance().region)) {
            binding?.guaranteeImage?.setImageResource(R.drawable.gurantee_quality)
        } else {
            binding?.guaranteeImage?.visibility = View.GONE
        }
        binding?.setIsSca(isSca)
        binding?.setBrandInfo(info)
        binding?.setIBrand(iBrand)
        // Forces the variables just set to apply now rather than on the next frame, so the views
        // are current when the listener and exposure map below use them.
        binding?.executePendingBindings()
        // Reports the click first, then swaps the short introduction and the brand introduction
        // for the detail view; no path here reverses the swap.
        binding?.productIntroduction?.setOnClickListener {
            iBrand.onIntroductionClick()
            binding?.productIntroduction?.visibility = View.GONE
            binding?.obmezaIntroduction?.root?.visibility = View.GONE
            binding?.introductionDetail?.visibility = View.VISIBLE
        }
        // Views mapped to the event keys reported when they are shown
        val map = HashMap<View?, String>()
        // A null isSca is treated like false and takes the five-view brand map.
        if (isSca == true) {
            map[binding?.obmezaIntroduction?.introductionImage1] = "show_detail_obmeza_introduction_01"
            map[binding?.obmezaIntroduction?.introductionImage2] = "show_detail_obmeza_introduction_02"
            map[binding?.obmezaIntroduction?.introductionImage3] = "show_detail_obmeza_introduction_03"
            iBrand.trackIntroductionExposure(map)
        } else {
            map[binding?.productIntroduction] = "show_product_introduction"
            map[binding?.obmezaBrand] = "show_detail_obmeza_brand"
            map[binding?.shippingInfo] = "show_shipping_info"
            map[binding?.daysReturn] = "show_click_days_return"
            map[binding?.securedPayments] = "show_secured_payments"
            iBrand.trackBrandExposure(map)
        }
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.brand, this, true)
    }
}
