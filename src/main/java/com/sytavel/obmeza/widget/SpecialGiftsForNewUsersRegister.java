/*
 * Image view whose height is always set to its width times 100 / 750, using the width's measure
 * mode. For example, 1080 px wide gives 144 px high.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SpecialGiftsForNewUsersRegister extends AppCompatImageView {
    public SpecialGiftsForNewUsersRegister(Context context) {
        super(context);
    }

    public SpecialGiftsForNewUsersRegister(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialGiftsForNewUsersRegister(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Integer math truncates, so a width of 1000 px gives 133 px rather than 133.3.
        int heightMeasureSpecNew = MeasureSpec.makeMeasureSpec(widthSize * 100 / 750, widthMode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpecNew);
    }
}
