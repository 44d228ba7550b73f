/*
 * Shows one entry of the icon category row: its icon and name. A click passes the row's position
 * and bean to the adapter's item click listener. Unlike the text row, it has no selected state.
 */
package com.sytavel.obmeza.ui.category_detail.holders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import org.jetbrains.annotations.NotNull;

public class NewTopCategoryHolder extends BaseHolder<CategoriesBean> {
    @BindView(R.id.filter_text)
    TextView filterText;
    @BindView(R.id.filter_img)
    ImageFilterView filterImg;

    public NewTopCategoryHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    @Override
    protected void onBindView() {
        // With no bean bound, the views keep the image and text from their previous binding.
        if (mData == null) {
            return;
        }
        // The icon URL is loaded with a placeholder. The size passed is 61 design dp converted to
        // pixels.
        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, filterImg,
                mData.getIcon(),
                ViewUtils.designDpToPx(61f));
        filterText.setText(mData.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mPosition and mData at click time and assumes the adapter has a listener
                // set; without one this call throws a NullPointerException.
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
            }
        });
    }
}
