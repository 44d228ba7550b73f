/*
 * Lets the user pick one reason for editing an order's address, then opens the shipping-info
 * screen for that order and reason. `onAttach` reads the order id from the arguments,
 * `onViewCreated` binds the layout and the submit button, and `onActivityCreated` creates the
 * ViewModel, observes it and asks it to load the reason groups. Each group the ViewModel emits is
 * inflated into `buttonRow` with its own list adapter. A selection in any group clears the other
 * groups, so at most one reason is selected across the screen. On submit, the helpers walk all
 * group adapters again to find that reason.
 */
package com.sytavel.obmeza.ui.orderdetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OrderReasonBean;
import com.sytavel.obmeza.databinding.ButtonBarBinding;
import com.sytavel.obmeza.databinding.RecyclerTextBinding;
import com.sytavel.obmeza.ui.address.OrderShippingInfoActivity;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.utils.Util;

import java.util.List;

import callback.Callback2;

public class EditAddressReasonFragment extends BaseFrg {

    /**
     * Set in `onViewCreated` and null before then, so every helper that touches views returns
     * early while it is null.
     */
    private ButtonBarBinding binding;
    /**
     * Comes from the "order_id" argument in `onAttach` and stays 0 when the fragment has no
     * arguments.
     */
    private long orderId;
    /**
     * Scratch result for `collectSelectedReason`, which resets it to null on each call before
     * filling it.
     */
    OrderReasonBean.Reason selectedReason = null;
    private EditAddressReasonViewModel viewModel;

    /**
     * Visits each direct child of `buttonRow` (one per reason group) and uses the first
     * `RecyclerView` found inside it. The callback runs only for adapters that are
     * `EditAddressReasonAdapter`, and children without a list are skipped.
     */
    private void forEachGroupAdapter(Callback2<EditAddressReasonAdapter> callback) {
        ButtonBarBinding binding = this.binding;
        if (binding == null || callback == null) {
            return;
        }

        for (int index = 0, count = binding.buttonRow.getChildCount(); index < count; index++) {
            final RecyclerView recyclerView = findRecyclerView(this.binding.buttonRow.getChildAt(index));
            if (null == recyclerView) {
                continue;
            }

            final RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof EditAddressReasonAdapter) {
                callback.onCall((EditAddressReasonAdapter) adapter);
            }
        }
    }

    /**
     * Depth-first search in child order that returns the view itself if it is a `RecyclerView`.
     * Leaf views that are not `ViewGroup`s end the branch with null.
     */
    private RecyclerView findRecyclerView(View parent) {
        if (!(parent instanceof ViewGroup)) {
            return null;
        }

        if (parent instanceof RecyclerView) {
            return (RecyclerView) parent;
        }

        final ViewGroup group = (ViewGroup) parent;
        RecyclerView result;
        for (int index = 0, count = group.getChildCount(); index < count; index++) {
            if ((result = findRecyclerView(group.getChildAt(index))) != null)
                return result;
        }

        return null;
    }

    /**
     * Clears the previous result, then lets every group adapter offer its selection. For example,
     * with group A empty and group B holding r2, the result is r2. It is null when nothing is
     * selected.
     */
    private OrderReasonBean.Reason collectSelectedReason() {
        selectedReason = null;
        forEachGroupAdapter(this::recordSelectedReason);
        return selectedReason;
    }

    private void bindGroup(RecyclerTextBinding binding, OrderReasonBean.EditAddressReasonV1 reasonGroup) {
        if (null == binding || null == reasonGroup) {
            return;
        }

        // Shows the group's title above that group's list.
        binding.label.setText(reasonGroup.title);
        setupGroupAdapter(binding, reasonGroup);
    }

    private void setupGroupAdapter(RecyclerTextBinding binding, OrderReasonBean.EditAddressReasonV1 reasonGroup) {
        // The adapter reports a new selection through `clearOtherSelections`, which is what keeps
        // the choice single across separate groups.
        final EditAddressReasonAdapter adapter = new EditAddressReasonAdapter(this::clearOtherSelections);
        adapter.setReasons(reasonGroup.list);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void bindClickListener() {
        if (binding == null) {
            return;
        }
        binding.actionButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * Keeps only the first non-null selection in `buttonRow` order, so later groups cannot
     * overwrite it.
     */
    private void recordSelectedReason(EditAddressReasonAdapter adapter) {
        OrderReasonBean.Reason reason = adapter.getSelectedReason();
        if (null == this.selectedReason && null != reason) {
            selectedReason = reason;
        }
    }

    /**
     * A null LiveData value is ignored, and a destroyed page gets no dialog calls.
     */
    private void handleLoading(Boolean loading) {
        if (loading == null || isPageDestroyed())
            return;
        if (loading) {
            showLoadingDialog();
        } else {
            dismissDialog();
        }
    }

    private void renderGroups(List<OrderReasonBean.EditAddressReasonV1> items) {
        if (items == null || isPageDestroyed()) {
            return;
        }
        if (binding == null) {
            return;
        }
        // Removes old groups first, so a repeated emission replaces the groups instead of
        // appending duplicates.
        binding.buttonRow.removeAllViews();
        forEachItem:
        for (final OrderReasonBean.EditAddressReasonV1 item : items) {
            if (null == item) {
                continue forEachItem;
            }

            // Attaching to `buttonRow` here makes each group a direct child, which is the
            // structure `forEachGroupAdapter` walks.
            RecyclerTextBinding groupBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.item_edit_address_reason_group, binding.buttonRow, true);
            bindGroup(groupBinding, item);
        }
    }

    /**
     * `current` is the adapter that just changed selection. It is passed along so that adapter
     * keeps its own choice.
     */
    private void clearOtherSelections(RecyclerView.Adapter current) {
        forEachGroupAdapter(adapter -> clearSelectionExcept(current, adapter));
    }

    private static void clearSelectionExcept(RecyclerView.Adapter current, EditAddressReasonAdapter target) {
        // Compares by identity, so only the reporting adapter is spared.
        if (target == current || target == null) {
            return;
        }
        target.clearSelection();
    }

    private void onSubmitClick(View view) {
        // A click inside the short debounce window is dropped, so rapid taps do not launch the
        // next screen twice.
        if (Util.isDebouncedShort()) {
            return;
        }

        OrderReasonBean.Reason selectedReason = this.collectSelectedReason();
        if (selectedReason == null) {
            ToastUtils.showErrorToast(getHostActivity(), getString(R.string.please_choose));
            return;
        }
        // Passes the order id read in `onAttach` together with the chosen reason's id.
        OrderShippingInfoActivity.launchForOrder(getHostActivity(), this.orderId, selectedReason.id);
    }

    public static EditAddressReasonFragment newInstance() {
        return new EditAddressReasonFragment();
    }

    /**
     * Does nothing until `onActivityCreated` has created the ViewModel.
     */
    public void loadReasons() {
        if (this.viewModel == null) {
            return;
        }

        viewModel.loadEditAddressReasons(orderId);
    }

    public void observeViewModel() {
        if (this.viewModel == null) {
            return;
        }

        // Uses the view lifecycle owner, so the observers stop when the view is destroyed, even if
        // the fragment lives on.
        this.viewModel.loading.observe(this.getViewLifecycleOwner(), this::handleLoading);
        this.viewModel.editAddressReasons.observe(this.getViewLifecycleOwner(), this::renderGroups);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://edit_address/select_reason";
    }

    @Override
    protected void onContentViewReady(View view) {

    }

    @Override
    public int getContentLayoutId() {
        // The view is inflated in `onCreateView` below, not from this id.
        return 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The ViewModel is scoped to this fragment, and it must exist before the observe and load
        // calls that follow.
        this.viewModel = new ViewModelProvider(this).get(EditAddressReasonViewModel.class);
        this.observeViewModel();
        this.loadReasons();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        if (null != args) {
            // `getLong` yields 0 if the key is absent.
            this.orderId = args.getLong("order_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_address_reason, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the view that `onCreateView` inflated, which makes the binding available to
        // `bindClickListener` and `renderGroups`.
        this.binding = DataBindingUtil.bind(view);
        this.bindClickListener();
    }
}
