/*
 * Bottom-sheet dialog that collects a card's CVV before payment and hands the entered value to a
 * registered OnCvvConfirmListener. onCreateView inflates the layout, then runs initView (which
 * header to show), initEvent (button, icon and text handlers), renderView (card image and
 * card-number text) and finally sends an exposure event, in that order, because each step reads
 * binding. showsFullCardNumber switches between two layout variants: the full number with a back
 * header, or a masked number with a close header. The scene string decides the is_cvv_error flag
 * sent with both the exposure and the pay-click tracking events.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.DialogHeaderBinding
import com.sytavel.obmeza.utils.StringUtils
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.luck.picture.lib.tools.DoubleUtils
import dialog.DialogConstants
import org.json.JSONObject
import page.PageUri
import app.track.EventTracker
import app.track.TrackDispatcher

/**
 * 输入信用卡cvv码对话框
 */
class InputCardCvvDialog(
    private val lastFourDigits: String?,
    private val cardImageUrl: String?,
    private val fullCardNumber: String?,
    private val scene: String,
    private var showsFullCardNumber: Boolean = true,
) : BaseCheckoutBottomSheetDialog() {
    /**
     * When scene equals this constant, tracking reports is_cvv_error as 0; any other scene string
     * reports 1.
     */
    companion object {
        const val CVV_SCENE_BEFORE_REQUEST_APP_PAY_API = "CVV_SCENE_BEFORE_REQUEST_APP_PAY_API"
    }

    /**
     * A fragment needs a public no-argument constructor so the framework can re-create it; this
     * one gives no card data, the before-pay scene and the masked-number layout.
     */
    constructor() : this(null, null, null, CVV_SCENE_BEFORE_REQUEST_APP_PAY_API, false)



    override fun getThemeResId(): Int {
        return DialogConstants.themeStyleId
    }

    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogHeaderBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is built, for the checkout bottom-sheet
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CheckoutBottomSheetFragmentTheme)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated with no parent and attachToRoot false; the DialogFragment attaches the returned
        // root itself.
        val viewBinding = DataBindingUtil.inflate<DialogHeaderBinding>(
            LayoutInflater.from(context),
            R.layout.checkout_dialog_checkout_input_card_cvv,
            null,
            false
        )
        binding = viewBinding
        initView()
        initEvent()
        renderView()
        exposeCvvPopup()
        return binding.root
    }

    override fun getFragmentTag(): String {
        return InputCardCvvDialog::class.java.simpleName
    }

    override fun getPageUrl(): String {
        // Returns the host page URL only when the context implements PageUri, otherwise an empty
        // string; the !! throws if that page URL is null.
        return if (context is PageUri) {
            (context as PageUri).getPageUrl()!!
        } else {
            ""
        }
    }

    private fun initView() {
        // Full-number mode uses dialogHeader with a back action; masked mode uses headerView with
        // a close button. In both cases the header action dismisses the dialog.
        if (showsFullCardNumber) {
            binding.dialogHeader.visibility = View.VISIBLE
            binding.headerView.visibility = View.GONE
            binding.dialogHeader.setTitle(R.string.card_cvv)
            binding.dialogHeader.setOnClickLeftViewListener {
                //返回按钮被点击
                dismiss()
            }
        } else {
            binding.dialogHeader.visibility = View.GONE
            binding.headerView.visibility = View.VISIBLE
            binding.headerView.setLeftVisible(false)
            binding.headerView.setRightSpecialView(R.layout.layout_close)
            // The close button is looked up only after setRightSpecialView has set the close
            // layout; the ?. skips wiring if the id is not found.
            binding.headerView.findViewById<View>(R.id.title_right_button)?.setOnClickListener {
                dismiss()
            }
            binding.headerView.setTitle(R.string.card_cvv)
            binding.headerView.setOnClickRightViewListener {
                //关闭按钮被点击
                dismiss()
            }
        }
    }

    private fun exposeCvvPopup() {
        trackExposure(
            "checkout_cvv_popup",
            "checkout-cvv_popup-default-001",
            "exposure_checkout_cvv_pw",
            getCVVErrorInfo(),
        )
    }


    private fun initEvent() {
        binding.stateButton.setOnClickListener {
            // Fast repeat taps and empty input are ignored. The click is tracked before the
            // listener check, so with no listener the tap is tracked but the dialog stays open.
            if (DoubleUtils.isFastDoubleClick()) return@setOnClickListener
            if (StringUtils.isEmpty(binding.inputField.text)) return@setOnClickListener
            clickCvvPopupPayButton() //点击弹窗pay按钮
            listener3?.let { listener ->
                listener.onConfirm(it, binding.inputField.text)
                dismiss()
            }
        }
        binding.rightIcon.setOnClickListener {
            // The right icon has two roles: with empty input it opens the CVV explanation; with
            // text present it clears the field.
            if (StringUtils.isEmpty(binding.inputField.text)) { //未输入cvv时，弹出cvv介绍弹窗
                showCvvIntro()
            } else { //已经输入cvv时，清空输入框
                binding.inputField.setText("")
            }
        }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Pay is enabled only while text is present, e.g. deleting the last digit
                    // disables it again; the right icon becomes visible after any change,
                    // including clearing.
                    binding.stateButton.isEnabled = s.isNotEmpty()
                    binding.rightIcon.visibility = View.VISIBLE
                }
            }
        })
    }

    interface OnCvvConfirmListener {
        fun onConfirm(view: View, inputCardCvv: String)
    }

    /**
     * Held only in this field, so a re-created dialog has no listener until
     * setOnCvvConfirmListener is called again.
     */
    private var listener3: OnCvvConfirmListener? = null
    fun setOnCvvConfirmListener(listener: OnCvvConfirmListener) {
        listener3 = listener
    }

    /**
     * 显示cvv介绍对话框
     */
    private fun showCvvIntro() {
        // Shown through childFragmentManager, so the explanation dialog belongs to this dialog.
        InputCardCvvIntroDialog().show(childFragmentManager, "")
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            window.setWindowAnimations(R.style.BottomSheetDialogAnimation)
            // The transparent window background lets the layout's own background shape show; back
            // press and outside taps both close the dialog.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.let {
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
        }
    }


    private fun renderView() {
        // The card image is loaded into both icons because each layout variant shows a different
        // one; loading is skipped when the fragment has no context.
        if (context != null) {
            //加载卡的图标
            ImageRequestFactory.requestSized(
                binding.leftIcon,
                cardImageUrl,
                ImageSizeHelper.getTinySize()
            ).load()
            ImageRequestFactory.requestSized(
                binding.closeIcon,
                cardImageUrl,
                ImageSizeHelper.getTinySize()
            ).load()
        }
        // For example, lastFourDigits "1234" in masked mode renders "**** **** **** 1234".
        val cardInfo = if (showsFullCardNumber) {
            fullCardNumber.toString()
        } else {
            "**** **** **** ${lastFourDigits}"
        }
        // Both text views get the same text, since only one of them is inside the visible layout.
        binding.subtitleText.setText(cardInfo)
        binding.titleText.setText(cardInfo)
        // containerLayout belongs to the full-number variant and bottomLayout to the masked one;
        // exactly one is visible.
        if (showsFullCardNumber) {
            binding.containerLayout.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.GONE
        } else {
            binding.containerLayout.visibility = View.GONE
            binding.bottomLayout.visibility = View.VISIBLE
        }
        binding.stateButton.setStateBackgroundColor(
            Color.parseColor("#f1435a"),
            Color.parseColor("#f1435a"),
            Color.parseColor("#dfe2e1"),
        )
    }

    /**
     * Builds a new JSONObject on each call, so the exposure and click events never share one
     * object.
     */
    private fun getCVVErrorInfo() = JSONObject().apply {
        if (scene == CVV_SCENE_BEFORE_REQUEST_APP_PAY_API) {
            put("is_cvv_error", 0)
        } else {
            put("is_cvv_error", 1)
        }
    }

    /**
     * 点击弹窗pay按钮
     */
    private fun clickCvvPopupPayButton() {
        // No trackId is passed, so the empty default selects the shorter TrackClickBean
        // constructor in trackClick.
        trackClick("checkout_cvv_pay", "checkout-cvv_popup_pay-default-001", params = getCVVErrorInfo())
    }

    /**
     * The tracker is bound to this fragment and supplies the page info attached to click events.
     */
    private val tracker = EventTracker(this)
    private fun trackExposure(name: String, pageId: String, trackId: String, params: JSONObject?) {
        if (tracker == null) return
        tracker.trackEventWithObject(name, pageId, trackId, params)
    }

    private fun trackClick(name: String, pageId: String, trackId: String = "", params: JSONObject?) {
        if (tracker == null) return

        //打点
        TrackDispatcher.trackClick(
            if (StringUtils.isEmpty(trackId)) {
                TrackClickBean(tracker.getPageInfo(), name, pageId, params)
            } else {
                TrackClickBean(tracker.getPageInfo(), name, pageId, trackId, params)
            }
        )
    }
}
