/*
 * Shows a second style of promotion bar that becomes visible as soon as setData is called. setData
 * records an exposure, routes clicks to onClickListener, and fills the name, colours, background
 * and icon from bg_text. When is_show_timmer is set and time remains, it starts a countdown task
 * whose ticks split the formatted time into a prefix and three numbers for the countdown view.
 * Anything the data does not supply keeps what the layout or an earlier call set.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailEventBar
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ProductDetailActivityBar2Binding
import event.TimeMarker as CountdownEvent
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.CommonUtils
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback
import com.sytavel.obmeza.utils.CountDownManager
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.callback.Callback
import lib.common.base.core.event.EventDispatcher
import lib.base.common.core.image.ImageLoader
import lib.base.common.core.image.ImageStyle
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ProductDetailActivityBar2 : ConstraintLayout {
    private val binding = init()
    private var exposure: ExposureManager? = null
    private var countDownTimer: CountDownTimer? = null

    constructor(context: Context) : super(context) {
        // Exposure tracking exists only when the context implements IPageUri; otherwise track
        // calls are skipped.
        exposure = if (context is IPageUri) ExposureManager(context) else null
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        exposure = if (context is IPageUri) ExposureManager(context) else null
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        exposure = if (context is IPageUri) ExposureManager(context) else null
    }

    private fun init(): ProductDetailActivityBar2Binding {
        return DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.layout_product_detail_activity_bar2, this, true
        )
    }

    fun releaseCountDownTimer() {
        countDownTimer?.cancel().also {
            countDownTimer = null
        }
    }

    fun setData(data: PDetailEventBar) {
        visibility = View.VISIBLE
        exposure?.track(data.show_event_id)
        setOnClickListener {
            onClickListener?.onCall(data)
        }

        // A null bg_text leaves the name empty.
        binding.activityName.text = data.bg_text?.text

        // The colour is applied only when the value is "#" and 6 or 8 hex digits; otherwise the
        // layout's colour stays.
        data.bg_text?.text_color?.takeIf {
            "#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})".toRegex().matches(it)
        }?.let {
            binding.activityName.setTextColor(Color.parseColor(data.bg_text?.text_color))
        }

        // With no image, a valid bg_color paints the whole bar and hides the image view; an
        // invalid or missing colour changes nothing. With an image, it is loaded into bg and
        // shown, and no background colour is set.
        if (TextUtils.isEmpty(data.bg_text?.bg_img)) {
            data.bg_text?.bg_color?.takeIf {
                "#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})".toRegex().matches(it)
            }?.let {
                setBackgroundColor(Color.parseColor(data.bg_text?.bg_color))
                binding.bg.visibility = View.GONE
            }
        } else {
            ImageLoader.load(binding.bg, data.bg_text?.bg_img).start()
            binding.bg.visibility = View.VISIBLE
        }
        // The icon is loaded at 14 dp only when a URL is given; otherwise it keeps any earlier
        // image.
        data.bg_text?.icon?.takeIf { !TextUtils.isEmpty(it) }?.let {
            ImageLoader.loadResized(binding.icon, data.bg_text?.icon, ImageStyle.DEFAULT, CommonUtils.toDp(14f)).start()
        }
        // rest_time is in seconds, so 90 becomes 90000 ms; a missing value gives 0 and no timer.
        val restTime = data.bg_text?.rest_time?.times(1000) ?: 0L
        // The timer shows only when is_show_timmer is true and time remains.
        val showTimer = data.bg_text?.is_show_timmer == true && restTime > 0L
        if (showTimer) {
            // This is the same task key the other bar widget uses.
            val task = CountDownManager.instance
                .from(ObmezaApplication.threadPool)
                .obtainTask("KEY_PRODUCT_DETAIL_ACTIVITY_BAR_COUNTDOWN")
            task.addCallback(object : CountDownCallback(ProductDetailActivity2::class.java.simpleName + context.hashCode()) {
                override fun onFinished() {
                    EventDispatcher.getInstance().post(CountdownEvent(0L))
                }

                override fun onTick(left: Long) {
                    val s = DateUtils2.formatCountdown(context, left, false)
                    val split = s.split(":")
                    // Text that does not split into exactly three colon parts leaves the previous
                    // countdown on screen.
                    if (split.size != 3) return
                    val hms = split[0]
                    var prefix = ""
                    var time1 = hms
                    // Separates a leading day part from the hours in the first segment
                    val matcher = "\\s*([0-9]+[^\\d]+)([0-9]+)\\s*".toPattern().matcher(hms)
                    if (matcher.matches()) {
                        prefix = matcher.group(1) ?: ""
                        time1 = matcher.group(2) ?: ""
                    }
                    val time2 = split[1].trim()
                    val time3 = split[2].trim()
                    // The string resource and prefix form the leading text, followed by the three
                    // time parts.
                    binding.countdown.setText("${context.getString(R.string.On_Going_ends_in)} $prefix", time1, time2, time3)
                }

                override fun onCancelled() {
                }
            })
            task.start(restTime)
        }

        binding.eventBar = data
        binding.showTimer = showTimer

        // Applies eventBar and showTimer to the views immediately rather than on the next frame.
        binding.executePendingBindings()

    }

    fun setOnClickListener(onClick: Callback<PDetailEventBar>) {
        onClickListener = onClick
    }

    private var onClickListener: Callback<PDetailEventBar>? = null
}
