/*
 * Shows one text sub-category row: its name, an icon, a selected state and a click handler. The
 * selected state comes from the categoryId held by NewTextCategoryAdapter. Clicks go to the
 * adapter's item click listener with the row's position and bean.
 */
package com.sytavel.obmeza.ui.category_detail.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.CategoriesBean;
import com.sytavel.obmeza.ui.category_detail.adapter.NewTextCategoryAdapter;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import org.jetbrains.annotations.NotNull;

/**
 * Description:二级分类
 */

public class NewTextCategoryHolder extends BaseHolder<CategoriesBean> {
    @BindView(R.id.category_text_new)
    TextView categoryTextNew;
    @BindView(R.id.category_img)
    ImageView categoryImg;

    public NewTextCategoryHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onBindView() {
        // With no bean bound, the views keep whatever the previous binding left in them.
        if (mData == null) {
            return;
        }
        categoryTextNew.setText(mData.getName());
        // The first row never shows an icon; every later row shows one and loads it from the bean.
        if (mPosition == 0) {
            categoryImg.setVisibility(View.GONE);
        } else {

            categoryImg.setVisibility(View.VISIBLE);
            ImageLoaderManager.getInstance().loadWithTransform(mContext, categoryImg, mData.getIcon(),3);

        }

        // Example: if the adapter's categoryId is 42, only the row whose id is 42 is selected.
        // With any other adapter type, the selected state is left as the last binding set it.
        if (mAdapter instanceof NewTextCategoryAdapter) {
            if (((NewTextCategoryAdapter) mAdapter).getCategoryId() == mData.getId()) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mPosition and mData when the click happens. The adapter must
                // have a listener set, or this call throws a NullPointerException.
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");

            }
        });
    }
}
