/*
 * Renders a product's promotions as a ConstraintLayout section and turns each tap into a tracked
 * click followed by a deep-link open. bindPromotions hides the view for a null or empty list.
 * Otherwise it empties the flag container and builds either a header row plus one row per
 * promotion, or a single compact row when there is exactly one. Each row's click goes through a
 * companion trackAndOpen overload, which logs a click against the page found through iPageUri and
 * then passes the action, extended with brand-code parameters by buildActionUrl, to DeepLinkUtils.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Promotion
import com.sytavel.obmeza.databinding.FlagBinding
import com.sytavel.obmeza.databinding.PromotionBinding3
import com.sytavel.obmeza.databinding.PromotionBinding5
import com.sytavel.obmeza.databinding.TextFlagBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.BrandCodeUrlHelper
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.TextStyleUtils
import com.obmeza.lib_patui.utils.ViewUtils
import app.track.TrackDispatcher
import page.DarkModeProvider
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ProductDetailPromotion(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Nullable type, so every later access goes through safe calls.
     */
    private val binding: FlagBinding?
    private val isDarkMode = (context as? DarkModeProvider)?.isDarkMode() ?: false

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.productdetail_widget_product_detail_promotion,
            this,
            true
        )
        binding?.isExpanded = isDarkMode
        binding?.executePendingBindings()
    }

    /**
     * Finds the page used for click tracking: the context itself if it implements IPageUri, else
     * the base context of a ContextThemeWrapper one level down, else null, in which case clicks
     * still pass a null page to the tracker.
     */
    private val iPageUri: IPageUri?
        get() {
            if (context is IPageUri) {
                return context as IPageUri
            }

            if (context is ContextThemeWrapper) {
                if ((context as ContextThemeWrapper).baseContext is IPageUri) {
                    return (context as ContextThemeWrapper).baseContext as IPageUri
                }
            }
            return null
        }

    fun bindPromotions(promotions: List<Promotion>?, pId: String?, categoryId: String?) {

        if (promotions == null || promotions.isEmpty()) {

            visibility = GONE

        } else {
            // Resolved once per bind and captured by every click listener created below.
            val p1 = iPageUri
            visibility = VISIBLE
            // Emptying the container first means that repeated binds replace rows instead of
            // stacking them.
            binding?.flagLayout?.removeAllViews()
            // The frame becomes a 1 design-dp high strip with 18 design-dp side padding, converted
            // to pixels by ViewUtils.designDpToPx.
            binding?.flagFrame?.apply {
                setPadding(ViewUtils.designDpToPx(18f), 0, ViewUtils.designDpToPx(18f), 0)
                layoutParams = layoutParams?.apply {
                    height = ViewUtils.designDpToPx(1f)
                }
            }

            // Two or more promotions get a header row from promotion_1 plus one
            // promotion_3_new_style row each, while exactly one gets the promotion_2_new_style
            // layout.
            if (promotions.size > 1) {
                // Inflated with this view as the parent for layout params but not attached, so the
                // row can be added to flagLayout instead.
                val textFlag = DataBindingUtil.inflate<TextFlagBinding>(
                    LayoutInflater.from(context),
                    R.layout.promotion_1,
                    this,
                    false
                )
                textFlag.isSelected = isDarkMode
                TextStyleUtils.setDefaultStyle16(textFlag.label)


                textFlag.root.layoutParams = textFlag.root.layoutParams.apply {
                    height = ViewUtils.designDpToPx(79f)
                }
                textFlag.root.setPadding(ViewUtils.designDpToPx(18f), 0, ViewUtils.designDpToPx(18f), 0)


                binding?.flagLayout?.addView(textFlag.root)
                // The position plus one becomes the tracking suffix, so the first row logs
                // "click_product_promotion_01" and the third logs "click_product_promotion_03".
                promotions.forEachIndexed { index, promotion ->
                    val promotion3 = DataBindingUtil.inflate<PromotionBinding5>(
                        LayoutInflater.from(context),
                        R.layout.promotion_3_new_style,
                        this,
                        false
                    )
                    binding?.flagLayout?.addView(promotion3.root)

                    ImageRequestFactory.requestSized(promotion3.badge, promotion.icon, ImageSizeHelper.getMiniSize()).load()

                    promotion3.promotion = promotion
                    promotion3.root.setOnClickListener { view ->
                        trackAndOpen(p1, index + 1, this, promotion, pId, categoryId, view)
                    }


                    TextStyleUtils.setStyle14Color(promotion3.countText, R.color.pat_red_1)
                    TextStyleUtils.setStyle10Color(promotion3.titleText, R.color.pat_red_1)

                    promotion3.root.layoutParams = promotion3.root.layoutParams.apply {
                        height = ViewUtils.designDpToPx(79f)
                    }
                    promotion3.executePendingBindings()

                    (context as? ProductDetailActivity2)?.addSharedElement(promotion3.root, "product_detail_promotion")

                    promotion3.badge.visibility = View.GONE
                }
                textFlag.executePendingBindings()
            } else {
                // At this point the list holds exactly one item, because empty lists were handled
                // above.
                val promotion = promotions.getOrNull(0) ?: return
                val promotion2 = DataBindingUtil.inflate<PromotionBinding3>(
                    LayoutInflater.from(context),
                    R.layout.promotion_2_new_style,
                    this,
                    false
                )
                promotion2.isSelected = isDarkMode
                binding?.flagLayout?.addView(promotion2.root)
                // A null or empty icon hides the image instead of starting a load.
                if (promotion.icon.isNullOrEmpty()) {

                    promotion2.image.visibility = View.GONE
                } else {
                    ImageRequestFactory.requestSized(promotion2.image, promotion.icon, ImageSizeHelper.getMiniSize()).load()
                    promotion2.image.visibility = View.VISIBLE
                }



                promotion2.promotion = promotion
                // This uses the private overload, which always logs the code
                // "click_product_promotion_01".
                promotion2.root.setOnClickListener { view ->

                    trackAndOpen(
                        p1, this, promotion, pId, categoryId, view
                    )
                }
                promotion2.executePendingBindings()

                (context as? ProductDetailActivity2)?.addSharedElement(promotion2.root, "product_detail_promotion")

                promotion2.image.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * A public entry point for numbered rows, where %02d pads the index to two digits: 5 gives
         * "click_product_promotion_05" and 12 gives "click_product_promotion_12".
         */
        fun trackAndOpen( pageUri: IPageUri?,promotionIndex: Int,p:ProductDetailPromotion,promotion : Promotion, pId: String?, categoryId: String?, view: View) {
            val code = String.format("click_product_promotion_%02d", promotionIndex)

            TrackDispatcher.trackClick(
                TrackClickBean(
                    pageUri, "product_detail_promotion", "product_detail-detail-promotion-001", code
                )
            )

            // The click is logged before the link opens; buildActionUrl is private but reachable
            // here because the companion belongs to the class.
            DeepLinkUtils.handleAction(p.context, p.buildActionUrl(promotion.action, pId, categoryId))
        }

        private fun trackAndOpen(pageUri: IPageUri?,p:ProductDetailPromotion,promotion : Promotion, pId: String?, categoryId: String?, view: View) {
            TrackDispatcher.trackClick(
                TrackClickBean(
                    pageUri,
                    "product_detail_promotion",
                    "product_detail-detail-promotion-001",
                    "click_product_promotion_01"
                )
            )

            DeepLinkUtils.handleAction(p.context, p.buildActionUrl(promotion.action, pId, categoryId))
        }

    }

    /**
     * Adds a brand-code parameter derived from pId to the action first, then appends categoryId to
     * that result.
     */
    private fun buildActionUrl(action: String?, pId: String?, categoryId: String?): String? {
        return BrandCodeUrlHelper.appendBrandCode(BrandCodeUrlHelper.addBrandCodeParam(action, pId), categoryId)
    }
}
