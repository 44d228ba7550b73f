package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.obmeza.lib_patui.widget.button.PatSwitch;

/**
 * The check-in reminder switch of the home check-in card: the design library's switch under the
 * name the card's layout uses.
 */
public class SwitchViewWrapper extends PatSwitch {

    public SwitchViewWrapper(Context context) {
        super(context);
    }

    public SwitchViewWrapper(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
