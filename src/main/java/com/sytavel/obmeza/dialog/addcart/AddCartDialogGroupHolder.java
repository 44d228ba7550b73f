/*
 * Binds one group row: it shows the localised group name and marks the row selected only when its
 * English group name equals that of the adapter's selected group.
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

public class AddCartDialogGroupHolder extends BaseHolder<Option_2.Group> {
    @BindView(R.id.size_text)
    PatStateButton sizeText;

    public AddCartDialogGroupHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        sizeText.setText(mData.group.group_name_language);
        // Marked selected only under AddCartDialogGroupAdapter with a non-null selection whose
        // group_name_en equals this row's. The selected group's group_name_en must be non-null,
        // since equals is called on it.
        if (mAdapter instanceof AddCartDialogGroupAdapter) {
            if (((AddCartDialogGroupAdapter)mAdapter).getSelectedGroup() != null
                && ((AddCartDialogGroupAdapter)mAdapter).getSelectedGroup().group.group_name_en.equals(mData.group.group_name_en)) {
                sizeText.setSelected(true);
            } else {
                sizeText.setSelected(false);
            }
        } else  {
            sizeText.setSelected(false);
        }
    }
}
