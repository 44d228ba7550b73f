/*
 * A text view whose isFocused always returns true, whatever its real focus; otherwise it behaves
 * as AppCompatTextView.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {


    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this getter changes; requesting or losing focus still updates the real focus state.
     */
    @Override
    public boolean isFocused() {
        return true;//始终视为获得焦点，使跑马灯效果持续滚动
    }
}
