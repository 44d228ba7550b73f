/*
 * Shows a text message in a centered prompt dialog with one close button. The constructor does all
 * the work: it inflates the layout, sets the text, sizes the window and wires the button to
 * dismiss.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.selvenor.utils.ScreenUtils2
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.InfoDialogBinding

class InfoDialog(context: Context, private val info:String) : Dialog(context, R.style.promptDlg) {
    private val binding:InfoDialogBinding

    init {
        val inflater= LayoutInflater.from(context)
        binding= DataBindingUtil.inflate(inflater, R.layout.dlg_pat_info, null,false)

        setContentView(binding.root)

        binding.infoText.setText(info)
        // The width is 80% of the screen, truncated to whole pixels, so a 1080px screen gives
        // 864px. This step is skipped when the dialog has no window.
        if (window != null) {
            val lp = window?.attributes
            //80% of the screen width
            lp?.width = (ScreenUtils2.getScreenWidth(context) * 0.8f).toInt()
            //centered on the screen
            lp?.gravity =Gravity.CENTER
            window?.attributes = lp
        }

        binding.closeButton.setOnClickListener {
            onCloseClick(this, it)
        }
    }

    private fun onCloseClick(dialog: InfoDialog, view: View?) {
        dialog.dismiss()
    }
}
