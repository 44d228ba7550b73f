/*
 * Shows a product name in a data-bound layout, with an optional marketing tag in front of it.
 * Callers use one of two entry points, one for ProductPojo.MarketingIcon and one for MarketingTag.
 * Each one inflates either a text-only tag or an image-and-text tag into footerContainer. It then
 * shows or hides that container and sets reactionText's start margin according to whether the
 * container has children. Last, it sets an onDrawFinish callback that copies reactionText's
 * reported text into labelText, and only then hands over the name as originalText.
 */
package com.sytavel.obmeza.widget

import callback.Callback2
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.MarketingTag
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.databinding.ImageTextBindingBase
import com.sytavel.obmeza.databinding.ReactionBinding
import com.sytavel.obmeza.databinding.TextOnlyBinding2
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_patui.utils.TextStyleUtils
import com.obmeza.lib_patui.utils.ViewUtils
import app.track.TrackDispatcher
import page.PageUri
import org.json.JSONObject

class ProductName(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet), ProductNameText.Companion.DrawListener {
  /**
   * Assigned once in init, with attach-to-parent true, so the inflated views become children of
   * this layout; every later use goes through safe calls.
   */
  private var binding : ReactionBinding? = null
  /**
   * Holds the latest single-line flag delivered through childDrawn; it starts as true before any
   * report arrives.
   */
  private var singleLine = true
  init {
    binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_product_name, this, true)
  }

  // The hosting page, either the context itself or the base context of a themed wrapper
  private fun getIPageUri(): PageUri? {
    return context as? PageUri ?: ((context as? ContextThemeWrapper)?.baseContext as? PageUri)
  }

  /**
   * A tag is shown only when it is non-null and has non-empty text; otherwise it is GONE. A
   * background is built only if a fill or border color parses to a non-empty value. For example, a
   * fill with no border gives a filled rectangle with 4 design-dp corners and no stroke. With
   * neither color, the inflated background is kept.
   */
  private fun setLevelTagStyle(pojo: MarketingTag?, text: TextView) {
    if (pojo != null && !TextUtils.isEmpty(pojo.text)) {
      text.visibility = View.VISIBLE
      text.text = pojo.text
      val color = Util.parseHexColor(pojo.text_color)
      if (!TextUtils.isEmpty(color)) {
        text.setTextColor(Color.parseColor(color))
      }
      val bg = Util.parseHexColor(pojo.bg_color)
      val bd = Util.parseHexColor(pojo.bd_color)
      // Either color on its own is enough to build the drawable.
      if (!TextUtils.isEmpty(bg) or !TextUtils.isEmpty(bd)) {
        val drawable = GradientDrawable()
        drawable.cornerRadius = ViewUtils.designDpToPx(4f).toFloat()
        if (!TextUtils.isEmpty(bd)) {
          drawable.setStroke(ViewUtils.designDpToPx(1F), Color.parseColor(bd))
        }
        if (!TextUtils.isEmpty(bg)) {
          drawable.setColor(Color.parseColor(bg))
        }
        drawable.shape = GradientDrawable.RECTANGLE
        text.background = drawable
      }
    } else {
      text.visibility = View.GONE
    }
  }

  /**
   * Applies the same visibility, color and background steps as setLevelTagStyle, but to a
   * ProductPojo.MarketingIcon.
   */
  private fun setLevelTagStyleNew(pojo: ProductPojo.MarketingIcon?, text: TextView) {
    if (pojo != null && !TextUtils.isEmpty(pojo.text)) {
      text.visibility = View.VISIBLE
      text.text = pojo.text
      val color = Util.parseHexColor(pojo.text_color)
      if (!TextUtils.isEmpty(color)) {
        text.setTextColor(Color.parseColor(color))
      }
      val bg = Util.parseHexColor(pojo.bg_color)
      val bd = Util.parseHexColor(pojo.bd_color)
      if (!TextUtils.isEmpty(bg) or !TextUtils.isEmpty(bd)) {
        val drawable = GradientDrawable()
        drawable.cornerRadius = ViewUtils.designDpToPx(4f).toFloat()
        if (!TextUtils.isEmpty(bd)) {
          drawable.setStroke(ViewUtils.designDpToPx(1F), Color.parseColor(bd))
        }
        if (!TextUtils.isEmpty(bg)) {
          drawable.setColor(Color.parseColor(bg))
        }
        drawable.shape = GradientDrawable.RECTANGLE
        text.background = drawable
      }
    } else {
      text.visibility = View.GONE
    }
  }

  /**
   * The text argument is not used; only the line flag is kept.
   */
  override fun childDrawn(singleLine: Boolean, text: String) {
    this.singleLine = singleLine
  }

  /**
   * A null icon adds nothing. An icon with no image URL gets a text tag only if its text is
   * non-empty. An icon with an image URL always gets an image tag, even with empty text. Each call
   * appends to footerContainer and nothing here removes earlier tags, so calling it twice leaves
   * two tags.
   */
  fun initCellViewByData(icon: ProductPojo.MarketingIcon?, productName: String) {
    icon?.let {
      if (TextUtils.isEmpty(it.icon)) {
        if (!TextUtils.isEmpty(it.text)) {
          val textBinding = DataBindingUtil.inflate<TextOnlyBinding2>(LayoutInflater.from(context), R.layout.marketing_tag_1, this, false)
          setLevelTagStyleNew(icon, textBinding.title)
          binding?.footerContainer?.addView(textBinding.root)
        }
      } else {
        val imgBinding = DataBindingUtil.inflate<ImageTextBindingBase>(LayoutInflater.from(context), R.layout.marketing_tag_2, this, false)
        ImageRequestFactory.requestSized(imgBinding.iconImage, it.icon, ImageSizeHelper.getMiniSize()).start()
        // The color is applied only when it is exactly a "#" followed by 6 or 8 hex digits.
        it.text_color?.let { color ->
          if (color.matches(Regex("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})"))) {
            imgBinding.tagText.setTextColor(Color.parseColor(it.text_color))
          }
        }
        imgBinding.tagText.text = it.text
        binding?.footerContainer?.addView(imgBinding.root)
      }
    }
    // The margin is changed only when reactionText has margin params. With a tag present it is a 4
    // design-dp gap; with none it is 0, and the empty container is hidden.
    if (binding?.reactionText?.layoutParams is ViewGroup.MarginLayoutParams) {
      if ((binding?.footerContainer?.childCount ?: 0) > 0) {
        binding?.footerContainer?.visibility = View.VISIBLE
        (binding?.reactionText?.layoutParams as ViewGroup.MarginLayoutParams).marginStart = ViewUtils.designDpToPx(4f)
      } else {
        binding?.footerContainer?.visibility = View.GONE
        (binding?.reactionText?.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
      }
    }
    // Empty reported text only hides the arrow. Non-empty text is copied into labelText as one
    // line with an end ellipsis, and the full name becomes its description. The callback then
    // detaches itself, so it acts on the first non-empty report only.
    binding?.reactionText?.onDrawFinish = Callback2 {
      if (TextUtils.isEmpty(it)) {
        binding?.arrowIcon?.visibility = View.GONE
      } else {
        binding?.labelText?.ellipsize = TextUtils.TruncateAt.END
        binding?.labelText?.text = it
        binding?.labelText?.contentDescription = productName
        binding?.reactionText?.onDrawFinish = null
        binding?.reactionText?.fold = false
        binding?.labelText?.visibility = View.VISIBLE
        binding?.labelText?.maxLines = 1
        binding?.arrowIcon?.visibility = View.GONE
      }
    }
    TextStyleUtils.setDefaultStyle14(binding?.labelText)

    // Both the callback and the label style are in place before the name is assigned here.
    binding?.reactionText?.originalText = productName
    binding?.reactionText?.contentDescription = productName
  }


  /**
   * A tag without bg_img becomes a 20 design-dp text tag in style 12. It is inflated either way
   * but added only if its text is non-empty. A tag with bg_img always becomes an image tag,
   * whatever its text. As in the other entry point, tags pile up across calls.
   */
  fun initViewByData(tag: MarketingTag?, productName: String) {
    tag?.let {
      if (TextUtils.isEmpty(it.bg_img)) {
        val textBinding = DataBindingUtil.inflate<TextOnlyBinding2>(LayoutInflater.from(context), R.layout.marketing_tag_1, this, false)
        val layoutParams = textBinding.title.layoutParams
        layoutParams.height = ViewUtils.designDpToPx(20f)
        textBinding.title.layoutParams = layoutParams
        TextStyleUtils.setDefaultStyle12(textBinding.title)
        setLevelTagStyle(tag, textBinding.title)
        if (!TextUtils.isEmpty(it.text)) binding?.footerContainer?.addView(textBinding.root)
      } else {
        val imgBinding = DataBindingUtil.inflate<ImageTextBindingBase>(LayoutInflater.from(context), R.layout.marketing_tag_2, this, false)
        ImageRequestFactory.requestSized(imgBinding.iconImage, it.bg_img, ImageSizeHelper.getMiniSize()).start()
        // For example, "#FF5500" passes and gets its color applied, while "#F50" or "FF5500" is
        // skipped. This way Color.parseColor only ever gets a six- or eight-digit form.
        it.text_color?.let { color ->
          if (color.matches(Regex("#([a-fA-F0-9]{6}|[a-fA-F0-9]{8})"))) {
            imgBinding.tagText.setTextColor(Color.parseColor(it.text_color))
          }
        }
        imgBinding.tagText.text = it.text
        binding?.footerContainer?.addView(imgBinding.root)
      }
    }
    if (binding?.reactionText?.layoutParams is ViewGroup.MarginLayoutParams) {
      if ((binding?.footerContainer?.childCount ?: 0) > 0) {
        binding?.footerContainer?.visibility = View.VISIBLE
        (binding?.reactionText?.layoutParams as ViewGroup.MarginLayoutParams).marginStart = ViewUtils.designDpToPx(4f)
      } else {
        binding?.footerContainer?.visibility = View.GONE
        (binding?.reactionText?.layoutParams as ViewGroup.MarginLayoutParams).marginStart = 0
      }
    }

    // Unlike initCellViewByData, labelText is shown at once. The arrow is made INVISIBLE, so it
    // keeps its space, rather than GONE. The callback stays attached and overwrites labelText on
    // every non-empty report.
    TextStyleUtils.setDefaultStyle14(binding?.labelText)
    binding?.labelText?.visibility = View.VISIBLE
    binding?.arrowIcon?.visibility = View.INVISIBLE
    binding?.reactionText?.fold = false
    binding?.reactionText?.onDrawFinish = Callback2 {
      if (!TextUtils.isEmpty(it))
        binding?.labelText?.text = it
    }
    binding?.reactionText?.originalText = productName
    binding?.reactionText?.contentDescription = productName
    binding?.arrowIcon?.setOnClickListener {
      // When the host is not a PageUri, the page name and id sent with the click are both null.
      val pageUri = getIPageUri()
      TrackDispatcher.trackClick(TrackClickBean(
          pageUri?.pageName, pageUri?.getPageId(), "click_product_title_more",
          JSONObject()
      ))
      // Detaching the callback stops later reports from replacing labelText's current text; the
      // arrow then hides itself but keeps its space.
      binding?.reactionText?.onDrawFinish = null
      binding?.reactionText?.fold = false
      binding?.labelText?.visibility = View.VISIBLE
      it.visibility = View.INVISIBLE
    }
  }
}
