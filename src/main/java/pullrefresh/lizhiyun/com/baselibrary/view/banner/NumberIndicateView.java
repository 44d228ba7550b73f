/*
 * Replaces the dot row with a single text label showing the selected item and the total as
 * "current/total", counting from 1. The label is created and added during field initialization,
 * which runs after the IndicateView constructor. Both overrides use their own count2 and
 * selectedIndex2 instead of the parent's fields, so no dots are ever added.
 */
package pullrefresh.lizhiyun.com.baselibrary.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.sytavel.obmeza.R;

public class NumberIndicateView extends IndicateView {
    public int count2;
    public int selectedIndex2 = 0;
    private final TextView textView = getTextView();

    public NumberIndicateView(Context context) {
        super(context);
    }

    public NumberIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds the label to this view as it builds it, so each call adds another label. It also
     * centers the contents of this container.
     */
    public TextView getTextView() {

        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.banner_num_bg);

        textView.setTextSize(10);
        textView.setTypeface(Typeface.create(ResourcesCompat.getFont(getContext(), R.font.roboto_bold), Typeface.NORMAL));
        textView.setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        int dp1 = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_padding_vertical);
        int dp2 = getContext().getResources().getDimensionPixelSize(R.dimen.banner_indicator_padding_horizontal);
        textView.setPadding(dp2, dp1, dp2, dp1);
        textView.setGravity(Gravity.CENTER);
        addView(textView);
        return textView;
    }

    @Override
    protected void setChilds(int child) {
        setVisibility(View.VISIBLE);
        this.count2 = child;
        if (child != 0) {
            // Keeps the current selection within the new count; for example, index 4 with 3 items
            // becomes 1 and shows "2/3". With 0 items the modulo is skipped.
            selectedIndex2 = selectedIndex2 % count2;
        }
        textView.setText((selectedIndex2 + 1) + "/" + (child));
    }

    @Override
    protected void setSeletion(int position) {
        // With no items, the label is hidden and the method returns before the modulo.
        if (count2 == 0) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }
        // For example, position 7 with 5 items gives index 2 and shows "3/5".
        this.selectedIndex2 = position % count2;
        textView.setText((selectedIndex2 + 1) + "/" + (count2));
    }

}
