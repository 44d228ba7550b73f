/*
 * Indicator that shows the position as "current/total" text instead of dots. It overrides both
 * setChilds and setSeletion without calling the parent, so the only child is the single label
 * built during field initialization. A count of 0 hides the whole indicator.
 */
package com.selvenor.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;

public class NumberIndicateView extends IndicateView {

    public int position = 0;
    /**
     * Field initializers run after IndicateView's constructor, so the label is created and added
     * as the only child right after the orientation is set.
     */
    private final TextView textView = getTextView();

    /**
     * Holds the total count. The parent's count field is never updated, because setChilds does not
     * call super.
     */
    public int count2;

    public NumberIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTextView() {
        TextView tv = new TextView(getContext());
        tv.setBackgroundResource(R.drawable.banner_num_bg);
        tv.setTextSize(10);
        tv.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.roboto_bold), Typeface.NORMAL));
        tv.setTextColor(Color.WHITE);
        // Centers content inside this indicator layout, not inside the TextView.
        setGravity(Gravity.CENTER);
        int paddingVertical = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_padding_vertical);
        int paddingHorizontal = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_padding_horizontal);
        tv.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        tv.setGravity(Gravity.CENTER);
        addView(tv);
        return tv;
    }


    @Override
    public void setChilds(int count) {
        // The existing position is kept but wrapped into range. For example, position 4 with a new
        // count of 3 becomes 1 and shows "2/3". Unlike the dot row, a count of 1 shows "1/1".
        count2 = count;
        if (count == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        if (count != 0) {
            position = position % count;
        }
        String s = (position + 1) + "/" + count;
        textView.setText(s);
    }

    @Override
    public void setSeletion(int index) {
        if (count2 == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // For example, page 7 with 3 items becomes position 1 and shows "2/3".
        position = index % count2;
        String s = (position + 1) + "/" + count2;
        textView.setText(s);
    }


    public NumberIndicateView(Context context) {
        super(context);
    }
}
