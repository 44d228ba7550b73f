/*
 * Shows a product's price row in the detail activity bar and picks between a one-row and a two-row
 * arrangement. bindProduct fills the price, the struck-through store price, the from label and the
 * discount badge, sets their visibility, then calls updateLayout. updateLayout measures the
 * visible texts, adds fixed design-dp gaps and compares the sum with the screen width. That
 * comparison chooses layoutRowStacked or layoutRowSingleLine, which rebuild the constraints of the
 * from, price and store-price views. Because the measurement depends on visibility, bindProduct
 * must set visibility before updateLayout runs.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.graphics.Paint
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailEventBar
import com.sytavel.obmeza.bean.Products
import com.sytavel.obmeza.databinding.ProductDetailActivityNewBarBinding
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.utils.ViewUtils
import page.PageUri
import app.track.EventTracker
import callback.Callback2
import kotlin.math.max

class ProductDetailActivityNewBar : ConstraintLayout {
    private val binding = inflateBinding()
    private var eventTracker: EventTracker? = null

    constructor(context: Context) : super(context) {
        if (context is PageUri) {
            eventTracker = EventTracker(context)
        }
    }

    constructor(context: Context, attrs: android.util.AttributeSet?) : super(context, attrs) {
        if (context is PageUri) {
            eventTracker = EventTracker(context)
        }
    }

    constructor(context: Context, attrs: android.util.AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (context is PageUri) {
            eventTracker = EventTracker(context)
        }
    }

    private fun inflateBinding(): ProductDetailActivityNewBarBinding {
        return DataBindingUtil.inflate<ProductDetailActivityNewBarBinding>(
            LayoutInflater.from(context),
            R.layout.productdetail_widget_product_detail_activitybar_new,
            this,
            true
        )
    }

    /**
     * Places from, price and store price side by side, vertically centred in the parent. The
     * constraints reference binding views by id, so the views passed in must be those same binding
     * views, as in the only call. Fresh LayoutParams replace every earlier constraint, so nothing
     * from the stacked arrangement lingers.
     */
    private fun layoutRowSingleLine(
        tvPrice: TextView, tvMsrp: TextView, tvFrom: TextView,
    ) {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.setMargins(ViewUtils.designDpToPx(18f), 0, 0, 0)
        tvFrom.layoutParams = layoutParams
        val layoutParams1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams1.topToTop = LayoutParams.PARENT_ID
        layoutParams1.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams1.startToEnd = binding.fromText.id
        layoutParams1.setMargins(ViewUtils.designDpToPx(5f), 0, 0, 0)
        // When the from label is GONE, the price takes the 18 design-dp start gap itself instead
        // of sitting 5 from the hidden label.
        layoutParams1.goneStartMargin = ViewUtils.designDpToPx(18f)
        tvPrice.layoutParams = layoutParams1

        val layoutParams2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams2.topToTop = LayoutParams.PARENT_ID
        layoutParams2.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams2.startToEnd = binding.price.id
        layoutParams2.setMargins(ViewUtils.designDpToPx(5f), 0, 0, 0)
        tvMsrp.layoutParams = layoutParams2

        // The unit label's existing params are changed in place so it follows the baseline of
        // whichever price text ends the row: the store price when visible, otherwise the price.
        var layoutParams3 = binding.unitText.layoutParams as LayoutParams
        if (tvMsrp.visibility == View.VISIBLE) {
            layoutParams3.baselineToBaseline = binding.msrp.id
        } else {
            layoutParams3.baselineToBaseline = binding.price.id
        }

    }

    /**
     * Puts from and price on a top row whose bottom is tied to the store price's top, and places
     * the store price below the price at the parent start, giving two lines.
     */
    private fun layoutRowStacked(
        tvPrice: TextView, tvMsrp: TextView, tvFrom: TextView,
    ) {
        val layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(ViewUtils.designDpToPx(18f), 0, 0, 0)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.bottomToTop = binding.msrp.id
        layoutParams.startToStart = LayoutParams.PARENT_ID
        tvFrom.layoutParams = layoutParams

        val layoutParams1 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams1.topToTop = LayoutParams.PARENT_ID
        layoutParams1.bottomToTop = binding.msrp.id
        layoutParams1.startToEnd = binding.fromText.id
        layoutParams1.setMargins(ViewUtils.designDpToPx(5f), 0, 0, 0)
        layoutParams1.goneStartMargin = ViewUtils.designDpToPx(18f)
        tvPrice.layoutParams = layoutParams1

        val layoutParams2 = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams2.topToBottom = binding.price.id
        layoutParams2.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams2.startToStart = LayoutParams.PARENT_ID
        layoutParams2.setMargins(ViewUtils.designDpToPx(18f), 0, 0, 0)
        tvMsrp.layoutParams = layoutParams2
    }

    /**
     * Sums the width a single row would need: the start gap, the wider of the title and the
     * visible sale price plus 18 dp, the price plus the visible store price plus 21 dp, the
     * visible unit label plus 5 dp, the visible from label, and a fixed 52 dp for a visible
     * discount badge. Hidden views add 0. With made-up pixel widths on a 1080 screen,
     * 50+300+400+150+0+100 = 1000 stays on one row, while a from label of 200 makes 1100 and
     * stacks.
     */
    fun updateLayout() {
        //基准左距
        val startMargin = ViewUtils.designDpToPx(18f)
        //左边标题宽度
        val titleTextWidth =
            max(ViewUtils.measureTextViewWidth(binding.titleText),
                if (binding.salePriceText.getVisibility() == View.VISIBLE) {
                    ViewUtils.measureTextViewWidth(binding.salePriceText)
                } else {
                    0f
                }) + ViewUtils.designDpToPx(18f)
        //右边价格宽度
        val priceRowWidth = ViewUtils.measureTextViewWidth(binding.price) +
                (if (binding.msrp.visibility == View.VISIBLE) ViewUtils.measureTextViewWidth(binding.msrp) else 0f) +
                ViewUtils.designDpToPx(21f)
        val unitTextWidth = if (binding.unitText.visibility == View.VISIBLE) {
            ViewUtils.measureTextViewWidth(binding.unitText) + ViewUtils.designDpToPx(5f)
        } else {
            0f
        }
        val fromTextWidth = if (binding.fromText.visibility == View.VISIBLE) {
            ViewUtils.measureTextViewWidth(binding.fromText)
        } else {
            0f
        }
        val discountTextWidth = if (binding.discountText.visibility == View.VISIBLE) {
            ViewUtils.designDpToPx(52f)
        } else {
            0
        }
        // A total exactly equal to the screen width also stacks, because the test is
        // less-or-equal.
        if (ViewUtils.getScreenWidth() <= startMargin + titleTextWidth + priceRowWidth
            + discountTextWidth + unitTextWidth + fromTextWidth
        ) {
            //空间不够 放不下 折行
            layoutRowStacked(binding.price, binding.msrp, binding.fromText)
        } else {
            //单行放开
            layoutRowSingleLine(binding.price, binding.msrp, binding.fromText)
        }
    }

    fun bindProduct(product: Products, fromSkuList: Boolean) {
        // Trimming drops spaces and control characters at both ends, and the text gets a dollar
        // sign before formatCurrencyDefault handles it.
        binding.price.text = Util.formatCurrencyDefault("\$${product.price.trim { it <= ' ' }}")
        // Both values must be plain decimals such as "12" or "12.50". Values like "1,200" or ".5"
        // fail the check, and then msrp visibility is left as it was.
        if (product.price.trim { it <= ' ' }.matches(Regex("[0-9]+(\\.[0-9]+)?"))
            && product.store_price.trim { it <= ' ' }.matches(Regex("[0-9]+(\\.[0-9]+)?"))
        ) {
            // The store price shows, struck through, only when it is higher than the price, so
            // equal prices hide it.
            if (product.price.trim { it <= ' ' }.toFloat() < product.store_price.trim { it <= ' ' }.toFloat()) {
                //有偏差 显示msrp
                binding.msrp.text = Util.formatCurrencyDefault("\$${product.store_price.trim { it <= ' ' }}")
                binding.msrp.visibility = View.VISIBLE
                binding.msrp.paint.flags =
                    Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
            } else {
                //显示price
                binding.msrp.visibility = View.GONE
            }
        }
        if (fromSkuList) {
            binding.fromText.visibility = View.VISIBLE
        } else {
            binding.fromText.visibility = View.GONE
        }
        // A discount that already holds a minus sign is shown as it is; otherwise one is prefixed,
        // so "20%" becomes "-20%".
        if (product.product_discount?.contains("-") == true) {
            binding.discountText.text = product.product_discount
        } else {
            binding.discountText.text = "-${product.product_discount}"
        }
        //折扣逻辑 0%和-0%需要隐藏
        if (product.product_discount != null && product.product_discount?.trim { it <= ' ' } != "0%" && product.product_discount?.trim { it <= ' ' } != "-0%") {
            binding.discountText.visibility = View.VISIBLE
        } else {
            //隐藏控件
            binding.discountText.visibility = View.GONE
        }
        // Runs last so the measured widths see the texts and visibilities just set.
        updateLayout()
    }

    private var countDownTimer: CountDownTimer? = null
    fun cancelCountdown() {
        countDownTimer ?: return
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private var clickListener: Callback2<PDetailEventBar>? = null

    fun setOnClickListener(listener: Callback2<PDetailEventBar>?) {
        clickListener = listener
    }

}
