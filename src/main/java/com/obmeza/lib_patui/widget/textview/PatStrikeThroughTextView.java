package com.obmeza.lib_patui.widget.textview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view whose text is always struck through, as for a former price.
 */
public class PatStrikeThroughTextView extends AppCompatTextView {

    public PatStrikeThroughTextView(Context context) {
        this(context, null);
    }

    public PatStrikeThroughTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public PatStrikeThroughTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
