/*
 * Groups the product-detail settings: user country, display platform, payment credit and
 * instalment blocks, points membership, contact, top-list tag, layout, multiple-points tips and
 * brand info. Several of its types are nested in ProductDetailResponse and OrderDetailResponse.
 */
package com.sytavel.obmeza.bean

import com.sytavel.obmeza.bean.OrderDetailResponse.ContactUsInfo
import com.sytavel.obmeza.bean.ProductDetailResponse.Layout
import com.sytavel.obmeza.bean.ProductDetailResponse.ObmezaBrandInfo
import com.sytavel.obmeza.bean.ProductDetailResponse.PaymentCreditInfo
import com.sytavel.obmeza.bean.ProductDetailResponse.SupportInstalmentInfo

class ProductDetailConfig {
    var user_country: String? = null
    var display_platform: String? = null
    /**
     * Tamara, Sezzle, Afterpay and Klarna each have a separate field of the same PaymentCreditInfo
     * type, so any of them can be null independently.
     */
    var support_tamara_info: PaymentCreditInfo? = null
    var support_sezzle_info: PaymentCreditInfo? = null
    var support_afterpay_info: PaymentCreditInfo? = null
    var support_klarna_info: PaymentCreditInfo? = null
    var support_instalment_info: SupportInstalmentInfo? = null
    var patpoints_info: ProductDetailMember? = null
    var contact_us_info: ContactUsInfo? = null
    var top_list_tag: ProductTopListTag? = null
    var layout: Layout? = null
    var multiple_points_tips: String? = null
    var obmeza_brand: ObmezaBrandInfo? = null

}
