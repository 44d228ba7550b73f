/*
 * Binds a product card in a goods list showing its image, price and name. When the list holds
 * exactly one item, the card stretches to full width with a 10dp right margin. Otherwise the card
 * gets back the width and right margin it had when it was first bound. Tapping the whole item
 * sends the position, the data and an empty tag to the adapter's item-click listener.
 */
package com.sytavel.obmeza.ui.patlife.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductDetailInfo;
import com.sytavel.obmeza.utils.Util;

import app.ui.ScreenUtils2;

public class LifeGoodsHolder extends BaseHolder<ProductDetailInfo> {
    @BindView(R.id.goods_back)
    FrameLayout goodsBack;
    @BindView(R.id.goods_img)
    ImageFilterView goodsImg;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.goods_name)
    TextView goodsName;
    /**
     * mDefaultWidth and mDefaultRightMargin keep the card's original size; mDefaultSaved makes
     * sure they are captured only once per holder.
     */
    private int mDefaultWidth;
    private int mDefaultRightMargin;
    private boolean mDefaultSaved;
    public LifeGoodsHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is set once in the constructor and reads mPosition and mData when
                // clicked, so it reports the current binding.
                mAdapter.getOnItemClickListener().onItemClick(mPosition,mData,"");
            }
        });
        ButterKnife.bind(this,itemView);
    }


    @Override
    protected void onBindView() {
        // The defaults must be captured before any change. A later capture could record
        // MATCH_PARENT and the 10dp margin as the defaults.
        if (!mDefaultSaved) {
            // The cast assumes goodsBack's layout params are RecyclerView.LayoutParams, so
            // goodsBack is expected to sit directly in the RecyclerView.
            RecyclerView.LayoutParams defaultParams = (RecyclerView.LayoutParams) goodsBack.getLayoutParams();
            mDefaultWidth = defaultParams.width;
            mDefaultRightMargin = defaultParams.rightMargin;
            mDefaultSaved = true;
        }
        if (mAdapter.getDataList().size() == 1) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) goodsBack.getLayoutParams();
            layoutParams.width=RecyclerView.LayoutParams.MATCH_PARENT;
            layoutParams.rightMargin=ScreenUtils2.dpToPx(10);
            goodsBack.setLayoutParams(layoutParams);
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) goodsBack.getLayoutParams();
            // The else branch restores the saved values, which undoes the stretch when a holder
            // that was bound for a one-item list is used again.
            layoutParams.width=mDefaultWidth;
            layoutParams.rightMargin=mDefaultRightMargin;
            goodsBack.setLayoutParams(layoutParams);
        }
        ImageRequestFactory.display(goodsImg,mData.icon);
        // A "$" prefix is added before formatting; for example, a price of 12.5 is passed as
        // "$12.5".
        goodsPrice.setText(Util.formatCurrencyDefault("$"+mData.price));
       goodsName.setText(mData.name);

    }
}
