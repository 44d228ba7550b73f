/*
 * Shows a product-detail activity bar with text, an icon and an optional live countdown. bindData
 * records an exposure through the tracker, which exists only when the context is a PageUri. It
 * then fills the bound views and, when the bar asks for a timer and has time left, attaches a
 * listener to a countdown object shared through RequestCacheManager under a fixed key. The
 * listener is tagged with the ProductDetailActivity2 class name plus the context hash, and
 * cancelCountdown removes it with that same tag, so the two expressions must stay identical. When
 * the countdown finishes, a TimeMarker(0) is posted on RxBus.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.BgText
import com.sytavel.obmeza.bean.PDetailEventBar
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ProductDetailBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.RequestCacheManager
import com.sytavel.obmeza.utils.CountdownListener
import com.sytavel.obmeza.utils.Util
import page.PageUri
import app.track.EventTracker
import event.TimeMarker
import callback.Callback2

class ProductDetailActivityBar2 : ConstraintLayout {
    private val binding = inflateBinding()
    private var eventTracker: EventTracker? = null

    constructor(context: Context) : super(context) {
        if (context is PageUri) {
            eventTracker = EventTracker(context)
        }
    }

    constructor(context: Context, attrs: android.util.AttributeSet?) : super(context, attrs) {
        if (context is PageUri) {
            eventTracker = EventTracker(context)
        }
    }

    constructor(context: Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (context is PageUri) {
            eventTracker = EventTracker(context)
        }
    }

    private fun inflateBinding(): ProductDetailBinding {
        return DataBindingUtil.inflate<ProductDetailBinding>(
            LayoutInflater.from(context),
            R.layout.product_detail_activity_bar_2,
            this,
            true
        )
    }

    /**
     * If is_show_timmer is not true, or rest_time is null or not positive, the title keeps the
     * plain button text and no countdown starts.
     */
    fun bindData(event: PDetailEventBar, bar: BgText) {
        eventTracker?.trackExposure(event.show_event_id)
        binding.apply {
            footerText.text = bar.text
            stockText.text = bar.content
            titleText.text = bar.button
            ImageRequestFactory.request(iconView, bar.bg_img).load()
        }
        // rest_time is scaled by 1000 before it goes to setTimeLeft, so 90 becomes 90000, and null
        // counts as 0.
        val timeLeft = 1000 * (bar.rest_time ?: 0L)
        if (bar.is_show_timmer == true && timeLeft > 0L) {
            startCountdown(timeLeft, bar)
        }
    }

    private var countDownTimer: CountDownTimer? = null

    private fun startCountdown(timeLeft: Long, activityBar: BgText) {
        // The countdown object is fetched or created by key, so every bar using this key shares
        // one timer and adds only its own listener to it.
        var countDown =
            RequestCacheManager.get(ObmezaApplication.threadPool).getOrCreate("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN2")
        val key = ProductDetailActivity2::class.java.simpleName + context.hashCode()
        countDown.addListener(object : CountdownListener(key) {
            override fun onCancelled() {

            }

            override fun onFinished() {
                RxBus.getInstance().post(TimeMarker(0))
            }

            override fun onTick(l: Long) {
                // The remaining time l is split into days, hours, minutes and seconds, and the
                // title gets the day count appended only when it is positive: button text "Ends"
                // with 2 days gives "Ends 02".
                val parts = DateUtils2.getLeftDescriptionFromLeftTime3(context, l, false, false)
                binding.apply {
                    titleText.text =
                        "${activityBar.button}${if (parts.days <= 0) "" else " ${formatTwoDigits(parts.days)}"}"
                    // In right-to-left layouts, hours and seconds trade places between priceText
                    // and oldPriceText, while minutes stay in labelText.
                    if (Util.isRtl()) {
                        oldPriceText.text = formatTwoDigits(parts.hours)
                        labelText.text = formatTwoDigits(parts.minutes)
                        priceText.text = formatTwoDigits(parts.seconds)
                    } else {
                        priceText.text = formatTwoDigits(parts.hours)
                        labelText.text = formatTwoDigits(parts.minutes)
                        oldPriceText.text = formatTwoDigits(parts.seconds)
                    }
                }
            }
        })
        countDown.setTimeLeft(timeLeft)
    }

    fun cancelCountdown() {
        RequestCacheManager.get(ObmezaApplication.threadPool).get("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN2")
            ?.removeListenerByTag(ProductDetailActivity2::class.java.simpleName + context.hashCode())
        countDownTimer ?: return
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Pads values under 10 with one zero, so 7 gives "07" and 12 stays "12".
     */
    fun formatTwoDigits(number: Long): String {
        if (number < 10) {
            return "0$number"
        }
        return "$number"
    }

    private var clickListener: Callback2<PDetailEventBar>? = null

    fun setOnClickListener(listener: Callback2<PDetailEventBar>?) {
        clickListener = listener
    }
}
