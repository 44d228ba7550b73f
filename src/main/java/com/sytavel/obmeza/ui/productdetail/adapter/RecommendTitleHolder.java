/*
 * Holder for the recommendation section header, backed by a GroupBinding attached to the given
 * item view. bind sets the status text and loading flag, then executes pending bindings so both
 * changes apply at once instead of on the next frame.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.databinding.GroupBinding;

public class RecommendTitleHolder extends RecyclerView.ViewHolder {
    private final GroupBinding binding;

    public RecommendTitleHolder(@NonNull View itemView) {
        super(itemView);
        binding = DataBindingUtil.bind(itemView);
    }

    public void bind(String title, boolean loading) {
        binding.statusText.setText(title);
        binding.setLoading(loading);
        binding.executePendingBindings();
    }
}
