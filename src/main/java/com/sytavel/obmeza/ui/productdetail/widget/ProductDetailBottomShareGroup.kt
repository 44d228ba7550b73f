/*
 * Holds the like and share buttons at the bottom of the product detail screen. bindShareBeans
 * chooses how the share button behaves: a static icon, or a delayed swap to an animated icon, then
 * a reset, optionally followed by a timed bubble popup. All delayed steps run on one main-looper
 * Handler. onDetachedFromWindow clears every pending step and dismisses the popup. Click listeners
 * from the host are wrapped so that rapid repeat taps are dropped.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ShareBeans
import com.sytavel.obmeza.databinding.ProductDetailBottomShareGroupBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.productdetail.popup.ShareBubblePopup
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.StringUtils
import com.luck.picture.lib.tools.DoubleUtils
import lib.base.common.core.image.ImageLoader
import support.app.activity.ActivityStack

class ProductDetailBottomShareGroup : ConstraintLayout {
    private val binding: ProductDetailBottomShareGroupBinding
    private var bubblePopup: ShareBubblePopup? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set by bindShareBeans, the only path that schedules showBubbleTip, so the bubble never reads
     * it before it is assigned.
     */
    private lateinit var mShareBean: ShareBeans

    /**
     * Only the two-argument constructor exists, so creating the view in code requires passing an
     * AttributeSet, which may be null.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.productdetail_widget_bottom_share_group,
            this,
            true
        )
    }

    /**
     * Drops the tap when DoubleUtils reports a fast repeat of a previous click; otherwise the tap
     * is forwarded unchanged.
     */
    private fun debounceClick(click: View.OnClickListener, view: View) {
        if (DoubleUtils.isFastDoubleClick()) {
            return
        }
        return click.onClick(view)
    }

    private fun debounceShareClick(click: View.OnClickListener, view: View) {
        if (DoubleUtils.isFastDoubleClick()) {
            return
        }
        return click.onClick(view)
    }

    private fun scheduleShareAnimation() {
        handler.postDelayed(
            { startShareAnimation(this) },
            800
        )
    }

    private fun startShareAnimation(bar: ProductDetailBottomShareGroup) {
        bar.binding.shareIcon.visibility = View.GONE
        bar.binding.shareAnim.visibility = View.VISIBLE
        ImageLoader.loadResource(bar.binding.shareAnim, R.drawable.ic_productdetail_share_anim)
    }

    /**
     * Timeline from the call: at 800 ms the animation replaces the static icon, and at 3000 ms the
     * static icon returns and the bubble appears. The bubble is dismissed 3000 ms after that, at
     * about 6000 ms.
     */
    private fun runShareSequence() {
        // 播放动画后切换到非动画
        scheduleShareAnimation()
        // 显示气泡
        handler.postDelayed(
            { showShareIcon(this) },
            1000 * 3
        )
    }

    private fun showShareIcon(bar: ProductDetailBottomShareGroup) {
        bar.binding.shareIcon.visibility = View.VISIBLE
        bar.binding.shareAnim.visibility = View.GONE
        bar.showBubbleTip()
    }

    /**
     * Same 800 ms and 3000 ms swaps as runShareSequence, without the bubble.
     */
    private fun scheduleIdleShareIcon() {
        // 播放动画后切换到非动画
        scheduleShareAnimation()
        // 显示
        handler.postDelayed(
            { resetShareIcon(this) },
            1000 * 3
        )
    }

    private fun resetShareIcon(bar: ProductDetailBottomShareGroup) {
        bar.binding.shareIcon.visibility = View.VISIBLE
        bar.binding.shareAnim.visibility = View.GONE
    }

    private fun showBubbleTip() {
        val activity = ActivityStack.currentActivity()
        // The popup is shown only while the top activity is an unfinished ProductDetailActivity2,
        // which hosts the popup and receives the report.
        if (activity != null && activity is ProductDetailActivity2 && !activity.isFinishing) {
            activity.getReporter().report("show_detail_share_text")
            val bubbleString = mShareBean.bubble_string
            val bubbleAmount = CommonUtils.formatPrice(mShareBean.bubble_amount)
            // Text before the first "$" is kept when "$" appears after index 0, so "Share to get
            // $5" becomes "Share to get ". With no "$", or one at index 0, the whole string is
            // used.
            val i = bubbleString.indexOf("$")
            bubblePopup = ShareBubblePopup(if (i > 0) bubbleString.substring(0, i) else bubbleString, bubbleAmount, activity)
            // Negative dp offsets move the popup left of and above the share button's bottom-left
            // corner.
            bubblePopup?.showAsDropDown(binding.shareButton, -CommonUtils.dp(14), -CommonUtils.dp(120))
            handler.postDelayed({ dismissBubbleTip(this) }, 3000L)
        }

    }

    private fun dismissBubbleTip(bar: ProductDetailBottomShareGroup) {
        bar.bubblePopup?.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bubblePopup?.dismiss()
        handler.removeCallbacksAndMessages(null)
    }

    fun bindShareBeans(shareBeans: ShareBeans) {
        this.mShareBean = shareBeans
        val playAnim = shareBeans.show_animation == 1
        val showBubble = !StringUtils.isEmpty(shareBeans.bubble_string)
        // The bubble also needs the animation flag: a non-empty bubble_string with show_animation
        // other than 1 just gets the static icon.
        if (playAnim && showBubble) {
            this.runShareSequence()
        } else if (playAnim) {
            this.scheduleIdleShareIcon()
        } else {
            binding.shareIcon.visibility = View.VISIBLE
            binding.shareAnim.visibility = View.GONE
        }
    }

    fun showDefaultShareState() {
        binding.shareButton.visibility = View.VISIBLE
        binding.shareIcon.visibility = View.VISIBLE
        binding.shareAnim.visibility = View.GONE
    }

    fun setLikeButtonSelect(selected: Boolean) {
        binding.likeButton.setBackgroundResource(if (selected) R.drawable.ic_productdetail_collect_select else R.drawable.ic_productdetail_collect_unselect)
        binding.textLike.text =
            context.getString(if (selected) R.string.productdetail_liked else R.string.productdetail_like)
    }

    fun setOnFaveInClickListener(listener: View.OnClickListener) {
        binding.likeContainer.setOnClickListener { view -> this.debounceClick(listener, view) }
    }

    fun setOnShareClickListener(listener: View.OnClickListener) {
        binding.shareButton.setOnClickListener { view -> this.debounceShareClick(listener, view) }
    }

    fun setShareButtonVisible(visible: Boolean) {
        binding.shareButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
