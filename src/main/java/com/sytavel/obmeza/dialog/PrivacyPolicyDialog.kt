/*
 * Presents a bundled privacy-policy HTML page in a bottom-anchored sheet whose height is the
 * screen height minus 100 design-dp. All setup happens in onCreate, so nothing is built until the
 * dialog is first shown. The same height h sizes both the inner container and the window.
 */
package com.sytavel.obmeza.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selvenor.utils.ScreenUtils2
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.PrivacyPolicyDialogBinding
import com.obmeza.lib_patui.utils.ViewUtils

class PrivacyPolicyDialog(context: Context) : Dialog(context, R.style.BottomSheetDialog) {
    private var binding: PrivacyPolicyDialogBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A throwaway FrameLayout parent lets the root's XML layout params be resolved without
        // attaching the root to it.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.dlg_sms_subscribe_privacy, FrameLayout(context), false
        )

        // This one value is shared by the container and the window, so the content height matches
        // the window height.
        val h = ScreenUtils2.getScreenHeight(context) - ViewUtils.designDpToPx(100f)

        binding?.webView?.loadUrl("file:///android_asset/html/privacy/privacy.html")

        binding?.root?.let { setContentView(it) }
        binding?.container?.layoutParams?.height = h
        binding?.root?.setBackgroundResource(R.drawable.sp_white_up_corner10)
        binding?.closeIcon?.setImageResource(R.drawable.icon_close_black)
        binding?.closeIcon?.setOnClickListener {
            onCloseClick(this, it)
        }

        val attr = window?.attributes
        attr?.width = ViewGroup.LayoutParams.MATCH_PARENT
        attr?.height = h
        attr?.gravity = Gravity.BOTTOM
        window?.attributes = attr;

        // A transparent window background leaves only the root's own background visible behind the
        // content.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
    }

    private fun onCloseClick(dialog: PrivacyPolicyDialog, view: View?) {
        dialog.dismiss()
    }
}
