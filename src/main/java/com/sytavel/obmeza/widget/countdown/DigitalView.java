/*
 * One countdown digit, drawn as a background drawable rather than image content. setNumber shows
 * one of ten digit drawables, and setEnd shows a separate end drawable. onMeasure makes the width
 * four fifths of the height.
 */
package com.sytavel.obmeza.widget.countdown;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.sytavel.obmeza.R;

public class DigitalView extends AppCompatImageView {

    boolean mIsEnd = false;

    /**
     * The index equals the digit shown, so the drawables must stay in order 0 through 9.
     */
    int[] mIds = {R.drawable.countdown_0,R.drawable.countdown_1, R.drawable.countdown_2
            , R.drawable.countdown_3, R.drawable.countdown_4, R.drawable.countdown_5, R.drawable.countdown_6,
            R.drawable.countdown_7, R.drawable.countdown_8, R.drawable.countdown_9};

    public DigitalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public DigitalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DigitalView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setPaddingRelative(0,0,0,0);
        setBackgroundResource(R.drawable.countdown_0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is kept and the width is derived from it. A 50 px height gives a 40 px
        // width, and the width also takes the height's measure mode.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) * 4
                / 5, MeasureSpec.getMode(heightMeasureSpec)), heightMeasureSpec);
    }

    public void setEnd() {
        setBackgroundResource(R.drawable.countdownend);
    }

    public void setNumber(int number) {
        // Clamping keeps any input inside mIds: -3 shows the 0 image and 12 shows the 9 image.
        number = Math.max(0, number);
        number = Math.min(9, number);
        setBackgroundResource(mIds[number]);
    }
}
