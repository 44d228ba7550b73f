/*
 * Builds a horizontal row of customer-service entries for the checkout screen from a list of
 * CustomerServiceInfo. Each entry is an inflated item with an icon and a title, and thin divider
 * views separate the entries. initViewByData clears the layout, then adds items and dividers, each
 * with its own generated id. After that it wires them all into one ConstraintSet in a single pass,
 * so every id must exist before the constraints are built. Exposure events fire while binding and
 * click events fire on tap, both looked up by position, and a tap also opens a ProductPolicyDialog
 * with the item's description.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CustomerServiceInfo
import com.sytavel.obmeza.databinding.CheckoutItemServiceBinding
import com.sytavel.obmeza.ui.productdetail.dialog.ProductPolicyDialog
import com.sytavel.obmeza.ui.checkout.CheckoutActivity
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.DensityUtils
import lib.base.common.core.image.ImageLoader
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutService(context: Context, attributeSet: AttributeSet?): ConstraintLayout(context, attributeSet) {
    init {
        DensityUtils.setCornerRadius(this, DensityUtils.dpToPx(5f))
    }

    /**
     * Creates a divider and adds it to this layout at once, then returns it so the caller can give
     * it an id. It fills the height less 20 dp at top and bottom, and the ConstraintSet in
     * initViewByData places it later.
     */
    private fun addLine(): View {
        val lineView = View(context)
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.line_bg))

        val lp = LayoutParams(10, LayoutParams.MATCH_PARENT)
        lp.topMargin = DensityUtils.dp2px(context, 20f)
        lp.bottomMargin = DensityUtils.dp2px(context, 20f)
        addView(lineView, lp)
        return lineView
    }

    /**
     * Click event ids by item position; getOrElse yields null past the third item, so later items
     * send no click event.
     */
    val clickEventIdArray = arrayOf(
        "click_checkout_privacy_protection",
        "click_checkout_7*24_hour_customer_service",
        "click_checkout_return_policy"
    )

    /**
     * Exposure event ids, also by position, tracked once per item each time initViewByData runs
     * and passed on to the dialog.
     */
    val exposureEventIdArray = arrayOf(
        "exposure_checkout_privacy_protection",
        "exposure_checkout_7*24_hour_customer_service",
        "exposure_checkout_return_policy"
    )

    /**
     * Read again on every access; it is null unless the context is a CheckoutActivity, and the
     * safe calls then skip exposure tracking.
     */
    private val exposureMgr: ExposureManager?
        get() {
            return when (context) {
                is CheckoutActivity -> {
                    (context as CheckoutActivity).exposureManager
                }
                else -> {
                    null
                }
            }
        }

    fun initViewByData(customer_service_info: List<CustomerServiceInfo>?) {
        // A null or empty list returns before removeAllViews, so a previously built row stays on
        // screen.
        if (customer_service_info.isNullOrEmpty()) return

        removeAllViews()

        val itemViewList = ArrayList<View>()
        val lineList = ArrayList<View>()

        val colorList = arrayOf(Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT)

        customer_service_info.forEachIndexed { index, itemData ->
            val itemBinding = DataBindingUtil.inflate<CheckoutItemServiceBinding>(
                LayoutInflater.from(context),
                R.layout.checkout_item_service, this, false
            )

            ImageLoader.load(itemBinding.icon, itemData.icon).apply {
                placeholder(R.drawable.loading_place_holder)
                error(R.drawable.loading_place_holder)
                transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
                start()
            }

            itemBinding.text.text = itemData.title

            itemBinding.root.setBackgroundColor(colorList[index % 3])
            // ConstraintSet connects views by id, so each item and each divider needs its own.
            itemBinding.root.id = View.generateViewId()
            addView(itemBinding.root)
            itemViewList.add(itemBinding.root)

            // Dividers go only between items, so lineList ends one shorter than itemViewList. With
            // 3 items, 2 dividers are added, and divider i later sits between items i and i+1.
            if (index < customer_service_info.size - 1) {
                val line = addLine()
                line.id = View.generateViewId()
                lineList.add(line)
            }

            exposureEventIdArray.getOrNull(index)?.let { exposureMgr?.trackExposure(it) }

            itemBinding.root.setOnClickListener {
                clickEventIdArray.getOrElse(index) { null }?.apply {
                    iPageUri?.let {
                        TrackUtils.trackClick(it.pageUri(), it.sourcePageUri(), "", this)
                    }
                }
                val messageDialog = ProductPolicyDialog(context, itemData.desc.orEmpty(), null,
                    false, itemData.pop_title, exposureMgr, exposureEventIdArray.getOrNull(index))
                // The dialog is skipped only when the context is a BaseAct that reports itself
                // destroyed; any other context shows it.
                if (context is BaseAct) {
                    if (!(context as BaseAct).isActivityDestroyed()) {
                        messageDialog.show()
                    }
                } else  {
                    messageDialog.show()
                }
            }
        }

        // Chain the item views horizontally and place each divider between its two neighbours
        val cs = ConstraintSet()
        // clone copies the current children's layout params, so it must run after all views have
        // been added.
        cs.clone(this)
        itemViewList.forEachIndexed { index, view ->
            if (index == 0) {
                cs.setHorizontalChainStyle(view.id, 0)
                // A lone item has no right neighbour to chain to, so it is connected to both
                // parent edges instead.
                if (itemViewList.size == 1) {
                    cs.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    cs.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else {
                    val rightView = itemViewList[index + 1]
                    cs.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    cs.connect(view.id, ConstraintSet.END, rightView.id, ConstraintSet.START)
                }
            } else if (index == itemViewList.size - 1) {
                val leftView = itemViewList[index - 1]
                cs.connect(view.id, ConstraintSet.START, leftView.id, ConstraintSet.END)
                cs.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            } else {
                val leftView = itemViewList[index - 1]
                val rightView = itemViewList[index + 1]
                cs.connect(view.id, ConstraintSet.START, leftView.id, ConstraintSet.END)
                cs.connect(view.id, ConstraintSet.END, rightView.id, ConstraintSet.START)
            }
            cs.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        // With items A, B and C, divider 0 spans A's end to B's start and divider 1 spans B's end
        // to C's start. Top and bottom go to the parent, so the margins from addLine set the
        // divider's vertical inset.
        lineList.forEachIndexed { index, view ->
            val leftView = itemViewList[index]
            val rightView = itemViewList[index + 1]

            cs.connect(view.id, ConstraintSet.START, leftView.id, ConstraintSet.END)
            cs.connect(view.id, ConstraintSet.END, rightView.id, ConstraintSet.START)
            cs.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            cs.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        }
        cs.applyTo(this)
    }

    /**
     * Null when the context does not implement IPageUri; clicks are then not tracked, but the
     * dialog still opens.
     */
    val iPageUri: IPageUri?
        get() {
            return when (context) {
                is IPageUri -> {
                    context as IPageUri
                }
                else -> {
                    null
                }
            }
        }
}
