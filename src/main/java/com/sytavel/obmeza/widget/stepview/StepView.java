package com.sytavel.obmeza.widget.stepview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of checkout steps, one label each. selectedStep(n) counts from 1: the steps up to n are
 * selected (highlighted), the rest are not.
 */
public class StepView extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFF1435A;
    private static final int COLOR_NORMAL = 0xFF999999;
    private final List<String> steps = new ArrayList<>();
    private int selected;

    public StepView(@NonNull Context context) {
        this(context, null);
    }

    public StepView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSteps(List<String> labels) {
        steps.clear();
        if (labels != null) {
            steps.addAll(labels);
        }
        removeAllViews();
        for (String label : steps) {
            TextView item = new TextView(getContext());
            item.setText(label);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        refresh();
    }

    public List<String> getSteps() {
        return Collections.unmodifiableList(steps);
    }

    /**
     * @param step 1 for the first step; 0 or less selects none, more than the count selects all.
     */
    public void selectedStep(int step) {
        selected = step;
        refresh();
    }

    public int getSelectedStep() {
        return selected;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            boolean on = i < selected;
            item.setSelected(on);
            item.setTextColor(on ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
