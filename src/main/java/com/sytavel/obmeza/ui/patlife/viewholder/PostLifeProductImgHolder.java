/*
 * Shows a post's product image in a recycler row: the constructor finds the round image view once,
 * and each bind passes the bean's icon to ImageRequestFactory.display.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;

public class PostLifeProductImgHolder extends BaseHolder<PostLifeGoodsBean> {

    ImageFilterView roundImage;

    public PostLifeProductImgHolder(@NonNull View itemView) {
        super(itemView);
        roundImage = itemView.findViewById(R.id.round_img);
    }


    @Override
    protected void onBindView() {
        ImageRequestFactory.display(roundImage, mData.getIcon());
    }
}
