/*
 * Shows a product name in a single TextView from an inflated layout, with colours fixed once at
 * construction. When the hosting context reports that it is in the Luna page, the view uses
 * colours resolved by ColorUtils2. Otherwise it uses a white background with dark text.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.MarketingTag;

import page.DarkModeProvider;

import app.ui.text.ColorUtils2;

public class ProductNameNewStyle extends FrameLayout {
    TextView tagName;
    /**
     * Read once in the constructor. Later changes to the provider's answer do not recolour the
     * view.
     */
    private final boolean mInLunaPage;

    public ProductNameNewStyle(@NonNull Context context) {
        this(context, null);
    }

    public ProductNameNewStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductNameNewStyle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInLunaPage = getInLunaPage(context);
        init(context);
    }

    private boolean getInLunaPage(Context context) {
        // Any context that is not a DarkModeProvider, such as a wrapper context, is treated as not
        // being in the Luna page.
        if (context instanceof DarkModeProvider) {
            return ((DarkModeProvider) context).isInLunaPage();
        }
        return false;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_product_name_new_style, this, true);
        tagName = findViewById(R.id.tag_name);
        if (mInLunaPage) {
            // The container and the text view get the same background so no edge shows between
            // them.
            setBackgroundColor(ColorUtils2.resolveColorOrBlack(getContext()));
            tagName.setBackgroundColor(ColorUtils2.resolveColorOrBlack(getContext()));
            tagName.setTextColor(ColorUtils2.resolveColorOrWhite(getContext()));
        } else {
            setBackgroundColor(Color.WHITE);
            tagName.setBackgroundColor(Color.WHITE);
            tagName.setTextColor(ContextCompat.getColor(getContext(), R.color.pat_black_1));
        }
    }

    public void initData(MarketingTag data, String productName) {
        // Only the name is shown; the tag argument is not read here.
        tagName.setText(productName);
    }
}
