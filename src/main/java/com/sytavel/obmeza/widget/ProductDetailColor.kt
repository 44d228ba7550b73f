/*
 * Lays out color option swatches in rows of seven inside the inflated layout's container and keeps
 * their enabled and selected states matched to a shared selection holder reached through the
 * hosting context. initViewByData rebuilds every row from a list, and getItemView inflates each
 * swatch and wires its click handling. refreshViewByData later re-applies state to the existing
 * swatches, taking the list in the same order as the build. The owner attribute decides which
 * tracking and exposure names are sent.
 */
package com.sytavel.obmeza.widget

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
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.ExposureManager

import lib.base.common.core.image.ImageLoader
import lib.base.common.core.image.ImageStyle

import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

/*商品详情和弹窗颜色选择器布局*/

class ProductDetailColor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Read from attribute index 0 of the styleable; compared with two string resources, and when
     * it matches neither or is null, no click or exposure tracking happens.
     */
    private val owner: String?

    private var binding: ProductDetailColorBinding? = null

    /**
     * Created once at construction through the iPageUri getter; null when the context does not
     * resolve to an IPageUri.
     */
    private val exposureMgr = iPageUri?.let { ExposureManager(it) }

    init {
        // The typed array is recycled right after reading, so owner is the only value taken from
        // it.
        context.obtainStyledAttributes(attrs, R.styleable.ProductDetailColor).run {
            owner = getString(0)
            recycle()
        }
        // Inflates with attachToRoot true, so the layout becomes a child of this view and the
        // binding is kept for later updates.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.product_detail_color,
            this,
            true
        )
    }

    private val iPageUri: IPageUri?
        get() {
            // Checks the context itself first, then only one ContextThemeWrapper level down.
            val b = context.takeIf { it is IPageUri } ?: (context as? ContextThemeWrapper)?.baseContext
            return b as? IPageUri
        }


    /**
     * i is the swatch's 1-based position across all rows and only feeds the click tracking name.
     */
    private fun getItemView(layout: LinearLayout, option: Option, i: Int): View {
        val itemBinding: ColorItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.item_color,
            layout,
            false
        )
        // Without a shared holder the swatch is returned bare, with no listener, tag, enabled
        // state or image.
        val shareData = getShareData() ?: return itemBinding.root
        val iPageUri = iPageUri
        itemBinding.root.setOnClickListener {
            // Taps on a swatch that is already selected, or on the option the holder already has,
            // change nothing.
            if (it.isSelected) return@setOnClickListener
            val bean: Option = it.getTag(R.id.item_color_data) as? Option ?: return@setOnClickListener
            val optionColor: Option? = shareData.colorOptionSelected
            if (optionColor != null && optionColor.option_value_id == bean.option_value_id) return@setOnClickListener

            //根据选中状态改变其他属性按钮状态
            shareData.setColorOptionSelected(bean, true, false)
            // Clears only the children of this row before marking the tapped swatch.
            for (index in 0 until layout.childCount) {
                layout.getChildAt(index).isSelected = false
            }
            it.isSelected = true
            // Shows the country-specific value when it is not empty, otherwise the plain value.
            binding?.colorName?.text = if (TextUtils.isEmpty(bean.option_country_value)) {
                bean.option_value
            } else {
                bean.option_country_value
            }
            if (owner != null && owner == context.getString(R.string.exposure_page_type_activity)) {//新产品页
                TrackUtils.trackClick(iPageUri?.getPageUri(), iPageUri?.getReferrerUri(), iPageUri?.getPageInfo(0, 0, 0), "click_detail_color_new_$i")
            } else if (owner != null && owner == context.getString(R.string.exposure_page_type_dialog)) {
                TrackUtils.trackClick(iPageUri?.getPageUri(), iPageUri?.getReferrerUri(), iPageUri?.getPageInfo(0, 0, 0), "click_attributes_color_$i")
            }
        }
        // Disabled binding flag and view enabled state are computed from the same optionEnable
        // check.
        itemBinding.setDisabled(!shareData.optionEnable(option, true))
        itemBinding.root.isEnabled = shareData.optionEnable(option, true)
        itemBinding.root.setTag(R.id.item_color_data, option)
        // Starts selected when its id equals the holder's current color choice.
        itemBinding.root.isSelected = shareData.colorOptionSelected?.option_value_id == option.option_value_id
        option.colorOptionImageUrl?.let { url ->
            ImageLoader.load(itemBinding.colorImage, url, ImageStyle.NORMAL, CommonUtils.dp2px(40f), true).start()
        }
        // Applies the disabled flag right away, so the swatch is drawn correctly on first layout.
        itemBinding.executePendingBindings()
        return itemBinding.root
    }

    private fun getShareData(): OptionDialogContext? {
        val b = context.takeIf { it is OptionDialogContext } ?: (context as? ContextThemeWrapper)?.baseContext
        return b as? OptionDialogContext
    }

    //初始化View
    fun initViewByData(dataList: List<Option>?) {
        // A null or empty list hides the whole picker.
        if (dataList == null || dataList.isEmpty()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        val iPageUri = iPageUri
        // Splits the space left after seven items and both side paddings into six gaps, e.g. (1080
        // - 7*120 - 2*30) / 6 = 30 px.
        val margin = ((CommonUtils.getScreenWidth()) - context.resources.getDimensionPixelSize(
            R.dimen.product_detail_item_color
        ) * STEP - context.resources.getDimensionPixelSize(
            R.dimen.product_detail_padding_horizontal
        ) * 2) / 6


        binding?.colorContainer?.removeAllViews()
        // Chunks of seven with the partial tail kept, e.g. 16 options give rows of 7, 7 and 2.
        dataList.windowed(STEP,STEP,true).forEachIndexed { i, list ->
            val layout = LinearLayout(context)
            layout.gravity = Gravity.CENTER_VERTICAL
            layout.orientation = LinearLayout.HORIZONTAL
            // index of the first option in this row
            val rowStart = i * STEP

            list.forEachIndexed {j, option ->
                val root = getItemView(layout, option, rowStart + j + 1)
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // The gap goes before every item except the first, so a row has at most six gaps.
                if (j != 0) {
                    params.marginStart = margin
                }
                layout.addView(root, params)

                // Exposure keys use rowStart, so all swatches in one row share a key such as 0 or
                // 7.
                if (iPageUri is ProductDetailActivity2) {
                    if (owner != null && owner == context.getString(R.string.exposure_page_type_activity)) {//新产品页
                        iPageUri.addExposureView(root, String.format("show_detail_color_new_%d", rowStart))
                    } else if (owner != null && owner == context.getString(R.string.exposure_page_type_dialog)) {//弹窗
                        exposureMgr?.addExposure(String.format("show_attributes_color_%d", rowStart))
                    }
                }
            }

            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            if (i != 0) { //除第一行外，其他的上下间距为8dp
                val statusHeight = CommonUtils.dp2px(8f)
                params.topMargin = statusHeight
            }
            binding?.colorContainer?.addView(layout, params)

        }
    }

    /**
     * Updates only the name label; selection and holder state are left unchanged.
     */
    fun performColorClick(option: Option) {
        binding?.colorName?.text = if (TextUtils.isEmpty(option.option_country_value)) {
            option.option_value
        } else {
            option.option_country_value
        }
    }

    /**
     * Pairs swatches with options by one running index across rows, so the list must have the
     * order used in initViewByData.
     */
    fun refreshViewByData(dataList: List<Option>) {
        val shareData = getShareData() ?: return

        val rowCount = binding?.colorContainer?.childCount ?: 0
        var dataLocation = 0
        for (i in 0 until rowCount) {
            val row: View? = binding?.colorContainer?.getChildAt(i)
            // Non-ViewGroup children are skipped without advancing the index.
            if (row !is ViewGroup) continue
            for (j in 0 until row.childCount) {
                // When the list runs out, the rest of that row is left as it was, and later rows
                // stop at their first swatch.
                val option = dataList.getOrNull(dataLocation) ?: break
                val item: View? = row.getChildAt(j)
                if (item != null) {
                    val itemBinding = DataBindingUtil.findBinding<ColorItemBinding>(item)
                    itemBinding?.setDisabled(!shareData.optionEnable(option, true))
                    itemBinding?.root?.isEnabled = shareData.optionEnable(option, true)
                }
                item?.isSelected = shareData.colorOptionSelected?.option_value_id == option.option_value_id
                dataLocation++
            }
        }
        binding?.executePendingBindings()
    }

    companion object {
        /**
         * Items per row; the margin formula divides by six on the basis of this value.
         */
        const val STEP = 7
    }
}
