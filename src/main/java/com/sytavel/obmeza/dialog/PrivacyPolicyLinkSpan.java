/*
 * A clickable text span used in the consent banner. A tap opens the privacy_policy_url resource in
 * the app's web view through WebViewLauncher, titled with the privacy_policy string and with the
 * activity's page name as entry page.
 */
package com.sytavel.obmeza.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;

import org.jetbrains.annotations.NotNull;

/**
 * 隐私政策--链接
 */
class PrivacyPolicyLinkSpan extends ClickableSpan {
    final BaseAct act;

    PrivacyPolicyLinkSpan(BaseAct baseAct) {
        act = baseAct;
    }
    @Override
    public void onClick(@NotNull View widget) {
        new WebViewLauncher(act).setUrl(act.getString(R.string.privacy_policy_url))
                .setTitle(act.getString(R.string.privacy_policy))
                .setEntryPage(act.getPageName()).launchWebView();
    }
}
