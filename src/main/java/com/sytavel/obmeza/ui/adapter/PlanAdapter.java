/*
 * Lists plans and marks one as picked. When a holder reports a pick, the selected flag is cleared
 * on every plan, set on the picked one, all rows are rebound and the caller's callback is told.
 */
package com.sytavel.obmeza.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.viewholder.PlanHolder;

import callback.Callback2;

import java.util.List;

public class PlanAdapter extends RecyclerView.Adapter<PlanHolder> {
    private final Context context;
    @NonNull
    private final List<Plan> plans;
    private final Callback2<Plan> onPlanSelected;

    public PlanAdapter(Context context, @NonNull List<Plan> plans, Callback2<Plan> onPlanSelected) {
        this.context = context;
        this.plans = plans;
        // Holders get this wrapper instead of the caller's callback, so single selection is
        // applied before the caller hears of the pick.
        this.onPlanSelected = plan -> selectPlan(plans, onPlanSelected, plan);
    }

    /**
     * Example: with plan A selected and plan B not, picking B clears A, sets B, rebinds both rows,
     * then calls onPlanSelected with B.
     */
    private void selectPlan(List<Plan> plans, Callback2<Plan> onPlanSelected, Plan plan) {
        for (Plan p:plans) {
            p.selected = false;
        }
        plan.selected = true;
        notifyDataSetChanged();
        if (onPlanSelected != null) {
            onPlanSelected.onCall(plan);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHolder holder, int position) {
        Plan plan = plans.get(position);
        // A null entry is skipped, so that holder keeps the plan it showed before.
        if (null != plan) {
            holder.bind(plan);
        }
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PlanHolder(context, LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false), onPlanSelected);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
