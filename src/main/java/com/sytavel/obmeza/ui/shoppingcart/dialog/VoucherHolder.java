/*
 * RecyclerView holder for one voucher row. It pairs a VoucherViewBinder with settings that apply
 * to the whole list and reports the row's spacing to VoucherItemDecoration.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.databinding.MemberCardBindingBase;
import com.obmeza.lib_patui.utils.ViewUtils;

public class VoucherHolder extends RecyclerView.ViewHolder implements VoucherItemDecoration.ItemOffsetProvider {
    private final VoucherViewBinder binder;
    private final boolean enabled;
    private final long selectedVoucherId;
    private final String pageSource;

    public VoucherHolder(@NonNull MemberCardBindingBase binding, boolean enabled, long selectedVoucherId, String pageSource) {
        super(binding.getRoot());
        this.binder = new VoucherViewBinder(binding);
        this.enabled = enabled;
        this.selectedVoucherId = selectedVoucherId;
        this.pageSource = pageSource;
    }

    @Override
    public int[] getOffsets(int position) {
        // Order is left, top, right, bottom. A new array is built on each call, so the decoration
        // can change the last row's bottom value without affecting other rows.
        return new int[]{ViewUtils.designDpToPx(18.0F), ViewUtils.designDpToPx(18.0F), ViewUtils.designDpToPx(18.0F), 0};
    }

    public void bindVoucher(Voucher voucher) {
        boolean available = this.enabled;
        // A voucher is applied only when its id equals the selected id; a null voucher never is.
        // enabled is passed as needApply, so false hides the control on every row.
        boolean applied = voucher != null && voucher.voucher_id == selectedVoucherId;
        binder.bind(voucher, pageSource, available, applied);
    }
}
