/*
 * A checkout button on PatStateButton that applies one fixed colour scheme and corner radius,
 * whichever constructor creates it.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import app.ui.ScreenUtils2;

public class CheckoutStateButton extends PatStateButton {
    public CheckoutStateButton(Context context) {
        super(context);
        setButtonBgColor();
    }

    public CheckoutStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonBgColor();
    }

    public CheckoutStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonBgColor();
    }

    /**
     * Called at the end of every constructor, after the superclass is set up: white text in
     * normal, disabled and pressed states, with price-red, gray and down-colour backgrounds for
     * those same states.
     */
    private void setButtonBgColor() {
        // enable 文本颜色
        setNormalTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // disabled 文本颜色
        setUnableTextColor(ContextCompat.getColor(getContext(), R.color.white));

        setPressedTextColor(ContextCompat.getColor(getContext(), R.color.white));
        // enable 背景颜色
        setNormalBackgroundColor(ScreenUtils2.getPriceRedColor(getContext()));
        // disabled 背景颜色
        setUnableBackgroundColor(ScreenUtils2.getGrayColor(getContext()));
        // pressed 背景颜色
        setPressedBackgroundColor(ScreenUtils2.getDownColor(getContext()));
        // Corner radius of 9 design dp, converted to pixels by ViewUtils.designDpToPx.
        setRadius(ViewUtils.designDpToPx(9f));
    }
}
