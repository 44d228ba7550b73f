/*
 * Binds a product row in a product picker: a selected mark, the icon, a formatted price and the
 * name. A row counts as selected when the adapter's selected product has the same product id as
 * this row's data. The selection check only runs when the adapter is a ChooseProductAdapter.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.ui.patlife.adapter.ChooseProductAdapter;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.ui.ScreenUtils2;

public class ChooseProductHolder extends BaseHolder<PostLifeGoodsBean> {

    @BindView(R.id.goods_img)
    ImageFilterView goodsImg;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.iv_select)
    ImageView goodsSelect;

    public ChooseProductHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    @Override
    protected void onBindView() {
        // With null data the method returns at once, and a recycled row keeps whatever it showed
        // before.
        if (mData == null) {
            return;
        }
        // With any other adapter, goodsSelect keeps its previous selected state.
        if (mAdapter instanceof ChooseProductAdapter) {
            if (((ChooseProductAdapter) mAdapter).getSelectedProduct() != null && ((ChooseProductAdapter) mAdapter).getSelectedProduct().getProduct_id() == mData.getProduct_id()) {
                goodsSelect.setSelected(true);
            } else {
                goodsSelect.setSelected(false);
            }
        }
        // The 80dp size is turned into pixels for the placeholder request.
        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext,goodsImg,mData.getIcon(),ScreenUtils2.dpToPx(80f));
        if (!TextUtils.isEmpty(mData.getProduct_price())) {
            goodsPrice.setText(Util.formatPriceDefaultSetting(mData.getProduct_price()));
        }else{
            // An empty or null price clears the text, so a reused row never shows another
            // product's price.
            goodsPrice.setText("");
        }

        goodsName.setText(mData.getProduct_name());
    }


}
