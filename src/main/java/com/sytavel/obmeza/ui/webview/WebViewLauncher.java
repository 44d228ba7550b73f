/*
 * Gathers options for opening a web page through chained setters. launchWebView or
 * launchWebViewSheet then turns them into an Intent for PatWebViewAct or its bottom-sheet subclass
 * PatWebViewAct2. launchActivity copies the fields into extras, adds launch flags, and starts the
 * activity, asking for a result when the context is an Activity. Nothing is launched unless a url
 * was set.
 */
package com.sytavel.obmeza.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sytavel.obmeza.core.ObmezaApplication;

import org.json.JSONObject;

import vp.aspectjlibrary.util.TopActUtil;

public class WebViewLauncher {
    private final Context context;
    private boolean showCart = false;
    private boolean fixTitle = false;
    private String title;
    private String adyen3DInfo;
    private String entryPage;
    private boolean fullScreen;
    private String url;
    private String notifyId;
    private String eventMethod;
    private String launchPitPosition;
    private JSONObject launchContent;
    private int[] flags;
    private String htmlFormat;
    private boolean lunaStyle;
    /**
     * Defaults to -1; startActivityForResult with a negative code delivers no result back to the
     * caller.
     */
    private int requestCode = -1;

    public WebViewLauncher(Context context) {
        this.context = context;
    }

    private void launchActivity(Class<?> act) {
        Intent intent = new Intent(context, act);
        // A null or empty url skips the whole launch silently, so every other setting is ignored.
        if (!TextUtils.isEmpty(this.url)) {
            /**增加webview基础公参**/

            intent.putExtra("url", this.url);
            // Title and adyen3DInfo are added only when non-empty. The other extras are always
            // put, possibly as null.
            if (!TextUtils.isEmpty(this.title)) {
                intent.putExtra("title", title);
            }
            intent.putExtra("isFixTitle", fixTitle);
            if (!TextUtils.isEmpty(adyen3DInfo)) {
                intent.putExtra("adyen3DInfo", adyen3DInfo);
            }
            intent.putExtra("showCart", showCart);
            intent.putExtra("entryPage", entryPage);
            intent.putExtra("fullScreen", fullScreen);
            intent.putExtra("notifyId", notifyId);
            intent.putExtra("LaunchPitPosition", launchPitPosition);
            // The JSON object travels as its string form, so the receiver must parse it back.
            if (launchContent != null) {
                intent.putExtra("LaunchContent", launchContent.toString());
            }
            intent.putExtra("BLACK_FIVE_2020_H5_EVENT_METHOD", eventMethod);
            if (!TextUtils.isEmpty(htmlFormat)) {
                // The HTML text goes through the static ObmezaApplication.pendingUrl field, not
                // the Intent; the boolean extra only marks that it is waiting there. A later
                // launch with HTML overwrites it.
                ObmezaApplication.pendingUrl = htmlFormat;
                intent.putExtra("BUNDLE_KEY_WEB_VIEW_HTML_FORMAT", true);
            }
            intent.putExtra("BUNDLE_KEY_IN_LUNA_STYLE_IMPLICITLY", lunaStyle);
            // Applies when the current top activity is a web page whose URL contains
            // "app-nested/app-check-in" and the new url contains it too. FLAG_ACTIVITY_SINGLE_TOP
            // then reuses a top instance of the same class instead of stacking another copy.
            if (TopActUtil.getTopActivity() instanceof BaseWebAct) {
                if (!TextUtils.isEmpty(url) && url.contains("app-nested/app-check-in")
                        && !TextUtils.isEmpty(((BaseWebAct) TopActUtil.getTopActivity()).getUrl())
                        && ((BaseWebAct) TopActUtil.getTopActivity()).getUrl().contains("app-nested/app-check-in")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            }

            // Caller-supplied flags are OR-ed in; a null or empty array adds nothing.
            if (flags != null && flags.length > 0) {
                for (int flag : flags) {
                    intent.addFlags(flag);
                }
            }
            // An Activity context starts the page for a result with requestCode. Any other context
            // uses plain startActivity, so no result is delivered.
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }

    }

    public WebViewLauncher setAdyen3DInfo(String adyen3DInfo) {
        this.adyen3DInfo = adyen3DInfo;
        return this;
    }

    public WebViewLauncher setEventMethod(String eventMethod) {
        this.eventMethod = eventMethod;
        return this;
    }

    public WebViewLauncher setEntryPage(String entryPage) {
        this.entryPage = entryPage;
        return this;
    }

    public WebViewLauncher setLaunchPitPosition(String launchPitPosition) {
        this.launchPitPosition = launchPitPosition;
        return this;
    }

    /**
     * Stores the varargs array as passed; calling with no arguments stores an empty array.
     */
    public WebViewLauncher setFlags(int... flags) {
        this.flags = flags;
        return this;
    }

    public WebViewLauncher setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public WebViewLauncher setFixTitle(boolean fixTitle) {
        this.fixTitle = fixTitle;
        return this;
    }

    public WebViewLauncher setLunaStyle(boolean lunaStyle) {
        this.lunaStyle = lunaStyle;
        return this;
    }

    public WebViewLauncher setNotifyId(String notifyId) {
        this.notifyId = notifyId;
        return this;
    }

    public WebViewLauncher setLaunchContent(JSONObject launchContent) {
        this.launchContent = launchContent;
        return this;
    }

    public WebViewLauncher setHtmlFormat(String htmlFormat) {
        this.htmlFormat = htmlFormat;
        return this;
    }

    public WebViewLauncher setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public WebViewLauncher setShowCart(boolean showCart) {
        this.showCart = showCart;
        return this;
    }

    public WebViewLauncher setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebViewLauncher setUrl(String url) {
        this.url = url;
        return this;
    }

    public void launchWebView() {
        // Both launch methods share launchActivity, so the same settings apply to the full page
        // and to the sheet.
        this.launchActivity(PatWebViewAct.class);
    }

    public void launchWebViewSheet() {
        this.launchActivity(PatWebViewAct2.class);
    }
}
