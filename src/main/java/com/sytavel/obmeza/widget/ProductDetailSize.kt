/*
 * Shows a product's size options as selectable SlashTextView chips inside a container that limits
 * how many lines are shown, with a "view more" link, a size chart link and a size-type label.
 * initViewByData rebuilds the chips from an Option list, and refreshViewByData later re-syncs
 * their enabled and selected state. Both read and write the current selection through an
 * OptionDialogContext, found either on the context itself or on the base context of a
 * ContextThemeWrapper. Tracking labels, and whether a click updates the size-type label, depend on
 * the owner attribute being the activity string or the dialog string. After the container measures
 * itself, a delayed check decides whether "view more" is shown and what count it displays.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.content.res.TypedArray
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
import com.sytavel.obmeza.databinding.ProductDetailSize2Binding
import com.sytavel.obmeza.dialog.OptionSelectorDialog
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.webview.ShippingInfoWebLauncher
import com.sytavel.obmeza.utils.DeviceInfo
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.UrlUtils
import com.sytavel.obmeza.utils.ViewVisibilityHelper
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class ProductDetailSize(context: Context, attr: AttributeSet?) : ConstraintLayout(context, attr) {
    var binding: ProductDetailSize2Binding? = null
    /**
     * Read from the first attribute of the ProductDetailSize styleable. It is compared against
     * exposure_page_type_activity and exposure_page_type_dialog to pick tracking labels, and only
     * the activity value updates the size-type label when a chip is clicked.
     */
    private val owner: String?
    var window: OptionSelectorDialog? = null
    /**
     * Set only when the context itself implements IPageUri. Unlike getIPageUri, it does not unwrap
     * a ContextThemeWrapper, so under a themed wrapper this and exposureMgr are both null.
     */
    private val iPageUri: IPageUri?
    private val exposureMgr: ExposureManager?

    // Size的选择
    private var sizeSelected: String? = null
    /**
     * Bound to the main looper, so the delayed "view more" check touches views on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    companion object {
        // Default line limit before "view more" is needed; initViewByData replaces it with its
        // maxLineCount argument.
        const val MAX_LINE_COUNT = 3
    }

    init {
        // A TypedArray must be recycled once read, which is why owner is copied out first.
        val ta: TypedArray = context.obtainStyledAttributes(attr, R.styleable.ProductDetailSize)
        owner = ta.getString(0)
        ta.recycle()
        iPageUri = when (context) {
            is IPageUri -> context
            else -> null
        }
        exposureMgr = iPageUri?.let { ExposureManager(it) }
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.product_detail_size2, this, true)
        binding?.sizeContainer?.maxLineSum = MAX_LINE_COUNT
        // Clicking "view more" hides the link and lifts the limit to Int.MAX_VALUE, so all chips
        // lay out. The next measure callback then sees MAX_VALUE and keeps the link hidden.
        binding?.viewMoreText?.setOnClickListener {
            it.visibility = View.GONE
            binding?.sizeContainer?.maxLineSum = Int.MAX_VALUE
            val info = iPageUri?.pageName
            val page_url = iPageUri?.pageUrl
            TrackUtils.trackEvent(info, page_url, iPageUri?.getPageInfo(0, 0, 0), "click_detail_more_size")
        }
        binding?.sizeContainer?.onMeasureFinish = Runnable {
            // Runs 200 ms after the container reports that measuring has finished. Example: if 14
            // chips are present and 10 fit in the allowed lines, outOfWindowCount is 4, so the
            // link becomes visible with the view_more_size text formatted with 4.
            mHandler.postDelayed(Runnable {
                if (binding?.sizeContainer?.maxLineSum == Int.MAX_VALUE) {
                    binding?.viewMoreText?.visibility = View.GONE
                    return@Runnable
                }
                val count = binding?.sizeContainer?.outOfWindowCount ?: 0
                if (count > 0) {
                    binding?.viewMoreText?.visibility = View.VISIBLE
                    binding?.viewMoreText?.text = String.format(context.getString(R.string.view_more_size), binding?.sizeContainer?.outOfWindowCount)
                    when (iPageUri) {
                        is ProductDetailActivity2 -> {
                            // The exposure event is sent only when the page is a
                            // ProductDetailActivity2.
                            iPageUri.exposeView(binding?.viewMoreText, "show_detail_more_size")
                        }
                    }
                } else {
                    binding?.viewMoreText?.visibility = View.GONE
                }
            }, 200)
        }
    }

    /**
     * Checks the context, then one level of ContextThemeWrapper base context, and returns null
     * otherwise.
     */
    private fun getIPageUri(): IPageUri? {
        return when {
            context is IPageUri -> context as IPageUri
            context is ContextThemeWrapper -> {
                (context as ContextThemeWrapper).baseContext.let {
                    if (it is IPageUri) it else null
                }
            }
            else -> null
        }
    }

    // 为了取得当前是Activity还是Dialog
    private val shareData: OptionDialogContext?
        get() {
            // Same lookup as getIPageUri, but for the object that holds the shared size selection
            // and option availability.
            return when {
                context is OptionDialogContext -> context as OptionDialogContext
                context is ContextThemeWrapper -> {
                    (context as ContextThemeWrapper).baseContext.let {
                        if (it is OptionDialogContext) it else null
                    }
                }
                else -> null
            }
        }

    // 修改Size Type 选择变化
    private fun sizeGuideSelected(detailSizeGuide: JsonElement?) {
        // Returns early, leaving the label unchanged, when there is no guide, no shared context or
        // no selected size.
        if (detailSizeGuide == null || detailSizeGuide.toString() == null || detailSizeGuide is JsonNull) return
        val sharedData = shareData ?: return
        val size_selected = sharedData.sizeSelected ?: return
        // org.json throws JSONException here if the guide's text is not a JSON object, for example
        // an array.
        val jsonObj = JSONObject(detailSizeGuide.toString()!!)
        var pkObj: JSONObject? = null
        // The guide is searched by option_value_key, then option_value, then option_country_value;
        // the first key whose value is a JSON object wins. Example: for a guide of
        // {"M":{"size_type2":"EU"}}, a selected option with option_value "M" and no matching key
        // finds that inner object.
        if (jsonObj.has(size_selected.option_value_key)) {
            val valueObj = jsonObj.get(size_selected.option_value_key)
            if (valueObj is JSONObject) {
                pkObj = valueObj
            }
        }
        if (pkObj == null && jsonObj.has(size_selected.option_value)) {
            val valueObj = jsonObj.get(size_selected.option_value)
            if (valueObj is JSONObject) {
                pkObj = valueObj
            }
        }
        if (pkObj == null && jsonObj.has(size_selected.option_country_value)) {
            val valueObj = jsonObj.get(size_selected.option_country_value)
            if (valueObj is JSONObject) {
                pkObj = valueObj
            }
        }
        // When the country code is not "us", a string size_type1 is preferred. Otherwise, or when
        // size_type1 is missing or not a string, a string size_type2 is used, and the label is
        // hidden if neither exists. Example: with country "us" and both keys present, size_type2
        // is shown.
        if (if ("us" != DeviceInfo.getInstance().countryCode) pkObj != null && pkObj!!.has("size_type1") && pkObj!!.get("size_type1") is String else false) {
            binding?.sizeTypeText?.text = pkObj!!.get("size_type1") as String
            binding?.sizeTypeText?.visibility = View.VISIBLE
        } else if (if (pkObj != null) pkObj!!.has("size_type2") && pkObj!!.get("size_type2") is String else false) {
            binding?.sizeTypeText?.text = pkObj!!.get("size_type2") as String
            binding?.sizeTypeText?.visibility = View.VISIBLE
        } else {
            binding?.sizeTypeText?.visibility = View.GONE
        }
    }


    /**
     * @param productId :商品ID
     * @param sizes : size列表
     * @param standard_size : 展示的size Guide数据
     * @param sizeChartUrl : 展示的size Chart链接,为空就不展示
     * @param root_category_name_en : 类别父类的英文名字
     * @param maxLineCount : View 最大展示的行数
     */
    fun initViewByData(productId: Long, sizes: List<Option>?, standard_size: JsonElement?, sizeChartUrl: String?, root_category_name_en: String?, maxLineCount: Int) {
        // An empty or null list hides the whole view and builds nothing.
        if (sizes == null || sizes.isEmpty()) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
            binding?.sizeContainer?.maxLineSum = maxLineCount
        }
        // The chart link is shown only when the trimmed URL has at least 5 characters.
        if (TextUtils.isEmpty(sizeChartUrl) || (sizeChartUrl?.trim()?.length ?: 0) < 5) {
            binding?.sizeChartText?.visibility = View.GONE
        } else {
            binding?.sizeChartText?.visibility = View.VISIBLE
            exposureView("show_size_chart")
        }
        // The listener is attached even when the link is hidden. It does nothing unless a page is
        // found and window is set and returns non-null selectedSizeParams.
        binding?.sizeChartText?.setOnClickListener {
            val page = getIPageUri() ?: return@setOnClickListener
            val productUrl = window?.selectedSizeParams() ?: return@setOnClickListener
            TrackUtils.trackEvent(page.pageName, page.pageUrl, page.getPageInfo(0, 0, 0), "size_chart")
            val urlLauncher = ShippingInfoWebLauncher(context)
            urlLauncher.setUrl(UrlUtils.appendProductParams(sizeChartUrl, productUrl, root_category_name_en ?: "", productId, productId))
            urlLauncher.setTitle(context.getString(R.string.size_chart))
            urlLauncher.setShowToolbar(true)
            urlLauncher.setSourcePage(page.pageName)
            urlLauncher.launch()
        }
        val page: IPageUri? = getIPageUri()
        // Old chips are cleared first. If no shared context is found, the container stays empty
        // while the view remains visible.
        binding?.sizeContainer?.removeAllViews()
        val sharedData: OptionDialogContext? = shareData
        if (null != sharedData) {
            val size: Int = sizes.size
            for (i in 0 until size) {
                // Skipped entries do not add a child, so later child indexes fall behind list
                // index i. refreshViewByData matches children to list entries by index, so the two
                // line up only when nothing was skipped.
                val size = sizes.getOrNull(i) ?: continue
                val sizeView = SlashTextView(context)
                sizeView.setBackgroundResource(R.drawable.sp_color_selected)
                sizeView.setTextColor(resources.getColorStateList(R.color.sp_color_selected))
                sizeView.setPaddingRelative(CommonUtils.dp(12f), CommonUtils.dp(8f), CommonUtils.dp(12f), CommonUtils.dp(8f))
                sizeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The country-specific value is preferred as the label and option_value is the
                // fallback.
                sizeView.text = if (TextUtils.isEmpty(size.option_country_value)) size.option_value else size.option_country_value
                sizeView.setLineColor(ContextCompat.getColor(context, R.color.voucher_list_bg))
                sizeView.setRadius(CommonUtils.dp(5f))
                sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                // The tag lets the click handler and isShowing recover the Option from the view.
                sizeView.setTag(R.id.item_color_data, size)
                sizeView.setEnabled(sharedData.optionEnable(size, false))
                val size_value_id = size.option_value_id
                var current = sharedData.sizeSelected
                // Selection is matched by option_value_id against the shared context's current
                // choice.
                if (current != null && size_value_id == current.option_value_id) {
                    sizeView.setSelected(true)
                } else {
                    sizeView.setSelected(false)
                }
                // Clicks are ignored on an already-selected chip, on a chip without an Option tag,
                // or on a chip matching the current id. Otherwise the list index and option are
                // stored in the shared context, every sibling is deselected and this chip is
                // selected. Example: the third chip (i = 2) under the activity owner logs
                // "click_detail_size_new_2".
                sizeView.setOnClickListener { v ->
                    if (v.isSelected()) {
                        return@setOnClickListener
                    }
                    val color = v.getTag(R.id.item_color_data)
                    if (color !is Option) {
                        return@setOnClickListener
                    }
                    var current = sharedData.sizeSelected
                    if (current != null && current.option_value_id == color.option_value_id) {
                        return@setOnClickListener
                    }
                    val position = i
                    sharedData.setSizeSelected(position, color)
                    if (v.getParent() is ViewGroup) {
                        val parentGroup = v.getParent() as ViewGroup
                        for (j in 0 until parentGroup.getChildCount()) {
                            val child = parentGroup.getChildAt(j)
                            if (child != null) {
                                child.setSelected(false)
                            }
                        }
                    }
                    v.setSelected(true)
                    // 当页面从 Activity 调用，选择event_label = click_detail_size_new_
                    if (null != owner && owner == context.getString(R.string.exposure_page_type_activity)) {
                        TrackUtils.trackEvent(page?.pageName, page?.pageUrl, page?.getPageInfo(0, 0, 0), "click_detail_size_new_" + position)
                    } else if (null != owner && owner == context.getString(R.string.exposure_page_type_dialog)) {
                        TrackUtils.trackEvent(page?.pageName, page?.pageUrl, page?.getPageInfo(0, 0, 0), "click_attributes_size_" + position)
                    }
                    // 从商品详情进但是不是初始化调用，就会更换size guide 的内容
                    if (null != owner && owner == context.getString(R.string.exposure_page_type_activity)) {
                        // Uses the standard_size captured when the chips were built, not any guide
                        // passed later to refreshViewByData.
                        sizeGuideSelected(standard_size)
                    }
                }
                // Per-chip exposure happens only on ProductDetailActivity2. The dialog owner goes
                // through exposureMgr, which exists only when the context itself implements
                // IPageUri.
                when (page) {
                    is ProductDetailActivity2 -> {
                        if (null != owner && owner == context.getString(R.string.exposure_page_type_activity)) {
                            page.exposeView(sizeView, "show_detail_size_new_%d".format(i))
                        } else if (null != owner && owner == context.getString(R.string.exposure_page_type_dialog)) {
                            exposureMgr?.expose("show_attributes_size_%d".format(i))
                        }
                    }
                }
                binding?.sizeContainer?.addView(sizeView)
            }
        }
    }

    /**
     * Updates existing chips in place by position without rebuilding them, stops at the first
     * child index beyond dataList, then recomputes the size-type label from the given guide.
     */
    fun refreshViewByData(dataList: List<Option>, detailSizeGuide: JsonElement?) {
        val sharedData = shareData ?: return
        for (i in 0 until (binding?.sizeContainer?.childCount ?: 0)) {
            val size = dataList.getOrNull(i) ?: break
            binding?.sizeContainer?.getChildAt(i)?.isEnabled = sharedData.optionEnable(size, false)
            val size_value_id = size.option_value_id
            val current = sharedData.sizeSelected
            binding?.sizeContainer?.getChildAt(i)?.isSelected = (current != null && size_value_id == current.option_value_id)
        }
        sizeGuideSelected(detailSizeGuide)
    }

    private fun exposureView(label: String?) {
    }

    fun viewMorePerformClick() {
        // Goes through the same listener as a user tap, so it also expands the list and sends the
        // click_detail_more_size event.
        binding?.viewMoreText?.performClick()
    }

    /**
     * 如果id为null则认为可用，因为没有选择的时候，无法判断是否可用。
     */
    fun isShowing(sizeSelected: Option?): Boolean {
        // A null selection counts as shown. Otherwise the chip whose tagged Option has the same
        // option_value_id is found and checked with ViewVisibilityHelper, and the result is true
        // when no chip matches.
        if (null == sizeSelected) return true
        val container = binding?.sizeContainer
        if (null != container) {
            val count: Int = container.childCount
            for (i in 0 until count) {
                val child = container.getChildAt(i)
                if (null != child) {
                    val tag = child.getTag(R.id.item_color_data) ?: continue
                    if (tag is Option) {
                        if (sizeSelected.option_value_id == tag.option_value_id) {
                            return ViewVisibilityHelper.getInstance().isViewShown(child)
                        }
                    }
                }
            }
        }
        return true
    }

    fun isShowing(sizePosition: Int): Boolean {
        // Looks up the chip by child index, which may differ from the list index when entries were
        // skipped during building.
        val view = binding?.sizeContainer?.getChildAt(sizePosition)
        return ViewVisibilityHelper.getInstance().isViewShown(view)
    }
}
