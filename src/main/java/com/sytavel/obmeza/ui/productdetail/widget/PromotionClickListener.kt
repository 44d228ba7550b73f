/*
 * Forwards a click to ProductDetailPromotion.trackAndOpen, passing the stored page URI, state,
 * owner, promotion, source page and tracking tag together with the clicked view.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.view.View
import com.sytavel.obmeza.bean.Promotion
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class PromotionClickListener(val pageUri: IPageUri?, val state: Int, val owner: ProductDetailPromotion, val promotion: Promotion, val sourcePage: String, val trackingTag: String) : View.OnClickListener {
    override fun onClick(v: View) {
        ProductDetailPromotion.trackAndOpen(pageUri, state, owner, promotion, sourcePage, trackingTag, v)
    }

}
