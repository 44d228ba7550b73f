/*
 * Shows a floating product-detail bar with an animated image and a vertically scrolling text
 * strip. The strip either counts down a shared new-customer timer or cycles through fixed lines.
 * The host calls refreshByData, which rebuilds the strip's TextViews, wires clicks to tracking and
 * deep links, and makes the view visible; until then init keeps it hidden and shifted 400dp
 * sideways. In countdown mode the view registers a callback on a process-wide CountDownManager
 * task found by key. release removes only this instance's callback, and onDetachedFromWindow runs
 * it before the view leaves the window.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailBuoy
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ProductDetailBuoyBinding
import event.TimeMarker as CountdownEvent
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.CommonUtils
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback
import com.sytavel.obmeza.utils.CountDownManager
import com.sytavel.obmeza.utils.DateUtils2 as DateFormatUtils
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.TrackUtils
import lib.base.common.core.image.ImageLoader
import lib.common.rx.event.bus.EventBus

class ProductDetailParasite@JvmOverloads constructor(context: Context) : ConstraintLayout(context) {
    /**
     * Set once in init; every later access is null-safe.
     */
    var binding: ProductDetailBuoyBinding? = null

    /**
     * Builds one white, centered 12sp row for the scrolling strip, with a 20dp left inset and end
     * ellipsis; text stays empty when txt is null, as for the countdown row that onTick fills
     * later.
     */
    private fun generateTextView(txt: String? = null) = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        textSize = 12f
        setPadding(CommonUtils.dp2px(20f), 0, 0, 0)
        ellipsize = TextUtils.TruncateAt.END
        txt?.let {
            text = it
        }
    }

    /**
     * Detaches this instance's callback from the shared countdown task without stopping the task,
     * then stops the scroller; when findTask returns null, only the scroller is released.
     */
    private fun release() {
        val dM = CountDownManager.instance.getInstance(ObmezaApplication.threadPool)
        val mManager = dM.findTask("KEY_NEW_CUSTOMER_COUNTDOWN")
        mManager?.removeCallback("KEY_PRODUCT_DETAIL_BUOY" + hashCode())
        binding?.autoScroll?.release()
    }

    /**
     * 开始垂直滚动
     */
    private fun startVerticalAutoScroll() {
        // Scrolling begins 500 ms after the call, and binding is read again when the runnable
        // runs.
        postDelayed({ binding?.autoScroll?.start() }, 500)
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    /**
     * Returns true when scrollX is nonzero, which holds as long as the -400dp offset from init has
     * not been reset elsewhere; both click targets send the same tracking id and deep-link action.
     */
    fun refreshByData(
            data: ProductDetailBuoy?,
            entryPage: String,
            curPageUrl: String,
            x: ExposureManager?
    ): Boolean {
        var h = false
        binding?.ivBuoy?.setOnClickListener {
            TrackUtils.trackClick(curPageUrl, entryPage, "", "click_detail_newuser")
            DeepLinkUtils.handleActionWithParams(context, data?.action, entryPage, "")
        }
        binding?.autoScroll?.setOnClickListener {
            TrackUtils.trackClick(curPageUrl, entryPage, "", "click_detail_newuser")
            DeepLinkUtils.handleActionWithParams(context, data?.action, entryPage, "")
        }

        // A missing rest_time counts as 0, so null, zero or negative values all fall through to
        // the fixed-text branch.
        if (data != null && (data.rest_time ?: 0L) > 0) {
            binding?.autoScroll?.release()
            // 为每个countDownManager单独设置一个TextView
            binding?.autoScroll?.removeAllViews()
            val textLP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelSize(R.dimen.product_detail_buoy_height))
            val tv = generateTextView()
            binding?.autoScroll?.addView(tv, textLP)

            val dM = CountDownManager.instance.getInstance(ObmezaApplication.threadPool)
            val mManager =
                    dM.obtainTask("KEY_NEW_CUSTOMER_COUNTDOWN")
            // The key carries hashCode so several buoys can share the one timer, and each removes
            // only its own callback in release.
            mManager.addCallback(object : CountDownCallback("KEY_PRODUCT_DETAIL_BUOY" + hashCode()) {
                override fun onFinished() {
                    EventBus.getDefault().post(CountdownEvent(0L))
                }

                // Writes the title and the formatted remaining time as two lines into the single
                // row added above; if that row is gone or is not a TextView, the tick is dropped.
                override fun onTick(l: Long) {
                    val countDown = DateFormatUtils.formatCountdown(context, l, true)
                    if ((binding?.autoScroll?.childCount ?: 0) > 0) {
                        val textView: TextView = binding?.autoScroll?.getChildAt(0) as? TextView
                                ?: return
                        textView.text = CommonUtils.toDisplayText(data.countdown_title + "\n" + countDown)
                    }
                }

                override fun onCancelled() {}
            })
            // rest_time is multiplied by 1000 before the task starts, so 90 becomes 90000.
            mManager.start((data.rest_time ?: 0L) * 1000)
        }
        // 不需要倒计时
        else {
            // Unhooks any countdown callback left from an earlier call, so ticks stop writing into
            // this strip.
            this.release()
            binding?.autoScroll?.removeAllViews()
            val textLP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelSize(R.dimen.product_detail_buoy_height))
            for (i in data?.normal_text ?: arrayOf<String>()) {
                val tv = generateTextView(CommonUtils.toDisplayText(i))
                binding?.autoScroll?.addView(tv, textLP)
            }
            // With two or more lines the first is appended again, so texts [A, B] give rows A, B,
            // A; a single line gets no copy.
            if ((data?.normal_text?.size ?: 0) > 1) {
                val tv = generateTextView(CommonUtils.toDisplayText(data?.normal_text?.getOrNull(0)))
                binding?.autoScroll?.addView(tv, textLP)
            }
            startVerticalAutoScroll()
        }
        // The font is applied to every TextView row after both branches, so countdown and fixed
        // rows look the same.
        val typeface = Typeface.createFromAsset(resources.assets, "vagrundschriftef.otf")
        for (i in 0 until (binding?.autoScroll?.childCount ?: 0)) {
            val child = binding?.autoScroll?.getChildAt(i)
            if (child is TextView) {
                child.typeface = typeface
            }
        }
        visibility = View.VISIBLE
        // Exposure is reported on every call, whichever branch ran.
        x?.report("show_detail_newuser")
        if (scrollX != 0) {
            h = true
        }
        return h
    }


    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.product_detail_buoy, this, true)
        binding?.ivBuoy?.apply {
            ImageLoader.load(this, R.drawable.product_detail_buoy_gif).apply {
                placeholder(R.drawable.transparent_placeholder)
                submit()
            }
        }

        visibility = View.GONE
        scrollX = -CommonUtils.dp2px(400f)
    }
}
