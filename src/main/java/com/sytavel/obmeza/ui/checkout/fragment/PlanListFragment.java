/*
 * Shows the installment plans passed in the fragment arguments, marks one as chosen, and reports
 * the user's pick as a PlanChoice event on RxBus. onViewReady binds the layout and then calls
 * setupList. setupList copies the non-null plans, picks the plan matching the incoming selection
 * (or else the first one), and reads the scene code and card info. The scene code sets the flow.
 * In the after-add-card scene, a tap only records the plan and the confirm button finishes. In
 * every other scene, a tap finishes at once. Finishing dismisses a parent PlanListDialog and then
 * posts the event.
 */
package com.sytavel.obmeza.ui.checkout.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Plan;
import com.sytavel.obmeza.databinding.CheckoutFragmentPlanListBinding;
import com.sytavel.obmeza.ui.CardInfoCarry;
import com.sytavel.obmeza.ui.adapter.PlanAdapter;
import com.sytavel.obmeza.ui.checkout.PlanListDialog;
import com.sytavel.obmeza.ui.decoration.PlanDec;
import com.sytavel.obmeza.utils.EventCode;
import com.obmeza.lib_patui.utils.ViewUtils;

import event.PlanChoice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * PlanListFragment
 * 分期付款选择计划
 */
public class PlanListFragment extends BaseFrg {

    /**
     * The plan the confirm button reports. setupList sets it first, and taps update it in the
     * after-add-card scene. It stays null if no plans arrived.
     */
    private Plan selectedPlan = null;
    private CheckoutFragmentPlanListBinding binding;
    private CardInfoCarry cardInfoCarry;

    /**
     * Request code read from the arguments, or -1 when the key is missing. It decides how taps
     * behave and which PlanChoice constructor postPlanEvent uses.
     */
    private int scene;
    /**
     * True only in the after-add-card scene, where a tap just records the plan instead of
     * finishing.
     */
    private boolean showAddCardButton;
    /**
     * Holds only non-null plans from the arguments. The adapter is given this same list instance.
     */
    public final List<Plan> plans = new ArrayList<>();

    @Override
    public String getPageName() {
        return "checkout_payment_installment";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://installment_plan";
    }

    @Override
    protected boolean hasStateLayout() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.checkout_fragment_plan_list;
    }

    private void setupList() {
        // Without a binding nothing is set up: no decorations, no adapter, no confirm button.
        if (null == this.binding) {
            return;
        }

        // Two decorations end up on the list: PlanDec here and PlanItemDecoration after the
        // adapter is set.
        binding.rvPlans.addItemDecoration(new PlanDec());

        Bundle arguments = getArguments();
        if (null != arguments) {
            Serializable list = arguments.getSerializable("BUNDLE_KEY_PLAN_LIST");
            // Anything under this key that is not an ArrayList counts as no list, so plans stays
            // empty.
            final ArrayList<Plan> planList = list instanceof ArrayList ? (ArrayList) list : null;
            Serializable selected = arguments.getSerializable("BUNDLE_KEY_PLAN_SELECTED");
            final Plan selectedPlan = selected instanceof Plan ? (Plan) selected : null;
            if (null != planList && !planList.isEmpty()) {
                for (Plan plan : planList) {
                    if (null != plan) {
                        // Clears whatever flag the incoming objects carry, so only plans matching
                        // the incoming selection end up flagged. If several match, the last one
                        // becomes this.selectedPlan.
                        plan.selected = false;
                        if (plan.same(selectedPlan)) {
                            plan.selected = true;
                            this.selectedPlan = plan;
                        }
                        plans.add(plan);
                    }
                }
                // Fallback when nothing matched or no selection was passed. For example, with
                // plans [A, B] and a null selection, A is flagged and stored.
                if (null == this.selectedPlan && !plans.isEmpty()) {
                    plans.get(0).selected = true;
                    this.selectedPlan = plans.get(0);
                }
            }

            scene = arguments.getInt("BUNDLE_KEY_PLAN_SCENE", -1);

            Serializable cardInfoSerializable = arguments.getSerializable("BUNDLE_KEY_CARD_INFO_CARRY_TO_PLAN");
            if (cardInfoSerializable instanceof CardInfoCarry) {
                cardInfoCarry = (CardInfoCarry) cardInfoSerializable;
            }
        }

        // Taps from the adapter are routed to onPlanSelected, which uses showAddCardButton. That
        // flag is set a few lines below, before any tap can arrive.
        binding.rvPlans.setAdapter(new PlanAdapter(getContext(), plans, selected -> onPlanSelected(selected)));
        binding.rvPlans.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvPlans.addItemDecoration(new PlanItemDecoration());

        // The bottom margin is changed in place on these params: 9 dp when the confirm button
        // shows, 0 otherwise.
        ViewGroup.LayoutParams params = binding.rvPlans.getLayoutParams();

        if (scene == EventCode.SCENE_CODE_SELECT_PLAN_AFTER_ADD_CARD.getRequestCode()) {
            showAddCardButton = true;
            binding.btnConfirm.setVisibility(View.VISIBLE);
            binding.btnConfirm.setOnClickListener(v -> onConfirmClick(v));

            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).bottomMargin = ViewUtils.dpToPx(getContext(), 9.0F);
            }
        } else {
            showAddCardButton = false;
            binding.btnConfirm.setVisibility(View.GONE);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams)params).bottomMargin = 0;
            }
        }
    }

    /**
     * Reports the stored plan, which is null if the arguments held no usable plans.
     */
    private void onConfirmClick(View v) {
        finishWithPlan(selectedPlan);
    }

    /**
     * In the confirm-button flow a tap only records the choice. Otherwise the tapped plan is
     * reported immediately.
     */
    private void onPlanSelected(Plan selected) {
        if (showAddCardButton) {
            selectedPlan = selected;
        } else {
            finishWithPlan(selected);
        }
    }

    /**
     * planSelected is set before dismiss so the dialog can see it. The event is posted whether or
     * not the parent is a PlanListDialog.
     */
    private void finishWithPlan(Plan plan) {
        Fragment parent = getParentFragment();
        if (parent instanceof PlanListDialog) {
            ((PlanListDialog)parent).planSelected = true;
            ((PlanListDialog)parent).dismiss();
        }
        postPlanEvent(plan);
    }

    private void postPlanEvent(Plan plan) {
        // Only the in-checkout scene posts scene and plan alone. Every other scene, including -1,
        // also attaches cardInfoCarry, which is null if that argument was missing.
        if (scene == EventCode.SCENE_CODE_SELECT_PLAN_IN_CHECKOUT.getRequestCode()) {
            RxBus.getInstance().post(new PlanChoice(scene, plan));
        } else {
            RxBus.getInstance().post(new PlanChoice(scene, plan, cardInfoCarry));
        }
    }

    @Override
    protected void onViewReady(View view) {
        // The binding must exist before setupList runs; otherwise setupList returns without doing
        // anything.
        binding = DataBindingUtil.bind(view);
        setupList();
    }

    @Override
    protected void onContentViewReady(View view) {
        // nothing
    }
}
