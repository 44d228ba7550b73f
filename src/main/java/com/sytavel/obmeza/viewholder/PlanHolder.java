/*
 * Row view for a Plan in a RecyclerView. Its views are bound at construction, and bind() fills
 * them from a Plan and remembers it. A tap on the row hands that remembered Plan to the click
 * callback, so the callback always sees the row's current item.
 */
package com.sytavel.obmeza.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Plan;

import callback.Callback2;

public class PlanHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.title)
    TextView title;
    @NonNull
    private final Context context;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.selected)
    View selected;
    private Plan plan;

    public PlanHolder(@NonNull Context context, @NonNull View itemView, @NonNull Callback2<Plan> onClick) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(v -> dispatchClick(onClick, v));
        this.context = context;
    }

    /**
     * Reports whichever Plan was bound last, so a recycled row reports its new item; a tap before
     * any bind passes null.
     */
    private void dispatchClick(Callback2<Plan> onClick, View v) {
        onClick.onCall(plan);
    }

    public void bind(@NonNull Plan plan) {
        this.plan = plan;
        title.setText(plan.title);
        content.setText(plan.content);
        // Green text marks a no-interest plan and gray marks all others. The selection marker is
        // removed from the layout, not just hidden, when the plan is not selected.
        content.setTextColor(ContextCompat.getColor(context, plan.noInterest ? R.color.text_color_green
                : R.color.text_color_gray));
        selected.setVisibility(plan.selected ? View.VISIBLE : View.GONE);
    }
}
