package com.sytavel.obmeza.ui.webview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog that shows a web page (or a piece of HTML) over the current screen: size charts, rules,
 * shipping and privacy notes. A title bar with a close button sits above the page when a title
 * is shown. Nothing is loaded before {@link #show()}.
 */
public class InviteShareDialog extends Dialog {
    private String url;
    private String html;
    private String title;
    private String source;
    private boolean showTitle = true;
    private boolean showShareButton;
    private boolean highMode;
    private boolean fullScreen;
    private int requestCode = -1;
    private WebView webView;

    public InviteShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebUrl(String url) {
        setUrl(url);
    }

    /** HTML shown instead of a URL (for example a payment authentication form). */
    public void setHtml(String html) {
        this.html = html;
    }

    public void setAuthHtml(String html) {
        setHtml(html);
    }

    public void setExtraData(String html) {
        setHtml(html);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setShowShareButton(boolean showShareButton) {
        this.showShareButton = showShareButton;
    }

    /** The page the dialog was opened from. */
    public void setSource(String source) {
        this.source = source;
    }

    public void setFromPage(String source) {
        setSource(source);
    }

    public void setPageFrom(String source) {
        setSource(source);
    }

    public void setReferer(String source) {
        setSource(source);
    }

    public void setLastPageUrl(String source) {
        setSource(source);
    }

    public void setPageRoute(String source) {
        setSource(source);
    }

    public void setPageUrl(String source) {
        setSource(source);
    }

    public String getSource() {
        return source;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /** High mode takes most of the screen height instead of about half of it. */
    public void setHighMode(boolean highMode) {
        this.highMode = highMode;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public String getUrl() {
        return url;
    }

    public void open() {
        show();
    }

    public void showDialog() {
        show();
    }

    public void showHighDialog() {
        setHighMode(true);
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (showTitle || showShareButton) {
            FrameLayout bar = new FrameLayout(context);
            int pad = dp(12);
            bar.setPadding(pad, pad, pad, pad);
            TextView titleView = new TextView(context);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setGravity(Gravity.CENTER);
            titleView.setText(title == null ? "" : title);
            bar.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ImageView close = new ImageView(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setContentDescription("close");
            close.setOnClickListener(v -> dismiss());
            bar.addView(close, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.END | Gravity.CENTER_VERTICAL));
            root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        webView = new WebView(context);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
            int height = fullScreen ? WindowManager.LayoutParams.MATCH_PARENT : (int) (screenHeight * (highMode ? 0.85f : 0.6f));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, height);
            window.setGravity(Gravity.BOTTOM);
        }

        if (!TextUtils.isEmpty(html)) {
            webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void dismiss() {
        if (webView != null) {
            webView.stopLoading();
        }
        super.dismiss();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
