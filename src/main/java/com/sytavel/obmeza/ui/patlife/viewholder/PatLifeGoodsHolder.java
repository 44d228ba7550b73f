/*
 * Binds one product row in a life-post goods list: image, name, formatted price, a click handler
 * and a bottom spacer. Views are found once in the constructor. Clicks are reported through a
 * separate PatLifeGoodsAdapter that must be set with setGoodsAdapter, while the owning BaseHolder
 * adapter supplies the list size used to detect the last row.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductDetailInfo;
import com.sytavel.obmeza.ui.patlife.adapter.PatLifeGoodsAdapter;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;

import app.ui.ScreenUtils2;

public class PatLifeGoodsHolder extends BaseHolder<ProductDetailInfo> {

    ImageFilterView goodsImage;
    TextView goodsName;
    TextView goodsPrice;
    View bottomSpace;

    private PatLifeGoodsAdapter goodsAdapter;

    public PatLifeGoodsHolder(@NonNull View itemView) {
        super(itemView);
        // Views are looked up once per holder and reused for every item it binds.
        goodsImage = itemView.findViewById(R.id.goods_img);
        goodsName = itemView.findViewById(R.id.goods_name);
        goodsPrice = itemView.findViewById(R.id.goods_price);
        bottomSpace = itemView.findViewById(R.id.bottom_space);
    }

    @Override
    protected void onBindView() {
        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, goodsImage,
                mData.icon, ScreenUtils2.dpToPx(100.0F));
        goodsName.setText(mData.name);
        // The price is prefixed with a dollar sign before formatting, so a price of 12.5 is passed
        // as "$12.5".
        goodsPrice.setText(Util.formatCurrencyDefault("$" + mData.price));
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "1" marks a click on the whole row. goodsAdapter is read at click time, so
                // it must be set before the first click or this line throws NullPointerException.
                goodsAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "1");
            }
        });
        // 如果是最后一条数据底部显示空view
        if (mPosition == mAdapter.getDataList().size() - 1) {
            // The spacer is shown only for the last row: with 4 products, position 3 shows it and
            // 0 to 2 hide it.
            bottomSpace.setVisibility(View.VISIBLE);
        } else {
            bottomSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the adapter whose click listener receives row clicks.
     */
    public void setGoodsAdapter(PatLifeGoodsAdapter goodsAdapter) {
        this.goodsAdapter = goodsAdapter;
    }
}
