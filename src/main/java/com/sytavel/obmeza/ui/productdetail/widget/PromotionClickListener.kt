package com.sytavel.obmeza.ui.productdetail.widget

import android.view.View
import com.sytavel.obmeza.bean.Promotion
import page.PageUri
import kotlin.jvm.internal.x_2

/**
 * Passes every argument captured at construction, plus the clicked view, to
 * ProductDetailPromotion.trackAndOpen.
 */
class PromotionClickListener(val pageUri: PageUri?, val state: x_2, val owner: ProductDetailPromotion, val promotion: Promotion, val sourcePage: String, val trackingTag: String) : View.OnClickListener {
    override fun onClick(v: View) {
        ProductDetailPromotion.trackAndOpen(pageUri, state, owner, promotion, sourcePage, trackingTag, v)
    }

}
