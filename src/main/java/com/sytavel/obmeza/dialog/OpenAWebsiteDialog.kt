/*
 * Lets the user type a web address into a title-less dialog and opens it in the app's web view.
 * onCreateView inflates the input layout. onViewCreated binds that same view again to reach the
 * submit button. The button runs onGoClicked, which checks the text and then hands it to
 * WebViewLauncher for the hosting activity.
 */
package com.sytavel.obmeza.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.InputDialogBinding2
import com.sytavel.obmeza.ui.webview.WebViewLauncher
import com.sytavel.obmeza.utils.ToastUtils

class OpenAWebsiteDialog : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            android.R.style.Theme_DeviceDefault_Dialog
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This inflates through LayoutInflater.from(context) rather than the supplied inflater.
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // attaches the returned root itself.
        return DataBindingUtil.inflate<InputDialogBinding2>(
            LayoutInflater.from(context),
            R.layout.dialog_open_a_website,
            container,
            false
        )
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view carries no data-binding layout, bind returns null, and the submit button is
        // then never wired.
        val binding = DataBindingUtil.bind<InputDialogBinding2>(view)
        binding?.submitButton?.setOnClickListener { v -> onGoClicked(binding, this, v) }
    }

    private fun onGoClicked(binding: InputDialogBinding2?, dialog: OpenAWebsiteDialog, view: View) {
        val url = binding?.inputField?.text?.toString()
        // The check trims the text, so an input of only spaces counts as empty and raises the
        // error toast. A non-blank entry such as " a.com " is passed on untrimmed.
        if (TextUtils.isEmpty(url?.trim())) {
            ToastUtils.showErrorToast(dialog.context, "请输入 url")
            return
        }
        WebViewLauncher(dialog.requireActivity())
            .setUrl(url)
            .launchWebView()
    }
}
