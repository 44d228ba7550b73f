/*
 * Shows a product's colour options as a grid of swatches, seven per row, and lets the user pick
 * one. initViewByData builds the rows with createItemView, whose click handler onItemClick writes
 * the choice into the OptionDialogContext that the hosting context provides, repaints the
 * selection and sends a click event. updateSelection later re-syncs the swatches' selected state
 * from that shared context. The page and shared data come from the view's context, or from one
 * ContextThemeWrapper level beneath it.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Option
import com.sytavel.obmeza.databinding.ColorItemBinding
import com.sytavel.obmeza.databinding.ProductDetailColorBinding
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.tracking.TrackEvent
import com.sytavel.obmeza.widget.OptionDialogContext
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import kotlin.math.min

/**
 * 颜色
 */
class ProductDetailColor : ConstraintLayout {
    /**
     * Read from the first attribute of the ProductDetailColor styleable; compared against the
     * activity and dialog page-type strings to pick event and exposure names.
     */
    private val pageType: String?
    private var binding: ProductDetailColorBinding? = null
    /**
     * Becomes true only when the user taps a new colour; callers read or reset it via isEdit and
     * setEdit.
     */
    private var edit = false
    /**
     * Null when the context does not resolve to an IPageUri; only used for dialog-type exposure.
     */
    private val exposureTracker: ExposureManager?

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ProductDetailColor)
        pageType = ta.getString(0)
        ta.recycle()
        // attachToRoot is true, so the layout's views become children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.productdetail_widget_product_detail_color, this, true)
        val page = iPageUri
        exposureTracker = if (page == null) null else ExposureManager(page)
    }

    /**
     * Builds one swatch; without shared data it returns a plain item with no click handler, tag or
     * image.
     */
    private fun createItemView(parent: LinearLayout, option: Option, index: Int): View {
        val from = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ColorItemBinding>(from, R.layout.item_color, parent, false)
        val data = shareData ?: return binding.root
        val uri = iPageUri
        // index is the 1-based position passed from initViewByData and ends up in the click event
        // name.
        binding.root.setOnClickListener { v: View -> onItemClick(data, parent, this@ProductDetailColor, uri, index, v) }
        binding.setDisabled(false)
        binding.root.isEnabled = true
        val root: View = binding.root
        root.setTag(R.id.item_color_data, option)
        // Starts selected when its option id matches the currently selected colour in the shared
        // context.
        binding.root.isSelected = option.option_value_id == data.colorOptionSelected?.option_value_id
        val url = option.colorOptionImageUrl
        if (url != null) {
            // The image request uses a 40dp size.
            ImageLoader.load(binding.colorImage, url, ImageOptions.DEFAULT, CommonUtils.dp2px(40f), true).submit()
        }
        binding.root.contentDescription = "color named ${option.getOption_value()}"
        binding.executePendingBindings()
        return binding.root
    }

    /**
     * Ignores taps on an already selected item, an item without an Option tag, or an option whose
     * id equals the current selection.
     */
    private fun onItemClick(shareData: OptionDialogContext, parent: LinearLayout, productDetailColor: ProductDetailColor, page: IPageUri?, index: Int, v: View) {
        if (v.isSelected) {
            return
        }
        val tag = v.getTag(R.id.item_color_data)
        if (tag !is Option) {
            return
        }
        val selected = shareData.colorOptionSelected
        if (selected != null && selected.option_value_id == tag.option_value_id) {
            return
        }
        // The shared context is updated before any view changes.
        shareData.setColorOptionSelected(tag, true, false)

        // Clears selection on every item in every row before marking the tapped one.
        val container = productDetailColor.binding?.colorContainer
        val count = container?.childCount ?: 0
        for (i in 0 until count) {
            val row = container?.getChildAt(i) as? ViewGroup ?: continue
            for (j in 0 until row.childCount) {
                row.getChildAt(j).isSelected = false
            }
        }
        v.isSelected = true
        // Prefers option_country_value and falls back to option_value when that is empty, as
        // showOptionName does.
        productDetailColor.binding?.colorName?.text = if (TextUtils.isEmpty(tag.option_country_value)) tag.option_value else tag.option_country_value
        //埋点
        if (pageType == context.getString(R.string.exposure_page_type_activity)) {
            EventTracker.trackEvent(TrackEvent(page?.pageUri(), page?.referrerUri(), "click_detail_color_new_$index", JSONObject()))
        } else if (pageType == context.getString(R.string.exposure_page_type_dialog)) {
            EventTracker.trackEvent(TrackEvent(page?.pageUri(), page?.referrerUri(), "click_attributes_color_$index", JSONObject()))
        }
        // Marks that the user changed the colour.
        productDetailColor.edit = true
    }

    /**
     * Resolves the page either from the context itself or from the base context of one
     * ContextThemeWrapper; deeper wrapping returns null.
     */
    private val iPageUri: IPageUri?
        get() {
            if (context is IPageUri) {
                return context as IPageUri
            } else if (context is ContextThemeWrapper) {
                val baseContext = (context as ContextThemeWrapper).baseContext
                if (baseContext is IPageUri) {
                    return baseContext
                }
            }
            return null
        }

    /**
     * Uses the same lookup as iPageUri, for the shared option state.
     */
    private val shareData: OptionDialogContext?
        get() {
            if (context is OptionDialogContext) {
                return context as OptionDialogContext
            }
            if (context is ContextThemeWrapper) {
                val baseContext = (context as ContextThemeWrapper).baseContext
                if (baseContext is OptionDialogContext) {
                    return baseContext
                }
            }
            return null
        }

    fun showOptionName(option: Option) {
        binding?.colorName?.text = if (TextUtils.isEmpty(option.option_country_value)) option.option_value else option.option_country_value
    }

    /**
     * Walks rows and items in layout order with a flat index into dataList, so dataList must be in
     * the same order as the list given to initViewByData.
     */
    fun updateSelection(dataList: List<Option>) {
        val shareData = shareData ?: return
        val len = binding?.colorContainer?.childCount ?: 0
        var index = 0
        for (i in 0 until len) {
            val child: View? = binding?.colorContainer?.getChildAt(i)
            if (child is ViewGroup) {
                val children = child
                for (j in 0 until children.childCount) {
                    // Stops the current row once dataList runs out; later rows also get null here
                    // and change nothing.
                    val o = dataList.getOrNull(index) ?: break
                    val childAt: View? = children.getChildAt(j)
                    childAt?.let {
                        val colorBinding = DataBindingUtil.findBinding<ColorItemBinding>(it)
                        colorBinding?.setDisabled(false)
                        colorBinding?.root?.isEnabled = true
                    }
                    // Only the item whose id matches the shared selection stays selected.
                    childAt?.isSelected = o.option_value_id == shareData.colorOptionSelected?.option_value_id
                    index++
                }
            }
        }
        binding?.executePendingBindings()
    }

    /**
     * A null or empty list hides the whole view; otherwise all rows are rebuilt from scratch.
     */
    fun initViewByData(list: List<Option>?) {
        if (list == null || list.isEmpty()) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        val page = iPageUri
        // Gap between the seven swatches of a full row: e.g. screen 1080px, item 100px, padding
        // 40px gives (1080 - 700 - 80) / 6 = 50px.
        val width = (CommonUtils.getScreenWidth()
                - context.resources.getDimensionPixelSize(R.dimen.product_detail_item_color) * 7
                - context.resources.getDimensionPixelSize(R.dimen.product_detail_padding_horizontal) * 2) / 6
        binding?.colorContainer?.removeAllViews()
        // One row per seven options; 15 options give rows starting at 0, 7 and 14 holding 7, 7 and
        // 1 items.
        for (i in list.indices step 7) {
            val l1 = LinearLayout(context)
            l1.gravity = Gravity.CENTER_VERTICAL
            l1.orientation = LinearLayout.HORIZONTAL
            val end: Int = min(i + 7, list.size)
            for (pos in i until end) {
                val index = pos + 1
                val vw = createItemView(l1, list[pos], index)
                val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // The first item in each row gets no start margin, so the gap only sits between
                // items.
                if (pos != i) {
                    lp.marginStart = width
                }
                l1.addView(vw, lp)

                // Exposure is recorded only when the page is a ProductDetailActivity2; the key
                // uses the row's start offset i.
                if (page is ProductDetailActivity2) {
                    if (pageType == context.getString(R.string.exposure_page_type_activity)) {
                        page.addExposureView(vw, String.format("show_detail_color_new_%d", i))
                    } else if (pageType == context.getString(R.string.exposure_page_type_dialog)) {
                        if (exposureTracker != null) {
                            exposureTracker.recordExposure(String.format("show_attributes_color_%d", i))
                        }
                    }
                }
            }
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Rows after the first are spaced 8dp apart.
            if (i != 0) {
                layoutParams.topMargin = CommonUtils.dp2px(8f)
            }
            binding?.colorContainer?.addView(l1, layoutParams)
        }
    }

    /**
     * Lets the caller clear or set the changed flag, for example after the choice has been used.
     */
    fun setEdit(edit: Boolean) {
        this.edit = edit
    }

    fun isEdit(): Boolean {
        return edit
    }
}
