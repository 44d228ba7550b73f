/*
 * Renders one promotion group in the shopping cart: a header styled from the group's colours and
 * icon, one row per matched product with separator lines, an optional countdown and a subtitle
 * with at most one red range. bind adds tracking click listeners and starts a countdown task only
 * when the context is a NewShoppingCartAct and the subtitle has a positive countdown.
 * bindWithoutCountdown renders the same content with a plain deep-link click and no countdown.
 * Both paths go through bindGroup, which rebuilds the product rows on every call. bind also resets
 * tipsShown and countdownCallback, so a view bound to a new group drops the state of the old one.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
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
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSkuGroup
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.CartSkuGroupBinding
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartAct
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.CountDownCallback
import com.sytavel.obmeza.utils.CountDownManager
import com.sytavel.obmeza.utils.DateUtil
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.ViewUtils
import com.sytavel.obmeza.widget.Line
import lib.base.common.core.image.ImageLoader

/**
 * showCheckbox is passed unchanged to every CartSkuView row built in bindGroup.
 */
class CartSkuGroupView constructor(context: Context, private val showCheckbox: Boolean = true) : LinearLayout(context) {
    /**
     * Re-evaluated on each access and null when the context is not a NewShoppingCartAct, which
     * disables the countdown, subtitle tips and tracking in bind.
     */
    private val act: NewShoppingCartAct?
        get() = context as? NewShoppingCartAct

    private val binding: CartSkuGroupBinding

    // The countdown callback of the latest bind; callbacks of earlier binds write nothing.
    private var countdownCallback: CountDownCallback? = null

    /**
     * Sets the binding variables, header colours, icon and product rows; click listeners and the
     * countdown are left to the two public bind methods.
     */
    private fun bindGroup(group: CartSkuGroup?) {
        binding.group = group
        binding.subtitleInfo = group?.subtitle
        // Color.parseColor throws on strings it cannot parse, so only '#'-prefixed hex values of 6
        // or 8 digits reach it; otherwise the layout's own colours are restored.
        if (group?.bg_color != null && group.bg_color!!.matches(Regex("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})"))) {
            binding.activityView.setBackgroundColor(Color.parseColor(group.bg_color))
        } else {
            binding.activityView.background = defaultActivityBackground
        }
        if (group?.text_color != null && group.text_color!!.matches(Regex("#([0-9A-Fa-f]{6}|[0-9A-Fa-f]{8})"))) {
            binding.titleText.setTextColor(Color.parseColor(group.text_color))
        } else {
            binding.titleText.setTextColor(defaultTitleTextColors)
        }
        // Rows from the previous group are removed first, so a rebound view does not stack them.
        binding.contentLayout.removeAllViews()
        group?.matched_products?.forEachIndexed { index, it ->
            if (index > 0) {
                binding.contentLayout.addView(Line(context, CommonUtils.dp(12)))
            }
            // The third argument is true when the product has a non-empty invalid_reason.
            val view = CartSkuView(context, showCheckbox, !TextUtils.isEmpty(it?.invalid_reason))
            binding.contentLayout.addView(view)
            view.bind(index, it)
        }
        group?.activity_icon?.let { ImageLoader.load(binding.activityIcon, it).start() }
    }

    fun bind(position: Int, group: CartSkuGroup?) {
        // Reset so that the first tick of the new countdown resizes the label for the new text.
        tipsShown = false
        // Cleared before anything else, so even when this bind starts no countdown, a task still
        // running for the previous group fails the identity check in onTick.
        countdownCallback = null
        bindGroup(group)
        // With a null act, clicks still open the deep link and only the tracking is skipped.
        val act = act
        group?.activity_action?.let {
            binding.activityView.setOnClickListener(ArrowClickListener(act, it, this@CartSkuGroupView, group))
            binding.thresholdView.setOnClickListener(ThresholdClickListener(act, it, this@CartSkuGroupView, group))
        }
        // Falls back to 0 when the group, its subtitle or its countdown is null, which hides the
        // countdown.
        val leftDuration = group?.let { it.subtitle?.countdown ?: 0 } ?: 0
        if (leftDuration > 0 && act != null) {
            binding.countdown.visibility = VISIBLE
            // The task key joins the activity's simple class name, its hash code and the position:
            // position 2 gives NewShoppingCartAct, then the hash, then 2.
            val task = CountDownManager.withExecutor(ObmezaApplication.threadPool).createTask(NewShoppingCartAct::class.java.simpleName + act.hashCode() + position)
            act.addCacheTask(task)
            task.addCallback(object : CountDownCallback("只有一个监听者，key 唯一") {
                override fun onTick(millisUntilFinished: Long) {
                    // A reused view ignores the task of the position it showed before.
                    if (countdownCallback !== this) return
                    val left = DateUtil.getLeftDescription(context, millisUntilFinished, false)
                    binding.countdown.text = (group?.subtitle?.countdown_tips ?: "") + " " + left
                    if (!tipsShown) {
                        tipsShown = true
                        // The width is set once per bind from the first tick's text measured with
                        // countdownPaint, plus ViewUtils.dpToPx of 10, so later ticks with shorter
                        // text keep that width.
                        val targetWidth = StaticLayout.getDesiredWidth((group?.subtitle?.countdown_tips
                                ?: "") + " " + left, countdownPaint) + ViewUtils.dpToPx(context, 10.0f)
                        binding.countdown.layoutParams.width = targetWidth.toInt()
                        // Setting the same params object again makes the view request a layout
                        // pass; changing the width field alone does not.
                        binding.countdown.layoutParams = binding.countdown.layoutParams
                    }
                }

                // Reloads the cart through the activity when time runs out and does nothing when
                // the context is not a NewShoppingCartAct.
                override fun onFinished() {
                    (context as? NewShoppingCartAct)?.loadCart(null)
                }

                override fun onCancelled() {
                    // 这里不做任何处理
                }
            }.also { countdownCallback = it })
            // The countdown value is multiplied by 1000 to match the millisecond values onTick
            // receives, so 90 becomes 90000.
            task.start(leftDuration * 1000)
        } else {
            binding.countdown.visibility = GONE
        }
        group?.subtitle?.activity_tips?.let { tips ->
            act?.let { cartAct ->
                val items = mutableListOf<Pair<String, Boolean>>()
                // Splits activity_tips into up to three pieces; for tips of length 10 with a red
                // range starting at 2 of length 3, the pieces are [0,2), [2,5) in red and [5,10).
                var start = 0
                group.subtitle?.mark_red?.let {
                    // When the indices are out of range, no red range is added and start stays 0,
                    // so the whole tip becomes one plain piece.
                    if (it.mark_red_start_index < tips.length && (it.mark_red_start_index + it.mark_red_length) <= tips.length && it.mark_red_start_index >= 0) {
                        // A red range that starts at index 0 adds no empty leading piece.
                        if (it.mark_red_start_index > 0) {
                            val t = CommonUtils.formatText(tips.substring(0, it.mark_red_start_index))
                            items.add(Pair(t, false))
                        }
                        val t1 = CommonUtils.formatText(tips.substring(it.mark_red_start_index, it.mark_red_start_index + it.mark_red_length))
                        items.add(Pair(t1, true))
                        start = it.mark_red_start_index + it.mark_red_length
                    }
                }
                // No trailing piece is added when the red range reaches the end of the tips.
                if (start < tips.length) {
                    val t = CommonUtils.formatText(tips.substring(start, tips.length))
                    items.add(Pair(t, false))
                }
                val builder = SpannableStringBuilder()
                items.forEach {
                    if (it.second) {
                        val r = SpannableString(it.first)
                        r.setSpan(ForegroundColorSpan(ContextCompat.getColor(cartAct, R.color.text_price_red)), 0, r.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        builder.append(r)
                    } else {
                        builder.append(it.first)
                    }
                }
                binding.subtitleTitle.text = builder
            }
        }
        // The activity is read when the click happens; tracking and saveRequest both need a
        // NewShoppingCartAct, so otherwise the click does nothing.
        binding.collectionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                group?.let {
                    val cartAct = this@CartSkuGroupView.act
                    if (cartAct != null) {
                        // The event id joins activity_id and activity_type with an underscore, so
                        // 12 and 3 give 12_3.
                        TrackUtils.trackEvent(cartAct.getCartUrl(), cartAct.saveGroupJoinPoint, it.activity_id.toString() + "_" + it.activity_type, "click_cart_expired_collectall")
                        cartAct.saveRequest(it)
                    }
                }
            }
        })
        // Pending bindings are applied first so the visibility checks below see what the layout's
        // expressions set for this group.
        binding.executePendingBindings()
        // 适配按钮距离右侧的距离
        if (binding.collectionButton.layoutParams is ViewGroup.MarginLayoutParams) {
            val mlp = binding.collectionButton.layoutParams as ViewGroup.MarginLayoutParams
            mlp.marginEnd = if (binding.arrowEnd.visibility == VISIBLE) 0 else CommonUtils.dp(10)
        }
        // The bottom spacer shows only while the countdown or the subtitle is visible.
        binding.tempBottom.visibility = if (binding.countdown.visibility == VISIBLE || binding.subtitle.visibility == VISIBLE) VISIBLE else GONE
    }

    /**
     * Gives the same rendering with no tracking, threshold listener, subtitle highlighting or
     * countdown; a header click passes activity_action to ActionClickListener.
     */
    fun bindWithoutCountdown(group: CartSkuGroup?) {
        bindGroup(group)
        group?.activity_action?.let {
            binding.activityView.setOnClickListener(ActionClickListener(it, this))
        }
        binding.executePendingBindings()
        binding.countdown.visibility = GONE
        binding.tempBottom.visibility = if (binding.countdown.visibility == VISIBLE || binding.subtitle.visibility == VISIBLE) VISIBLE else GONE
    }

    /**
     * 判断文字长度用的
     */
    private val countdownPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // The 10sp size is turned into pixels with the current display metrics before any
        // measuring.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10f, context.resources.displayMetrics)
    }

    private var tipsShown = false

    /**
     * Property initialisers and this block run in declaration order, so binding is assigned here
     * before the two defaults below read it.
     */
    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_cart_sku_group, this, true)
    }

    /**
     * Taken from the inflated layout so that bindGroup can restore it when a group has no usable
     * bg_color.
     */
    private val defaultActivityBackground = binding.activityView.background

    private val defaultTitleTextColors = binding.titleText.textColors

    /**
     * Logs a promotion-jump event when the activity is known, then passes action to
     * DeepLinkUtils.handleAction.
     */
    private class ArrowClickListener(private val act: NewShoppingCartAct?, private val action: String, private val cartView: CartSkuGroupView, private val group: CartSkuGroup) : View.OnClickListener {

        // 箭头显示的时候才有效
        override fun onClick(v: View) {
            if (cartView.binding.arrowEnd.visibility != View.VISIBLE) return

            // 頭圖上跳的上頁面跳轉事件
            act?.let {
                TrackUtils.trackEvent(it.getCartUrl(), it.saveGroupJoinPoint, group.activity_id.toString() + "_" + group.activity_type, "click_cart_jump_promotion")
            }

            DeepLinkUtils.handleAction(cartView.context, action)
        }

    }

    private class ThresholdClickListener(private val act: NewShoppingCartAct?, private val action: String, private val cartView: CartSkuGroupView, private val group: CartSkuGroup) : View.OnClickListener {

        override fun onClick(v: View?) {
            act?.let {
                // A visible thresholdButton marks the add-item case; otherwise the threshold
                // counts as reached.
                val trackPoint: String = if (cartView.binding.thresholdButton.visibility == View.VISIBLE) {
                    "click_cart_jump_additem"
                } else {
                    "click_cart_jump_reached"
                }
                TrackUtils.trackEvent(it.getCartUrl(), it.saveGroupJoinPoint, group.activity_id.toString() + "_" + group.activity_type, trackPoint)
            }
            // Runs whether or not act is null.
            DeepLinkUtils.handleAction(cartView.context, action)
        }

    }
}
