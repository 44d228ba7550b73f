/*
 * Renders the header row of one cart SKU group and wires up its click and countdown behavior. Each
 * time the row is bound, onUpdate takes a position and group, finds the cart fragment from the
 * context, fills the title and subtitle, picks a header style from the group's activity_type,
 * installs a header click handler, and then starts or hides a countdown. The click handler either
 * toggles the unavailable-items section through the fragment, or reports a click and opens the
 * group's action link with the fragment's brand code added. Countdown timers are shared through
 * RequestCacheManager under the key kept in countdownKey, and removeCountdownListener uses that
 * key to cancel them.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.content.Context
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.shoppingcart.util.CartHelper
import app.track.EventTracker
import app.track.TrackDispatcher
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.BaseActivity
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSkuGroup
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.CartSkuGroup4NewBinding
import com.sytavel.obmeza.ui.HomeActivity
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment
import com.sytavel.obmeza.utils.BrandCodeUrlHelper
import com.sytavel.obmeza.utils.RequestCacheManager
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.CountdownListener
import com.sytavel.obmeza.utils.DateUtils2
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import org.json.JSONObject

class CartNewSkuGroupView : FrameLayout {
    /**
     * Inflated once in the constructor with attachToParent set to true, so the layout's root
     * becomes a child of this FrameLayout.
     */
    private var binding: CartSkuGroup4NewBinding
    /**
     * Key of the shared countdown timer started by the latest onUpdate that found time left. It
     * stays null until such a group is bound, and removeCountdownListener does nothing while it is
     * null.
     */
    private var countdownKey: String? = null
    private val mExposureMgr: EventTracker?

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            R.layout.shoppingcart_widget_cart_sku_group4_new,
            this,
            true
        ) as CartSkuGroup4NewBinding
        // Only a BaseActivity context supplies an event tracker; any other context leaves this
        // null.
        mExposureMgr = if (context is BaseActivity) context.getEventTracker() else null
    }

    /**
     * Adds the brand-code parameter to the URL first, then appends the "obmeza" brand code to that
     * result.
     */
    private fun addBrandCodeParams(url: String, brandCode: String): String {
        val withBrandCodeParam = BrandCodeUrlHelper.addBrandCodeParam(url, brandCode)
        // A null from appendBrandCode becomes an empty string, and the click handler passes that
        // empty string on to DeepLinkUtils.handleAction.
        return BrandCodeUrlHelper.appendBrandCode(withBrandCodeParam, "obmeza") ?: ""
    }

    /**
     * Resolves the hosting activity used for click tracking and for the countdown key. An Activity
     * is itself a ContextThemeWrapper, so the two activity checks must stay ahead of the wrapper
     * branch. A wrapper yields an activity only when its base context is a
     * NewShoppingCartActivity, so a wrapped HomeActivity gives null.
     */
    private val act: BaseAct?
        get() {
            return if (context is NewShoppingCartActivity)
                context as NewShoppingCartActivity
            else if (context is HomeActivity)
                context as HomeActivity
            else if (context is ContextThemeWrapper) {
                val activity = (context as ContextThemeWrapper).baseContext
                if (activity is NewShoppingCartActivity) {
                    activity
                } else null
            } else
                null
        }

    fun onUpdate(position: Int, group: CartSkuGroup?) {
        // Without a cart fragment the method returns before touching any view, so the row keeps
        // whatever it showed before.
        val fragment: NewShoppingCartFragment = CartHelper.findCartFragment(context) ?: return
        val textView = binding.tvTitle
        textView.text = if (group == null) null else group!!.activity_title

        // The subtitle is shown only when it is non-empty; a null group counts as empty and hides
        // it.
        if (!TextUtils.isEmpty(group?.activity_subtitle)) {
            binding.tvSubtitle.text = group?.activity_subtitle
            binding.tvSubtitle.visibility = VISIBLE
        } else {
            binding.tvSubtitle.visibility = GONE
        }

        val activityAction: String?
        if ("invalid_skus".equals(group?.activity_type, true)) {
            // For the unavailable group the tag is true while the section is collapsed and false
            // once it is expanded. The arrow's selected state mirrors the expanded state.
            setTag(R.id.group_last_sku, !fragment.isInvalidExpanded())
            binding.ivExpandArrow.visibility = VISIBLE
            binding.ivExpandArrow.setSelected(fragment.isInvalidExpanded())
            binding.groupIcon.visibility = GONE
            binding.tvActionHint.visibility = GONE
            binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        } else if ("special_offer".equals(group?.activity_type, true)) {
            binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.groupIcon.visibility = GONE
            setTag(R.id.group_last_sku, false)
            binding.ivExpandArrow.visibility = GONE
            binding.tvActionHint.visibility = VISIBLE
            binding.tvActionHint.text = group?.activity_action_hint
        } else if ("normal".equals(group?.activity_type, true)) {
            binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvActionHint.visibility = GONE
            binding.groupIcon.visibility = GONE
            setTag(R.id.group_last_sku, false)
            binding.ivExpandArrow.visibility = GONE
        } else {
            binding.tvActionHint.visibility = GONE
            // A missing or empty action leaves the title without the right arrow drawable; any
            // non-empty action shows it.
            if (TextUtils.isEmpty(group?.activity_action)) {
                binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                binding.tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.right_arrow_22,
                    0
                )
            }
            binding.groupIcon.visibility = GONE
            setTag(R.id.group_last_sku, false)
            binding.ivExpandArrow.visibility = GONE
        }
        activityAction = group?.activity_action
        // The activity is resolved once here and captured by the click handler and the countdown
        // key, so later clicks use the activity found at bind time.
        val act = act
        // Any non-null action, even an empty string, installs the handler; a null action clears
        // the previous one.
        if (activityAction != null) {
            binding.headerContainer.setOnClickListener(object : OnClickListener {
                public override fun onClick(v: View) {
                    if (Util.isDebouncedShort()) return

                    // Only the invalid_skus branch makes the expand arrow visible, so a visible
                    // arrow marks the unavailable group. Clicking it toggles that section instead
                    // of following the action link.
                    if (this@CartNewSkuGroupView.binding.ivExpandArrow.getVisibility() == VISIBLE) {
                        fragment.expandOrHideInvalidSku(position)
                        this@CartNewSkuGroupView.binding.ivExpandArrow.setSelected(fragment.isInvalidExpanded())
                        if (act != null) {
                            val extra = JSONObject()
                            extra.put("event_id", group?.activity_id)
                                .put("activity_type", group?.activity_type)
                            TrackDispatcher.trackClick(
                                TrackClickBean(
                                    act, "cart_unavailable_items",
                                    "cart-unavailable_items-default-001",
                                    "cart-unavailable_items-default-001",
                                    extra
                                )
                            )
                        }
                    } else {
                        // Tracking runs only when an activity was resolved, but the action link
                        // below is opened either way.
                        if (act != null) {
                            val extra = JSONObject()
                            extra.put("event_id", group?.activity_id)
                                .put("activity_type", group?.activity_type)

                            val module_name: String
                            val event_id: String
                            val event_name: String
                            // For example, a special_offer group reports module
                            // cart_free_gift_change. Every other type reports
                            // cart_promotion_banner with event name click_cart_jump_promotion.
                            if ("special_offer".equals(group?.activity_type, true)) {
                                module_name = "cart_free_gift_change"
                                event_id = "cart-free_gift_change-default-001"
                                event_name = "cart-free_gift_change-default-001"
                            } else {
                                module_name = "cart_promotion_banner"
                                event_id = "cart-promotion_banner-default-001"
                                event_name = "click_cart_jump_promotion"
                            }
                            TrackDispatcher.trackClick(
                                TrackClickBean(
                                    act,
                                    module_name,
                                    event_id,
                                    event_name,
                                    extra
                                )
                            )
                        }

                        DeepLinkUtils.handleAction(
                            context,
                            addBrandCodeParams(activityAction, fragment.getBrandCode())
                        )
                    }
                }
            })
        } else {
            binding.headerContainer.setOnClickListener(null)
        }

        // Milliseconds until the group's frontend end time. With no subtitle the end time is 0, so
        // the result is negative and the countdown is hidden. An end time 90000 ms after now gives
        // 90000 and shows the timer.
        var leftTime = (group?.subtitle?.frontendEndTime ?: 0L) - System.currentTimeMillis()
        if (leftTime > 0 && act != null) {
            binding.tvCountdown.setVisibility(VISIBLE)
            // The key combines the cart activity's class name, the resolved activity's hash and
            // the position. Binding the same position in the same activity again therefore gets
            // the same timer back from getOrCreate.
            countdownKey =
                NewShoppingCartActivity::class.java.getSimpleName() + act.hashCode() + position
            val cacheManager = RequestCacheManager.get(ObmezaApplication.threadPool)
            val timer = cacheManager.getOrCreate(countdownKey!!)
            val listener: CountdownListener =
                object : CountdownListener("只有一个监听者，key 唯一") {
                    // The shown text is the group's countdown_tips (or an empty string when
                    // absent), then a space, then the remaining time formatted by DateUtils2.
                    override fun onTick(leftTime: Long) {
                        val countdown =
                            DateUtils2.getLeftDescriptionFromLeftTime2(this@CartNewSkuGroupView.context, leftTime, false, false)
                        this@CartNewSkuGroupView.binding.tvCountdown.setText(
                            (group?.subtitle?.countdown_tips ?: "") + " " + countdown
                        )
                    }

                    override fun onFinished() {
                        // When the timer finishes, the whole cart is reloaded through the
                        // fragment.
                        fragment.loadCart(null)
                    }

                    override fun onCancelled() {
                    }
                }
            timer.addListener(listener)
            timer.setTimeLeft(leftTime)
        } else {
            val textView: TextView? = binding.tvCountdown
            if (textView != null) {
                textView.visibility = GONE
            }
        }

        // Makes the binding apply its pending changes now instead of waiting for the next frame.
        binding.executePendingBindings()
    }

    fun removeCountdownListener() {
        // Copying the mutable field to a local lets Kotlin smart-cast it to non-null for the call
        // below.
        val countdownKey = this.countdownKey
        if (countdownKey != null) {
            val cacheManager = RequestCacheManager.get(ObmezaApplication.threadPool)
            // Cancels the timers matching the key stored by the last onUpdate that started a
            // countdown.
            cacheManager.cancelMatching(countdownKey)
        }
    }
}
