/*
 * Shows a key and value pair from a fixed layout, optionally styled by XML attributes for the key
 * text and the value colour. Every constructor inflates the layout and reads the attributes once
 * through initView. The two TextViews are kept in the immutable My holder, which setKey and
 * setValue then update without further view lookups.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;

/**
 * 设置item样式
 */
public class SettingRowStyle extends ConstraintLayout {
    private final My my;

    public SettingRowStyle(Context context) {
        super(context);
        my = initView(null);
    }

    public SettingRowStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        my = initView(attrs);
    }

    public SettingRowStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        my = initView(attrs);
    }

    public SettingRowStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        my = initView(attrs);
    }

    /**
     * Without attributes the value colour is R.color.main_text_color. With attributes, the same
     * colour is the fallback when index 1 is absent, and a missing key string leaves the layout's
     * own key text in place.
     */
    private My initView(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_row_style, this, true);
        TextView key = findViewById(R.id.key);
        TextView value = findViewById(R.id.value);
        String k = null;
        int valueColor;
        if (attrs == null) {
            valueColor = ContextCompat.getColor(getContext(), R.color.main_text_color);
        } else {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.SettingRowStyle);
            // Index 0 is the key text and index 1 is the value colour, as positions in
            // R.styleable.SettingRowStyle.
            k = array.getString(0);
            valueColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.main_text_color));
            array.recycle();
        }

        if (k != null) {
            key.setText(k);
        }
        value.setTextColor(valueColor);
        return new My(key, value);
    }

    public void setType() {
    }

    public void setKey(@NonNull String key, boolean isDefault) {
        my.key.setText(key);
        // Passing false does not undo a bold typeface set by an earlier call, so a reused row
        // keeps it.
        if (isDefault) {
            Typeface font = ResourcesCompat.getFont(getContext(), R.font.poppins__semi_bold);
            my.key.setTypeface(Typeface.create(font, Typeface.BOLD));
        }
    }


    public void setValue(@NonNull String value) {
        my.value.setText(value);
    }


    /**
     * Single-line mode is only ever turned on here; passing false leaves an earlier single-line
     * setting in effect.
     */
    public void setValue(@NonNull String value, boolean singleLine) {
        my.value.setText(value);
        if (singleLine) my.value.setSingleLine();
    }

    /**
     * Holds the inflated key and value views so that each is looked up by id only once, in
     * initView.
     */
    private static class My {
        @NonNull
        public final TextView key;
        @NonNull
        public final TextView value;

        public My(@NonNull TextView key, @NonNull TextView value) {
            this.key = key;
            this.value = value;
        }
    }

    public My getMy() {
        return my;
    }
}
