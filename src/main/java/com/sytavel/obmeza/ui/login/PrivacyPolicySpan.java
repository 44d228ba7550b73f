/*
 * Clickable privacy-policy text on the sign-in screen. It opens the policy URL from resources in a
 * web view and records the activity's page URI as the entry page.
 */
package com.sytavel.obmeza.ui.login;

import android.text.TextPaint;
import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;

class PrivacyPolicySpan extends NewSignAct.UnderlinedClickSpan {
    final NewSignAct activity;

    PrivacyPolicySpan(NewSignAct activity) {
        // UnderlinedClickSpan is an inner class of NewSignAct, so its enclosing instance must be given
        // through activity.super().
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new WebViewLauncher(activity.getActivity())
                .setUrl(activity.getString(R.string.privacy_policy_url))
                .setTitle(activity.getString(R.string.privacy_policy))
                .setEntryPage(activity.getPageUri())
                .launchWebView();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Super isn't called, so this span sets just the text colour and none of
        // UnderlinedClickSpan's own draw state.
        ds.setColor(activity.getResources().getColor(R.color.pat_black_2));
    }
}
