/*
 * Clickable terms-of-service text that opens the site's article/terms path in a web view. It uses
 * a fixed entry page rather than the activity's page URI.
 */
package com.sytavel.obmeza.ui.login;

import android.text.TextPaint;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.UrlUtils;

class TermsOfServiceSpan extends NewSignAct.UnderlinedClickSpan {
    final NewSignAct activity;

    TermsOfServiceSpan(NewSignAct activity) {
        // The enclosing NewSignAct instance is required by the inner UnderlinedClickSpan.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new WebViewLauncher(activity.getActivity())
                .setUrl(UrlUtils.buildSitePath("article/terms"))
                .setTitle(activity.getString(R.string.terms_of_service))
                .setEntryPage("exampleapp://settings")
                .launchWebView();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only the text colour and skips super, so UnderlinedClickSpan's own draw state is
        // not applied, as in PrivacyPolicySpan.
        ds.setColor(activity.getResources().getColor(R.color.pat_black_2));
    }
}
