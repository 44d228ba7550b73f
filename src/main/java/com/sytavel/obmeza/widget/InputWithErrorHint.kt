/*
 * A text field in a ConstraintLayout, with a clear icon and an error hint. Every edit, typed or
 * set in code, passes through the watcher. The watcher hides the hint and shows the clear icon
 * only while there is text. check() validates the text as an email and error() shows any message;
 * either way the hint stays visible until the next edit.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.SearchBarBinding
import com.sytavel.obmeza.utils.Util

class InputWithErrorHint @JvmOverloads constructor(
    context: Context, set: AttributeSet?
    ) : ConstraintLayout(context,set){

    var binding:SearchBarBinding? = null

    init {
        // Inflates with attachToParent true, so the layout's views become children of this view
        // and binding holds references to them.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.layout_input_with_error_hint,this,true)

        binding?.leadingIcon?.setOnClickListener {
            // Taps are dropped while Util.isDebouncedShort() returns true.
            if (Util.isDebouncedShort()){
                return@setOnClickListener
            }
            // Clearing the text fires afterTextChanged, which hides the error hint and the clear
            // icon.
            binding?.inputField?.setText("")
        }
        binding?.inputField?.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                hideErrorHint()
                val length = editable?.length ?: 0
                val clearImage = binding?.leadingIcon
                if (length > 0) {
                    clearImage?.visibility = View.VISIBLE
                } else {
                    clearImage?.visibility = View.GONE
                }
            }
        })
    }
    private fun hideErrorHint(){
        binding?.actionButton?.isSelected = false
        binding?.trailingIcon?.visibility = GONE
        binding?.titleText?.visibility = GONE
    }
    private fun showErrorHint(errorMsg:String){
        binding?.titleText?.text = errorMsg

        binding?.actionButton?.isSelected = true
        binding?.trailingIcon?.visibility = VISIBLE
        binding?.titleText?.visibility = VISIBLE
    }

    public fun getText()=binding?.inputField?.text?.toString()

    /**
     * Returns true only for non-empty text that Util.isValidEmail accepts. Empty, null and invalid
     * text all show the enter_correct_email hint and return false.
     */
    fun check():Boolean{
        val value = getText()
        if (TextUtils.isEmpty(value)){
            showErrorHint(context.getString(R.string.enter_correct_email))
        }else{
            // TextUtils.isEmpty is true for null, so value is non-null in this branch.
            if (Util.isValidEmail(value!!)){
                hideErrorHint()
                return true
            }
            showErrorHint(context.getString(R.string.enter_correct_email))
        }
        return false
    }

    fun error(errorMessage:String){
        showErrorHint(errorMessage)
    }
}
