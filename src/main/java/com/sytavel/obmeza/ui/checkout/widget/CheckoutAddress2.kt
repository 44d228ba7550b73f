/*
 * Shows the checkout address block in one of two layouts, chosen per instance by an A/B flag from
 * AppLocalConfig, and reaches all of its views through a CheckoutWidgetAddressBindingProxy.
 * Callers fill three text rows with refreshViewByData, switch between the empty add-address state
 * and the filled detail state with setVisibility, and pass two callbacks to setListener. Taps are
 * debounced, tracked when the host context is a PageUri, then forwarded to a callback. On the new
 * layout, the state last set by setVisibility decides which callback a tap reaches.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import callback.ActionCallback
import com.sytavel.obmeza.R
import com.sytavel.obmeza.config.AppLocalConfig
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import org.json.JSONObject
import page.PageUri
import app.track.EventTracker
import app.track.TrackDispatcher

class CheckoutAddress2(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    
    /**
     * Read once at construction. Both init and setListener branch on it, so the layout and the
     * click wiring always agree for a given instance.
     */
    val newSkinV9_7 = AppLocalConfig.getInstance().ab_checkout_interface_new_v1()
    
    /**
     * Every use goes through ?., so calls made while this is null do nothing.
     */
    var binding: CheckoutWidgetAddressBindingProxy?

    init {
        var arr: TypedArray? = null
        // Exactly one of the two bindings is non-null, and old matches it. Inflating with
        // attachToParent true puts the layout straight into this LinearLayout.
        binding = if (newSkinV9_7) {
            CheckoutWidgetAddressBindingProxy(
                oldBinding = null,
                newBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.checkout_widget_address_v9_7, this, true),
                old = false
            )
        } else {
            CheckoutWidgetAddressBindingProxy(
                oldBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.checkout_widget_address4, this, true),
                newBinding = null,
                old = true
            )
        }
        if (context != null) arr = context.obtainStyledAttributes(attrs, R.styleable.CheckoutAddress2)
        arr?.recycle()
    }

    // exposure
    private var mExposureMgr: EventTracker = EventTracker(iPageUri)

    /**
     * Recomputed on each read. It is null unless the context implements PageUri, and then clicks
     * go untracked while the callbacks still run.
     */
    val iPageUri: PageUri?
        get() {
            if (context is PageUri) return context as PageUri
            return null
        }

    fun refreshViewByData(row1: String, row2: String, row3: String) {
        binding?.row1 = row1
        binding?.row2 = row2
        binding?.row3 = row3
        // Applies the new values now rather than on the next frame.
        binding?.executePendingBindings()
    }

    fun setListener(add: ActionCallback, info: ActionCallback) {
        // The debounce check comes first, so a rapid second tap neither logs a click nor calls add
        // again.
        val click = fun () {
            if (Util.isDebouncedShort()) return
            // 追踪事件点击
            iPageUri?.let {
                TrackDispatcher.trackClick(
                    TrackClickBean(
                        it,
                        "checkout_address_add",
                        "checkout-address_add-default-001",
                        "checkout-address-add-001",
                        JSONObject()
                    )
                )
            }
            add.onCall()
        }
        val navigateToAddressListActivity = fun () {
            if (Util.isDebouncedShort()) return
            // 追踪事件点击
            iPageUri?.let {
                TrackDispatcher.trackClick(
                    TrackClickBean(
                        it,
                        "checkout_address_add",
                        "checkout-address_add-default-001",
                        "checkout-address-add-001",
                        JSONObject()
                    )
                )
            }
            info.onCall()
        }
        // A single container listener decides at tap time. If addANewAddress is VISIBLE, as after
        // setVisibility(true), add runs; otherwise info runs.
        if (newSkinV9_7) {
            binding?.container?.setOnClickListener {
                if (binding?.addANewAddress?.visibility == View.VISIBLE) {
                    click()
                } else {
                    navigateToAddressListActivity()
                }
            }
        } else {
            binding?.addANewAddress?.setOnClickListener {
                click()
            }
            binding?.addressDetail?.setOnClickListener {
                navigateToAddressListActivity()
            }
        }
    }

    /**
     * Also hides the error, so showError(true) must follow this call for the error to stay
     * visible.
     */
    fun setVisibility(isEmpty: Boolean) {
        binding?.addANewAddress?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding?.addressDetail?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding?.editGroup?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        showError(false)
    }

    fun showError(b: Boolean) {
        binding?.errorContainer?.visibility = if (b) View.VISIBLE else View.GONE
    }
}
