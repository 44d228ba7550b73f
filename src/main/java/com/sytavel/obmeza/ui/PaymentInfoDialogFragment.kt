/*
 * Hosts a checkout bottom-sheet dialog that wraps a PaymentInfoFragment4 child and hands it the
 * dialog's own argument bundle. The companion factories fill that bundle with card data, the
 * title, button text, scene, a formatted amount or savings data. Each factory then shows the
 * dialog on the activity's fragment manager, tagged with PaymentInfoFragment4's simple name. When
 * the view is created, the header is set from the title argument, an edit-dialog flag is added to
 * the bundle, and one tracking event is sent if the exposure tag is known. The child is then
 * placed in the frame layout; findExisting finds the dialog again by that same tag.
 */
package com.sytavel.obmeza.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.HeaderFrameBinding
import com.sytavel.obmeza.ui.checkout.dialog.BaseCheckoutBottomSheetDialog
import com.sytavel.obmeza.ui.payment.PaymentInfoFragment4
import com.sytavel.obmeza.utils.FragmentFinder
import com.sytavel.obmeza.utils.formatDecimal

import dialog.DialogConstants

import app.track.EventTracker

import java.math.BigDecimal

import org.json.JSONObject

class PaymentInfoDialogFragment:BaseCheckoutBottomSheetDialog(){

    private lateinit var binding: HeaderFrameBinding
    /**
     * Built with this fragment and used only through trackEvent.
     */
    private val presenter = EventTracker(this)
    /**
     * Created once and reused if the view is recreated; its arguments are reassigned on every
     * onCreateView.
     */
    private var childFragment: PaymentInfoFragment4? = null

    override fun getPageName(): String = "payment_add_card"

    override fun getFragmentTag(): String {
        return PaymentInfoDialogFragment::class.java.simpleName
    }

    override fun getPageUrl(): String {
        return "obmeza://payment/addcard/checkout"
    }


    override fun getHeightMode(): Int {
        return DialogConstants.HEIGHT_MODE
    }

    fun getStateMode(): Int {
        return DialogConstants.STATE_MODE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is built, and onCreate comes early enough for that.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CheckoutBottomSheetFragmentTheme)

    }

    /**
     * Hides the left button and puts the close layout on the right. The title comes from the title
     * argument, or add_new_payment when that is null or empty, as it is for createWithSavings,
     * which sets no title.
     */
    private fun setupToolbar() {
        binding.headerView.visibility= View.VISIBLE
        binding.headerView.setLeftVisible(false)
        binding.headerView.setRightSpecialView(R.layout.layout_close)
        val clearBtn = binding.headerView.findViewById<View>(R.id.title_right_button)
        // The safe call skips wiring when the right special view has no title_right_button.
        clearBtn?.setOnClickListener { onCloseClicked(it) }
        val titleName = arguments?.getString("BUNDLE_KEY_EDIT_CARD_TITLE_NAME")
        if (TextUtils.isEmpty(titleName)) {
            binding.headerView.setTitle(R.string.add_new_payment)
        } else {
            binding.headerView.setTitle(titleName)
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Forwards the event name, code, exposure tag and parameters unchanged to the EventTracker.
     */
    private fun trackEvent(eventName:String,eventCode:String,exposureTag: String, params:JSONObject){
        presenter.trackEventWithObject(eventName, eventCode, exposureTag, params)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
            View? {
        // Uses a null parent without attaching; binding must be assigned here before setupToolbar
        // reads it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dlg_payment_info,
            null,
            false
        )
        setupToolbar()
        // Writes into the same Bundle that is handed to the child below, so the child sees this
        // flag too; if there are no arguments, nothing is written.
        arguments?.putBoolean("BUNDLE_KEY_EDIT_PAYMENT_INFO_DIALOG",true)
        // createWithSavings leaves this key out for an empty tag, and createWithLast4 may store
        // null; getString then returns null and no event is sent.
        val exposureTag=arguments?.getString("BUNDLE_KEY_EDIT_CARD_EXPOSURE_EVENT_NAME")
        if(!TextUtils.isEmpty(exposureTag) && exposureTag != null){
            // Only these three tags send an event, and any other tag sends nothing. The third case
            // passes an empty exposure tag instead of the tag itself.
            when (exposureTag) {
                "add-card-pw-001" -> trackEvent("add_card_checkout_add_card","payment_add_card-checkout-default-001",exposureTag, JSONObject())
                "checkout-card-edit-pw-001" -> trackEvent("add_card_checkout_card_expired","payment_add_card-checkout_expired-default-001",exposureTag, JSONObject())
                "checkout-card-edit-pw-002" -> trackEvent("edit_card_checkout_card_expired","payment_add_card-checkout_edit_expired-default-001","", JSONObject())
            }
        }

        // Keeps the existing child so a recreated view does not build a new one.
        if(childFragment==null){
            childFragment = PaymentInfoFragment4()
        }
        // Shares the Bundle object itself, so every factory key and the flag above reach the
        // child.
        childFragment?.arguments = arguments
        // The !! holds because childFragment is set just above; commit schedules the replace
        // instead of running it at once.
        childFragmentManager.beginTransaction().replace(R.id.frame_layout, childFragment!!, PaymentInfoFragment4::class.java.simpleName).commit()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
    }

    companion object{

        /**
         * Returns null for a null context or any context that is not a FragmentActivity. Otherwise
         * it searches the support fragment manager under PaymentInfoFragment4's simple name, the
         * tag used by every factory's show, and returns the result only if it is this dialog type.
         */
        @JvmStatic
        fun findExisting(context: Context?): PaymentInfoDialogFragment? {
            if (context !is FragmentActivity) return null
            val fragment = FragmentFinder.findFragment(context.supportFragmentManager, PaymentInfoDialogFragment::class.java, PaymentInfoFragment4::class.java.simpleName)
            return if (fragment is PaymentInfoDialogFragment) {
                fragment
            } else null
        }

        @JvmStatic
        fun createWithCardNumber(activity: FragmentActivity, cardNumber: String, expireYear: String?,
                                 expireMonth: String?, cardToken: String?,
                                 exposureTag: String?, btnText: String?, scene: Int, displayAmount: BigDecimal?
        ): PaymentInfoDialogFragment {
            val paymentInfoDialogFragment = PaymentInfoDialogFragment()
            val bundle = Bundle()
            // All three factories set fromCheckout to true.
            bundle.putBoolean("fromCheckout", true)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_NUMBER", cardNumber)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPIRE_YEAR", expireYear)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPIRE_MONTH", expireMonth)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_CARD_TOKEN", cardToken)
            if (!TextUtils.isEmpty(exposureTag)) {
                bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPOSURE_EVENT_NAME", exposureTag)
            }
            // Overrides the add_new_payment default that setupToolbar would otherwise use.
            bundle.putString("BUNDLE_KEY_EDIT_CARD_TITLE_NAME", activity.getString(R.string.edit_your_payment))
            bundle.putString("BUNDLE_KEY_EDIT_CARD_BUTTON_TEXT", btnText)
            bundle.putInt("BUNDLE_KEY_CARD_FORM_SCENE", scene)
            if (displayAmount != null) {
                // The amount travels as the string from formatDecimal, not as a BigDecimal.
                bundle.putString("BUNDLE_KEY_TOTAL_AMOUNT", formatDecimal(displayAmount))
            }
            paymentInfoDialogFragment.arguments = bundle
            paymentInfoDialogFragment.show(activity.supportFragmentManager, PaymentInfoFragment4::class.java.simpleName)
            return paymentInfoDialogFragment
        }

        /**
         * Differs from createWithCardNumber by storing the last four digits, setting the
         * hint-error flag, storing the exposure tag even if null or empty, and requiring an
         * amount.
         */
        @JvmStatic
        fun createWithLast4(activity: FragmentActivity, lastNumber: String?, expireYear: String?,
                            expireMonth: String?, cardToken: String?,
                            exposureTag: String?, btnText: String?, scene: Int,
                            displayAmount: BigDecimal
        ): PaymentInfoDialogFragment {
            val paymentInfoDialogFragment = PaymentInfoDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromCheckout", true)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_LAST_4", lastNumber)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPIRE_YEAR", expireYear)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPIRE_MONTH", expireMonth)
            bundle.putBoolean("BUNDLE_KEY_EDIT_CARD_HINT_ERROR", true)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_CARD_TOKEN", cardToken)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPOSURE_EVENT_NAME", exposureTag)
            bundle.putString("BUNDLE_KEY_EDIT_CARD_TITLE_NAME", activity.getString(R.string.edit_your_payment))
            bundle.putString("BUNDLE_KEY_EDIT_CARD_BUTTON_TEXT", btnText)
            bundle.putInt("BUNDLE_KEY_CARD_FORM_SCENE", scene)
            bundle.putString("BUNDLE_KEY_TOTAL_AMOUNT", formatDecimal(displayAmount))
            paymentInfoDialogFragment.arguments = bundle
            paymentInfoDialogFragment.show(activity.supportFragmentManager, PaymentInfoFragment4::class.java.simpleName)
            return paymentInfoDialogFragment
        }

        /**
         * Stores no card data or title, so the header keeps its default title. The free-shipping
         * flag and saved amount are added for the child fragment.
         */
        @JvmStatic
        fun createWithSavings(activity: FragmentActivity, scene: Int, displayAmount: BigDecimal?,
                              exposureTag: String?, freeShipping: Boolean, moneySaved: BigDecimal
        ): PaymentInfoDialogFragment {
            val paymentInfoDialogFragment = PaymentInfoDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("fromCheckout", true)
            bundle.putInt("BUNDLE_KEY_CARD_FORM_SCENE", scene)
            if (!TextUtils.isEmpty(exposureTag)) {
                bundle.putString("BUNDLE_KEY_EDIT_CARD_EXPOSURE_EVENT_NAME", exposureTag)
            }
            if (displayAmount != null) {
                bundle.putString("BUNDLE_KEY_TOTAL_AMOUNT", formatDecimal(displayAmount))
            }

            bundle.putBoolean("BUNDLE_KEY_FREE_SHIPPING", freeShipping)
            // BigDecimal is Serializable, so it is stored as is instead of being formatted like
            // the total.
            bundle.putSerializable("BUNDLE_KEY_MONEY_SAVED", moneySaved)

            paymentInfoDialogFragment.arguments = bundle
            paymentInfoDialogFragment.show(activity.supportFragmentManager, PaymentInfoFragment4::class.java.simpleName)
            return paymentInfoDialogFragment
        }
    }
}
