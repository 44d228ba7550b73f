/*
 * Shows a cart group header through CartNewSkuGroupView. When AppLocalConfig enables it, the first
 * header created for a given parent also sets up the first-step cart guide. Construction records
 * one exposure event per holder. Recycling detaches the view's countdown listener, so a reused
 * view stops reacting to the old group. Binding just forwards position and data to the view.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import guide.GuideStep
import guide.GuideStore
import android.view.ViewGroup
import androidx.annotation.Keep
import app.track.EventTracker
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.BaseActivity
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSkuGroup
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity
import com.sytavel.obmeza.ui.shoppingcart.widget.CartNewSkuGroupView
import com.sytavel.obmeza.utils.GuideLayoutListener
import com.sytavel.obmeza.utils.ViewClickCounter
import com.sytavel.obmeza.widget.GuideData
import com.sytavel.obmeza.widget.list.BasicViewHolder
import event.ViewRef

@Keep
class CartGroupTitleHolder(viewType: Int, parent: ViewGroup) :
    BasicViewHolder<CartSkuGroup>(CartNewSkuGroupView(parent.context)) {
    private var mExposureMgr: EventTracker? = null

    init {
        // The tag on the parent marks that the guide step was already handled. Only the first
        // holder created for that parent posts ViewRef and may add a guide. The tag stays set, so
        // later holders skip this block even if the config changes.
        if (parent.getTag(R.id.holder_condition_added) == null && AppLocalConfig.getInstance()
                .showCartGuide()
        ) {
            parent.setTag(R.id.holder_condition_added, true)
            RxBus.getInstance().post(ViewRef(itemView))
            // The guide is added when GuideStore reports step 1 pending for a key built from the
            // context's hash code, or always when the host is NewShoppingCartActivity. The
            // listener gets the item view, its observer and the one-step list, and it is
            // registered during construction.
            if (GuideStore.shouldShowGuide(
                    parent.context.hashCode().toString() + "",
                    GuideStore.guide_step1
                ) || parent.context is NewShoppingCartActivity
            ) {
                val guideList: MutableList<GuideData> = ArrayList()
                guideList.add(
                    GuideData(
                        GuideStep.guide_step1,
                        R.layout.cart_guide_step_1,
                        ViewClickCounter(0, R.id.swipemenulayout,0))
                )
                val viewTreeObserver = itemView.viewTreeObserver
                viewTreeObserver.addOnGlobalLayoutListener(
                    GuideLayoutListener(
                        itemView,
                        viewTreeObserver,
                        guideList
                    )
                )
            }
        }

        // Without a BaseActivity host the tracker stays null and exposure() does nothing.
        if (itemView.context is BaseActivity) {
            mExposureMgr = (itemView.context as BaseActivity).getExposureMgr()
        }
        // Sent from init, so it counts holder creations, not binds.
        exposure("cart_unavailable_items","cart-unavailable_items-default-001")

    }

    private fun exposure(event: String, tag: String) {
        mExposureMgr?.trackEvent(event, tag)
    }

    override fun onViewRecycled() {
        if (itemView is CartNewSkuGroupView) {
            (itemView as CartNewSkuGroupView).removeCountdownListener()
        }
        super.onViewRecycled()
    }

    override fun onBindViewHolder(position: Int, data: CartSkuGroup) {
        if (itemView is CartNewSkuGroupView) {
            val view = itemView as CartNewSkuGroupView
            view.onUpdate(position, data)
        }
    }
}
