/*
 * Holds a button module whose binding and tracking are handed to LunaButtonHolder2; onAction makes
 * it report a click.
 */
package com.sytavel.obmeza.ui.productdetail.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.LunaButtonBean;
import com.sytavel.obmeza.databinding.ItemLunaProductButtonBinding;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.ui.luna_home.viewholder.LunaButtonHolder2;

public class LunaProductButtonHolder extends RecyclerView.ViewHolder implements ProductDetailListener {

    private final LunaButtonHolder2 buttonView;

    public LunaProductButtonHolder(ItemLunaProductButtonBinding binding) {
        super(binding.getRoot());
        // The delegate is built from the binding and this holder's item view, and it is kept for
        // the holder's whole life.
        buttonView = new LunaButtonHolder2(binding, itemView);
    }

    @Override
    public void onAction() {
        buttonView.trackClick();
    }

    /**
     * moduleBean may be null; both arguments are passed unchanged to the delegate.
     */
    public void bind(@Nullable LunaHomeModuleBean moduleBean, LunaButtonBean buttonItem) {
        buttonView.bind(moduleBean, buttonItem);
    }

}
