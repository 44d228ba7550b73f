/*
 * Shows one shopping-cart line item. A gift or redemption item gets a compact layout. Any other
 * item gets the full product layout, with price, stock, option and quantity controls. onUpdate
 * stores the bound CartSku, and the option listeners set up in init read it when tapped, so a row
 * must be bound before its taps do anything. Quantity taps go through the cart fragment's
 * updateSkuQuantity, and the counter changes only in that call's callback. Delete and
 * save-for-later post RxBus events instead of editing the cart here. Option taps fetch product
 * info and open the fragment's add-to-bag dialog.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import api2.ApiServices
import app.shoppingcart.util.CartHelper
import com.selvenor.base.BaseAct
import com.selvenor.rxbus.RxBus
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CartSku
import com.sytavel.obmeza.bean.CartSkuRuleType
import com.sytavel.obmeza.bean.FaveProductInfo
import com.sytavel.obmeza.bean.Option_2
import com.sytavel.obmeza.databinding.CartItemBindingBase
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.HomeActivity
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagDialog
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagParams
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder
import com.sytavel.obmeza.ui.shoppingcart.NewShoppingCartActivity
import com.sytavel.obmeza.ui.shoppingcart.fragment.NewShoppingCartFragment
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.obmeza.lib_imageloader.ImageLoaderManager
import com.obmeza.lib_patui.utils.ColorUtils2
import com.sytavel.obmeza.ui.shoppingcart.holder.CartSkuHolder
import event.CartSkuSelection
import event.CartSkuRemoveEvent
import imageconfig.ImageDefaults
import imagerequest.ImageRequest
import org.json.JSONException
import org.json.JSONObject
import page.PageUri
import app.track.TrackDispatcher
import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue

/**
 * One row view. Every onUpdate call replaces its item, counters and click listeners, and the
 * option listeners from init stay fixed but always read the current item.
 */
class CartNewSkuView(context: Context) :
    FrameLayout(context) {


    private var mPosition: Int = 0
    /**
     * The item from the last onUpdate. It is null before the first bind, so an option tap then
     * passes null ids and requestOptionList returns without a request.
     */
    private var mCartSkuData: CartSku? = null

    /**
     * The quantity shown in goodsQuantity. onUpdate resets it from the item for product rows, and
     * the changeGoodsNum callback sets it after an update.
     */
    private var goodsNum = 1
    /**
     * Stock limit taken from event_stock. It is 0 until a product row is bound, so goodsNum >=
     * maxNum holds and the add listener ignores taps.
     */
    private var maxNum: Int = 0
    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child and the
     * binding's views live inside this row.
     */
    private val binding: CartItemBindingBase = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.widget_cart_new_view, this, true
    )
    /**
     * These codes are compared with CartSku.rule_type. The first two switch onUpdate to the gift
     * layout. The third keeps the product layout but hides the quantity controls and re-anchors
     * the prices.
     */
    private val RULE_TYPE_FULLGIFT = 10
    private val RULE_TYPE_REDEMPTION = 11
    private val RULE_TYPE_BIRTHDAY = 12


    init {


        // Both option listeners are registered only when a cart fragment can be found from the
        // context. Otherwise taps on goodsOption and giftOption do nothing at all.
        if (CartHelper.findCartFragment(context) != null) {
            binding.goodsOption.setOnClickListener {
                // Reads the field at tap time into a local, so the handler works with whatever
                // item onUpdate bound last.
                var mCartSkuData = mCartSkuData
                // Continues only when invalid_reason is empty or invalid_type is 2. For example, a
                // row with a non-empty reason and invalid_type 1 ignores the tap.
                if (!(TextUtils.isEmpty(mCartSkuData?.invalid_reason) || mCartSkuData?.invalid_type == 2)) return@setOnClickListener
                // Rows with any of the three special rule types can't reopen the option picker
                // from goodsOption.
                if (mCartSkuData?.rule_type == RULE_TYPE_FULLGIFT ||
                    mCartSkuData?.rule_type == RULE_TYPE_REDEMPTION || mCartSkuData?.rule_type == RULE_TYPE_BIRTHDAY
                ) {
                    return@setOnClickListener
                }
                // The current size option, if any, is passed as the preselected size value. When
                // the item has no size option, 0 is sent.
                val option = mCartSkuData?.options?.firstOrNull { "size".equals(it?.option_name, true) }
                requestOptionList(
                    mCartSkuData?.sku_id,
                    mCartSkuData?.product_id,
                    mCartSkuData?.event_id,
                    mCartSkuData?.rule_type,
                    mCartSkuData?.quantity,
                    option?.option_value_id ?: 0
                    , false
                )

                //埋点
                getAct()?.let {
                    // Picks the tracking name, position and action by rule type. Black-friday gift
                    // rows log the lucky-wheel set, and every other row logs the regular
                    // SKU-option set.
                    val (name, position, action) = if (mCartSkuData?.rule_type == CartSkuRuleType.black_friday_gift.code) Triple(
                        "cart_luckywheel_gift_option",
                        "cart-luckywheel_gift_option-default-001",
                        "luckywheel-cart-gift-size-or-color"
                    ) else Triple(
                        "cart_item_sku",
                        "cart-item_sku-default-001",
                        "click_cart_item_sku"
                    )

                    // org.json's put drops the key when the value is null, so an item without a
                    // product id logs an empty map.
                    val map = JSONObject().apply {
                        put("product_id", mCartSkuData?.product_id)
                    }
                    TrackDispatcher.trackClick(
                        TrackClickBean(
                            it,
                            name,
                            position,
                            action,
                            map
                        )
                    )

                }
            }
            // Unlike goodsOption, this listener does no validity or rule-type check. It passes
            // isFromGift true, so the request sends "special_offer" and the dialog opens in gift
            // mode.
            binding.giftOption.setOnClickListener {
                var mCartSkuData = mCartSkuData
                val option = mCartSkuData?.options?.firstOrNull { "size".equals(it?.option_name, true) }
                requestOptionList(
                    mCartSkuData?.sku_id,
                    mCartSkuData?.product_id,
                    mCartSkuData?.event_id,
                    mCartSkuData?.rule_type,
                    mCartSkuData?.quantity,
                    option?.option_value_id ?: 0
                    , true
                )
                getAct()?.let {
                    val (name, position, action) = if (mCartSkuData?.rule_type == CartSkuRuleType.black_friday_gift.code) Triple(
                        "cart_luckywheel_gift_option",
                        "cart-luckywheel_gift_option-default-001",
                        "luckywheel-cart-gift-size-or-color"
                    ) else Triple(
                        "cart_item_sku",
                        "cart-item_sku-default-001",
                        "click_cart_item_sku"
                    )

                    val map = JSONObject().apply {
                        put("product_id", mCartSkuData?.product_id)
                    }

                    TrackDispatcher.trackClick(
                        TrackClickBean(
                            it, name, position, action, map
                        )
                    )
                }
            }
        }
    }


    /**
     * Logs the quantity click, then asks the fragment to apply the change. The same tid goes to
     * both the tracking event and updateSkuQuantity so the two can be linked.
     */
    private fun changeGoodsNum(
        fragment: NewShoppingCartFragment,
        isPlus: Boolean,
        number: Int
    ) {
        // Built before the change, so sku_nums records the old count. For example, a tap from 2 to
        // 3 logs 2.
        val map = JSONObject().apply {
            try {
                put("stock", mCartSkuData?.event_stock)
                put("price", mCartSkuData?.price)
                put("sku_id", mCartSkuData?.sku_id)
                put("sku_nums", goodsNum)
                put("type", EventParams.pageTypeName("1"))
                put("ref_id", mCartSkuData?.product_id)

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        val tid = TrackDispatcher.newTid()
        TrackDispatcher.trackClick(
            TrackClickBean(
                context as PageUri,
                "cart_sku_qty",
                "cart-sku_qty-default-001",
                "click_cart_item_qty",
                map
            ).apply { setTid(tid) }
        )
        // goodsNum, the add button and the counter change only when the fragment invokes this
        // lambda. The display follows what the fragment reports, not the tap. For example, with
        // maxNum 3, a plus from 2 calls back with 3, which disables the button and greys its tint.
        fragment.updateSkuQuantity(mCartSkuData, isPlus, {
            goodsNum = number
            // At or above stock the button is disabled here. onUpdate, by contrast, only changes
            // its tint at the limit.
            if (goodsNum >= maxNum) {
                binding.goodsAdd.isEnabled = false
                binding.goodsAdd.imageTintList =
                    ColorUtils2.getColorStateList(R.color.pat_black_2)
            } else {
                binding.goodsAdd.isEnabled = true
                binding.goodsAdd.imageTintList =
                    ColorUtils2.getColorStateList(R.color.pat_black_1)
            }
            binding.goodsQuantity.text = goodsNum.toString()
        }, tid)
    }


    /**
     * Opens a bottom sheet with three choices: move to wishlist, delete, or cancel. slide is true
     * when opened from the swipe delete button, so the swipe layout is closed afterwards. The
     * minus button passes false.
     */
    private fun deleteAsk(slide: Boolean, cartSku: CartSku) {

        val bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetDialog)
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_cart_delete, null, false)
        // Moving to wishlist uses the same save-for-later path as the save-for-later button. This
        // branch does not close the swipe layout.
        view.findViewById<TextView>(R.id.tv_move_wishlist).setOnClickListener {
            bottomSheetDialog.dismiss()
            productSaveForLater(cartSku)

        }
        view.findViewById<TextView>(R.id.tv_del).setOnClickListener {
            bottomSheetDialog.dismiss()

            // The click is tracked only when the context is a PageUri. The removal event is posted
            // either way.
            if (context is PageUri) {
                TrackDispatcher.trackClick(
                    TrackClickBean(
                        context as PageUri,
                        "cart_sku_delete",
                        "cart-sku_delete-default-001",
                        "cart_delete_sku"
                    )
                )
            }
            if (slide) {
                binding.swipeLayout.smoothClose()
            }
            // The row does not remove itself. Removal is left to whoever receives CartSkuRemoveEvent on
            // RxBus.
            RxBus.getInstance().post(CartSkuRemoveEvent(cartSku))
        }
        // Cancel only dismisses the sheet, and closes the swipe layout when it was opened by
        // sliding.
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            bottomSheetDialog.dismiss()
            if (slide) {
                binding.swipeLayout.smoothClose()
            }
        }
        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.show()

    }
    /**
     * Returns the host activity in three cases: the context is NewShoppingCartActivity or
     * HomeActivity, or it is a ContextThemeWrapper wrapping NewShoppingCartActivity. Any other
     * context gives null, which skips the option request and the option click tracking.
     */
    private fun getAct(): BaseAct? {
        when {
            context is NewShoppingCartActivity -> {
                return context as NewShoppingCartActivity
            }
            context is HomeActivity -> {
                return context as HomeActivity
            }
            context is ContextThemeWrapper -> {
                val baseContext = (context as ContextThemeWrapper).baseContext
                if (baseContext is NewShoppingCartActivity) {
                    return baseContext
                }
            }
        }
        return null
    }

    /**
     * 营销购物车商品信息
     */
    private fun requestOptionList(
        skuId: Long?,
        productId: Long?,
        eventId: Long?,
        ruleType: Int?,
        quantity: Int?,
        sizeOptionValueId: Int?,
        isFromGift: Boolean
    ) {
        // Fetches the product's full option data and opens the add-to-bag dialog preset to this
        // line's sku, size and quantity. A missing sku, product or event id returns before any
        // loading dialog is shown.
        if (skuId == null || productId == null || eventId == null) return
        // Without a resolvable activity there is nothing to show the loading dialog or supply the
        // brand code, so no request is made.
        val act = getAct() ?: return
        act.showDefaultLoadingDialog()
        // The last argument is "special_offer" for gift rows and an empty string for every other
        // row.
        ApiServices.getAccountService()
            .getFaveProductInfo(act.getBrandCode(), productId, eventId, if (isFromGift) "special_offer" else "")
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<FaveProductInfo>(null) {
                // Both callbacks return at once while the activity is paused, so no dialog or UI
                // work is done then.
                override fun onErrors(e: Throwable) {
                    if (act.isPaused) return
                    act.dismissDialog()
                }

                override fun onResponse(response: FaveProductInfo?) {
                    if (act.isPaused) return
                    act.dismissDialog()
                    if (response == null) {
                        return
                    }
                    // The fragment is looked up again at response time. If it can't be found, the
                    // dialog is not shown.
                    val cartFragment = CartHelper.findCartFragment(context) ?: return
                    //加车弹框新选中的商品
                    val curProduct = response.prodcuts?.firstOrNull { it.sku_id == skuId }
                    val option1 =
                        curProduct?.options?.firstOrNull { "color".equals(it.option_name, true) }
                    val option =
                        curProduct?.options?.firstOrNull { "size".equals(it.option_name, true) }
                    // The line's quantity is handed to the fragment before the dialog opens. A
                    // null quantity becomes 1.
                    cartFragment.selectedQuantity = quantity ?: 1
                    // Unless the fragment sets keepGroups, the response options pass through
                    // Option_2.removeGroup before the builder receives them.
                    if (!cartFragment.keepGroups) {
                        Option_2.removeGroup(response.options)
                    }
                    // setEnabled takes isFromGift, so this flag is true only for requests started
                    // from giftOption.
                    val paramsBuilder = AddToBagParams.AddToBagParamsBuilder()
                        .addProducts(response.prodcuts)
                        .setLunaEnabled(response.is_luna == 1)
                        .setComboType(response.combo_type)
                        .setSourceId(act.getBrandCode())
                        .setBrandCode(response.brand_code)
                        .setBrandTag(response.brand_tag)
                        .addImages(response.images)
                        .addOptions(response.options)
                        .setColorOption(option1)
                        .setSizeOption(option)
                        .setProductId(productId.toLong())
                        .addStandardSizes(response.standard_sizes)
                        .setSizeChartUrl(response.sizeChartUrl)
                        .setFromCart(false)
                        .setRootCategory(response.root_category_name_en)
                        .setLogo(response.logo)
                        .setFavoriteState(response.is_favorite)
                        .setEnabled(isFromGift)
                        .setMultiplePointsTips(response.multiplePointsTips)

                    // Describes the cart line being edited. Null rule type, quantity and size id
                    // become 0 here. Note that quantity defaults to 1 for selectedQuantity but to
                    // 0 here.
                    val stockInfo = AddToBagParams.StockInfo(
                        skuId,
                        ruleType ?: 0,
                        eventId,
                        quantity ?: 0,
                        sizeOptionValueId ?: 0
                    )
                    // The dialog mode follows isFromGift: SHOPPING_CART_GIFT for the gift option,
                    // SHOPPING_CART otherwise.
                    val params = paramsBuilder.setStockInfo(stockInfo)
                        .setCouponInfo(cartFragment)
                        .setMode(if (isFromGift) AddToBagDialog.PageSource.SHOPPING_CART_GIFT else AddToBagDialog.PageSource.SHOPPING_CART)
                        .build()

                    // The dialog instance and its fragment manager both belong to the cart
                    // fragment, not to this view.
                    cartFragment.addToBagDialog.showDialog(params, cartFragment.childFragmentManager)

                }
            })
    }

    private fun setBottomLeftRound(brandTagView: View) {
    }

    /**
     * Binds an item to this row. A null item returns at once and leaves the previous binding,
     * including mCartSkuData, unchanged.
     */
    fun onUpdate(position: Int, item: CartSku?, pageSource: String?) {
        if (item == null) return

        mPosition = position
        mCartSkuData = item

        // A row counts as invalid when invalid_reason is non-empty. This drives the half alpha on
        // the image and brand icon and blocks the image tap.
        val invalid = !TextUtils.isEmpty(item.invalid_reason)

        // Gift and redemption rows get only the gift container. goodsNum, maxNum and the quantity
        // listeners are left as they were.
        if (item.rule_type == RULE_TYPE_FULLGIFT ||
            item.rule_type == RULE_TYPE_REDEMPTION
        ) {
            // 商品信息布局
            binding.goodsContainer.setVisibility(View.GONE)
            // 赠品、兑换商品
            binding.giftContainer.visibility = View.VISIBLE
            // Stock hint and save-for-later are hidden because this branch never fills or wires
            // them.
            binding.goodsStockLeft.visibility = View.GONE
            binding.goodsSaveForLater.visibility = View.GONE

            //赠品、兑换商品
            with(binding) {
                val imageUrl = item.image
                ImageLoaderManager.getInstance().loadImage(
                    context,
                    ImageRequest.Builder().setImageView(giftImg)
                        .setUrl(imageUrl)
                        .setOptions(ImageDefaults.defaultOptions()).build()
                )
                giftPrice.text =
                    Util.formatPriceNoSetting(item.price)
                // The store price is struck through across its whole formatted text.
                giftMsrp .text =
                    Util.formatPriceNoSetting(item.store_price).let {
                        val spannableString = SpannableString(it)
                        spannableString.setSpan(
                            StrikethroughSpan(), 0,
                            spannableString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannableString
                    }
                giftOption.text = item.optionText
                // Delete from the gift layout passes slide true, so the swipe layout is closed
                // after the user chooses.
                goodsDelete.setOnClickListener { deleteAsk(true, item) }
                //品牌logo
                if (TextUtils.isEmpty(item.brand_icon)) {
                    goodsBrandGift.visibility = View.GONE
                } else {
                    setBottomLeftRound(goodsBrandGift)
                    goodsBrandGift.visibility = View.VISIBLE
                    goodsBrandGift.updateBrandIcon(item.brand_icon)
                    goodsBrandGift.alpha = if (invalid.not()) 1F else 0.5F
                }
            }

        } else {

            // 商品信息布局
            binding.goodsContainer.setVisibility(View.VISIBLE)
            // 赠品、兑换商品
            binding.giftContainer.setVisibility(View.GONE)

            // Counter and limit are reset on each bind, so they follow the newly bound item rather
            // than earlier taps.
            goodsNum = item.quantity
            maxNum = item.event_stock
            // Without a cart fragment the method returns here, before any product view is filled
            // or wired.
            val cartFragment = CartHelper.findCartFragment(context) ?: return

            binding.goodsImg.alpha = if (invalid) 0.5f else 1f

            // Any non-zero invalid_type gets the unavailable look: name greyed, both prices
            // hidden, the reason shown, and quantity and save-for-later controls hidden.
            if (item.invalid_type != 0) {
                binding.goodsName.text = item.product_name
                binding.goodsName.setTextColor(ContextCompat.getColor(context, R.color.pat_black_2))
                binding.goodsMsrp.setVisibility(View.GONE)
                binding.goodsPrice.setVisibility(View.GONE)
                binding.goodsInvalidReason.setVisibility(View.VISIBLE)
                binding.goodsInvalidReason.setText(item.invalid_reason)

                binding.goodsQuantity.setVisibility(View.GONE)
                binding.goodsAdd.setVisibility(View.GONE)
                binding.goodsMinus.setVisibility(View.GONE)
                binding.goodsSaveForLater.setVisibility(View.GONE)
            } else {
                // Valid rows restore the colors and visibility an earlier invalid binding may have
                // changed.
                binding.goodsName.setTextColor(ContextCompat.getColor(context, R.color.pat_black_1))
                binding.goodsPrice.setVisibility(View.VISIBLE)

                binding.goodsName.text = item.product_name
                binding.goodsPrice.text = Util.formatPriceNoSetting(item.price)
                binding.goodsInvalidReason.setVisibility(View.GONE) // invalid reason

                binding.goodsMsrp.run {
                    // The struck-through store price appears only when showBiggestPrice is set.
                    // Otherwise it is hidden.
                    if (item.showBiggestPrice) {
                        visibility = View.VISIBLE
                        val s = Util.formatPriceNoSetting(item.store_price)
                        val spannableString = SpannableString(s)
                        spannableString.setSpan(
                            StrikethroughSpan(),
                            0,
                            spannableString.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text = spannableString
                    } else {
                        visibility = View.GONE
                    }
                }

                binding.goodsQuantity.visibility = View.VISIBLE
                binding.goodsAdd.visibility = View.VISIBLE
                binding.goodsMinus.visibility = View.VISIBLE
                binding.goodsSaveForLater.visibility = View.VISIBLE
            }
            val imageUrl = item.image
            val cartImageTask = ImageRequest.Builder()
                .setImageView(binding.goodsImg).setUrl(imageUrl)
                .setOptions(ImageDefaults.defaultOptions())
                .build()
            ImageLoaderManager.getInstance().loadImage(context, cartImageTask)
            //品牌logo
            if (TextUtils.isEmpty(item.brand_icon)) {
                binding.goodsBrand.visibility = View.GONE
            } else {
                setBottomLeftRound(binding.goodsBrand)
                binding.goodsBrand.visibility = View.VISIBLE
                binding.goodsBrand.updateBrandIcon(item.brand_icon)
                binding.goodsBrand.alpha = if (invalid.not()) 1F else 0.5F
            }

            // The option text is hidden only for invalid_type 1. The goodsOption listener decides
            // on its own whether a tap opens anything.
            if (item.invalid_type != 1) {
                binding.goodsOption.text = item.optionText
                binding.goodsOption.visibility = View.VISIBLE
            } else {
                binding.goodsOption.visibility = View.GONE
            }

            // Listeners are reassigned on every bind so they capture the current item.
            binding.goodsDelete.setOnClickListener { deleteAsk(true, item) }
            binding.goodsSaveForLater.setOnClickListener { productSaveForLater(item) }

            // The stock-left hint appears when stock_only_left is non-empty, except on birthday
            // rows.
            if (!TextUtils.isEmpty(item.stock_only_left) && item.rule_type != RULE_TYPE_BIRTHDAY
            ) {
                binding.goodsStockLeft.visibility = View.VISIBLE
                binding.goodsStockLeft.text =
                    Util.formatCurrencyDefault(item.stock_only_left)
            } else {
                binding.goodsStockLeft.visibility = View.GONE
            }

            binding.goodsQuantity.text = item.quantity.toString()
            // At the limit only the tint is set. The button stays enabled, and its click handler
            // refuses to go past stock.
            if (goodsNum >= maxNum) {
                binding.goodsAdd.imageTintList =
                    ColorUtils2.getColorStateList(R.color.pat_black_3)
            } else {
                // Re-enables the button, since the changeGoodsNum callback disables it once the
                // limit is reached.
                binding.goodsAdd.isEnabled = true
                binding.goodsAdd.imageTintList =
                    ColorUtils2.getColorStateList(R.color.pat_black_1)
            }
            binding.goodsAdd.setOnClickListener {

                // Taps inside the short debounce window are dropped, so quick taps don't send
                // several updates.
                if (Util.isDebouncedShort()) return@setOnClickListener
                // Blocks going past stock. For example, goodsNum 3 with maxNum 3 ignores the tap.
                if (goodsNum >= maxNum) return@setOnClickListener
                changeGoodsNum(cartFragment, true, goodsNum + 1)
            }
            binding.goodsMinus.setOnClickListener {
                if (Util.isDebouncedShort()) return@setOnClickListener
                // At quantity 1, minus opens the delete sheet with slide false instead of going to
                // 0.
                if (goodsNum == 1) {
                    deleteAsk(false, item)
                } else {
                    changeGoodsNum(cartFragment, false, goodsNum - 1)
                }
            }

            // Price and store-price anchors are rebuilt on every bind, so a row that switches
            // between birthday and other items does not keep the previous anchors. Both vertical
            // ends are cleared first, then reconnected.
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.goodsContainer)
            // 清除原有约束 [goods_price,goods_msrp]
            constraintSet.clear(R.id.goods_price, ConstraintSet.TOP)
            constraintSet.clear(R.id.goods_price, ConstraintSet.BOTTOM)
            constraintSet.clear(R.id.goods_msrp, ConstraintSet.TOP)
            constraintSet.clear(R.id.goods_msrp, ConstraintSet.BOTTOM)
            // For birthday rows, the store price sits on the image's bottom and the price sits
            // just above it. Other rows align the price's top with goods_num and place the store
            // price below the price.
            if (item.rule_type == RULE_TYPE_BIRTHDAY) {
                constraintSet.connect(
                    R.id.goods_msrp, ConstraintSet.BOTTOM,
                    R.id.goods_img, ConstraintSet.BOTTOM
                )
                //约束[goods_price]距离[goods_msrp]顶部距离
                constraintSet.connect(
                    R.id.goods_price, ConstraintSet.BOTTOM,
                    R.id.goods_msrp, ConstraintSet.TOP
                )
            } else {
                //约束[goods_price]距离[goods_num]顶部
                constraintSet.connect(
                    R.id.goods_price, ConstraintSet.TOP,
                    R.id.goods_num, ConstraintSet.TOP
                )
                //约束[goods_msrp]距离[goods_price]顶部距离
                constraintSet.connect(
                    R.id.goods_msrp, ConstraintSet.TOP,
                    R.id.goods_price, ConstraintSet.BOTTOM
                )
            }
            //给该组添加约束后，依据约束调整布局党位置
            constraintSet.applyTo(binding.goodsContainer)
            // 生日任务
            if (item.rule_type == RULE_TYPE_BIRTHDAY) {
                // Runs after the validity branch, which may have just made these controls visible,
                // so birthday rows always end with them hidden.
                binding.goodsQuantity.visibility = View.GONE
                binding.goodsMinus.visibility = View.GONE
                binding.goodsAdd.visibility = View.GONE
            }
            // Opens product detail. Invalid rows ignore the tap.
            binding.goodsImg.setOnClickListener {
                if (invalid) return@setOnClickListener
                val longProductID = item.product_id
                // Both track positions use the one-based skuIndex, formatted with
                // formatThreeDigits.
                val trackPositon = String.format(
                    "cart-list_item-default-%s",
                    EventParams.formatThreeDigits(item.skuIndex + 1)
                )
                val actionTrackPosition = String.format(
                    "shoppingcart-product-%s",
                    EventParams.formatThreeDigits(item.skuIndex + 1)
                )
                if (context is PageUri) {
                    TrackDispatcher.trackClick(
                        TrackClickBean(
                            context as PageUri,
                            "cart_select_item_sku",
                            trackPositon,
                            actionTrackPosition
                        )
                    )
                }
                val map = JSONObject().apply {
                    try {
                        put("stock", item.event_stock)
                        put("price", item.price)
                        // Title is added only when a pageSource was passed to onUpdate.
                        if (pageSource != null) put("title", pageSource)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // Passes goodsImg as the product image view, along with preview name and price,
                // and the position given to onUpdate.
                ProductLauncherBuilder()
                    .setContext(context)
                    .setProductId(longProductID)
                    .setSkuId(item.sku_id)
                    .setEntryPage("obmeza://cart")
                    .setTrackPosition(actionTrackPosition)
                    .setImageUrl(item.image)
                    .setProductImageView(binding.goodsImg)
                    .setPosition(position)
                    .setSourcePage("default")
                    .setPreviewName(item.product_name)
                    .setPreviewPrice(item.price)
                    .setPageContent(map)
                    .setLuna(item.is_luna == 1)
                    .setBrandCode(item.urlBrandCode)
                    .start(context)
            }

        }

    }


    @CheckIfLoginAndLoginAndBackToContinue
    private fun productSaveForLater(bean: CartSku?) {
    if(context is PageUri){
        val SourcePage =(context as PageUri).getPageSource()
    }

        // Holds product_id for the click event. A null bean or product id leaves the map empty.
        val map = JSONObject()
        map.put("product_id", bean?.product_id)
        val tid: String = TrackDispatcher.newTid()
        if (context is PageUri) {
            TrackDispatcher.trackClick(
                TrackClickBean(
                    context as PageUri,
                    "cart_sku_saveforlater",
                    "cart-sku_saveforlater-default-001",
                    "click_cart_list_item_saveforlater",
                    map
                ).apply { setTid(tid) }
            )
        }
        // The save itself is left to whoever receives CartSkuSelection. The event carries the same
        // tid as the click tracked above, and it is posted even when the context is not a PageUri.
        RxBus.getInstance().post(CartSkuSelection(bean, tid))
    }
}
