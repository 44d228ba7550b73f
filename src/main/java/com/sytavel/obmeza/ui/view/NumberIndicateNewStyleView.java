/*
 * Shows a page indicator as two texts, a 1-based current index and a total, updated through the
 * IndicateView callbacks setChilds and setSeletion.
 */
package com.sytavel.obmeza.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.view.banner.IndicateView;
import com.sytavel.obmeza.R;

public class NumberIndicateNewStyleView extends IndicateView {

    private final TextView currentText;
    private final TextView totalText;
    /**
     * Zero-based page index; one is added only when it is displayed.
     */
    public int current = 0;
    public  int total;

    public NumberIndicateNewStyleView(Context context) {
        super(context);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_indicate_new_style, this, false);
        currentText = view.findViewById(R.id.child);
        totalText = view.findViewById(R.id.all);
        addView(view);
    }

    public NumberIndicateNewStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_indicate_new_style, this, false);
        currentText = view.findViewById(R.id.child);
        totalText = view.findViewById(R.id.all);
        addView(view);
    }

    @Override
    public void setChilds(int childs) {
        setVisibility(VISIBLE);
        total = childs;
        if (childs != 0) {
            // Wraps the stored index into the new range: current 5 with 3 children becomes 2 and
            // shows "3". With 0 children the index is left as is and the total shows 0.
            current = current % childs;
        }
        currentText.setText(String.valueOf((current + 1)));
        totalText.setText(String.valueOf(childs));
    }

    @Override
    public void setSeletion(int seletion) {

        // A zero total hides the view and avoids a modulo by zero. Otherwise the selection wraps:
        // 7 with a total of 5 gives current 2, displayed as "3" and "5".
        if (total == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        current = seletion % total;
        currentText.setText(String.valueOf((current + 1)));
        totalText.setText(String.valueOf(total));
    }

}
