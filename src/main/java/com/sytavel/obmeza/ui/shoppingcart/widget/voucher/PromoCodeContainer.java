/*
 * A LinearLayout subclass with no behaviour of its own: each of its three constructors only
 * forwards its arguments to the matching LinearLayout constructor, so it lays out children exactly
 * as a plain LinearLayout would.
 */
package com.sytavel.obmeza.ui.shoppingcart.widget.voucher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class PromoCodeContainer extends LinearLayout {
    public PromoCodeContainer(Context context) {
        super(context);
    }

    public PromoCodeContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PromoCodeContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
