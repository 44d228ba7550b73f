/*
 * Renders one cart promotion group: a title area styled from server colors, one CartSkuView row
 * per matched product, and a subtitle area with tips, part of them in red, and an optional
 * countdown. Both onUpdate overloads rebuild the title and rows through
 * showTitleAndAddCartSkuView. The two-argument one also tracks clicks, starts a timer keyed by the
 * owning activity and row index, and fills the tips. The view can be rebound: mIsWidthSet and
 * mCountdownCallback are reset on each two-argument bind, so listeners from earlier binds stop
 * writing. After each bind the subtitle area is shown only when the countdown or the tips layout
 * is visible.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil

import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSkuGroup
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.CartSkuGroupBinding
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity
import com.sytavel.obmeza.utils.RequestCacheManager
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.CountdownCallback
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.tracking.TrackEvent

import lib.base.common.core.image.ImageLoader

import org.json.JSONObject

/**
 * showOnly is passed unchanged to every CartSkuView row this group creates.
 */
class CartSkuGroupView constructor(context: Context, private val showOnly: Boolean = true) : LinearLayout(context) {
    /**
     * Inflated at construction and attached to this view, so the layout root becomes a child of
     * this LinearLayout.
     */
    private val binding: CartSkuGroupBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_sku_group, this, true)
    /**
     * Measures the countdown text width; init sets its size and font, and because init is declared
     * last it runs after this initializer.
     */
    private val mPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Set by the first tick of a bind that sizes countdownText, so later ticks keep that width;
     * cleared at each two-argument onUpdate.
     */
    private var mIsWidthSet = false
    // The countdown listener of the latest onUpdate; listeners of earlier ones write nothing.
    private var mCountdownCallback: CountdownCallback? = null
    private fun getAct(): NewShoppingCartActivity? {
        return context as? NewShoppingCartActivity
    }

    /**
     * True only when the host is a NewShoppingCartActivity whose newShoppingCartStyleTest flag is
     * set; any other context gives false.
     */
    fun isNewShoppingCartStyleTest(): Boolean {
        return context?.let {
            if (context is NewShoppingCartActivity) {
                (context as NewShoppingCartActivity).newShoppingCartStyleTest
            } else
                false
        } ?: false
    }

    /**
     * Background precedence: an empty group gets sp_pink, otherwise the style test gets plain
     * white, otherwise sp_white; a valid bg_color then replaces any of these.
     */
    private fun showTitleAndAddCartSkuView(cartSkuGroup: CartSkuGroup?) {
        binding.setGroup(cartSkuGroup)
        binding.setSubtitle(cartSkuGroup?.subtitle)

        if (cartSkuGroup?.empty == true)
            binding.groupLayout.setBackgroundResource(R.drawable.sp_pink)
        else if (isNewShoppingCartStyleTest()){
            binding.groupLayout.setBackgroundColor(resources.getColor(R.color.white))
        }else
            binding.groupLayout.setBackgroundResource(R.drawable.sp_white)
        // The regex must match the whole string, so #FF0000 or #80FF0000 is applied but #F00 is
        // not, which also keeps parseColor from throwing.
        cartSkuGroup?.bg_color?.let {
            // Server colors are applied only when they match '#' plus 6 or 8 hex digits; otherwise
            // the color set above stays.
            if (Regex("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})").matches(it))
                binding.groupLayout.setBackgroundColor(Color.parseColor(it))
        }

        // text_color follows the same rule, and an unmatched value leaves the title color as it
        // was.
        cartSkuGroup?.text_color?.let {
            if (Regex("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})").matches(it))
                binding.titleText.setTextColor(Color.parseColor(it))
        }

        // Bottom padding is 13dp only when there is at least one matched product; otherwise the
        // container has no vertical padding.
        if (cartSkuGroup?.matched_products != null && cartSkuGroup.matched_products?.isEmpty() != true)
            binding.skuContainer.setPadding(binding.skuContainer.paddingLeft, 0, binding.skuContainer.paddingRight, DensityUtils.dpToPxInt(13f))
        else
            binding.skuContainer.setPadding(binding.skuContainer.paddingLeft, 0, binding.skuContainer.paddingRight, 0)

        // Cleared first so that a rebound group does not keep the rows from its earlier data.
        binding.skuContainer.removeAllViews()
        var index = 0
        cartSkuGroup?.let {
            // index counts entries in list order, null entries included, and each row receives it.
            it.matched_products?.forEach { cart ->

                val isPastSell = !TextUtils.isEmpty(cart?.invalid_reason)
                val cartSkuView = CartSkuView(context, showOnly, isPastSell)
                binding.skuContainer.addView(cartSkuView)
                cartSkuView.onUpdate(index, cart, it.activity_title)
                ++index
            }
        }

        // When activity_icon is absent the icon view is left as it was, not cleared.
        cartSkuGroup?.activity_icon?.let {
            ImageLoader.load(binding.activityIcon, it).show()
        }
    }

    /**
     * Single-argument bind with no countdown, tracking or tips, so the subtitle area shows only if
     * the binding makes tipsLayout visible.
     */
    fun onUpdate(cartSkuGroup: CartSkuGroup?) {
        showTitleAndAddCartSkuView(cartSkuGroup)

        // The click listener is set only when activity_action is present, and it opens the action
        // without tracking.
        cartSkuGroup?.activity_action?.let {
            binding.groupLayout.setOnClickListener { _ ->
                DeepLinkUtils.handleAction(context, it)
            }
        }

        // Applies pending binding expressions now, so the visibilities checked below are current.
        binding.executePendingBindings()
        binding.countdownText.visibility = View.GONE
        if (binding.countdownText.visibility != View.VISIBLE && binding.tipsLayout.visibility != View.VISIBLE) {
            binding.subtitleLayout.visibility = View.GONE
        } else {
            binding.subtitleLayout.visibility = View.VISIBLE
        }
    }

    fun onUpdate(index: Int, cartSkuGroup: CartSkuGroup?) {
        // Reset first so that a listener from this view's previous bind fails its identity check
        // and a fresh width is measured.
        mIsWidthSet = false
        mCountdownCallback = null
        showTitleAndAddCartSkuView(cartSkuGroup)

        val act = getAct()
        cartSkuGroup?.activity_action?.let { act_action ->
            binding.groupLayout.setOnClickListener {
                // Clicks on the group do nothing while the action indicator is hidden.
                if (binding.actionIndicator.visibility != View.VISIBLE) return@setOnClickListener

                // Tracking needs the activity for its page uri and referrer; without an activity
                // the action still opens.
                if (act != null) {
                    val param = JSONObject()
                    param.put("event_id", cartSkuGroup.activity_id)
                    param.put("activity_type", cartSkuGroup.activity_type)
                    EventTracker.track(TrackEvent(act.getPageUri(),
                            act.getReferrer(), "click_cart_jump_promotion",
                            param))

                    // area_type 5 adds a second event on top of the promotion click.
                    if (cartSkuGroup.area_type == 5 && context is NewShoppingCartActivity)
                        EventTracker.track(TrackEvent(act.getPageUri(), act.getReferrer(), "click_autoship_cart_enter",
                                JSONObject()))
                }

                DeepLinkUtils.handleAction(context, act_action)
            }

            binding.actionButton.setOnClickListener {
                if (act != null) {
                    // The event name follows the add-item hint: the additem event if the hint is
                    // visible, otherwise the reached event.
                    val eventType = if (binding.addItemHint.visibility == View.VISIBLE) {
                        "click_cart_jump_additem"
                    } else {
                        "click_cart_jump_reached"
                    }
                    val param = JSONObject()
                    param.put("event_id", cartSkuGroup.activity_id)
                    param.put("activity_type", cartSkuGroup.activity_type)
                    EventTracker.track(TrackEvent(act.getPageUri(), act.getReferrer(), eventType, param))
                }

                DeepLinkUtils.handleAction(context, act_action)
            }
        }

        // countdown is in seconds, since start below multiplies it by 1000; a missing or
        // non-positive value hides the countdown.
        val overTime = cartSkuGroup?.subtitle?.countdown ?: 0L
        if (overTime > 0 && act != null) {
            binding.countdownText.visibility = View.VISIBLE
            // The key joins the activity class name, this activity's hash and the index, so rows
            // of one activity use distinct keys and rebinding the same index asks for the same
            // key.
            val reference = RequestCacheManager.getInstance(ObmezaApplication.threadPool).getTimer(NewShoppingCartActivity::class.java.simpleName + act.hashCode() + index)
            act.setCountdownTimer(reference)

            // The listener is stored in mCountdownCallback as soon as it is built, and onTick
            // compares itself against it.
            reference.addListener(object : CountdownCallback("只有一个监听者，key 唯一") {
                override fun onTick(timeRemaining: Long) {
                    // A reused view ignores the timer of the index it showed before.
                    if (mCountdownCallback !== this) return
                    val time = DateUtils2.formatCountdown(context, timeRemaining, false, true)
                    binding.countdownText.text = "${cartSkuGroup?.subtitle?.countdown_tips ?: ""} $time"
                    // Width is fixed from the first tick's text, measured with mPaint, plus 12dp
                    // of room: a 100px text gives 100px + 12dp, and later ticks keep that width
                    // whether their text grows or shrinks.
                    if (!mIsWidthSet) {
                        mIsWidthSet = true
                        val desiredWidth = StaticLayout.getDesiredWidth("${cartSkuGroup?.subtitle?.countdown_tips
                                ?: ""} $time", mPaint) + DensityUtils.dpToPx(context, 12f)
                        binding.countdownText.layoutParams.width = desiredWidth.toInt()
                        // Assigning layoutParams back makes the view request a new layout with the
                        // changed width.
                        binding.countdownText.layoutParams = binding.countdownText.layoutParams
                    }
                }

                // When the timer reaches zero, the whole cart is refreshed with a null argument.
                override fun onFinished() {
                    (context as? NewShoppingCartActivity)?.refreshCart(null)
                }

                override fun onCancelled() {

                }
            }.also { mCountdownCallback = it })

            // A countdown of 90 starts the timer at 90000 ms.
            reference.start((cartSkuGroup?.subtitle?.countdown ?: 0L) * 1000)
        } else {
            binding.countdownText.visibility = View.GONE
        }

        // Tips are filled only when activity_tips exists and the host is the activity; inside
        // apply, this is that activity and supplies the color.
        cartSkuGroup?.subtitle?.activity_tips?.let {
            act?.apply {
                // Split the tips into plain parts and the part marked red
                val list: MutableList<Pair<String, Boolean>> = mutableListOf()
                var startIndex = 0
                val highlight = cartSkuGroup.subtitle?.mark_red
                // The red range is used only if it starts inside the string and ends at or before
                // its end; otherwise the whole string is one plain part. For example, Buy 2 get
                // 10% off (17 chars) with start 6 and length 7 yields Buy 2 , red get 10%, then
                // off.
                if (highlight != null &&
                        highlight.mark_red_start_index < it.length &&
                        highlight.mark_red_start_index + highlight.mark_red_length <= it.length &&
                        highlight.mark_red_start_index >= 0) {
                    if (highlight.mark_red_start_index > 0) {
                        // Indexes refer to the raw tips, and formatText is applied to each part
                        // only after splitting.
                        val first = it.substring(0, highlight.mark_red_start_index)
                        list.add(Pair(CommonUtils.formatText(first), false))
                    }

                    val red = it.substring(highlight.mark_red_start_index, highlight.mark_red_start_index + highlight.mark_red_length)
                    list.add(Pair(CommonUtils.formatText(red), true))
                    // startIndex now points past the red part, or stays 0 without a valid range,
                    // so the remainder below covers the rest.
                    startIndex += highlight.mark_red_start_index + highlight.mark_red_length
                }

                if (startIndex < it.length) {
                    val last = it.substring(startIndex, it.length)
                    list.add(Pair(CommonUtils.formatText(last), false))
                }

                val tip = SpannableStringBuilder()
                for (l in list) {
                    if (l.second) {
                        val red_highlight_span = SpannableString(l.first)
                        // Only red parts get a span, colored text_price_red over their full
                        // length.
                        red_highlight_span.setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(this, R.color.text_price_red)),
                                0,
                                red_highlight_span.length,
                                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        tip.append(red_highlight_span)
                    } else
                        tip.append(l.first)
                }

                binding.activityTips.text = tip
            }
        }

        // Rechecked after the countdown and tips are set, so the subtitle area matches them.
        binding.executePendingBindings()
        if (binding.countdownText.visibility != View.VISIBLE && binding.tipsLayout.visibility != View.VISIBLE) {
            binding.subtitleLayout.visibility = View.GONE
        } else {
            binding.subtitleLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The 11dp root padding is applied everywhere except the style test.
     */
    init {
        mPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, context.resources.displayMetrics)
        mPaint.typeface = Typeface.create(ResourcesCompat.getFont(context, R.font.hk_grotesk_regular), Typeface.NORMAL)
        val view = binding.root
        if (!isNewShoppingCartStyleTest()) {
            DensityUtils.applyPadding(view, CommonUtils.dp(11))
        }
    }
}
