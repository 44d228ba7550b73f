/*
 * Floating promotional buoy for the product detail page: an animated image beside an
 * auto-scrolling text strip. Tapping either one logs a click and opens the buoy's action through a
 * deep link. showBuoy fills the strip either with one countdown line, fed by a timer shared
 * through RequestCacheManager, or with static texts that start scrolling after 500 ms. Each
 * instance tags its timer listener with its hashCode and removes that listener on detach or when
 * it switches to static texts.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import page.PageUri
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ProductDetailBuoy
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ScrollingNoticeBinding
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.CountdownTimer
import com.sytavel.obmeza.utils.CountdownListener
import com.sytavel.obmeza.utils.RequestCacheManager
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_imageloader.ImageLoaderManager
import com.obmeza.lib_patui.utils.ViewUtils
import event.TimeMarker
import imageconfig.ImageDefaults
import imagerequest.ImageRequest
import org.json.JSONObject
import app.track.EventTracker
import app.track.TrackDispatcher

class ProductDetailParasite : ConstraintLayout {
    var binding: ScrollingNoticeBinding? = null

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.productdetail_widget_product_detail_buoy, this, true
        )
        val buoyImage = binding?.ivBuoy
        if (buoyImage != null) {
            val request = ImageRequest.Builder()
                .into(buoyImage)
                .load(R.drawable.product_detail_buoy_gif)
                .placeholder(R.drawable.transparent_placeholder)
                .options(ImageDefaults.defaultOptions())
                .build()
            ImageLoaderManager.getInstance().loadImage(context, request)
        }
        // The view stays hidden until showBuoy. The negative scrollX shifts the content 400 design
        // dp to the right.
        visibility = GONE
        scrollX = -ViewUtils.designDpToPx(400f)
    }

    private fun createTextView(text: String?): TextView {
        val view = TextView(context)
        view.gravity = Gravity.CENTER
        view.setTextColor(0xFFFFFFFF.toInt())
        view.setTextSize(12.0f)
        view.setPadding(ViewUtils.designDpToPx(20f), 0, 0, 0)
        view.setEllipsize(TextUtils.TruncateAt.END)
        if (text != null) {
            view.text = text
        }
        return view
    }

    private fun releaseCountdown() {
        val cacheManager = RequestCacheManager.get(ObmezaApplication.threadPool)
        // This uses the same key as showBuoy's getOrCreate, so it reaches the timer this view
        // registered on.
        val countdown: CountdownTimer? = cacheManager.get("KEY_NEW_CUSTOMER_COUNTDOWN")
        // Only this instance's listener is removed. Other listeners on the shared timer keep
        // running.
        countdown?.removeListenerByTag("KEY_PRODUCT_DETAIL_BUOY" + hashCode())
        binding?.autoScroll?.release()
    }

    private fun scheduleAutoScroll() {
        // Only the static-text path calls this.
        postDelayed({ binding?.autoScroll?.start() }, 500)
    }

    fun showBuoy(
        buoy: ProductDetailBuoy?,
        entryPage: String,
        curPageUrl: String,
        tracker: EventTracker?,
        iPageUri: PageUri
    ): Boolean {
        // The image and the strip log the same click and open buoy?.action with entryPage.
        binding?.ivBuoy?.setOnClickListener { v: View? ->
            TrackDispatcher.trackClick(
                TrackClickBean(
                    iPageUri,
                    "product_detail_floating",
                    "product_detail-floating-default-001",
                    "click_detail_newuser",
                    JSONObject()
                )
            )
            DeepLinkUtils.handleActionWithParams(
                context,
                buoy?.action,
                entryPage,
                ""
            )
        }
        binding?.autoScroll?.setOnClickListener { v: View? ->
            TrackDispatcher.trackClick(
                TrackClickBean(
                    iPageUri,
                    "product_detail_floating",
                    "product_detail-floating-default-001",
                    "click_detail_newuser",
                    JSONObject()
                )
            )
            DeepLinkUtils.handleActionWithParams(
                context,
                buoy?.action,
                entryPage,
                ""
            )
        }
        var countdown: CountdownTimer? = null
        // Countdown mode needs a positive rest_time in seconds. A null buoy, or a null, zero or
        // negative rest_time, takes the static-text path.
        if (buoy != null && (buoy.rest_time ?: 0L) > 0L) {
            binding?.autoScroll?.release()
            binding?.autoScroll?.removeAllViews()
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelSize(
                    R.dimen.product_detail_buoy_height
                )
            )
            // A single blank TextView is added, and onTick fills it, so it stays empty until the
            // first tick.
            val view: View? = createTextView(null)
            binding?.autoScroll?.addView(view, lp)
            countdown =
                RequestCacheManager.get(ObmezaApplication.threadPool).getOrCreate("KEY_NEW_CUSTOMER_COUNTDOWN")
            // The hashCode in the tag lets releaseCountdown remove this registration and leave the
            // others on the shared timer.
            val tag = "KEY_PRODUCT_DETAIL_BUOY" + hashCode()
            countdown!!.addListener(object : CountdownListener(tag) {
                override fun onCancelled() {
                }

                override fun onFinished() {
                    // When the countdown ends, a TimeMarker of 0 is posted on RxBus.
                    RxBus.getInstance().post(TimeMarker(0L))
                }

                override fun onTick(millisUntilFinished: Long) {
                    val countdown = DateUtils2.formatCountdownClock(context, millisUntilFinished, true)
                    val count = binding?.autoScroll?.childCount ?: 0
                    if (count > 0) {
                        val view = binding?.autoScroll?.getChildAt(0)
                        if (view is TextView) {
                            // The text is the countdown title, a newline, then the formatted
                            // clock, all passed through formatCurrencyDefault.
                            view.setText(Util.formatCurrencyDefault(buoy.countdown_title + "\n" + countdown))
                        }
                    }
                }
            })
            // Seconds are converted to milliseconds, so a rest_time of 90 becomes 90000.
            countdown.setTimeLeft((buoy.rest_time ?: 0L) * 1000)
        } else {
            // This drops this view's timer listener, if there is one, before the strip is rebuilt.
            releaseCountdown()
            binding?.autoScroll?.removeAllViews()
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, context.resources.getDimensionPixelSize(
                    R.dimen.product_detail_buoy_height
                )
            )
            // Each normal_text entry gets its own TextView. With texts A and B the children become
            // A, B, A, and a single text gets no copy. A null or empty list leaves the strip
            // empty.
            for (moment in buoy?.normal_text ?: emptyArray()) {
                val view: View? = createTextView(Util.formatCurrencyDefault(moment))
                binding?.autoScroll?.addView(view, lp)
            }
            // Repeat the first text at the end of the list
            if ((buoy?.normal_text?.size ?: 0) > 1) {
                val view: View? = createTextView(
                    Util.formatCurrencyDefault(buoy?.normal_text?.getOrNull(0))
                )
                binding?.autoScroll?.addView(view, lp)
            }
            scheduleAutoScroll()
        }
        // This runs after both branches, so the asset font covers the countdown line and every
        // static text.
        val typeface = Typeface.createFromAsset(resources.assets, "vagrundschriftef.otf")
        val count = binding?.autoScroll?.childCount ?: 0
        for (i in 0 until count) {
            val view = binding?.autoScroll?.getChildAt(i)
            if (view is TextView) {
                view.typeface = typeface
            }
        }
        visibility = VISIBLE
        if (tracker != null) {
            val message = "show_detail_newuser"
            tracker.trackEventWithTid(
                "product_detail_floating",
                "product_detail-floating-default-001",
                message
            )
        }
        // Returns true while scrollX is nonzero, which holds from the constructor's -400 dp offset
        // until scrollX is set back to 0.
        return scrollX != 0
    }

    override fun onDetachedFromWindow() {
        // The shared cached timer would otherwise keep this view's listener, which holds its
        // binding and context.
        releaseCountdown()
        super.onDetachedFromWindow()
    }
}
