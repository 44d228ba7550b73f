/*
 * Binds one product row: it loads the product image, shows the name and the formatted price, wires
 * the buy button to the adapter's item-click listener, and shows a coloured tag only when the
 * product has tag text. onBindView reads mData, mContext, mAdapter and mPosition, which are fields
 * inherited from BaseHolder, and it uses the view fields that ButterKnife fills in the
 * constructor.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class LunaInfluenceProductHolder extends BaseHolder<ProductPojo> {
    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.product_name)
    TextView productName;
    @BindView(R.id.product_tag)
    TextView productTag;
    @BindView(R.id.buy_now)
    PatStateButton buyNow;
    @BindView(R.id.product_price)
    TextView productPrice;

    public LunaInfluenceProductHolder(@NonNull View itemView) {
        super(itemView);
        // ButterKnife.bind fills every @BindView field from itemView, and each later call to
        // onBindView relies on those fields being set.
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        // With no data the holder returns early, so its views keep whatever an earlier bind put
        // there.
        if(mData == null){
            return;
        }
        ImageLoaderManager.getInstance().loadWithTransform(mContext, productImg, mData.getImageUrl(), 1);
        productName.setText(mData.name);
        productPrice.setText(Util.formatPriceSimple(mData.price));
        // The listener is replaced on every bind and reads mPosition and mData only when clicked,
        // so it reports what the holder holds at click time; nothing is reported when the adapter
        // has no listener set.
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mAdapter.getOnItemClickListener() != null){
                    mAdapter.getOnItemClickListener().onItemClick(mPosition,mData,"");
                }
            }
        });
        // 商品标签
        ProductPojo.ProductTag productTag1 = mData.product_tag;
        // A missing tag object or empty tag text hides the view, so a reused holder never shows
        // the previous product's tag.
        if(productTag1 != null && !TextUtils.isEmpty(productTag1.text)){
            productTag.setVisibility(View.VISIBLE);
            productTag.setText(Util.formatCurrencyDefault(productTag1.text));
            String tagColor = Util.parseHexColor(productTag1.text_color);
            // When parseHexColor returns an empty string, the fixed colour "#F1435A" is used
            // instead; Color.parseColor throws IllegalArgumentException for a string it cannot
            // parse.
            productTag.setTextColor(Color.parseColor(TextUtils.isEmpty(tagColor)?"#F1435A":tagColor));
        }else{
            productTag.setVisibility(View.GONE);
        }
    }
}
