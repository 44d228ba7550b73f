/*
 * Shows a list of supported banks in a bottom sheet, with a title, a header image and a close
 * icon. setBankData copies the list and texts before the view exists. onViewCreated then builds a
 * RecyclerView adapter over that copy, creating each row through the caller-supplied holderFactory
 * and binding it to the bank at that position. setBankData sends no change notification, so data
 * set after the view exists is not shown until the list is rebound.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import dialog.DialogConstants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.SupportBank;
import com.sytavel.obmeza.databinding.RecyclerListBinding2;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

import callback.ConditionSupplier;

public class BankDialog extends PatBottomSheetDialogFragment {
    private RecyclerListBinding2  binding;
    /**
     * Owned by the dialog and filled by copying, so later changes to the caller's list do not
     * reach the adapter.
     */
    private final List<SupportBank> banks = new ArrayList<>();
    private String imageUrl = "";
    private String title = "";
    /**
     * Must be assigned before the list lays out rows, since onCreateViewHolder calls it without a
     * null check. Each call must return a new holder, as RecyclerView needs a distinct view per
     * row.
     */
    public ConditionSupplier<BaseHolder<SupportBank>> holderFactory;

    @Override
    public int getEnterAnimation() {return DialogConstants.ANIM_ENTER;}

    @Override
    public int getExitAnimation() {return DialogConstants.ANIM_EXIT;}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the style in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The container is passed with attach false so the fragment framework adds the root
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_checkout_bank_list, container, false);
        return binding.getRoot();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.iconImage.setOnClickListener(view1 -> onCloseClicked(view1));
        setupBankList();
        // title and imageUrl are read here once, so they must be set through setBankData before
        // the view is created.
        binding.titleText.setText(title);
        ImageRequestFactory.request(binding.featureImage, imageUrl).load();
    }

    private void setupBankList() {
        RecyclerView.Adapter<BaseHolder<SupportBank>> adapter = new RecyclerView.Adapter<BaseHolder<SupportBank>>() {
            @Override
            public void onBindViewHolder(@NonNull BaseHolder<SupportBank> holder, int position) {
                // bankAt returns null for a position outside the list, so holders may receive
                // null.
                SupportBank bankInfo = bankAt(position);
                holder.onUpdate(position, bankInfo, banks);
            }

            @Override
            @NonNull
            public BaseHolder<SupportBank> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                BaseHolder<SupportBank> holder = holderFactory.onCall();
                // Each holder receives the dialog itself, so rows can act on it.
                holder.init(BankDialog.this);
                return holder;
            }

            @Override
            public int getItemCount() {
                return banks.size();
            }
        };

        binding.recyclerList.setAdapter(adapter);
        binding.recyclerList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private SupportBank bankAt(int position) {
        return position < 0 || position >= banks.size() ? null : banks.get(position);
    }

    /**
     * Precondition: banks must not be null, since addAll would throw.
     */
    public void setBankData(List<SupportBank> banks, String title, String imageUrl) {
        this.banks.clear();
        this.banks.addAll(banks);
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
