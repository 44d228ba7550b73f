/*
 * Centered information dialog that explains the CVV, opened by InputCardCvvDialog when its right
 * icon is tapped with empty input. The window width is set from the screen width after the view is
 * created, with the dialog's own back and outside-touch cancel turned off.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.LinearTextBinding3
import com.sytavel.obmeza.utils.DensityUtils
import com.sytavel.obmeza.utils.Util
import com.obmeza.lib_patui.utils.ViewUtils

class InputCardCvvIntroDialog : DialogFragment() {


    private lateinit var binding: LinearTextBinding3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created to take effect.
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.checkout_dialog_checkout_input_card_cvv_intro, null, false
        )
        DensityUtils.setRoundCorners(binding.container, ViewUtils.designDpToPx(8f))
        // Tapping the title is the only way to close this dialog, because onViewCreated disables
        // back-press and outside-touch cancel.
        binding.title.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.let { window ->
            window.attributes = window.attributes?.let { layoutParams ->
                layoutParams.width = Util.getScreenWidth() - ViewUtils.designDpToPx(120f)
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.CENTER
                layoutParams
            }
            // The transparent background lets the container's rounded corners show.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.let {
            it.setCancelable(false)
            it.setCanceledOnTouchOutside(false)
        }
    }


}
