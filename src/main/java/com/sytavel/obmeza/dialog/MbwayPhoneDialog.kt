/*
 * Collects a nine-digit phone number for checkout and, when shown from CheckoutActivity3, submits
 * the order with it. setDialCode, setSavedPhone and setDefaultPhone return the dialog so they can
 * be chained. They must be called before show(), because initView reads them in onCreate. While
 * the user types, any error state is cleared and confirm is enabled only for non-empty text.
 * Confirm validates the number, stores it under a per-user key and hands it to the activity.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.databinding.DialogMbwayPhoneBinding
import com.sytavel.obmeza.ui.checkout.CheckoutActivity3
import com.sytavel.obmeza.utils.PrefStore

class MbwayPhoneDialog(mContext: Context) : Dialog(mContext, R.style.promptDlg) {

    private val context: Context = mContext
    private var dialCode: String? = null
    private var savedPhone: String? = null
    private var defaultPhone: String? = null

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

    private fun initView() {
        val binding: DialogMbwayPhoneBinding =
            DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_mbway_account_phone, null, false)
        binding.closeView.setOnClickListener(::onCloseClick)
        // The code is prefixed with a plus sign, so code 44 shows "+44".
        binding.dialCodeView.text = "+$dialCode"
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit clears the error highlight and message, and confirm is enabled only while
            // the input is non-empty.
            override fun afterTextChanged(s: Editable?) {
                binding.phoneContainer.isActivated = false
                binding.errorView.visibility = View.GONE
                val text = binding.phoneInput.text.toString()
                binding.confirmButton.isEnabled = !TextUtils.isEmpty(text)
            }
        })
        // The saved number wins unless it is null or empty, then the default is used. setText
        // fires the watcher, so confirm is already enabled when a number is prefilled.
        binding.phoneInput.setText(if (TextUtils.isEmpty(savedPhone)) defaultPhone else savedPhone)
        binding.confirmButton.setOnClickListener { onConfirmClick(binding, it) }
        setContentView(binding.root)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(binding: DialogMbwayPhoneBinding, view: View) {
        val phone = binding.phoneInput.text.toString()
        // matches needs the whole string to be exactly nine ASCII digits. "12345678" or
        // "+351123456789" fail and show the error state.
        if (!Regex("[0-9]{9}").matches(phone)) {
            binding.phoneContainer.isActivated = true
            binding.errorView.visibility = View.VISIBLE
            return
        }
        dismiss()
        // The key is the user id followed by MBWAY_PHONE, so each user keeps their own stored
        // number.
        val key = String.format("%s%s", ObmezaApplication.getUid(), "MBWAY_PHONE")
        PrefStore.saveString(key, phone)
        (context as? CheckoutActivity3)?.apply {
            this.mbwayPhone = phone
            submitOrder()
        }
    }

    fun setDefaultPhone(phone: String?): MbwayPhoneDialog {
        defaultPhone = phone
        return this
    }

    fun setDialCode(code: String?): MbwayPhoneDialog {
        dialCode = code
        return this
    }

    fun setSavedPhone(phone: String?): MbwayPhoneDialog {
        savedPhone = phone
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }
}
