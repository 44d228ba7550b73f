/*
 * Hosts a WebView inside a fragment. When the content view is ready, it finds the WebView in the
 * layout and turns on JavaScript, DOM storage, file and content access, and mixed-content
 * compatibility. It then registers a bridge object under the name held in jsInterfaceName and
 * loads the "url" argument. Page script can call the bridge synchronously to read the login type,
 * the login state and the status bar height; several bridge methods return fixed values.
 */
package com.sytavel.obmeza.ui.webview

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebView
import com.selvenor.base.BaseFrg
import com.sytavel.obmeza.R
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.services.AppInfoJsBridge
import com.sytavel.obmeza.utils.DensityUtils
import org.json.JSONException
import org.json.JSONObject

class BaseWebFragment : BaseFrg() {
    private var webView: WebView? = null;
    private val jsInterfaceName = "ObmeZa";

    private class WebJsBridge : AppInfoJsBridge() {
        @JavascriptInterface
        fun jsCallback(jsonString: String?) {
            // 不处理
        }

        @JavascriptInterface
        fun jsCallWithCallback(jsonString: String?) {
            // A null payload from script returns at once, before any parsing.
            if (jsonString == null) {
                return;
            }
            try {
                val jsonObject = JSONObject(jsonString);
            } catch (e: JSONException) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        fun LOGIN_TYPE(): String {
            return ObmezaApplication.getLoginResponse().userInfo.login_type;
        }

        @JavascriptInterface
        fun IPHONE_BOTTOM_SAFE_HEIGHT(): Int {
            return 0;
        }

        // 状态栏高度
        @JavascriptInterface
        fun IPHONE_STATEBAR_HEIGHT(): Int {
            return DensityUtils.getStatusBarHeightOrDefault(ObmezaApplication.getInstance());
        }

        // 是否登陆
        @JavascriptInterface
        fun IS_LOGIN(): Boolean {
            // Guests count as not logged in, so script sees the negation of isGuest.
            return !ObmezaApplication.isGuest();
        }

        @JavascriptInterface
        fun ADYEN_3DINFO(): String {
            return "";
        }

        @JavascriptInterface
        fun LAST_URL(): String {
            return "";
        }

        @JavascriptInterface
        fun PAGE_POSITION(): String {
            return "";
        }

        @JavascriptInterface
        fun PAGE_POSITION_CONTENT(): String {
            return "";
        }
    }

    private fun loadUrlFromArguments() {
        // With no "url" argument, nothing is loaded and the WebView keeps whatever the layout
        // shows.
        val url = arguments?.getString("url")
        if (url != null) {
            webView?.loadUrl(url)
        }
    }

    override fun getPageTag(): String {
        return "webView";
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onContentViewReady(parent: View?) {
        // Remote debugging of web contents is on only for a debuggable build. A null parent or
        // context falls back to flags 0, which keeps debugging off.
        WebView.setWebContentsDebuggingEnabled(((parent?.context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView = parent?.findViewById(R.id.webView);
        webView?.apply {
            settings.javaScriptEnabled = true
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.useWideViewPort = false;
            settings.setDomStorageEnabled(true);// 启用DOM存储
            settings.setSupportZoom(true);//是否支持缩放
            settings.loadsImagesAutomatically = true;//是否自动加载图片
            settings.allowFileAccess = true;
            settings.allowContentAccess = true;
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE;
            // The bridge is attached before loadUrlFromArguments runs, so the first page loaded
            // already sees the interface.
            addJavascriptInterface(WebJsBridge(), jsInterfaceName)
        }
        this.loadUrlFromArguments()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_base_web;
    }


}
