package com.sytavel.obmeza.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * The human check the server asks for with a check_cf_url: the page is shown in a web view dialog
 * and reports back through the "obmezaCaptcha" JavaScript bridge, onToken(token) or onFailure().
 * Closing the dialog first counts as a cancel.
 */
object CaptchaVerifier {

    fun verify(activity: Activity?, url: String?, callback: TokenCallback?) {
        showChallenge(activity, url, callback)
    }

    @SuppressLint("SetJavaScriptEnabled")
    fun showChallenge(activity: Activity?, url: String?, callback: TokenCallback?) {
        if (activity == null || activity.isFinishing || url.isNullOrEmpty()) {
            callback?.onFailure()
            return
        }
        val main = Handler(Looper.getMainLooper())
        val dialog = Dialog(activity)
        val webView = WebView(activity)
        var answered = false
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onToken(token: String) {
                main.post {
                    if (answered) return@post
                    answered = true
                    dialog.dismiss()
                    callback?.onToken(token)
                }
            }

            @JavascriptInterface
            fun onFailure() {
                main.post {
                    if (answered) return@post
                    answered = true
                    dialog.dismiss()
                    callback?.onFailure()
                }
            }
        }, "obmezaCaptcha")
        dialog.setContentView(webView)
        dialog.setOnDismissListener {
            if (!answered) {
                answered = true
                callback?.onCancel()
            }
        }
        webView.loadUrl(url)
        dialog.show()
    }
}
