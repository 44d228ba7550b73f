/*
 * A button preset to white text in every state, a main-text-color background when normal or
 * pressed, a separate color when disabled, and a 9 design-dp corner radius. Each constructor runs
 * the parent constructor first and then applies these values, so they replace whatever the parent
 * set up.
 */
package com.sytavel.obmeza.ui.checkout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class CheckoutBlackStateButton extends PatStateButton {
    public CheckoutBlackStateButton(Context context) {
        super(context);
        setButtonBgColor();
    }

    /**
     * Normal and pressed share one background color, so pressing gives no visible color change.
     * Only the disabled state looks different.
     */
    private void setButtonBgColor() {
        setNormalTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setUnableTextColor(ContextCompat.getColor(getContext(), R.color.white));
        setPressedTextColor(ContextCompat.getColor(getContext(), R.color.white));

        setNormalBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_text_color));
        setUnableBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_btn_unable));
        setPressedBackgroundColor(ContextCompat.getColor(getContext(), R.color.main_text_color));
        setRadius(ViewUtils.designDpToPx(9.0F));
    }

    public CheckoutBlackStateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonBgColor();
    }

    public CheckoutBlackStateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setButtonBgColor();
    }
}
