/*
 * Row holder that inflates code_view and hands a CodeGroup, a title plus a list of code strings,
 * to a CouponCodeBinder for display.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CouponCodeBinding2;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CodeHolder extends RecyclerView.ViewHolder implements VoucherItemDecoration.ItemOffsetProvider {
    public final CouponCodeBinder presenter;

    public CodeHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.code_view, parent, false));
        CouponCodeBinding2 binding = DataBindingUtil.bind(itemView);
        presenter = new CouponCodeBinder(binding);
    }

    /**
     * Returns the same spacing for every position: 18 design dp for the first three values and 0
     * for the last, read by VoucherItemDecoration.
     */
    @Override
    public int[] getOffsets(int position) {
        return new int[]{
                ViewUtils.designDpToPx(18),
                ViewUtils.designDpToPx(18),
                ViewUtils.designDpToPx(18),
                0,
        };
    }

    public void bind(CodeGroup codeGroup) {
        presenter.refresh(codeGroup);
    }

    public static class CodeGroup {
        public final String title;
        public final List<String> codes;

        /**
         * Copies codes into its own list, so later changes to the caller's list are not seen. A
         * null codes list throws, while title may be null.
         */
        public CodeGroup(String title, List<String> codes) {
            this.title = title;
            this.codes = new ArrayList<>();
            this.codes.addAll(codes);
        }
    }
}
