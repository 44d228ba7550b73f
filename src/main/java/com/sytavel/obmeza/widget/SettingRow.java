/*
 * Row with a key label and a value label. initView inflates the row layout into this
 * ConstraintLayout, takes the key text from the XML attribute when one is given, and keeps both
 * labels in a RowViews holder. setValue then updates only the value label.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavel.obmeza.R;

public class SettingRow extends ConstraintLayout {

    private final RowViews views;

    public SettingRow(Context context) {
        super(context);
        // Built in code, the row has no attributes, so the key keeps the text set in the layout
        // file.
        this.views = initView(null);
    }

    public SettingRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.views = initView(attrs);
    }

    public SettingRow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.views = initView(attrs);
    }

    public SettingRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.views = initView(attrs);
    }

    private RowViews initView(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_row, this, true);
        final TextView key = findViewById(R.id.key);
        final TextView value = findViewById(R.id.value);
        String k = null;
        if (attrs != null) {
            // Only index 0 of R.styleable.SettingRow, the key text, is read.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingRow);
            k = a.getString(0);
            a.recycle();
        }
        // A missing attribute leaves the layout's own key text in place rather than clearing it.
        if (k != null) key.setText(k);
        return new RowViews(key, value);
    }

    public void setValue(@NonNull String value) {
        views.value.setText(value);
    }

    /**
     * Holds the two labels found once in initView, so setValue does not search the view tree
     * again.
     */
    private static class RowViews {
        @NonNull
        public final TextView key;
        @NonNull
        public final TextView value;

        public RowViews(@NonNull TextView key, @NonNull TextView value) {
            this.key = key;
            this.value = value;
        }
    }
}
