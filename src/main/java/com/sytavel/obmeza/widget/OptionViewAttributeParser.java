package com.sytavel.obmeza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class OptionViewAttributeParser {

    /**
     * 解析自定义style样式
     */
    public Props parse(@NonNull Context c, @Nullable AttributeSet attrs) {
        // Indices refer to positions in R.styleable.OptionView, and both values default to false. The
        // TypedArray is recycled only after its values have been copied into Props.
        TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.OptionView);
        boolean isOptionDialog = a.getBoolean(1, false);
        boolean considerLuna = a.getBoolean(0, false);
        a.recycle();
        return new Props(isOptionDialog, considerLuna);
    }

    public static final class Props {
        public final boolean mInOptionDialog;
        public final boolean mConsiderLuna;

        public Props(boolean mInOptionDialog, boolean mConsiderLuna) {
            this.mInOptionDialog = mInOptionDialog;
            this.mConsiderLuna = mConsiderLuna;
        }
    }
}
