/*
 * Binds one colour row of the add-to-cart dialog: it loads the colour image and shows the
 * selection outline only on the row whose option value id matches the adapter's selected colour.
 */
package com.sytavel.obmeza.dialog.addcart;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.Option_2;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class AddCartDialogColorHolder extends BaseHolder<Option_2> {
    @BindView(R.id.out_select)
    PatStateButton outSelect;
    @BindView(R.id.color_img)
    ImageFilterView colorImg;

    public AddCartDialogColorHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the annotated view fields from this item view, so they are set before any bind.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // The placeholder image is sized to 48 design dp.
        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, colorImg, mData.color.icon, ViewUtils.designDpToPx(48f));
        // The outline is shown only when the row belongs to AddCartDialogColorAdapter, a colour is
        // selected, and its color.option_value_id equals this row's. Every other case hides it, so
        // a recycled row never keeps an old highlight.
        if (mAdapter instanceof AddCartDialogColorAdapter) {
            if (((AddCartDialogColorAdapter)mAdapter).getSelectedColor() != null
                    && ((AddCartDialogColorAdapter)mAdapter).getSelectedColor().color.option_value_id == mData.color.option_value_id) {
                outSelect.setVisibility(View.VISIBLE);
            } else {
                outSelect.setVisibility(View.GONE);
            }
        } else {
            outSelect.setVisibility(View.GONE);
        }
    }
}
