/*
 * Shows a centered dialog for naming a customized size, prefilled with the figure's current name
 * when it has one. A non-empty name is handed, with the figure's id and default unit, to the
 * hosting RecommendedSizeActivity's addFigure, and the dialog then closes. An empty name only
 * shows an error toast.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CustomizedSize
import com.sytavel.obmeza.databinding.PaymentDialogBinding
import com.sytavel.obmeza.ui.productdetail.RecommendedSizeActivity
import com.sytavel.obmeza.utils.ToastUtils

class EditCustomizedSizeDialog(private val mContext: Context, private val figure: CustomizedSize): Dialog(mContext, R.style.promptDlg) {
    init {
        // With both flags off, neither the back key nor a touch outside the dialog closes it, so
        // only the cancel button or a successful submit does.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        // Window attributes are set in init, before onCreate inflates the content, so the dialog
        // sizes to its content and sits in the centre.
        window?.let {
            val layoutParams = it.attributes
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            layoutParams.gravity = Gravity.CENTER
            layoutParams.alpha = 1f
            it.attributes = layoutParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateContent()
    }

    private fun inflateContent() {
        val dataBinding = DataBindingUtil.inflate<PaymentDialogBinding>(LayoutInflater.from(context), R.layout.dialog_edit_customized_size_name, null, false)
        if (!TextUtils.isEmpty(figure.figure_name)) {
            dataBinding.inputField.setText(figure.figure_name)
        }
        dataBinding.cancelButton.setOnClickListener {
            dismiss()
        }
        dataBinding.submitButton.setOnClickListener {
            val name = dataBinding.inputField.text.toString()
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showErrorToast(context, context.getString(com.sytavel.obmeza.R.string.please_fill_in_required_fields))
            } else {
                val activity = mContext
                val figureId = figure.figure_id
                val defaultUnit = figure.default_unit
                // If the context is not a RecommendedSizeActivity, or the figure lacks an id or
                // unit, nothing happens and the dialog stays open.
                if (activity is RecommendedSizeActivity && figureId != null && defaultUnit != null) {
                    activity.addFigure(figureId, name, defaultUnit)
                    dismiss()
                }
            }
        }
        // The content view is set only after the listeners are wired.
        setContentView(dataBinding.root)
    }
}
