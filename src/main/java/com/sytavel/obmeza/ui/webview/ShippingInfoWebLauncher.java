package com.sytavel.obmeza.ui.webview;

import android.content.Context;

/**
 * Opens an information page (shipping info, terms, privacy policy, help) in the web page screen,
 * through {@link WebViewLauncher}. The source page is passed on as the entry page.
 */
public class ShippingInfoWebLauncher {
    private final Context context;
    private String url;
    private String title;
    private String sourcePage;
    private boolean showToolbar;

    public ShippingInfoWebLauncher(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** With a toolbar, the title stays fixed instead of following the page's own title. */
    public void setShowToolbar(boolean showToolbar) {
        this.showToolbar = showToolbar;
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public void setPageUrl(String sourcePage) {
        setSourcePage(sourcePage);
    }

    public void setFromPage(String sourcePage) {
        setSourcePage(sourcePage);
    }

    public void setPageUri(String sourcePage) {
        setSourcePage(sourcePage);
    }

    public void start() {
        new WebViewLauncher(context)
                .setUrl(url)
                .setTitle(title)
                .setFixTitle(showToolbar)
                .setEntryPage(sourcePage)
                .launchWebView();
    }

    public void show() {
        start();
    }

    public void launch() {
        start();
    }
}
