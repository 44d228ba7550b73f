/*
 * Model for an email push or send result: a send status, the push address and its type, a message,
 * a points toast and a benefit text with an optional highlighted part. getSpanBenefitText turns
 * the benefit text into a SpannableString. Only when both texts are non-empty does
 * DensityUtils.highlightText apply the red price color to highlight_text inside benefit_text.
 * Otherwise the benefit text is wrapped without styling.
 */
package com.sytavel.obmeza.ui.account.bean;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LoginAndRegisterResponse;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.utils.DensityUtils;

public class EmailBean {
    private int send_status;
    private String benefit_text;
    public LoginAndRegisterResponse.PatPointToast pat_point_toast;
    private String highlight_text;//高亮文案
    private String message;
    private String push_email;
    private int push_email_type;

    public String getBenefit_text() {
        return benefit_text;
    }

    public String getMessage() {
        return message;
    }

    public String getPush_email() {
        return push_email;
    }

    public void setPush_email(String push_email) {
        this.push_email = push_email;
    }

    public int getPush_email_type() {
        return push_email_type;
    }

    public int getSend_status() {
        return send_status;
    }

    public void setBenefit_text(String benefit_text) {
        this.benefit_text = benefit_text;
    }

    /**
     * 获取高亮文字
     */
    public SpannableString getSpanBenefitText() {
        // If either text is empty the result is unstyled. A null benefit_text gives null, and
        // highlight null with benefit "Get 5 points" gives a plain span of "Get 5 points".
        if (TextUtils.isEmpty(highlight_text) || TextUtils.isEmpty(benefit_text)) {
            if (benefit_text == null) return null;
            return new SpannableString(benefit_text);
        }
        // The color is resolved from the application instance, so this works without an Activity
        // context.
        return DensityUtils.highlightText(ContextCompat.getColor(ObmezaApplication.getInstance(),
                R.color.text_price_red), 16, benefit_text, highlight_text);

    }
}
