/*
 * Shows one policy section: the title, and the content text. The first case-insensitive match of
 * link_content in the content becomes a black span that can be tapped. Tapping it opens the
 * privacy policy web page and records the current page URL as the entry page. If the content or
 * link text is empty, or no match is found, plain text is shown.
 */
package com.sytavel.obmeza.ui.policy;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import org.jetbrains.annotations.NotNull;

public class PolicyPrivacyTxtVH extends BasicViewHolder<PolicyMgrResp.ListBean> {
    @Keep
    public PolicyPrivacyTxtVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ir_policy_privacy_txt, parent, false));
    }

    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;

    @Override
    public void onBindViewHolder(int position, @NonNull PolicyMgrResp.ListBean data) {
        text1.setText(data.title);
        SpannableString spannableString = new SpannableString(
                data.content == null ? "" : data.content);
        if (!TextUtils.isEmpty(data.content) && !TextUtils.isEmpty(data.link_content)) {
            // Lowercasing is used only to find the match; the offsets are then applied to the
            // original content. For example, content "Read our Privacy Policy" with link text
            // "privacy policy" gives start 9 and end 23.
            int start = data.content.toLowerCase().indexOf(data.link_content.toLowerCase());
            if (start != -1){
                int end = start + data.link_content.length();
                ClickableSpan span = new ClickableSpan() {
                    @Override
                    public void onClick(@NotNull View widget) {
                        Context context1 = widget.getContext();
                        // The URL is always the privacy policy string, whatever link_content says.
                        // A tap from a context that is not a BaseAct does nothing.
                        if (context1 instanceof BaseAct){
                            BaseAct act = (BaseAct) context1;
                            new WebViewLauncher(act)
                                    .setUrl(act.getString(R.string.privacy_policy_url))
                                    .setTitle(act.getString(R.string.privacy_policy))
                                    .setEntryPage(act.getPageUrl())
                                    .launchWebView();
                        }
                    }
                };
                spannableString.setSpan(span, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //　设置颜色
                spannableString.setSpan(
                        new ForegroundColorSpan(0xff000000), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        text2.setText(spannableString);
        //设置部分文字点击事件
        text2.setLongClickable(false);
        // LinkMovementMethod is what passes taps on to the ClickableSpan; without it the span
        // could not be clicked.
        text2.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
