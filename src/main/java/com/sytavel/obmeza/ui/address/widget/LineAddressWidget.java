/*
 * Horizontal white row container for address widgets; each constructor sets its minimum height,
 * padding, width and orientation in code.
 */
package com.sytavel.obmeza.ui.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundLinearLayout;
import com.obmeza.lib_patui.utils.ViewUtils;

public class LineAddressWidget extends PatRoundLinearLayout {
    public LineAddressWidget(@NonNull Context context) {
        super(context);
        setupView();
    }

    public LineAddressWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public LineAddressWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    public void setupView() {
        // Design dp values are converted by ViewUtils: a minimum height of 74, with 15 horizontal
        // and 5 vertical padding set below.
        setMinimumHeight(ViewUtils.designDpToPx(74.0F));
        // Full parent width and content height; a parent that adds this view with its own layout
        // params replaces these.
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(getResources().getColor(R.color.white));
        int padding = ViewUtils.designDpToPx(5.0F);
        int paddingH = ViewUtils.designDpToPx(15.0F);
        setPadding(paddingH, padding, paddingH, padding);
        // Children sit side by side, which suits weighted children such as KoreaCustomsCodeWidget.
        setOrientation(HORIZONTAL);
    }

}
