/*
 * Shows a product-detail promotion bar that stays hidden until conditionReached is set, keeping
 * the data passed to setData until the setter replays it. Once applied, setData records an
 * exposure, routes clicks to onClickListener, starts a countdown task for countdown entrances,
 * binds the entrance and selected SKU price, and sizes its two parts from the screen width. The
 * countdown view starts at wrap-content and is pinned to its measured width once per setData,
 * guarded by the post flag.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailEventBar
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.LayoutProductDetailActivityBarBinding as ProductDetailActivityBarBinding
import event.TimeMarker as CountdownEvent
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.CommonUtils
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback
import com.sytavel.obmeza.utils.CountDownManager
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.LogUtil
import com.sytavel.obmeza.utils.ViewUtils
import com.sytavel.obmeza.utils.callback.Callback
import lib.common.base.core.event.EventDispatcher
import display.DisplayUtils
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import kotlin.math.roundToInt

class ProductDetailActivityBar : ConstraintLayout {
    /**
     * Every assignment, true or false, replays the stored data once setData has been called early.
     * stored is never cleared, so each later assignment replays it again, and with false the
     * replay only stores the data once more.
     */
    var conditionReached: Boolean = false
        set(value) {
            field = value
            if (stored) setData(storedParamData, storedParamSku)
        }

    // Data passed to setData before the condition is reached, applied once it is set
    private var stored: Boolean = false
    private var storedParamData: PDetailEventBar = PDetailEventBar()
    private var storedParamSku: Long? = null

    /**
     * Inflation runs during property initialisation, so binding exists before any constructor body
     * runs.
     */
    val binding = init()
    private var exposure: ExposureManager? = null
    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        // Exposure tracking exists only when the hosting context implements IPageUri; otherwise
        // track calls are skipped.
        exposure = if (context is IPageUri) ExposureManager(context) else null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        exposure = if (context is IPageUri) ExposureManager(context) else null
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        exposure = if (context is IPageUri) ExposureManager(context) else null
    }

    private fun init(): ProductDetailActivityBarBinding {
        val binding: ProductDetailActivityBarBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_product_detail_activity_bar, this, true
        )
        // In right-to-left layouts the arrow is turned and both parts are mirrored horizontally.
        if (CommonUtils.isRtl()) {
            binding.navigateToActivity.rotation = 180f
            binding.part1.scaleX = -1f
            binding.part2.scaleX = -1f
        }
        return binding
    }

    fun releaseCountDownTimer() {
        countDownTimer?.cancel().also {
            countDownTimer = null
        }
    }

    fun setData(data: PDetailEventBar, storedParamSku: Long?) {
        // Before the condition is reached, only the latest data and SKU are kept. Each call
        // overwrites the previous ones and leaves the bar's visibility untouched.
        if (!conditionReached) {
            stored = true
            storedParamData = data
            this.storedParamSku = storedParamSku
            return
        }
        visibility = View.VISIBLE
        // Resets the width fix and returns the countdown to wrap-content so the new text is
        // measured afresh; reassigning layoutParams makes the view lay out again.
        post = false
        binding.countdown.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.countdown.layoutParams = binding.countdown.layoutParams
        exposure?.track(data.show_event_id)
        setOnClickListener {
            onClickListener?.onCall(data)
        }

        // rest_time is in seconds and becomes milliseconds, so 90 becomes 90000. A missing value
        // gives 0, which hides the timer.
        val restTime = data.entrance?.value?.rest_time?.times(1000) ?: 0L
        val showTimer = (data.entrance?.type == "countdown") && restTime > 0L
        if (showTimer) {
            // Both bar widgets ask the manager for a task under this same key.
            val task = CountDownManager.instance
                .from(ObmezaApplication.threadPool)
                .obtainTask("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN")
            task.addCallback(object : CountDownCallback(ProductDetailActivity2::class.java.simpleName + context.hashCode()) {
                override fun onFinished() {
                    EventDispatcher.getInstance().post(CountdownEvent(0L))
                }

                override fun onTick(left: Long) {
                    binding.countdown.text = DateUtils2.formatCountdown(context, left, true)
                    // Only the first tick after setData schedules the fix. After 200 ms the width
                    // becomes the measured width plus 8 dp, and post stops later ticks from
                    // scheduling it again.
                    if (binding.countdown.layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
                        && !this@ProductDetailActivityBar.post
                    ) {
                        this@ProductDetailActivityBar.post = true
                        // Fix the width once measured so the text does not make the bar jitter
                        binding.countdown.postDelayed({
                            binding.countdown.run {
                                layoutParams.width = measuredWidth + ViewUtils.dpToPx(this@ProductDetailActivityBar.context, 8f)
                                layoutParams = layoutParams
                            }
                        }, 200)
                    }
                }

                override fun onCancelled() {
                }
            })
            task.start(restTime)
        }

        // Uses the parameter, not the stored field: the formatted price of the first SKU whose id
        // matches, or null when the list is missing or nothing matches.
        val price = data.product_skus?.filter { it.sku_id == storedParamSku }?.getOrNull(0)?.price?.let { CommonUtils.formatPrice(it) }

        binding.eventBar = data
        binding.entranceValue = data.entrance?.value
        binding.skuPrice = price
        // The action is hidden when the entrance action is null or empty.
        binding.hideAction = TextUtils.isEmpty(data.entrance?.value?.action)
        binding.showTimer = showTimer

        binding.executePendingBindings()

        // Heights follow the screen width. On a 1080 px screen, part1 is 1080/37.5 = 28.8, rounded
        // to 29, part2 is 1080/7.5 = 144, and the bar is 173 px tall.
        val h1 = (DisplayUtils.getScreenWidth(context) / 37.5f).roundToInt()
        val h2 = (DisplayUtils.getScreenWidth(context) / 7.5f).roundToInt()
        binding.part1.layoutParams?.height = h1
        binding.part2.layoutParams?.height = h2
        layoutParams?.height = h1 + h2
        LogUtil.logWithClassTag("binding.part1.layoutParams?.height: $h1\nbinding.part2.layoutParams?.height: $h2")
        // A negative top margin equal to part1's height, here -29, moves the bar up by that
        // height.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            binding.part1.layoutParams?.height?.let {
                (layoutParams as ViewGroup.MarginLayoutParams).topMargin = -it
            }
        }
    }

    fun setOnClickListener(onClick: Callback<PDetailEventBar>) {
        onClickListener = onClick
    }

    private var onClickListener: Callback<PDetailEventBar>? = null
    /**
     * Set on the tick that schedules the width fix and cleared by each setData.
     */
    var post = false
}
