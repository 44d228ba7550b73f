/*
 * Click listener that passes a fixed action string and the context of a CartSkuGroupView to
 * DeepLinkUtils.handleAction.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.view.View
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
internal class ActionClickListener(private val action: String, private val cartView: CartSkuGroupView) : View.OnClickListener {
    override fun onClick(v: View?) {
        DeepLinkUtils.handleAction(cartView.context, action)
    }
}
