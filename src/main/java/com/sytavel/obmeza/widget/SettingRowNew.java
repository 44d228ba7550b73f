/*
 * Row with key and value labels, built from its own row layout but reading the same styleable as
 * SettingRow. initView inflates the layout and binds both labels into a My holder, which getMy
 * returns. setKey and the two setValue overloads change the labels later, and setKey also chooses
 * bold or regular type.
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

import com.sytavel.obmeza.R;

public class SettingRowNew extends ConstraintLayout {

    private final My views;

    public SettingRowNew(Context context) {
        super(context);
        this.views = initView(null);
    }

    public SettingRowNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.views = initView(attrs);
    }

    public SettingRowNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.views = initView(attrs);
    }

    public SettingRowNew(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.views = initView(attrs);
    }

    private My initView(@Nullable AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_setting_row_new, this, true);
        final TextView key = findViewById(R.id.key);
        final TextView value = findViewById(R.id.value);
        String k = null;
        if (attrs != null) {
            // Reads the key from the same R.styleable.SettingRow attribute as SettingRow; only attributes
            // given directly count.
            final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SettingRow);
            k = a.getString(0);
            a.recycle();
        }
        // When no key attribute is read, the key label keeps the text from layout_setting_row_new.
        if (k != null) key.setText(k);
        return new My(key, value);
    }

    /**
     * Returns the same holder instance on every call; it is created once in initView.
     */
    public My getMy() {
        return views;
    }

    public void setKey(@NonNull String key, boolean isBold) {
        views.key.setText(key);
        // Each call sets the typeface outright, so passing false turns a bold key back to regular.
        views.key.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * Leaves the value label's line mode as it is.
     */
    public void setValue(@NonNull String value) {
        views.value.setText(value);
    }

    public void setValue(@NonNull String value, boolean singleLine) {
        views.value.setText(value);
        // Only switches to single line; passing false does not undo an earlier single-line call.
        if (singleLine) views.value.setSingleLine();
    }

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
}
