/*
 * Renders one shopping-cart line item inside a swipeable row and sends its user actions back to
 * the hosting screen. onUpdate must run before clicks do anything useful, because the listeners
 * set up in init read the item and position it stores. Quantity changes go to the cart activity's
 * updateQuantity, while delete and save-for-later are posted as RxBus events. Tapping the options
 * text fetches product option data, fills the host's option-dialog state, preselects the item's
 * current color and size when they have stock, and opens the dialog.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import lib.base.common.core.image.ImageLoader
import common.lib.base.core.image.ImageOptions
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSku
import com.sytavel.obmeza.bean.FaveProductInfo
import com.sytavel.obmeza.bean.Tag
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.CartSkuContentBinding
import com.sytavel.obmeza.databinding.ShoppingcartWidgetCartSkuBinding
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback
import com.sytavel.obmeza.rxEvents.DeleteCartSkuEvent
import com.sytavel.obmeza.rxEvents.SaveForLaterEvent
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity
import com.sytavel.obmeza.ui.shoppingcart.listener.CartPageHost
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.callback.ResultCallback
import com.sytavel.obmeza.utils.tracking.TrackEvent
import com.sytavel.obmeza.remote.api.ApiClient
import com.sytavel.obmeza.widget.OptionDialogContext
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue

/**
 * showOnly blocks product navigation on image taps and defaults to true, so callers must pass
 * false to enable it; invalid dims the product image to half opacity.
 */
class CartSkuView(context: Context, private val showOnly: Boolean = true, private val invalid: Boolean = false) : FrameLayout(context) {
    /**
     * Item and list position stored by onUpdate; the item stays null until the first bind, and the
     * click handlers check for or tolerate null.
     */
    private var mCartSkuData: CartSku? = null
    private var mPosition = 0
    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this FrameLayout.
     */
    private val binding: ShoppingcartWidgetCartSkuBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shoppingcart_widget_cart_sku, this, true)
            
    /**
     * rule_type value compared against in this view; items with it cannot open the option dialog,
     * and their stepper buttons are disabled.
     */
    private val RULE_TYPE_AUTOSHIP = 9

    init {
        // Quantity and more-button clicks are forwarded to the hosting cart page
        val onClickListener: (View) -> Unit = {
            if (context is CartPageHost) {
                val sku = mCartSkuData
                if (sku != null) {
                    context.onSkuViewClick(it, mPosition, sku)
                }
            }
        }
        binding.irShoppingCartContent.tvQuantity.setOnClickListener(onClickListener)
        binding.irShoppingCartContent.ivMore.setOnClickListener(onClickListener)
        // Taps are ignored for items with an invalid_reason or the autoship rule type; otherwise
        // the first option named size, matched case-insensitively, supplies its value id, or 0
        // when there is none.
        binding.irShoppingCartContent.tvSkuOptions.setOnClickListener {
            if (!TextUtils.isEmpty(mCartSkuData?.invalid_reason)) return@setOnClickListener
            if (mCartSkuData?.rule_type == RULE_TYPE_AUTOSHIP) return@setOnClickListener
            val sizeOption = mCartSkuData?.options?.filter {
                "size".equals(it?.option_name, ignoreCase = true)
            }?.getOrNull(0)
            requestOptionList(mCartSkuData?.sku_id, mCartSkuData?.product_id, mCartSkuData?.event_id,
                    mCartSkuData?.rule_type, mCartSkuData?.quantity, sizeOption?.option_value_id ?: 0)
            // Tracking happens only when the host resolves to NewShoppingCartActivity.
            act?.let {
                val jsonObject = JSONObject()
                jsonObject.put("product_id", mCartSkuData?.product_id)
                EventTracker.track(TrackEvent(it.pageUrl, it.preUrl, "click_cart_item_sku", jsonObject))
            }
        }
        // The tag spacing is mirrored for right-to-left layouts: 10dp becomes -10dp.
        binding.irShoppingCartContent.tagLayout.setMargin(DensityUtils.dip2px(if (CommonUtils.isRtl()) -10f else 10f))
    }

    /**
     * Finds the cart activity either as the context itself or one ContextThemeWrapper level below
     * it; any deeper wrapping gives null, which stops option loading and tracking.
     */
    private val act: NewShoppingCartActivity?
        get() {
            val ctx = context
            if (ctx is NewShoppingCartActivity) {
                return ctx
            } else if (ctx is ContextThemeWrapper) {
                val baseContext = ctx.baseContext
                if (baseContext is NewShoppingCartActivity) {
                    return baseContext
                }
            }
            return null
        }
        
    /**
     * The host holds the option-dialog state; null here makes requestOptionList stop after
     * dismissing its loading dialog.
     */
    private fun getOptionDialogContext(): OptionDialogContext? {
        val ctx = context
        return if (ctx is OptionDialogContext) {
            ctx
        } else null
    }

    /**
     * False unless the context is the cart activity itself; unlike act, this does not unwrap a
     * ContextThemeWrapper.
     */
    val isNewShoppingCartStyleTest: Boolean
        get() {
            var isNewShoppingCartStyleTest = false
            val ctx = context
            if (ctx != null && ctx is NewShoppingCartActivity) {
                isNewShoppingCartStyleTest = ctx.newCartStyleTest
            }
            return isNewShoppingCartStyleTest
        }

    /**
     * Rebinds every part of the row from the item. The content layout is made visible and the tip
     * and saved-for-later layouts are hidden first, because productSaveForLater hides the content
     * and shows the saved layout.
     */
    fun onUpdate(position: Int, cartSkuData: CartSku?, title: String?) {
        mCartSkuData = cartSkuData
        mPosition = position
        binding.irShoppingCartContent.ivProduct.alpha = if (invalid) 0.5f else 1f
        // Swiping and the more button are both turned off when there is no item or it sets
        // forbiddenSwipe.
        binding.swipeMenuLayout.setSwipeEnable(cartSkuData != null && !cartSkuData.forbiddenSwipe)
        binding.irShoppingCartContent.ivMore.visibility = if (cartSkuData == null || cartSkuData.forbiddenSwipe) View.GONE else View.VISIBLE
        val content: CartSkuContentBinding = binding.irShoppingCartContent
        content.layoutContent.visibility = View.VISIBLE
        binding.layoutTip.visibility = View.GONE
        binding.layoutSavedForLater.visibility = View.GONE
        if (cartSkuData != null) {
            val image = cartSkuData.image
            // A missing image clears the drawable so that a picture from an earlier bind does not
            // remain.
            if (image != null) ImageLoader.loadImage(content.ivProduct, image, ImageOptions.DEFAULT, CommonUtils.dp2px(120))
            else content.ivProduct.setImageDrawable(null)
        }
        if (cartSkuData != null) {
            val skuHint = cartSkuData.sku_hint
            if (skuHint != null) {
                val icon = skuHint.icon
                if (icon != null) {
                    ImageLoader.load(content.ivSkuHint, icon).submit()
                }
            }
        }
        binding.setQuantityHintText(cartSkuData?.quantity_hint_text)
        // A missing disable_modify_quantity counts as 1, so editing is allowed only when the field
        // is present and not 1: null disables it, and 0 enables it.
        val modifyQuantityEnable: Boolean = !(cartSkuData?.disable_modify_quantity?:1==1)
        // The down-arrow drawable and clickability follow the same flag.
        content.tvQuantity.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                if (modifyQuantityEnable) R.drawable.arrow_down_gray else 0, 0)
        content.tvQuantity.isClickable = modifyQuantityEnable
        
        // Invalid items show no quantity control. An event_stock above 1 shows the stepper capped
        // at that stock, so 5 gives a maximum of 5. A stock of 1 or null falls through to the
        // plain quantity text.
        if (!TextUtils.isEmpty(cartSkuData?.invalid_reason)) {
            content.tvQuantity.visibility = View.GONE
            content.quantityStepper.visibility = View.GONE
        } else if ((cartSkuData?.event_stock?:0) > 1) {
            content.tvQuantity.visibility = View.GONE
            content.quantityStepper.visibility = View.VISIBLE
            content.quantityStepper.setMaxNumber(cartSkuData?.event_stock ?: 0)
        } else {
            content.tvQuantity.visibility = if (TextUtils.isEmpty(cartSkuData?.invalid_reason)) View.VISIBLE else View.GONE
            content.quantityStepper.visibility = View.GONE
        }
        content.quantityStepper.setItemData(cartSkuData)
        // Callback arguments are cast to CartSku, Boolean and Runnable, so any other argument
        // types throw ClassCastException. The Runnable is handed to updateQuantity, and nothing
        // happens unless the context is the cart activity itself.
        content.quantityStepper.setAddOrReduceListener(object : ResultCallback {
            override fun onCall(itemArg: Any?, addArg: Any?, callbackArg: Any?): Any? {
                val item: CartSku = itemArg as CartSku
                val add: Boolean = addArg as Boolean
                val callBack: Runnable = callbackArg as Runnable
                val ctx = context
                if (ctx is NewShoppingCartActivity) {
                    EventTracker.track(TrackEvent(ctx.pageUrl, ctx.preUrl, "click_cart_item_qty", JSONObject()))
                    ctx.updateQuantity(item, add, callBack)
                }
                return Unit
            }
        })
        // 设置 初始数量
        if (cartSkuData != null) {
            // The stepper starts at the item's quantity; autoship items then have both stepper
            // buttons disabled.
            content.quantityStepper.setNumber(cartSkuData.quantity)
        }
        if (cartSkuData != null) {
            if (cartSkuData.rule_type == RULE_TYPE_AUTOSHIP) {
                content.quantityStepper.setAllButtonUnableClick()
            }
        }

        // Assigning flags replaces every other paint flag with strike-through alone.
        content.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        content.ivProduct.setOnClickListener {
            // Image taps are ignored unless the view was built with showOnly false.
            if (showOnly) return@setOnClickListener
            if (cartSkuData != null) {
                val productId = cartSkuData.product_id
                // skuIndex is zero-based, so the first item is tracked as formatPosition(1).
                val trackTitle = "shoppingcart-product-" + TrackUtils.formatPosition(cartSkuData.skuIndex + 1)
                EventTracker.track(TrackEvent("obmeza://cart",
                        if (context is IPageUri) (context as IPageUri).preUrl else "", trackTitle,
                        JSONObject()))
                val jsonObject = JSONObject()
                // A JSONException is only logged, so the product page still opens with whatever
                // fields were added.
                try {
                    jsonObject.put("stock", cartSkuData.event_stock)
                    jsonObject.put("price", cartSkuData.price)
                    title?.let { jsonObject.put("title", it) }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                
                // Opens product detail with the item's id, color, name, price, image URL and image
                // view, plus the tracking label and the page content built above.
                ProductLauncherBuilder().setContext(context)
                        .setProductId(productId)
                        .setColor(cartSkuData.color)
                        .setEntryPage("obmeza://cart")
                        .setTrackPosition(trackTitle)
                        .setImageUrl(cartSkuData.image)
                        .setProductImageView(content.ivProduct)
                        .setPosition(position)
                        .setSourcePage("default")
                        .setPreviewName(cartSkuData.product_name)
                        .setPreviewPrice(cartSkuData.price)
                        .setPageContent(jsonObject)
                        .start(context)
            }
        }
        
        // The autoship link opens a web page built from the current item.
        content.tvAutoshipMore.setOnClickListener { jumpToAutoShipBookingActivity() }
        // The save-for-later listener captures cartSkuData from this bind, while delete reads
        // mCartSkuData when it is clicked.
        binding.btnSaveForLater.setOnClickListener { productSaveForLater(cartSkuData) }
        binding.btnDelete.setOnClickListener { productDelete() }
        binding.setSku(cartSkuData)
        // Tags are sorted by tag_type: 0 goes to the left image tag, 1 to the right image tag, 2
        // to the info tag, and 3 or 4 to the shipping tag. Null tags and other types are ignored,
        // and when a type appears twice the last tag wins.
        var skuImageTagLeft: Tag? = null
        var skuImageTagRight: Tag? = null
        var skuInfoTag: Tag? = null
        var shippingTag: Tag? = null
        val tags: List<Tag?>? = cartSkuData?.tags
        tags?.forEach {
            when (it?.tag_type ?: -1) {
                0 -> skuImageTagLeft = it
                1 -> skuImageTagRight = it
                2 -> skuInfoTag = it
                3, 4 -> shippingTag = it
            }
        }
        // skuImage 左右 tags
        if (skuImageTagLeft != null) {
            binding.setSkuImageTagLeft(skuImageTagLeft)
        }
        binding.setSkuImageTagLeft(skuImageTagLeft)
        binding.setSkuImageTagRight(skuImageTagRight)
        
        // skuInfo Tag
        binding.setSkuInfoTag(skuInfoTag)
        binding.setShippingTag(shippingTag)
        // Extra info is cleared on every bind.
        binding.setExtraInfo(null)
        
        // Applies the binding variables right away instead of at the next frame, so the row is
        // complete when onUpdate returns.
        binding.executePendingBindings()
    }

    /**
     * The tracking event is sent only when the context is the cart activity itself; the navigation
     * below needs just a bound item.
     */
    private fun jumpToAutoShipBookingActivity() {
        val ctx = context
        if (ctx is NewShoppingCartActivity) {
            val jsonObject = JSONObject()
            if (mCartSkuData != null) {
                jsonObject.put("product_id", mCartSkuData!!.product_id)
                jsonObject.put("product_quantity", mCartSkuData!!.quantity)
            }
            EventTracker.track(TrackEvent(ctx.pageUrl, ctx.preUrl, "click_cart_list_autoship_viewmore", jsonObject))
        }
        if (mCartSkuData != null) {
            val skuId = mCartSkuData!!.sku_id
            val productId = mCartSkuData!!.product_id
            val planId = mCartSkuData!!.plan_id
            val userId = ObmezaApplication.getUid()
            var actionUrl = mCartSkuData!!.action
            // Adds the ids as a query: an action of A gives
            // A?sku_id=1&product_id=2&plan_id=3&user_id=4.
            actionUrl = actionUrl + "?sku_id=" + skuId + "&product_id=" + productId + "&plan_id=" + planId + "&user_id=" + userId
            var url: String = ""
            try {
                // The whole URL is encoded so it travels as the single url value of the deep link;
                // if encoding fails, url stays empty.
                url = URLEncoder.encode(actionUrl, "utf-8")
            } catch (e1: UnsupportedEncodingException) {
                e1.printStackTrace()
            }
            
            val linkUrl: String = "obmeza://?action=webpage&url=" + url
            // The webpage deep link is handed to DeepLinkUtils to open.
            DeepLinkUtils.handleAction(context, linkUrl)
        }
    }

    private fun productDelete() {
        EventTracker.track(TrackEvent("obmeza://cart",
                if (context is IPageUri) (context as IPageUri).preUrl else "", "cart_delete_sku",
                JSONObject()))
        // The swipe menu closes before the event is posted; subscribers to DeleteCartSkuEvent
        // handle the removal, and the item may be null.
        binding.swipeMenuLayout.smoothClose()
        RxBus.getInstance().post(DeleteCartSkuEvent(mCartSkuData))
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private fun productSaveForLater(data: CartSku?) {
        EventTracker.track(TrackEvent("obmeza://cart",
                if (context is IPageUri) (context as IPageUri).preUrl else "",
                "click_cart_list_item_saveforlater",
                JSONObject().apply {
                    put("product_id", data?.product_id)
                }))
        // The row switches to the saved-for-later layout at once, before any subscriber reacts;
        // the next onUpdate restores the content layout.
        binding.swipeMenuLayout.quickClose()
        binding.layoutSavedForLater.visibility = View.VISIBLE
        binding.irShoppingCartContent.layoutContent.visibility = View.GONE
        RxBus.getInstance().post(SaveForLaterEvent(data))
    }

    /**
     * Needs the sku, product and event ids and a resolvable cart activity; if any is missing it
     * returns silently before showing the loading dialog.
     */
    private fun requestOptionList(skuId: Long?, productId: Long?, eventId: Long?, ruleType: Int?, quantity: Int?, sizeOptionValueId: Int?) {
        if (skuId == null || productId == null || eventId == null)
            return
        val act = act ?: return
        // Both callbacks dismiss this loading dialog unless the page has already been destroyed.
        act.showLoadingDialog()
        ApiClient.getApi().getFaveProductInfo(productId, eventId)
                .compose(ApiClient.applySchedulers())
                .subscribe(object : ResponseCallback<FaveProductInfo>(null) {
                    override fun onErrors(e: Throwable) {
                        // A destroyed page gets no dialog calls.
                        if (act.isPageDestroyed()) {
                            return
                        }
                        act.dismissDialog()
                    }

                    override fun onResponse(data: FaveProductInfo?) {
                        if (act.isPageDestroyed()) {
                            return
                        }
                        act.dismissDialog()
                        
                        // Null data or a host without OptionDialogContext ends here, after the
                        // loading dialog is gone.
                        if (data == null) return
                        val dialogContext = getOptionDialogContext() ?: return

                        val colors = dialogContext.colorOptionList
                        // Fills the host's color list, option-to-sku map and color-to-size map in
                        // place from the response.
                        data.generateOptionList(
                                colors,
                                dialogContext.optionSkuMap,
                                dialogContext.colorSizeMap)
                        // 默认选第一个color
                        colors?.firstOrNull()?.let {
                            dialogContext.setColorOptionSelected(it, false, false)
                        }
                        // 颜色有库存的情况下, 选库存,  先选第一个 再选目标.
                        dialogContext.setSizeSelected(0, null)
                        // Finds the response product whose sku_id matches this cart item, so its
                        // color and size can be preselected.
                        val originalProduct = data.prodcuts?.firstOrNull {
                            skuId != null && skuId == it.sku_id
                        }
                        originalProduct?.options?.firstOrNull {
                            "color".equals(it.option_name, ignoreCase = true)
                        }?.let { colorOption ->
                            colors?.filter {
                                it.option_value_id == colorOption.option_value_id
                            }?.firstOrNull()?.let {
                                // The item's color replaces the default first color only when that
                                // color has stock; otherwise the first color stays selected.
                                if (it.singleStock > 0)
                                    dialogContext.setColorOptionSelected(it, false, false)
                            }
                        }
                        originalProduct?.options?.firstOrNull({
                            "size".equals(it.option_name, ignoreCase = true)
                        })?.let { sizeOption ->
                            val selectedColorSizeList = dialogContext.selectedColorSizeList
                            selectedColorSizeList?.filter { it.option_value_id == sizeOption.option_value_id }?.firstOrNull()?.let {
                                // The item's size is looked up among the sizes of the currently
                                // selected color and is selected only if both that size and the
                                // product have stock.
                                if (it.singleStock > 0 && originalProduct.stock > 0)
                                    dialogContext.setSizeSelected(0, it)
                            }
                        }

                        // A missing quantity defaults to 1 on the activity.
                        act.selectedQuantity = quantity ?: 1
                        // Nothing is shown if the activity has no option dialog; the sku, product
                        // and size data are bound after show.
                        act.optionDialog?.run {
                            show()
                            bindSku(skuId, ruleType, eventId, quantity, sizeOptionValueId)
                            bindProduct(productId, colors, data.standard_sizes,
                                    data.sizeChartUrl, data.root_category_name_en)
                            dialogContext.selectedColorSizeList?.let {
                                setSizeOptions(it)
                            }
                        }
                    }
                })
    }
}
