/*
 * A FrameLayout that renders one shopping-cart SKU row from a CartSku: image, quantity control,
 * countdown badge, tags, and a swipe menu with delete and save-for-later actions. The caller
 * builds it with two flags for image tapping and dimming, then calls bind for each item. bind
 * stores the position and sku in fields, and the click listeners set up in init read those fields
 * later. User actions leave through the host context: holder clicks go to an IHolderClickListener,
 * quantity changes and the option dialog go through NewShoppingCartAct, and delete, save-for-later
 * and countdown expiry are posted as bus events. Tapping the options text loads product option
 * data, preselects the item's in-stock color and size, and opens the activity's sku dialog.
 */
package com.sytavel.obmeza.ui.shoppingcart.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSku
import com.sytavel.obmeza.bean.FaveProductInfo
import com.sytavel.obmeza.bean.Tag
import com.sytavel.obmeza.remote.api.ApiClient
import com.sytavel.obmeza.databinding.IrShoppingCart3Binding
import com.sytavel.obmeza.event.CartSkuDeleteEvent
import com.sytavel.obmeza.event.CartSkuSaveForLaterEvent
import com.sytavel.obmeza.event.CartUpdateEvent
import com.sytavel.obmeza.network.retrofit.base.ApiCallback
import com.sytavel.obmeza.ui.productdetail.preview.ProductPreviewBuilder
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartAct
import com.sytavel.obmeza.ui.shoppingcart.interfaces.IHolderClickListener
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.DateFormatUtils
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.ViewUtils
import com.sytavel.obmeza.widget.OptionDialogContext
import core.base.common.lib.bus.BusProvider
import imageconfig.ImageConfig
import lib.base.common.core.image.ImageLoader
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownCallback
import pullrefresh.lizhiyun.com.baselibrary.view.countdown.CountDownHelper
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue

/**
 * iconClickDisabled makes a tap on the product image do nothing, and iconDimmed draws that image
 * at half opacity in bind.
 */
class CartSkuView(context: Context, private val iconClickDisabled: Boolean, private val iconDimmed: Boolean) :
    FrameLayout(context) {
    /**
     * Null until bind is first called; the init listeners read it at click time, so they always
     * act on the most recently bound item.
     */
    private var sku: CartSku? = null
    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child.
     */
    private val binding = DataBindingUtil.inflate<IrShoppingCart3Binding>(
        LayoutInflater.from(
            context
        ), R.layout.ir_shopping_cart3, this, true
    )
    /**
     * Passed to the holder click listener and to the product preview builder.
     */
    private var position = 0


    /**
     * Finds the hosting activity either directly or one ContextThemeWrapper level down, and gives
     * null otherwise; with null, option loading and quantity forwarding do nothing.
     */
    private val act: NewShoppingCartAct?
        get() = if (context is NewShoppingCartAct) {
            context as NewShoppingCartAct
        } else {
            if (context is ContextThemeWrapper) {
                (context as ContextThemeWrapper).baseContext as? NewShoppingCartAct
            } else {
                null
            }
        }

    /**
     * If the context does not implement OptionDialogContext, loadFaveOptions stops after the
     * response arrives and opens no dialog.
     */
    private val optionDialogContext: OptionDialogContext?
        get() = context as? OptionDialogContext

    /**
     * Needs the sku, product and collection ids plus an activity, and returns silently without
     * them. It shows loading, fetches the product's options, fills the host's color and size
     * lists, and clears the current selection. It then reselects the cart item's own options and
     * opens skuDialog with the quantity and the size value id.
     */
    private fun loadFaveOptions(
        skuId: Long?,
        productId: Long?,
        collectionId: Long?,
        ruleType: Int?,
        quantity: Int?,
        optionValueId: Int?
    ) {
        if (skuId == null || productId == null || collectionId == null) return
        val act = act ?: return
        act.showLoading()
        ApiClient.getApi().getFaveProductInfo(productId, collectionId)
            .compose(ApiClient.ioToMain()).subscribe(object : ApiCallback<FaveProductInfo>(null) {
                override fun onResponse(data: FaveProductInfo?) {
                    // The destroyed-page check comes before any UI work, and the loading dialog is
                    // dismissed before the null-data check, so an empty response still clears the
                    // spinner.
                    if (act.isPageDestroyed()) return
                    act.dismissDialog()
                    if (null == data) return
                    val host = optionDialogContext ?: return
                    val colors = host.colorOptionList
                    val sizeList = host.sizeOptionList
                    // colors and sizeList are the host's own lists, and this call fills them;
                    // those same references are later handed to the dialog.
                    data.generateOptionList(colors, sizeList, host.optionSkuMap)

                    // Clearing first keeps an earlier item's choice from carrying over when the
                    // matching option is missing or out of stock.
                    host.setColorOptionSelected(null, false, false)
                    host.setSizeSelected(0, null)
                    // Takes the first product whose sku_id matches the cart item; if there is
                    // none, both selections stay cleared.
                    val selectedSku = data.prodcuts?.filter { it.sku_id == skuId }?.getOrNull(0)

                    if (null != selectedSku) {
                        // Option names are matched ignoring case, so "Color" also matches.
                        val c = selectedSku.options?.filter {
                            "color".equals(it.option_name, true)
                        }?.getOrNull(0)
                        if (c != null) {
                            val select = colors?.filter { it.option_value_id == c.option_value_id }
                            if (select != null) {
                                val selectedColor = select.getOrNull(0)
                                // A color is preselected only when its singleStock is above zero.
                                if (selectedColor != null && selectedColor.singleStock > 0) {
                                    host.setColorOptionSelected(selectedColor, false, false)
                                }
                            }
                        }
                    }

                    if (null != selectedSku) {
                        val c = selectedSku.options?.filter {
                            "size".equals(it.option_name, true)
                        }?.getOrNull(0)
                        if (c != null) {
                            val select = sizeList?.filter {
                                it.option_value_id == c.option_value_id
                            }
                            if (select != null) {
                                val option = select.getOrNull(0)
                                // A size is preselected only when both the option's singleStock
                                // and the sku's event_stock are above zero; for example,
                                // singleStock 3 with event_stock 0 leaves the size unselected.
                                if (option != null && option.singleStock > 0 && selectedSku.event_stock > 0) {
                                    host.setSizeSelected(0, option)
                                }
                            }
                        }
                    }
                    // Falls back to 1 when the cart item has no quantity.
                    act.selectedQuantity = quantity ?: 1
                    act.skuDialog?.show()
                    act.skuDialog?.setSkuInfo(skuId, ruleType, collectionId, quantity, optionValueId)
                    act.skuDialog?.setOptionData(
                        productId,
                        colors,
                        sizeList,
                        data.standard_size,
                        data.sizeChartUrl,
                        data.root_category_name_en
                    )
                }

                // On failure, only the loading indicator is dismissed and no dialog opens.
                override fun onErrors(e: Throwable) {
                    if (act.isPageDestroyed()) return
                    act.dismissDialog()
                }
            })
    }

    init {
        // Shared by the quantity text and the remove button. It forwards only when the context is
        // an IHolderClickListener and a sku is bound, and the unchecked cast assumes that listener
        // takes CartSku.
        val itemClick: (View) -> Unit = { view: View ->
            if (context is IHolderClickListener<*>) {
                sku?.let {
                    @Suppress("UNCHECKED_CAST")
                    (context as IHolderClickListener<CartSku>).onHolderClick(view, position, it)
                }
            }
        }
        binding.irShoppingCartContent.tvQuantity.setOnClickListener(itemClick)
        binding.irShoppingCartContent.ibtnRemove.setOnClickListener(itemClick)
        // Ignored for invalid items (non-empty invalid_reason). Otherwise it passes event_id as
        // the collection id and the first size option's value id, or 0 when the item has no size
        // option.
        binding.irShoppingCartContent.tvSkuOptions.setOnClickListener {
            val sku = sku
            if (!TextUtils.isEmpty(sku?.invalid_reason)) return@setOnClickListener
            val info = sku?.options?.filter {
                "size".equals(it?.option_name, true)
            }?.getOrNull(0)
            loadFaveOptions(
                sku?.sku_id,
                sku?.product_id,
                sku?.event_id,
                sku?.rule_type,
                sku?.quantity,
                info?.option_value_id ?: 0
            )
            // The click is tracked even when loadFaveOptions returned early.
            act?.let {
                TrackUtils.trackClick(
                    it.cartUrl, it.preUrl, this.sku?.product_id.toString(), "click_cart_item_sku"
                )
            }
        }
    }

    /**
     * A countdown shows only when there is no hint_text, since text takes precedence. The end date
     * must also be unexpired and within the countdown range relative to nowDate. A null sku gives
     * false.
     */
    private fun hasCountdown(sku: CartSku?): Boolean {
        sku ?: return false
        if (!TextUtils.isEmpty(sku.image_btm_hint?.hint_text)) return false
        return DateFormatUtils.isNotExpired(
            sku.image_btm_hint?.end_date, sku.nowDate
        ) && !DateFormatUtils.isOutOfCountdownRange(sku.image_btm_hint?.end_date, sku.nowDate)
    }

    /**
     * Rows are reused, so every call resets the overlay visibility, reassigns every listener and
     * sets all binding variables, including nulls.
     */
    fun bind(position: Int, data: CartSku?) {
        this.position = position
        this.sku = data
        binding.irShoppingCartContent.rivIcon.alpha = if (iconDimmed) 0.5f else 1.0f
        // Swiping and the remove button both need a bound item whose forbiddenSwipe is false.
        binding.swipemenulayout.setSwipeEnable(data != null && !data.forbiddenSwipe)
        binding.irShoppingCartContent.ibtnRemove.visibility =
            if (data != null && !data.forbiddenSwipe) View.VISIBLE else View.GONE
        val innerBinding = binding.irShoppingCartContent
        innerBinding.openProduct.visibility = View.VISIBLE
        binding.irShoppingCartDel.visibility = View.GONE
        binding.irShoppingCartSave.visibility = View.GONE

        data?.image?.run {
            ImageLoader.loadImage(
                innerBinding.rivIcon, this, ImageConfig.DEFAULT,
                CommonUtils.dp2px(120)
            )
        }

        data?.sku_hint?.icon?.run {
            ImageLoader.request(innerBinding.ivSkuHintIcon, this).submit()
        }

        binding.setQuantityHintText(data?.quantity_hint_text)
        // A missing item or field counts as 1, so quantity selection is allowed only when
        // disable_modify_quantity is present and not 1; for example, 0 shows the arrow and makes
        // the text clickable.
        val allowSelectQuantity = (data?.disable_modify_quantity ?: 1) != 1

        innerBinding.tvQuantity.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, if (allowSelectQuantity) R.drawable.arrow_down_gray else 0, 0
        )
        innerBinding.tvQuantity.setClickable(allowSelectQuantity)


        // Invalid items hide both quantity controls. Otherwise, an event_stock above 1 shows
        // numberSelector capped at that stock (stock 5 gives a max of 5), and a stock of 0 or 1
        // shows the plain tvQuantity.
        if (!TextUtils.isEmpty(data?.invalid_reason)) {
            innerBinding.tvQuantity.setVisibility(View.GONE)
            innerBinding.numberSelector.setVisibility(View.GONE)
        } else {
            if ((data?.event_stock ?: 0) > 1) {
                innerBinding.tvQuantity.setVisibility(View.GONE)
                innerBinding.numberSelector.setVisibility(View.VISIBLE)
                innerBinding.numberSelector.setMaxNumber(data?.event_stock ?: 0)
            } else {
                innerBinding.tvQuantity.setVisibility(if (TextUtils.isEmpty(data?.invalid_reason)) View.VISIBLE else View.GONE)
                innerBinding.numberSelector.setVisibility(View.GONE)
            }
        }

        innerBinding.numberSelector.setItemData(data)
        // Each change is tracked and sent to the activity with the selector's runnable; with no
        // activity, nothing is forwarded.
        innerBinding.numberSelector.setAddOrReduceListener { sku, addOrReduce, runnable ->
            act?.let { act ->
                TrackUtils.trackClick(act.cartUrl, act.preUrl, "", "click_cart_item_qty")
                act.updateSkuQuantity(sku, addOrReduce, runnable)
            }
        }
        data?.run {
            innerBinding.numberSelector.setNumber(quantity)
        }

        innerBinding.tvMsrp.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        val countdown = innerBinding.countdown
        // A missing or malformed bg_color makes parseColor throw. The empty catch then leaves both
        // backgrounds and both corner radii unchanged.
        try {
            countdown.setBackgroundColor(
                Color.parseColor(
                    data?.image_btm_hint?.bg_color ?: ""
                )
            )
            innerBinding.tvImageBtmHint.setBackgroundColor(
                Color.parseColor(
                    data?.image_btm_hint?.bg_color ?: ""
                )
            )
            ViewUtils.setCornerRadius(countdown, CommonUtils.dp2px(5))
            ViewUtils.setCornerRadius(innerBinding.tvImageBtmHint, CommonUtils.dp2px(5))
        } catch (e: Exception) {
        }

        // CountDownHelper drives the timer from nowDate to the parsed end date, reporting ticks to
        // CountdownListener.
        if (hasCountdown(data) && data?.nowDate != null) {
            CountDownHelper.start(
                countdown, data.nowDate,
                DateFormatUtils.parseTime(data.image_btm_hint?.end_date),
                CountdownListener(countdown), false
            )
            countdown.visibility = View.VISIBLE
        } else {
            CountDownHelper.setVisibility(countdown, View.GONE)
        }

        innerBinding.rivIcon.setOnClickListener(
            View.OnClickListener {
                if (iconClickDisabled) return@OnClickListener
                data?.run {
                    // The tracked previous URL is empty when the context is not an IPageUri.
                    val preUrl = if (context is IPageUri) (context as IPageUri).preUrl else ""
                    TrackUtils.trackClick(
                        "obmeza://cart",
                        preUrl, this@CartSkuView.sku?.product_id.toString(),
                        "click_cart_list_item_detail"
                    )

                    ProductPreviewBuilder().run {
                        setContext(context)
                        setProductId(data.product_id)
                        setColor(data.color)
                        setPreUrl("obmeza://cart")
                        setSource("")
                        setImageUrl(data.image)
                        setTransitionView(innerBinding.rivIcon)
                        setPosition(position)
                        setMode("default")
                        setProductName(data.product_name)
                        setPrice(data.price)

                        start()
                    }
                }
            }
        )

        binding.tvSaveForLater.setOnClickListener {
            productSaveForLater(data)
        }

        // Closes the swipe menu with animation and posts the current sku for the host to remove.
        binding.tvDelete.setOnClickListener {
            val preUrl = if (context is IPageUri) (context as IPageUri).preUrl else ""
            TrackUtils.trackClick(
                "obmeza://cart", preUrl, "", "cart_delete_sku"
            )
            binding.swipemenulayout.smoothClose()
            BusProvider.getInstance().post(CartSkuDeleteEvent(this.sku))
        }

        // sku was just set to data, so this binds the same item.
        binding.setSku(sku)

        val tags = data?.tags

        // Tag types 0 to 4 each fill one slot. A later tag of the same type replaces an earlier
        // one, and null tags (read as -1) or other types are ignored.
        var campaignTag: Tag? = null
        var subCampaignTag: Tag? = null
        var badgeTag: Tag? = null
        var iconTag: Tag? = null
        var moveToFaveTag: Tag? = null
        if (data != null && tags != null) {
            val models = tags
            for (tag in models) {
                when (tag?.tag_type ?: -1) {
                    0 -> campaignTag = tag
                    1 -> subCampaignTag = tag
                    2 -> badgeTag = tag
                    3 -> iconTag = tag
                    4 -> moveToFaveTag = tag
                }
            }
        }

        if (null != campaignTag) {
            binding.setCampaignTag(campaignTag)
        }
        // All five variables are set on every bind, including nulls, so a reused row drops the
        // previous item's tags.
        binding.setCampaignTag(campaignTag)
        binding.setSubCampaignTag(subCampaignTag)
        binding.setBadgeTag(badgeTag)
        binding.setIconTag(iconTag)
        binding.setMoveToSaveLaterTag(moveToFaveTag)

        // Applies the variables now rather than on the next frame, so a reused row never briefly
        // shows the old item.
        binding.executePendingBindings()

    }

    /**
     * With under one second left it posts CartUpdateEvent instead of drawing (800 ms posts the
     * event, 65000 ms shows formatted text). An empty formatted string hides the view.
     */
    class CountdownListener(private val tvCountdown: TextView) : CountDownCallback() {
        override fun onTick(duration: Long) {
            if (duration < 1000) {
                BusProvider.getInstance().post(CartUpdateEvent())
            } else {
                val time = DateFormatUtils.formatCountdown(duration)
                tvCountdown.text = time
                CountDownHelper.setVisibility(tvCountdown, if (TextUtils.isEmpty(time)) View.GONE else View.VISIBLE)
            }
        }
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private fun productSaveForLater(bean: CartSku?) {
        val preUrl = if (context is IPageUri) (context as IPageUri).preUrl else ""
        TrackUtils.trackClick(
            "obmeza://cart", preUrl,
            bean?.product_id?.toString() + "", "click_cart_list_item_saveforlater"
        )
        binding.swipemenulayout.quickClose()
        binding.irShoppingCartSave.setVisibility(View.VISIBLE)
        binding.irShoppingCartContent.openProduct.setVisibility(View.GONE)
        BusProvider.getInstance().post(CartSkuSaveForLaterEvent(bean))
    }

}
