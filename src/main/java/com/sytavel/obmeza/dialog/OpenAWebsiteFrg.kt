/*
 * Presents the same address-entry form as OpenAWebsiteDialog, but as a page hosted by BaseFrg,
 * which takes its layout from getContentLayoutId. onViewCreated binds the inflated view to wire
 * the submit button. onGoClicked rejects blank input with a toast, or opens the text in the web
 * view.
 */
package com.sytavel.obmeza.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.selvenor.base.BaseFrg
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.InputDialogBinding2
import com.sytavel.obmeza.ui.webview.WebViewLauncher
import com.sytavel.obmeza.utils.ToastUtils

class OpenAWebsiteFrg : BaseFrg() {
    override fun getContentLayoutId(): Int {
        // This is the layout OpenAWebsiteDialog inflates, which is why the view can be bound as
        // InputDialogBinding2 below.
        return R.layout.dialog_open_a_website
    }

    override fun getPageUrl(): String {
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DataBindingUtil.bind<InputDialogBinding2>(view)
        binding?.submitButton?.setOnClickListener { v ->
            onGoClicked(binding, this, v)
        }
    }

    private fun onGoClicked(binding: InputDialogBinding2?, frg: OpenAWebsiteFrg, view: View) {
        val url = binding?.inputField?.text?.toString()
        // As in the dialog, text containing only whitespace is rejected, while accepted text keeps
        // its surrounding spaces when passed to setUrl.
        if (TextUtils.isEmpty(url?.trim())) {
            ToastUtils.showErrorToast(frg.context, "请输入 url")
            return
        }
        WebViewLauncher(frg.requireActivity())
            .setUrl(url)
            .launchWebView()
    }

    override fun onContentViewReady(view: View) {

    }
}
