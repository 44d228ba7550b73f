/*
 * Compound view for the checkout address section, inflated into itself on construction. It
 * switches between an add-address row and an address-info row and shows the shipping fee. When the
 * hosting CheckoutActivity reports isShippingGeV1, it also shows selectable shipping-provider rows
 * built from delivery data. Click handling arrives through setListener. Provider rows read the
 * stored listener only when tapped, so wiring may happen before or after a refresh. Exposure
 * events go through an ExposureManager tied to the host's page uri.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.Styleables
import com.sytavel.obmeza.bean.DeliveryBean
import com.sytavel.obmeza.databinding.CheckoutWidgetAddressBinding
import com.sytavel.obmeza.databinding.CheckoutWidgetShippingProvidersBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.utils.EventTracker
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.callback.Action2
import com.sytavel.obmeza.utils.tracking.TrackEvent
import lib.base.common.core.image.ImageLoader
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutAddress(context: Context?, set: AttributeSet?) : LinearLayout(context, set) {
    var binding: CheckoutWidgetAddressBinding? = null
    private var mExposureMgr: ExposureManager? = null
    private var mShippingProviderClickListener: CheckoutAddress.ShippingProviderClickListener? = null
    /**
     * Resolved lazily on first use, after init has set binding. Index i pairs with
     * shippingPartWidgetVisibilities[i].
     */
    private val shippingPartWidgets: Array<View?> by lazy {
        return@lazy arrayOf(binding?.shippingHeader, binding?.shippingFeeLayout, binding?.shippingProvidersLayout)
    }
    /**
     * A true entry marks a widget that stays hidden even when location access is granted.
     */
    private val shippingPartWidgetVisibilities by lazy {
        return@lazy arrayOf(false, false, true)
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.checkout_widget_address, this, true)
        val array = context?.obtainStyledAttributes(set, Styleables.checkoutAddress)
        array?.getBoolean(0, true)
        array?.recycle()
        // iPageUri has only a getter, so reading it here, before its declaration, works. The
        // manager gets null when the context is not an IPageUri.
        mExposureMgr = ExposureManager(iPageUri)
    }

    val iPageUri: IPageUri?
        get() = if (getContext() is IPageUri) getContext() as IPageUri else null

    val isShippingGeTest: Boolean
        get() = if (getContext() is CheckoutActivity) {
            (getContext() as CheckoutActivity).isShippingGeV1
        } else {
            false
        }

    private fun setShippingPartVisibility(isAccessLocation: Boolean) {
        // For example, with isAccessLocation true the header and fee layout become VISIBLE and the
        // providers layout becomes GONE. With false, all three become GONE.
        for ((i, v) in shippingPartWidgets.withIndex()) {
            v?.setVisibility(if (isAccessLocation && shippingPartWidgetVisibilities[i] != true) VISIBLE else GONE)
        }
    }

    fun refreshShippingViewByData(shippingFee: Spanned, list: ArrayList<DeliveryBean.DeliveryProviderBean?>?) {
        // Spanned.toString drops any spans, so only the plain text of the fee is shown.
        binding?.setShippingFee(shippingFee.toString())
        val shippingTest = isShippingGeTest
        if (shippingTest) {
            binding?.shippingFeeArrow?.setVisibility(GONE)
            binding?.shippingProvidersLayout?.setVisibility(VISIBLE)
            // Clears old rows first, so repeated refreshes rebuild the list instead of appending
            // duplicates.
            binding?.shippingProvidersLayout?.removeAllViews()
            if (list != null) {
                // only DHL and Hermes are offered as selectable providers
                val des = ArrayList<DeliveryBean.DeliveryProviderBean>()
                for (d in list) {
                    // A null entry throws here. For example, the list [DHL, UPS, Hermes] yields
                    // rows for DHL and Hermes, in that order.
                    if (d!!.delivery_provider_name == "DHL" || d.delivery_provider_name == "Hermes") {
                        des.add(d)
                    }
                }
                for (provider in des) {
                    // This local binding shadows the field. The row is attached below through
                    // this.binding.
                    val binding: CheckoutWidgetShippingProvidersBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_widget_shipping_providers, FrameLayout(getContext()), false)
                    if ("DHL" == provider.delivery_provider_name) {
                        // Recorded again for each matching row on every refresh.
                        mExposureMgr?.addExposure("checkout-exposure-dhl")
                    } else if ("Hermes" == provider.delivery_provider_name) {
                        mExposureMgr?.addExposure("checkout-exposure-hermes")
                    }
                    binding.selectIndicator.setSelected(provider.isSelected)
                    ImageLoader.loadImage(binding.providerLogo, provider.delivery_provider_logo)
                    binding.providerDays.setText(CommonUtils.formatText(provider.delivery_provider_days))
                    binding.providerCost.setText(CommonUtils.formatText(provider.delivery_provider_cost))
                    // Tapping the selected row sends an empty string, and tapping any other row
                    // sends its provider name. The listener is read at tap time.
                    binding.getRoot().setOnClickListener(View.OnClickListener { v -> if (mShippingProviderClickListener != null) mShippingProviderClickListener!!.onProviderClick(if (binding.selectIndicator.isSelected()) "" else provider.delivery_provider_name) })
                    this.binding?.shippingProvidersLayout?.addView(binding.getRoot())
                }
            }
        } else {
            binding?.shippingProvidersLayout?.setVisibility(GONE)
            binding?.shippingFeeArrow?.setVisibility(VISIBLE)
        }
        // Applies the shippingFee variable now instead of on the next frame.
        binding?.executePendingBindings()
    }

    fun refreshViewByData(row1: String, row2: String, row3: String) {
        binding?.setRow1(row1)
        binding?.setRow2(row2)
        binding?.setRow3(row3)
        binding?.executePendingBindings()
    }

    fun setListener(add: Action2, info: Action2, shippingFee: Action2, shippingProvider: CheckoutAddress.ShippingProviderClickListener) {
        binding?.addAddressLayout?.setOnClickListener(View.OnClickListener { v ->
            if (iPageUri != null) {
                EventTracker.track(TrackEvent(iPageUri!!.getPageUri(), iPageUri!!.getReferrerUri(), "click_checkout_add_address", JSONObject()))
            }
            add.onCall()
        })
        binding?.addressInfoLayout?.setOnClickListener(View.OnClickListener { v -> info.onCall() })
        binding?.shippingFeeLayout?.setOnClickListener(View.OnClickListener { v ->
            if (isShippingGeTest) {
                return@OnClickListener
            }
            shippingFee.onCall()
        })
        this.mShippingProviderClickListener = shippingProvider
    }

    /**
     * With the flag on, the providers layout follows isAddAccessed. With the flag off, it is
     * always GONE.
     */
    fun setShippingProviderVisibility(isAddAccessed: Boolean) {
        binding?.shippingFeeLayout?.setVisibility(if (isAddAccessed) VISIBLE else GONE)
        if (isShippingGeTest) {
            binding?.shippingProvidersLayout?.setVisibility(if (!isAddAccessed) GONE else VISIBLE)
        } else {
            binding?.shippingProvidersLayout?.setVisibility(GONE)
        }
    }

    /**
     * Exactly one of the two rows is visible: the add row when isAdd is true, otherwise the info
     * row.
     */
    fun setVisibility(isAdd: Boolean) {
        binding?.addAddressLayout?.setVisibility(if (isAdd) VISIBLE else GONE)
        binding?.addressInfoLayout?.setVisibility(if (isAdd) GONE else VISIBLE)
    }

    /**
     * Receives an empty string to clear the choice, or the provider name to select it.
     */
    interface ShippingProviderClickListener {
        fun onProviderClick(nextProvider: String?)
    }
}
