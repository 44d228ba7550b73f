/*
 * Shows a product's size options as selectable chips in a wrapping group with a line limit, plus a
 * "more" button that lifts the limit and a size-chart link that opens a full-screen web dialog.
 * bindOptions rebuilds the chips from an Option list. It reads and writes the selected size
 * through an OptionDialogContext found on the host context, then calls bindSizeType to label that
 * size. After the group measures, a delayed main-thread callback decides whether the more button
 * shows and how many hidden sizes it counts. Clicks and showings go to EventTracker, and the
 * pageType attribute picks the event names.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Option
import com.sytavel.obmeza.databinding.ProductdetailWidgetProductDetailSizeBinding
import com.sytavel.obmeza.dialog.OptionSelectorDialog
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.webview.InviteShareDialog
import com.sytavel.obmeza.utils.DeviceInfo
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.UrlUtils
import com.sytavel.obmeza.utils.tracking.TrackEvent
import com.sytavel.obmeza.widget.OptionDialogContext
import com.sytavel.obmeza.widget.PatAutoLinefeedViewGroup
import com.sytavel.obmeza.widget.SlashTextView
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

/**
 * The host context, or the base of a ContextThemeWrapper around it, must implement
 * OptionDialogContext for bindOptions to build chips, and IPageUri for the size chart to open.
 */
class ProductDetailSize(context: Context, set: AttributeSet?) : ConstraintLayout(context, set) {

    /**
     * Bound to the main looper, so the delayed more-button update always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var binding: ProductdetailWidgetProductDetailSizeBinding? = null

    /**
     * Compared against two string resources to choose event names; any other value makes size
     * clicks and chip showings report nothing.
     */
    private val pageType: String?
    private val pageUri: IPageUri?

    var window: OptionSelectorDialog? = null

    /**
     * Becomes true once the size chart opens; callers read it with getIsEdit and reset it with
     * setEdit.
     */
    private var edit: Boolean = false

    private val exposureTracker: ExposureManager?

    init {
        val arrayId = R.styleable.ProductDetailSize
        val typedArray = context.obtainStyledAttributes(set, arrayId)
        pageType = typedArray.getString(0)
        typedArray.recycle()
        // Checks only the context itself, unlike the iPageUri getter, which also unwraps one
        // ContextThemeWrapper; tracking and exposure registration rely on this value.
        pageUri = context as? IPageUri
        exposureTracker = pageUri?.let { ExposureManager(it) }

        val layout = R.layout.productdetail_widget_product_detail_size
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, this, true)
        // Starts at three lines until bindSizeChart replaces the limit with sumOfOpt.
        binding?.sizeGroup?.setMaxLineSum(3)
        binding?.tvMore?.setOnClickListener { view -> onMoreClick(view) }
        // Runs after the group measures, when outOfWindowCount is known.
        binding?.sizeGroup?.onMeasureFinish = Runnable { onMeasureFinished(context) }
    }

    /**
     * Hides the button and lifts the limit to Int.MAX_VALUE, which makes later updateMoreButton
     * runs keep the button gone.
     */
    private fun onMoreClick(view: View) {
        view.visibility = GONE
        binding?.sizeGroup?.setMaxLineSum(Int.MAX_VALUE)
        val trackEvent = TrackEvent(pageUri?.pageUri(), pageUri?.sourcePageUri(), "click_detail_more_size", JSONObject())
        EventTracker.track(trackEvent)
    }

    private fun onMeasureFinished(context: Context) {
        // Every measure posts a new 200 ms update, and none are cancelled, so several can run in a
        // row.
        handler.postDelayed({ updateMoreButton(context) }, 200)
    }

    private fun onSizeChartClick(sizeChart: String?, url: String?, goodsId: Long, view: View) {
        // Any missing piece ends the click silently, before anything is tracked or shown.
        val uri = iPageUri ?: return
        val selector = window ?: return
        val datacontext = selector.selectedSizeParams() ?: return

        val event = TrackEvent(uri.pageUri(), uri.sourcePageUri(), "size_chart", JSONObject())
        EventTracker.track(event)

        val dialog = InviteShareDialog(context)
        // goodsId is passed in two argument positions.
        val finalUrl = UrlUtils.appendProductParams(sizeChart, datacontext, url ?: "", goodsId, goodsId)
        dialog.setUrl(finalUrl)
        dialog.setTitleText(context.getString(R.string.size_chart))
        dialog.setFullScreen(true)
        dialog.setPageFrom(uri.pageUri())
        dialog.showDialog()
        edit = true
    }

    private val iPageUri: IPageUri?
        get() {
            // Checks the context first, then one level of baseContext; deeper wrapping yields
            // null.
            if (context is IPageUri) {
                return context as IPageUri
            }
            val context = this.context
            if (context is ContextThemeWrapper) {
                val context1 = context.baseContext
                if (context1 is IPageUri) {
                    return context1
                }
            }
            return null
        }

    /**
     * Same lookup as iPageUri, but for the shared option state that holds the selected size.
     */
    private fun getShareData(): OptionDialogContext? {
        if (context is OptionDialogContext) {
            return context as OptionDialogContext
        }
        val context = this.context
        if (context is ContextThemeWrapper) {
            val context1 = context.baseContext
            if (context1 is OptionDialogContext) {
                return context1
            }
        }
        return null
    }

    /**
     * With a limit of 3 lines and 5 chips pushed past it, outOfWindowCount is 5 and the button
     * shows view_more_size formatted with 5; with no limit or no overflow it hides.
     */
    private fun updateMoreButton(context: Context) {
        val maxLineSum = binding?.sizeGroup?.maxLineSum
        if (maxLineSum == Int.MAX_VALUE) {
            binding?.tvMore?.visibility = View.GONE
        } else {
            val outCount = binding?.sizeGroup?.outOfWindowCount ?: 0
            if (outCount > 0) {
                binding?.tvMore?.visibility = View.VISIBLE
                if (binding?.tvMore != null) {
                    binding?.tvMore?.text = String.format(context.getString(R.string.view_more_size), binding?.sizeGroup?.outOfWindowCount
                    )
                }

                val master = pageUri
                // Exposure registration happens only when the page object is a
                // ProductDetailActivity2.
                if (master is ProductDetailActivity2) {
                    master.addExposureView(binding?.tvMore, "show_detail_more_size")
                }
            } else {
                binding?.tvMore?.visibility = View.GONE
            }
        }
    }

    /**
     * Ignores taps on an already selected chip, a chip without an Option tag, or an option whose
     * option_value_id equals the stored selection.
     */
    private fun onSizeItemClick(shareData: OptionDialogContext, position: Int, master: IPageUri?, view: View) {
        if (view.isSelected) {
            return
        }
        val option = view.getTag(R.id.item_color_data) as? Option
        if (option == null) {
            return
        }
        val oldSize = shareData.sizeSelected
        if (oldSize != null && oldSize.option_value_id == option.option_value_id) {
            return
        }
        // position is the chip's index in the list given to bindOptions.
        shareData.setSizeSelected(position, option)

        val parent = view.getParent()
        if (parent is ViewGroup) {
            val count = parent.childCount

            // Clears every sibling first, so exactly one chip in the group ends up selected.
            for (i in 0 until count) {
                val child = parent.getChildAt(i)
                child?.isSelected = false
            }
        }
        view.isSelected = true
        if (pageType == context.getString(R.string.exposure_page_type_activity)) {
            EventTracker.track(
                    TrackEvent(
                            master?.pageUri(),
                            master?.sourcePageUri(), "click_detail_size_new_$position", JSONObject()
                    )
            )
        } else if (pageType == context.getString(R.string.exposure_page_type_dialog)) {
            EventTracker.track(
                    TrackEvent(
                            master?.pageUri(),
                            master?.sourcePageUri(), "click_attributes_size_$position", JSONObject()
                    )
            )
        }
    }

    /**
     * Shows a size-type label for the selected size from a JSON map, or hides the label when there
     * is no map or no selection.
     */
    private fun bindSizeType(sizeTypes: JsonElement?) {
        if (sizeTypes == null || sizeTypes is JsonNull) {
            binding?.tvSizeType?.visibility = View.GONE
            return
        }
        val shareData = getShareData()
        if (shareData?.sizeSelected == null) {
            binding?.tvSizeType?.visibility = View.GONE
            return
        }

        val data = getShareData() ?: return
        val size = data.sizeSelected
        val types: JSONObject?
        try {
            // Converts the Gson element to org.json through its string form; if parsing fails, the
            // method returns and leaves the label as it was.
            types = JSONObject(sizeTypes.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        if (types == null) {
            return
        }
        var typeObject: JSONObject? = null

        // Tries option_value_key, then option_value, then option_country_value; the first key
        // whose value is a JSON object wins.
        val key_1 = size?.option_value_key
        if (types.has(key_1) && types.get(key_1) is JSONObject) {
            typeObject = types.get(key_1) as JSONObject
        }
        if (typeObject == null) {
            val key_2 = size?.option_value
            if (types.has(key_2) && types.get(key_2) is JSONObject) {
                typeObject = types.get(key_2) as JSONObject
            }
        }
        if (typeObject == null) {
            val key_3 = size?.option_country_value
            if (types.has(key_3) && types.get(key_3) is JSONObject) {
                typeObject = types.get(key_3) as JSONObject
            }
        }

        // Outside "us", size_type1 is preferred and size_type2 is the fallback; in "us", only
        // size_type2 is used. For example, {"size_type1":"EU","size_type2":"US"} shows "EU" in
        // "de" and "US" in "us".
        val isUS = "us" == DeviceInfo.getInstance().countryCode

        if (!isUS && typeObject != null && typeObject.has("size_type1") && typeObject.get("size_type1") is String) {
            binding?.tvSizeType?.text = typeObject.get("size_type1") as String
            binding?.tvSizeType?.visibility = View.VISIBLE
        } else if (typeObject != null && typeObject.has("size_type2") && typeObject.get("size_type2") is String) {
            binding?.tvSizeType?.text = typeObject.get("size_type2") as String
            binding?.tvSizeType?.visibility = View.VISIBLE
        } else {
            binding?.tvSizeType?.visibility = View.GONE
        }
    }

    /**
     * Sets the line limit to sumOfOpt. The chart link shows only if the trimmed chart text has at
     * least 5 characters and categoryId is nonzero, so "  abc  " (3 after trimming) hides it. The
     * click listener is attached either way.
     */
    fun bindSizeChart(goodsId: Long, chart: String?, url: String?, sumOfOpt: Int, categoryId: Int) {
        binding?.sizeGroup?.setMaxLineSum(sumOfOpt)
        var text: String? = null
        if (!TextUtils.isEmpty(chart) && chart!!.trim().length >= 5 && categoryId != 0) {
            binding?.tvSizeChart?.visibility = View.VISIBLE
            text = "show_size_chart"
        } else {
            binding?.tvSizeChart?.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(text)) {
            trackEvent(text)
        }
        binding?.tvSizeChart?.setOnClickListener { view -> onSizeChartClick(chart, url, goodsId, view) }
    }

    fun getIsEdit(): Boolean {
        return edit
    }

    fun setEdit(isEdit: Boolean) {
        this.edit = isEdit
    }

    /**
     * position indexes sizeGroup's children; an index out of range passes null to
     * isViewFullyVisible.
     */
    fun isChildVisible(position: Int): Boolean {
        val child = binding?.sizeGroup?.getChildAt(position)
        return DensityUtils.isViewFullyVisible(child)
    }

    /**
     * Matches chips by option_value_id and returns true for a null option, a missing group or no
     * match, so only a found, partly hidden chip gives false.
     */
    fun isOptionVisible(option: Option?): Boolean {
        if (option == null) {
            return true
        }

        val count = binding?.sizeGroup?.childCount ?: return true
        for (i in 0 until count) {
            val child = binding?.sizeGroup?.getChildAt(i) ?: continue
            val opt = child.getTag(R.id.item_color_data)
            if (opt is Option && option.option_value_id == opt.option_value_id) {
                return DensityUtils.isViewFullyVisible(child)
            }
        }
        return true
    }

    /**
     * An empty list hides the whole widget. Without an OptionDialogContext, the widget becomes
     * visible but keeps its old chips; otherwise every chip is rebuilt.
     */
    fun bindOptions(optionList: List<Option>, sizeTypes: JsonElement?) {
        if (optionList.isEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        val shareData = getShareData() ?: return
        val master = iPageUri

        binding?.sizeGroup?.removeAllViews()

        for (i in optionList.indices) {
            val option = optionList.getOrNull(i) ?: continue

            val view = SlashTextView(context)
            view.setBackgroundResource(R.drawable.sp_color_selected)
            view.setTextColor(resources.getColorStateList(R.color.sp_color_selected))
            view.setPaddingRelative(CommonUtils.dp2px(12f), CommonUtils.dp2px(8f), CommonUtils.dp2px(12f), CommonUtils.dp2px(8f))
            view.layoutParams = ViewGroup.LayoutParams(-2, -2)
            // Prefers option_country_value and falls back to option_value when it is empty.
            view.setText(if (TextUtils.isEmpty(option.option_country_value)) option.option_value else option.option_country_value)
            view.setLineColor(ContextCompat.getColor(getContext(), R.color.voucher_list_bg))
            view.setRadius(CommonUtils.dp2px(5f))
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
            view.setTag(R.id.item_color_data, option)
            // The shared state decides whether the chip can be tapped; a disabled chip gets no
            // click callback.
            view.isEnabled = shareData.optionEnable(option, false)

            val newSizeOptionId = option.option_value_id
            val oldSize = shareData.sizeSelected
            // Restores the selected look for the chip matching the stored selection.
            if (oldSize != null && newSizeOptionId == oldSize.option_value_id) {
                if (view.isEnabled) {
                    view.setSelected(true)
                } else {
                    // 当前选中的尺码不可选时，取消选中并清空已选尺码
                    view.setSelected(false)
                    shareData.setSizeSelected(0, null)
                }
            }
            // Captures the loop index i as the chip's position for click event names.
            view.setOnClickListener { v -> onSizeItemClick(shareData, i, master, v) }
            if (master is ProductDetailActivity2) {
                if (pageType == context.getString(R.string.exposure_page_type_activity)) {
                    // For example, the third chip registers as "show_detail_size_new_2".
                    master.addExposureView(view, String.format("show_detail_size_new_%d", i))
                } else if (pageType == context.getString(R.string.exposure_page_type_dialog)) {
                    exposureTracker?.expose(String.format("show_attributes_size_%d", i))
                }
            }
            binding?.sizeGroup?.addView(view)
        }

        // Runs after all chips exist, so the label reflects any selection cleared above.
        bindSizeType(sizeTypes)
    }

    /**
     * Fires the more button's listener from code, which lifts the line limit and tracks the click.
     */
    fun performMoreClick() {
        binding?.tvMore?.performClick()
    }

    private fun trackEvent(s: String?) {}
}
