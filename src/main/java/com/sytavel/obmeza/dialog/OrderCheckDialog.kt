/*
 * Shows an order-check prompt on checkout that cannot be cancelled. The icon and the button both
 * run the same callback after a debounce. That callback acts only when myContext is
 * CheckoutActivity3: it closes this dialog, shows the activity's loading state, sends a click
 * track and fetches the order status, tied to the activity's destruction. A status of 0 shows a
 * message dialog. Any other status, or a null response, opens OrderConfirmationActivity with the
 * order id and the two flags. For CheckoutActivity3, onCreate also logs a popup tracking event
 * before the view is built.
 */
package com.sytavel.obmeza.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import api2.ApiServices
import callback.ActionCallback
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.OrderStatus
import com.sytavel.obmeza.bean.Temp
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.ActionDialogBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3
import com.sytavel.obmeza.ui.orderconfirm.OrderConfirmationActivity
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.trello.rxlifecycle2.android.ActivityEvent
import org.json.JSONObject
import page.PageUri
import app.track.EventTracker
import app.track.TrackDispatcher

class OrderCheckDialog(
    val myContext: Context,
    private val orderId: Long,
    private val confirmRequired: Boolean,
    private val fromCheckout: Boolean
) : Dialog(myContext, R.style.promptDlg) {

    init {
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        val lp = window?.attributes
        lp?.width = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp?.gravity = Gravity.CENTER
        lp?.alpha = 1.0f
        window?.attributes = lp
    }

    fun getOrderId(): Long {
        return orderId
    }

    fun isConfirmRequired(): Boolean {
        return confirmRequired
    }

    fun isFromCheckout(): Boolean {
        return fromCheckout
    }

    private fun initView() {
        val binding: ActionDialogBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dlg_order_check, null, false)
        // The callback is shared by both clickable views, so they behave the same way.
        val click = object : ActionCallback {
            override fun onCall() {
                // With any other context the click does nothing and the dialog stays open.
                if (myContext is CheckoutActivity3) {
                    // The dialog closes before the request starts, so the result is shown through
                    // the activity and MessageDialogs rather than here.
                    dismiss()
                    (myContext as CheckoutActivity3).showLoading()
                    sendTrackEvent("click_confirm")
                    orderId?.let {
                        ApiServices.getOrderService().getOrderStatus(it)
                                .compose((myContext as CheckoutActivity3).bindUntilEvent(ActivityEvent.DESTROY))
                                .compose(ApiServices.mainThreadTransformer())
                                .subscribe(object : BaseObserver<OrderStatus>(ObmezaApplication.getInstance()) {
                                    override fun onResponse(t: OrderStatus?) {
                                        // While the activity is paused the response is dropped
                                        // before dismissDialog, so no message or navigation
                                        // follows.
                                        if ((myContext as CheckoutActivity3).isPaused) {
                                            return
                                        }
                                        (myContext as CheckoutActivity3).dismissDialog()
                                        // Only a non-null response with order_status 0 takes this
                                        // branch. For example, status 1 or a null response goes to
                                        // the confirmation screen.
                                        val confirmed = t != null && t.order_status == 0
                                        if (confirmed) {
                                            val paymentAdditional: Temp? = t?.paymentAdditional
                                            val transaction_msg = paymentAdditional?.transaction_msg
                                            // TextUtils.isEmpty is true for both null and "", so
                                            // either one falls back to the default error string.
                                            if (!TextUtils.isEmpty(transaction_msg)) {
                                                MessageDialogs.show(this@OrderCheckDialog.context, transaction_msg, null)
                                            } else {
                                                MessageDialogs.show(
                                                    this@OrderCheckDialog.context,
                                                    this@OrderCheckDialog.context.getString(R.string.dlg_order_check_error_message),
                                                    null
                                                )
                                            }
                                        } else {
                                            // The order id and both constructor flags are passed
                                            // along, with false as the third argument.
                                            OrderConfirmationActivity.startWithDefaults(
                                                myContext as Activity, orderId, false, confirmRequired, fromCheckout)
                                        }
                                    }

                                    // On failure only the activity's dialog is dismissed, and no
                                    // message is shown.
                                    override fun onErrors(e: Throwable) {
                                        if ((myContext as CheckoutActivity3).isPaused) {
                                            return
                                        }
                                        (myContext as CheckoutActivity3).dismissDialog()
                                    }
                                })
                    }
                }
            }
        }
        // The icon and the button lead to the same action through separate handlers.
        binding.icon.setOnClickListener { onConfirmClick(click, it) }
        binding.button.setOnClickListener { onCancelClick(click, it) }
        setContentView(binding.root)
    }

    private fun onConfirmClick(click: ActionCallback, view: View?) {
        // The short debounce stops a double tap from starting two status requests.
        if (Util.isDebouncedShort()) {
            return
        }
        click.onCall()
    }

    private fun onCancelClick(click: ActionCallback, view: View?) {
        if (Util.isDebouncedShort()) {
            return
        }
        click.onCall()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The popup event is logged once each time the dialog is created, before the view is
        // inflated, and only for CheckoutActivity3.
        if (myContext is CheckoutActivity3) {
            EventTracker(myContext as PageUri).trackEventWithTypeSix(
                "checkout_confirm_note_pop",
                "checkout-confirm_note-default-001",
                "confirm_note",
                JSONObject()
            )
        }
        initView()
    }

    private fun sendTrackEvent(eventName: String) {
        // The click event is built from the current and previous page URLs, and nothing is sent
        // when the context does not implement PageUri.
        if (myContext is PageUri) {
            val currentUri = (myContext as PageUri).getPageUrl()
            val preUri = (myContext as PageUri).getPreUrl()
            val trackBean = TrackClickBean(currentUri, preUri, eventName, JSONObject())
            TrackDispatcher.trackClick(trackBean)
        }
    }
}
