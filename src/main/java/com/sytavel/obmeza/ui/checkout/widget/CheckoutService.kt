/*
 * Builds a horizontal row of customer service entries, one inflated item per CustomerServiceInfo
 * with its icon and title, separated by thin divider views. Items and dividers are first added as
 * children, then tied together with a ConstraintSet so the items form a spread chain across the
 * parent and each divider sits in the gap between two neighbours. Each entry registers an exposure
 * and, when tapped, sends a tracking event and opens a policy dialog with its description; event
 * names come from two arrays matched by position.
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
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CustomerServiceInfo
import com.sytavel.obmeza.databinding.CheckoutServiceItemBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity
import com.sytavel.obmeza.ui.productdetail.dialog.ProductPolicyDialog
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.tracking.TrackEvent
import lib.base.common.core.image.ImageLoader
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutService(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Both arrays are indexed by the entry's position, so only the first three entries get
     * tracking names; later ones look up null and skip tracking.
     */
    private val clickEventIdArray = arrayOf("click_checkout_privacy_protection", "click_checkout_7*24_hour_customer_service", "click_checkout_return_policy")
    private val exposureEventIdArray = arrayOf("exposure_checkout_privacy_protection", "exposure_checkout_7*24_hour_customer_service", "exposure_checkout_return_policy")
    init {
        DensityUtils.clipCornerRadius(this, DensityUtils.dp(5f))
    }


    private fun addLine(): View {
        val line = View(context)
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line_bg))
        // Width is 10 pixels and height matches the parent with 20dp trimmed top and bottom;
        // position is set later by the ConstraintSet.
        val layoutParams = LayoutParams(10, LayoutParams.MATCH_PARENT)
        layoutParams.topMargin = DensityUtils.dip2px(context, 20f)
        layoutParams.bottomMargin = DensityUtils.dip2px(context, 20f)
        addView(line, layoutParams)
        return line
    }

    private val exposureMgr :
            ExposureManager? get() = (context as? CheckoutActivity)?.exposureLogger

    val iPageUri: IPageUri? get() = context as? IPageUri

    fun initViewByData(data: List<CustomerServiceInfo>?) {
        // Building runs once: a second call while children exist does nothing, and a null or empty
        // list adds no views.
        if (childCount > 0) return

        if (data.isNullOrEmpty()) return

        removeAllViews()

        val colorsId = intArrayOf(0, 0, 0)

        val views = ArrayList<View>()
        val lines = ArrayList<View>()
        data.forEachIndexed { index, info ->
            val binding: CheckoutServiceItemBinding =
                DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.checkout_widget_item_service, this, false)
            val request = ImageLoader.request(binding.ivIcon, info.icon)
            request.placeholder(R.drawable.loading_place_holder)
            request.error(R.drawable.loading_place_holder)
            request.transform(com.bumptech.glide.load.resource.bitmap.k())
            request.start()
            binding.tvTitle.text = info.title
            val root = binding.root
            // The background colour cycles through three slots by index modulo 3.
            val color = colorsId[index % 3]
            root.setBackgroundColor(color)
            // Generated ids are needed because ConstraintSet connects views by id.
            root.id = View.generateViewId()
            addView(root)
            views.add(root)

            // A divider follows every item except the last, so n items give n minus 1 dividers,
            // and divider i sits between items i and i + 1.
            if (index < data.size - 1) {
                val line = addLine()
                line.id = View.generateViewId()
                lines.add(line)
            }

            exposureMgr?.let { mgr -> exposureEventIdArray.getOrNull(index)?.let { mgr.addExposure(it) } }
            binding.root.setOnClickListener {
                val eventName = clickEventIdArray.getOrNull(index)
                if (eventName != null) {
                    iPageUri?.let { pageUri ->
                        val pageName = pageUri.pageName
                        val pageId = pageUri.language2
                        val obj = JSONObject()
                        EventTracker.track(TrackEvent(pageName, pageId, eventName, obj))
                    }
                }

                ProductPolicyDialog(context, info.desc ?: "", null, false, info.pop_title,
                        exposureMgr, exposureEventIdArray.getOrNull(index)).let { dialog ->
                    if (context is BaseAct) {
                        // Shows the dialog unless the host is a BaseAct reporting itself invalid;
                        // other contexts always show it.
                        if (!(context as BaseAct).isActivityInvalid) dialog.show() else Unit
                    } else dialog.show()
                }
            }
        }
        ConstraintSet().apply {
            clone(this@CheckoutService)
            for (index in 0 until views.size) {
                val unit = views[index]
                // The 0 branch is tested first, so a single item is pinned to both parent edges
                // instead of reaching the last-item branch. Example with three items A, B, C: A
                // runs from parent start to B, B between A and C, C from B to parent end, and A
                // heads the chain.
                when (index) {
                    0 -> {
                        setHorizontalChainStyle(unit.id, ConstraintSet.CHAIN_SPREAD)
                        if (views.size == 1) {
                            connect(unit.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            connect(unit.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        } else {
                            val right = views[index + 1]
                            connect(unit.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                            connect(unit.id, ConstraintSet.END, right.id, ConstraintSet.START)
                        }
                    }
                    views.size - 1 -> {
                        val left = views[index - 1]
                        connect(unit.id, ConstraintSet.START, left.id, ConstraintSet.END)
                        connect(unit.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                    else -> {
                        val left = views[index - 1]
                        val right = views[index + 1]
                        connect(unit.id, ConstraintSet.START, left.id, ConstraintSet.END)
                        connect(unit.id, ConstraintSet.END, right.id, ConstraintSet.START)
                    }
                }
                // Items are pinned only to the top, while the dividers below are pinned to both
                // top and bottom of the parent.
                connect(unit.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            }

            for (index in 0 until lines.size) {
                val line = lines[index]
                val left = views[index]
                val right = views[index + 1]
                // Connecting a divider to the facing edges of its two neighbours centres it in the
                // gap between them without joining the items' chain.
                connect(line.id, ConstraintSet.START, left.id, ConstraintSet.END)
                connect(line.id, ConstraintSet.END, right.id, ConstraintSet.START)
                connect(line.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(line.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }

            applyTo(this@CheckoutService)
        }
    }
}
