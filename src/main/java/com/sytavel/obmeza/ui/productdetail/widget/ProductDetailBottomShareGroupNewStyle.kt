/*
 * Bottom action bar for the product detail page, with share, like, chat and fave-in buttons
 * inflated through data binding into this layout. Setters drive icons, tints and visibility, and
 * click listeners are wrapped to drop fast repeat taps. bindShareBeans runs a timed share-icon
 * sequence on a main-looper handler: an animated icon appears at 800 ms, the static icon returns
 * at 3000 ms, and a self-dismissing bubble may follow. Detaching cancels all of it.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import page.DarkModeProvider
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ShareBeans
import com.sytavel.obmeza.databinding.ShareChatLikeBaseBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.StringUtils
import com.sytavel.obmeza.utils.Util
import com.luck.picture.lib.tools.DoubleUtils
import com.obmeza.lib_imageloader.ImageLoaderManager
import com.obmeza.lib_patui.utils.ColorUtils2
import com.obmeza.lib_patui.utils.ViewUtils
import popup.BubblePopupWindow
import display.ThemeColors
import vp.aspectjlibrary.util.TopActUtil

class ProductDetailBottomShareGroupNewStyle : ConstraintLayout {
    /**
     * Set only by showShareBubble and kept so that the delayed dismiss and onDetachedFromWindow
     * can close it.
     */
    private var bubblePopup: BubblePopupWindow? = null
    private val binding: ShareChatLikeBaseBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.productdetail_widget_bottom_share_group_new_style,
            this,
            true
        )
        // Dark-mode hosts get the resolved theme color for both labels. Any other context,
        // including one that is not a DarkModeProvider, gets pat_black_2.
        if (context is DarkModeProvider && (context as DarkModeProvider).isDarkMode()) {
            binding.tvShare.setTextColor(ThemeColors.resolveColorOrWhite(context))
            binding.tvLike.setTextColor(ThemeColors.resolveColorOrWhite(context))
        } else {
            binding.tvShare.setTextColor(ContextCompat.getColor(context, R.color.pat_black_2))
            binding.tvLike.setTextColor(ContextCompat.getColor(context, R.color.pat_black_2))
        }
    }

    fun setLikeState(liked: Boolean, isPatColor: Boolean) {
        binding.ivLike.setImageResource(if (liked) R.drawable.liked32 else R.drawable.like)
        binding.tvLike.text = context.getString(if (liked) R.string.productdetail_liked else R.string.productdetail_like)
        if (!liked) {
            // Only the unliked icon follows isPatColor. The liked icon is always tinted pat_red_1.
            binding.ivLike.imageTintList = ColorUtils2.getColorStateList(if (isPatColor) R.color.pat_luna_white else R.color.pat_black_1)
        } else {
            binding.ivLike.imageTintList = ColorUtils2.getColorStateList(R.color.pat_red_1)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        bubblePopup?.dismiss()
        // A null token removes every pending callback on this handler, including icon swaps, the
        // bubble and its dismiss.
        handler.removeCallbacksAndMessages(null)
    }

    fun setChatButtonText(text: String) {
        binding.tvChat.text = text
    }

    fun setChatButtonVisible(visible: Boolean) {
        binding.chatButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setIconColor(isPatColor: Boolean) {
        binding.ivShare.imageTintList = ColorUtils2.getColorStateList(if (isPatColor) R.color.pat_luna_white else R.color.pat_black_1)
    }

    fun setOnChatClickListener(clickListener: OnClickListener) {
        // A click that DoubleUtils reports as a fast repeat is dropped. The fave-in and share
        // listeners use the same guard.
        binding.chatButton.setOnClickListener { v: View? -> if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener else clickListener.onClick(v) }
    }

    fun setOnFaveInClickListener(clickListener: OnClickListener) {
        binding.faveInButton.setOnClickListener { v: View? -> if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener else clickListener.onClick(v) }
    }

    fun setOnShareClickListener(clickListener: OnClickListener) {
        binding.shareButton.setOnClickListener { v: View? -> if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener else clickListener.onClick(v) }
    }

    fun setShareButtonVisible(visible: Boolean) {
        binding.shareButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun delay800msToShowAnimation() {
        handler.postDelayed({
            binding.ivShare.setVisibility(View.GONE)
            binding.ivShareAnim.setVisibility(View.VISIBLE)
            ImageLoaderManager.getInstance().loadResource(
                context, binding.ivShareAnim, R.drawable.ic_productdetail_share_anim
            )
        }, 800)
    }

    private fun delay3sToChangeIcon(hasBubble: Boolean) {
        delay800msToShowAnimation()
        // Both delays count from the same call, so the animation shows for about 2200 ms. The
        // bubble follows only when hasBubble is false.
        handler.postDelayed({
            binding.ivShare.setVisibility(View.VISIBLE)
            binding.ivShareAnim.setVisibility(View.GONE)
            if (!hasBubble) {
                showShareBubble()
            }
        }, 3000)
    }

    private fun delay3sToChangeIcon() {
        delay800msToShowAnimation()
        handler.postDelayed({
            binding.ivShare.setVisibility(View.VISIBLE)
            binding.ivShareAnim.setVisibility(View.GONE)
        }, 3000)
    }

    private fun showShareBubble() {
        // This returns when there is no top activity. The bubble shows only over a
        // ProductDetailActivity2 that is not finishing.
        val top = TopActUtil.getTopActivity() ?: return
        try {
            if (top is ProductDetailActivity2 && !top.isFinishing) {
                top.getPageTracker().trackEvent("show_detail_share_text")
                var showbubbleString = shareBean.bubble_string!!
                // The text is cut at the first dollar sign, so "Share and earn $" becomes "Share
                // and earn ". A dollar sign at index 0 leaves the string whole.
                var index = showbubbleString.indexOf("$", 0)
                if (index > 0) {
                    showbubbleString = showbubbleString.substring(0, index)
                }
                val money = Util.formatCurrencyDefault(shareBean.bubble_amount)
                bubblePopup = BubblePopupWindow(showbubbleString, money!!, top)
                // The popup is shifted 14 design dp left and 120 design dp up from its drop-down
                // spot below shareButton.
                bubblePopup!!.showAsDropDown(
                    binding.shareButton,
                    -ViewUtils.designDpToPx(14f),
                    -ViewUtils.designDpToPx(120f)
                )
                handler.postDelayed({ bubblePopup?.dismiss() }, 3000)
            }
        } catch (e: Exception) {
            // An exception here, including one from either !! assertion, is printed instead of
            // propagating.
            e.printStackTrace()
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * This is assigned in bindShareBeans before any callback that reads it is posted.
     */
    private lateinit var shareBean: ShareBeans

    fun bindShareBeans(bean: ShareBeans, hasBubble: Boolean) {
        shareBean = bean
        // Animation needs show_animation == 1. The bubble path also needs a non-empty
        // bubble_string.
        val hasAnim = shareBean.show_animation == 1
        val hasBubbleString = !StringUtils.isEmpty(shareBean.bubble_string)
        if (hasAnim && hasBubbleString) {
            delay3sToChangeIcon(hasBubble)
        } else if (hasAnim) {
            delay3sToChangeIcon()
        } else {
            binding.ivShare.visibility = View.VISIBLE
            binding.ivShareAnim.visibility = View.GONE
        }
    }

}
