/*
 * Shows a step indicator with a fixed title in a list row. The constructor inflates the row layout
 * into the parent without attaching it. onBindViewHolder passes the step labels and the selected
 * index from a Data value to the StepView, then sets the title to the payment-method string. The
 * int type passed to the constructor is not used.
 */
package com.sytavel.obmeza.ui.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.stepview.StepView;

import java.util.List;

public class StepHolder extends BasicViewHolder<StepHolder.Data> {

    @BindView(R.id.stepview)
    StepView stepView;
    @BindView(R.id.steptitle)
    TextView stepTitle;

    /**
     * Immutable pair of the selected step index and the step labels. The list is stored by
     * reference as it was passed, not copied.
     */
    public static final class Data {
        final int stepViewIndex;
        final List<String> stepViewData;

        public Data(int stepViewIndex, List<String> stepViewData) {
            this.stepViewIndex = stepViewIndex;
            this.stepViewData = stepViewData;
        }
    }

    @Keep
    public StepHolder(int type, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_first_shopping_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final int position, final Data data) {
        // Both views are forced visible on every bind, whatever state they were left in.
        stepView.setVisibility(View.VISIBLE);
        stepTitle.setVisibility(View.VISIBLE);
        stepView.setSteps(data.stepViewData);
        // The selected index is applied after the labels it refers to have been set.
        stepView.selectedStep(data.stepViewIndex);
        stepTitle.setText(R.string.payment_method);
    }
}
