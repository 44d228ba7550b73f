/*
 * Shows the product name, the selected SKU's price, an optional new-customer entry and a lazily
 * built installment plan widget on the product detail page. bindResponse parses the
 * "newuser_entrance" and "base_area" layout entries into fields, then calls bindSelectedProduct,
 * which looks up the selected product's sku_id in the base area's SKU prices. bindInstallments
 * reads the same baseArea, so it gets a real price only after bindResponse has parsed one.
 */
package com.sytavel.obmeza.ui.productdetail.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.annotation.IntRange
import androidx.databinding.DataBindingUtil

import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.PDetailBaseArea
import com.sytavel.obmeza.bean.PDetailNewUserEntrance
import com.sytavel.obmeza.bean.PDetailSkuPrice
import com.sytavel.obmeza.bean.ProductDetailConfig
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.bean.Products
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.PriceBinding
import com.sytavel.obmeza.ui.productdetail.PaymentPlanWidget
import com.sytavel.obmeza.utils.DeepLinkUtils
import com.sytavel.obmeza.utils.DeepLinkUtils2
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.TrackUtils
import com.sytavel.obmeza.utils.Util

import java.math.BigDecimal
import java.util.HashMap

import lib.core.base.common.json.GsonProvider

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct

/**
 * 详情页 价格显示
 */
class ProductDetailPriceView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: PriceBinding
    /**
     * Construction throws ClassCastException unless the context is a BaseAct, which supplies page
     * names for tracking.
     */
    private val activity: BaseAct = context as BaseAct
    private var newUserEntrance: PDetailNewUserEntrance? = null
    private var baseArea: PDetailBaseArea? = null
    /**
     * Starts null so the first bindSelectedProduct call always binds.
     */
    private var lastPosition: Int? = null
    private var installmentView: PaymentPlanWidget? = null

    private fun formatPrice(price: String): String {
        return Util.moneyChangeWithSymbol(price)
    }

    /**
     * Builds a one-key map and reports it with the page name passed as both page arguments.
     */
    private fun trackExposure(eventKey: String) {
        val map = HashMap<String, Long>()
        map[eventKey] = 0
        TrackUtils.reportExposure(activity.getPageName(), activity.getPageName(), TrackUtils.buildEventJson(map, "4"))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * bind model
     */
    fun bindResponse(response: ProductDetailResponse?, @IntRange(from = 0) selected: Int) {
        // Only the first layout entry of this type is parsed; if none exists, the value from an
        // earlier call is kept.
        response?.layout?.filter {
            "newuser_entrance" == it.type
        }?.getOrNull(0)?.let { info ->
            newUserEntrance = GsonProvider.getGson().fromJson<PDetailNewUserEntrance>(info.content, NewUserEntranceTypeToken().type)
        }
        response?.layout?.filter {
            "base_area" == it.type
        }?.getOrNull(0)?.let { info ->
            baseArea = GsonProvider.getGson().fromJson<PDetailBaseArea>(info.content, BaseAreaTypeToken().type)
        }
        binding.setProductName(response?.product_name)
        val products = response?.prodcuts
        // The name is already bound and both entries are parsed before this return, so an empty
        // product list still updates them.
        if (products.isNullOrEmpty()) return
        (if (selected >= 0 && selected <= products.lastIndex) products[selected] else products[0])
                ?.let { it1 -> bindSelectedProduct(selected, it1) }
    }

    /**
     * Returns without binding when position equals the last bound one. Because bindResponse passes
     * the raw index, selected 5 with three products binds products[0] but records 5.
     */
    fun bindSelectedProduct(@IntRange(from = 0) position: Int, selected: Products?) {
        if (null != lastPosition && lastPosition == position) return
        lastPosition = position
        if (newUserEntrance == null) {
            if (binding.newCustomerActivityEntryContainer.isInflated) binding.newCustomerActivityEntryContainer.root.visibility = View.GONE
        } else {
            if (binding.newCustomerActivityEntryContainer.isInflated) {
                binding.newCustomerActivityEntryContainer.root.visibility = View.VISIBLE
            } else {
                //曝光
                trackExposure("show_product_new_customer")
                binding.newCustomerActivityEntryContainer.viewStub?.inflate()
            }
        }
        binding.setNewUserEntrance(newUserEntrance)
        binding.setOnEntranceClick { s1, s2 -> onClick(s1, s2) }

        binding.setBaseArea(baseArea)
        // Takes the first SKU price whose sku_id matches the selected product. With no match or a
        // null price, setPrice is skipped and the earlier price stays shown.
        baseArea?.product_skus?.let {
            arrayListOf<PDetailSkuPrice>().apply {
                for (priceInfo in it) {
                    if (selected?.sku_id == priceInfo.sku_id) add(priceInfo)
                }
            }.let { medias: List<PDetailSkuPrice> -> medias.elementAtOrNull(0) }?.let { priceInfo ->
                priceInfo.price?.let { binding.setPrice(formatPrice(it)) }
            }
        }
        binding.setUserDetail(ObmezaApplication.getLoginResponse()?.userInfo?.detail)

        binding.executePendingBindings()
    }

    fun bindInstallments(config: ProductDetailConfig?, selected: Products?) {
        // The widget is built once, so user_country from the first config stays in effect for
        // later calls.
        if (installmentView == null) {
            val target = binding.stub
            installmentView = PaymentPlanWidget(target.viewStub, config?.user_country)
        }
        val price: String? = config?.let {
            baseArea?.product_skus?.filter {
                it.sku_id == selected?.sku_id
            }?.elementAtOrNull(0)?.price
        }
        config?.let {
            // A missing price becomes zero; a price string that is not a plain decimal makes
            // BigDecimal throw NumberFormatException. A null config skips binding entirely.
            installmentView!!.bindPlans(context, BigDecimal(price ?: "0"),
                    it.support_klarna_info, it.support_sezzle_info, it.support_afterpay_info)
        }
    }

    fun onClick(s: String?, defaultEventKey: String?) {
        if (s != null) {
            DeepLinkUtils.handleActionWithParams(activity, s, activity.getPageName(), "")
        }
        // The click is tracked even when no deep link is given; an empty or null key falls back to
        // "click_product_new_customer".
        TrackUtils.trackClick(activity.getPageName(), activity.getSourcePage(), "", if (TextUtils.isEmpty(defaultEventKey)) "click_product_new_customer" else defaultEventKey)
    }

    /**
     * Sets the name and formatted price directly, bypassing the SKU lookup and the lastPosition
     * guard.
     */
    fun bindPrice(productName: String?, price: String?) {
        binding.setProductName(productName)
        binding.setPrice(price?.let { formatPrice(it) })
        binding.executePendingBindings()
    }

    fun clear() {}

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.db_product_detail_price, this, true)
    }
}
