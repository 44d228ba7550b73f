/*
 * Builds a row of customer-service badges from a list of CustomerServiceInfo and, when hosted by
 * CheckoutActivity3, reports exposure events for it. initViewByData inflates one item per entry
 * and has addLine insert a separator view between neighbours. It then lays all collected items and
 * separators out in a single ConstraintSet pass. The three exposure arrays are read in parallel by
 * index, and exposureMgr supplies the tracker from the hosting context. The row is built only once
 * per view: once children exist, later calls do nothing.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.track.EventTracker
import com.selvenor.image.ImageRequestFactory
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CustomerServiceInfo
import com.sytavel.obmeza.databinding.IconLabelBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3
import com.sytavel.obmeza.utils.DensityUtils
import com.obmeza.lib_patui.utils.ViewUtils
import page.PageUri
import org.json.JSONObject

class CheckoutService2(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Parallel to exposureNewEventNameArray and exposureNewPosArray: entry i of all three
     * describes the same module. The exposure loop walks this array's indices and reads the other
     * two at the same index, so all three must keep the same length and order.
     */
    private val exposureEventIdArray = arrayOf(
        "exposure_checkout_privacy_protection",
        "exposure_checkout_7*24_hour_customer_service",
        "exposure_checkout_return_policy"
    )  //需要统计曝光的模块

    private val exposureNewEventNameArray = arrayOf(
        "checkout_privacy_protection",
        "checkout_7*24_hour_customer_service",
        "checkout_return_policy"
    )  //统计模块的事件名

    private val exposureNewPosArray = arrayOf(
        "checkout-privacy_protection-default-001",
        "checkout-7*24_hour_customer_service-default-001",
        "checkout-return_policy-default-001"
    ) //统计模块的位置

    init {
        // The corner radius is converted from 5dp to pixels once, when the view is created.
        DensityUtils.setRoundCorners(this, DensityUtils.dpToPx(5f))
    }

    /**
     * The result depends on call order. The first call with a non-empty list builds the row, and
     * any later call returns at once because children exist, so new data never replaces old items.
     * A null or empty list adds nothing, which leaves a later call free to build.
     */
    fun initViewByData(list: List<CustomerServiceInfo>?) {
        if (childCount > 0) return
        if (!list.isNullOrEmpty()) {
            removeAllViews()
            val viewsId = ArrayList<View>()
            val linesId = ArrayList<View>()
            // Read with index % 3, so any list length stays within the three entries; for example,
            // the fifth item (index 4) uses colors[1].
            val colors = arrayOf(0x0, 0x0, 0x0)
            list.forEachIndexed { index, c ->
                val itemView = DataBindingUtil.inflate<IconLabelBinding>(
                    LayoutInflater.from(context), R.layout.checkout_widget_item_service2, this, false
                )
                // The first three items always show bundled icons and ignore c.icon. Only items
                // from index 3 on load c.icon, using loading_place_holder as both the placeholder
                // and the error image, with a CenterInside transform.
                when (index) {
                    0 -> {
                        itemView.iconView.setImageResource(R.drawable.checkout_bottom_logo_1)
                    }
                    1 -> {
                        itemView.iconView.setImageResource(R.drawable.checkout_bottom_logo_2)
                    }

                    2 -> {
                        itemView.iconView.setImageResource(R.drawable.checkout_bottom_logo_3)
                    }

                    else -> ImageRequestFactory.request(
                        itemView.iconView,
                        c.icon
                    )
                        .placeholder(R.drawable.loading_place_holder)
                        .error(R.drawable.loading_place_holder)
                        .transform(CenterInside())
                        .into()
                }

                itemView.labelText.text = c.title
                val root = itemView.root
                root.setBackgroundColor(colors[index % 3])
                // A fresh id is required because the ConstraintSet below connects views by id, and
                // every item root is inflated from the same layout.
                root.id = View.generateViewId()
                addView(root)
                viewsId.add(root)
                // add line
                if (index < list.size - 1) {
                    // addLine attaches the separator right away, so children alternate item,
                    // separator, item. No separator follows the last item, which makes linesId
                    // exactly one shorter than viewsId.
                    val line = addLine()
                    line.id = View.generateViewId()
                    linesId.add(line)
                }

                // Runs inside the item loop but only on the first item, so all three exposure
                // events are sent once per build. Nothing is sent outside CheckoutActivity3.
                val mgr = exposureMgr

                if (mgr != null && index == 0) {
                    for (i in exposureEventIdArray.indices) {
                        // Each module sends three strings: the first argument comes from
                        // exposureNewEventNameArray, the second from exposureNewPosArray and the
                        // third is the event id, with an empty JSON object as extra data.
                        val newPosStr = exposureNewEventNameArray[i] ?: ""
                        val newEventName = exposureNewPosArray[i] ?: ""
                        mgr.trackEventWithObject(
                            newPosStr,
                            newEventName,
                            exposureEventIdArray[i], JSONObject()
                        )
                    }
                }
            }
            // chain the items horizontally; each separator sits between its two neighbours
            val set = ConstraintSet()
            // Cloning must follow every addView so the set knows all children. Constraints are
            // then added to this copy and take effect only at applyTo.
            set.clone(this)
            // Items form one horizontal chain linked directly to each other. With three items A, B
            // and C: A starts at the parent and ends at B, B sits between A and C, and C ends at
            // the parent. All of them are pinned to the parent's top.
            viewsId.forEachIndexed { index, view ->
                if (index == 0) {
                    // The chain style is read from the chain head, so it is set on the first item
                    // only.
                    set.setHorizontalChainStyle(view.id, ConstraintSet.CHAIN_SPREAD)

                    // A single item has no right neighbour, so both of its sides go to the parent;
                    // without this branch, viewsId[index + 1] would be out of range.
                    if (viewsId.size == 1) {
                        set.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        set.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    } else {
                        val rightView = viewsId[index + 1]
                        set.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        set.connect(view.id, ConstraintSet.END, rightView.id, ConstraintSet.START)
                    }

                } else if (index == viewsId.size - 1) {
                    // Reached only with two or more items, since a lone item is handled as the
                    // head.
                    val leftView = viewsId[index - 1]
                    set.connect(view.id, ConstraintSet.START, leftView.id, ConstraintSet.END)
                    set.connect(view.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                } else {
                    val leftView = viewsId[index - 1]
                    val rightView = viewsId[index + 1]
                    set.connect(view.id, ConstraintSet.START, leftView.id, ConstraintSet.END)
                    set.connect(view.id, ConstraintSet.END, rightView.id, ConstraintSet.START)
                }
                set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }

            // Separators are not chain members. Separator i is constrained between items i and i +
            // 1, which always exist because there is one separator fewer than items, and between
            // the parent's top and bottom.
            linesId.forEachIndexed { index, view ->
                val leftView = viewsId[index]
                val rightView = viewsId[index + 1]
                set.connect(view.id, ConstraintSet.START, leftView.id, ConstraintSet.END)
                set.connect(view.id, ConstraintSet.END, rightView.id, ConstraintSet.START)
                set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }

            // Writes the collected constraints to all children; until this call none of the
            // connections affect layout.
            set.applyTo(this)
        }
    }

    /**
     * Width 10 is in raw pixels, not dp. Height matches the parent, with 20 design-dp margins at
     * top and bottom.
     */
    private fun addLine(): View {
        val lineView = View(context)
        lineView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        val lp = ConstraintLayout.LayoutParams(
            10, ConstraintLayout.LayoutParams.MATCH_PARENT,
        )
        lp.topMargin = ViewUtils.designDpToPx(20f)
        lp.bottomMargin = ViewUtils.designDpToPx(20f)
        addView(lineView, lp)
        return lineView
    }

    /**
     * Looked up on each access. Only the view's own context is checked, with no ContextWrapper
     * unwrapping, so a wrapped activity gives null and tracking is skipped.
     */
    private val exposureMgr: EventTracker?
        get() {
            val context = context
            return if (context is CheckoutActivity3) {
                context.analytics
            } else {
                null
            }
        }

    /**
     * Uses the same direct context check as exposureMgr and returns the context as PageUri, or
     * null.
     */
    val iPageUri: PageUri?
        get() {
            val context = context
            return if (context is PageUri) {
                context as PageUri
            } else {
                null
            }
        }
}
