/*
 * Binds one size row: it shows the option value name and marks the row selected only when its
 * option value id matches the adapter's selected size.
 */
package com.sytavel.obmeza.dialog.addcart;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Option_2;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class AddCartDialogSizeHolder extends BaseHolder<Option_2.SizeData> {
    @BindView(R.id.size_text)
    PatStateButton sizeText;

    public AddCartDialogSizeHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        sizeText.setText(mData.option_value_name);
        // Selected only under AddCartDialogSizeAdapter with a non-null selection whose
        // option_value_id equals this row's by ==. Every other case clears the state, so recycled
        // rows are reset.
        if (mAdapter instanceof AddCartDialogSizeAdapter) {
            if (((AddCartDialogSizeAdapter)mAdapter).getSelectedSize() != null
                && ((AddCartDialogSizeAdapter)mAdapter).getSelectedSize().option_value_id == mData.option_value_id) {
                sizeText.setSelected(true);
            } else {
                sizeText.setSelected(false);
            }
        } else  {
            sizeText.setSelected(false);
        }
    }
}
