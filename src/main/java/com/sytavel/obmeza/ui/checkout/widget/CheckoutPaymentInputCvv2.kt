/*
 * Wraps a card security code input with a clear icon, an info icon and an action button, set up
 * from XML attributes during init. Each edit goes to onSave and toggles the clear icon and the
 * button's activated state. Pressing the button runs okButtonListener and then onFocusLost with
 * the current text, which setRegex turns into a pattern check. The field's activated state marks
 * an error: validation or setCardCvvInputBorderRed sets it, and gaining focus clears it.
 */
package com.sytavel.obmeza.ui.checkout.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.EditInputBinding
import com.sytavel.obmeza.dialog.MessageDialogs
import com.sytavel.obmeza.ui.checkout.dialog.InputCardCvvIntroDialog
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.ExposureManager
import com.sytavel.obmeza.utils.callback.Action2
import com.sytavel.obmeza.utils.callback.ClickCallback
import pullrefresh.lizhiyun.com.baselibrary.base.IPageUri

class CheckoutPaymentInputCvv2(context: Context, val attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    internal val binding: EditInputBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.checkout_cvv,this,true)


    /**
     * Exposure logging exists only when the hosting context implements IPageUri; otherwise the
     * info icon's click logs nothing.
     */
    private val mExposureMgr: ExposureManager? = if(context is IPageUri) ExposureManager(context) else null

    var onSave: ClickCallback<String>? = null
    var okButtonListener : Action2? = null
    var onFocusLost : ClickCallback<String>? = null
    private var onFocusEvent : Action2? = null

    init {
        setPadding(0, DensityUtils.dpToPx(2f), 0, DensityUtils.dpToPx(2f))
        initAttrs(context, attrs)

        binding.closeIcon.setOnClickListener {
            binding.inputField.setText("")
        }

        binding.iconView.setOnClickListener {
            val activity = context as? FragmentActivity
            // The dialog needs a live FragmentActivity's fragment manager, so a non-activity
            // context or a finishing or destroyed activity skips showing it.
            if(activity == null || activity.isDestroyed || activity.isFinishing) return@setOnClickListener
            val dialog = InputCardCvvIntroDialog()
            dialog.show(activity.supportFragmentManager,"")

            mExposureMgr?.logExposure("checkout-exposure-cvv2-pw")
        }

        binding.inputField.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // Runs for every change, including programmatic clears from the close icon and
                // setCardCvvInputEmpty, so onSave also sees empty text. Example: typing one digit
                // shows the clear icon and activates the button; deleting it hides and deactivates
                // both.
                onSave?.onCall(editable.toString())
                if(editable != null && editable.length > 0) {
                    binding.closeIcon.visibility = View.VISIBLE
                    binding.actionButton.isActivated = true
                }else{
                    binding.closeIcon.visibility = View.GONE
                    binding.actionButton.isActivated = false
                }
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {

            }
        })

        binding.inputField.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(hasFocus){
                // Focusing the field clears the error state set by validation or
                // setCardCvvInputBorderRed.
                binding.inputField.isActivated = false
                onFocusEvent?.onCall()
            }
        }

        binding.actionButton.setOnClickListener {
            // The button listener runs before validation, and validation runs only if onFocusLost
            // is set.
            okButtonListener?.onCall()
            onFocusLost?.onCall(binding.inputField.text.toString())
        }

    }

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        // attribute indices: 0 hint, 1 input type, 2 max length, 3 show info icon
        val attr = context.obtainStyledAttributes(attrs, com.sytavel.obmeza.R.styleable.CheckoutPaymentInputCvv2)
        var hint= attr.getString(0)
        var isShowInfo =attr.getBoolean(3,true)
        var inputType = attr.getString(1)

        if("number" == inputType)binding.inputField.inputType = InputType.TYPE_CLASS_NUMBER;

        // A missing or non-positive max length keeps the default filters; for example 3 installs
        // one LengthFilter(3) that replaces any filters already on the field.
        var maxLength = attr.getInteger(2,-1)
        if(maxLength > 0) binding.inputField.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))

        binding.iconView.visibility = if(isShowInfo) View.VISIBLE else View.GONE

        attr.recycle()

        binding.inputField.hint = hint
    }

    val editTextText: String
        get() = binding.inputField.text.toString()

    fun setCardCvvInputBorderRed() {
        // Dropping focus first means the next focus gain fires the focus listener, which clears
        // this error state.
        binding.inputField.clearFocus()
        binding.inputField.isActivated = true
    }

    fun setCardCvvInputEmpty() {
        // The clear is posted to the view's message queue, so it runs after the current callback,
        // or once the view attaches, and then triggers afterTextChanged.
        post {
            binding.inputField.setText("")
        }
    }

    fun setEditTextText(text: String?){
        post {
            binding.inputField.setText(text)
        }
    }

    fun setHint(hint : String?){
        binding.inputField.hint = hint
    }

    fun setRegex(regex : String?, errortext : String?){
        // A null or empty pattern removes validation, replacing any onFocusLost assigned from
        // outside; a non-empty one replaces it as well.
        if(regex.isNullOrEmpty()){
            onFocusLost = null
            return
        }

        onFocusLost = object : ClickCallback<String>{
            override fun onCall(t: String) {
                // Empty text is never flagged; an exception from compiling or matching ends the
                // check without marking the field.
                if (TextUtils.isEmpty(t)) return
                try {
                    // matches() needs the whole text to fit, e.g. pattern \d{3} accepts 123 but
                    // rejects 1234.
                    if (!java.util.regex.Pattern.compile(regex).matcher(t).matches()) {
                        binding.inputField.isActivated = true
                        MessageDialogs.show(context, errortext, null)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
