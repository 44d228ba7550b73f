/*
 * Fills a compact product cell in the leaderboard footer. It shows a 93dp image, a discount label,
 * the sale price, and a struck-through store price when there is a markdown. A spacer view appears
 * after the last item. The discount label is first set by stock state and can then be hidden by
 * the price branch, so the price check has the last word. Taps go to the adapter's listener with
 * an empty tag.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;

public class LeaderFooterProductHolder extends BaseHolder<LeaderProductBean> {
    @BindView(R.id.footer_img)
    ImageView footerImg;

    @BindView(R.id.product_count)
    TextView productCount;

    @BindView(R.id.product_price)
    TextView productPrice;

    @BindView(R.id.product_store_price)
    TextView productStorePrice;

    @BindView(R.id.end_view)
    View endView;

    public LeaderFooterProductHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        ImageRequestFactory.displaySized(footerImg, mData.getImageUrl(), DensityUtils.dpToPx(93.0F));
        // A sold-out product hides the discount label; otherwise its text is computed from
        // store_price and price.
        if (mData.isStockOver()) {
            productCount.setVisibility(View.GONE);
        } else {
            productCount.setText(mData.calculateDiscount(mData.store_price, mData.price));
            productCount.setVisibility(View.VISIBLE);
        }
        // Both prices must be non-empty and the store price strictly greater. For example,
        // store_price "20" and price "15" give a red "15" next to a struck-through "20", while
        // equal prices take the else branch. A non-numeric string makes parseFloat throw.
        if (!TextUtils.isEmpty(mData.store_price)
                && !TextUtils.isEmpty(mData.price)
                && Float.parseFloat(mData.store_price) > Float.parseFloat(mData.price)) {
            SpannableString span = new SpannableString(Util.formatPriceNoSetting(mData.price));
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_price_red)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productPrice.setText(span);

            SpannableString storeSpan = new SpannableString(Util.formatPriceNoSetting(mData.store_price));
            storeSpan.setSpan(new StrikethroughSpan(), 0, storeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productStorePrice.setText(storeSpan);
            productStorePrice.setVisibility(View.VISIBLE);
        } else {
            productPrice.setText(Util.formatPriceNoSetting(mData.price));
            // With no markdown, the discount label is hidden even for an in-stock product,
            // overriding the VISIBLE set above.
            productCount.setVisibility(View.GONE);
            productStorePrice.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");
            }
        });
        // The spacer shows only at the last index of the adapter's list; with 5 items, only
        // position 4 shows it.
        if (mPosition == mAdapter.getDataList().size() - 1) {
            endView.setVisibility(View.VISIBLE);
        } else {
            endView.setVisibility(View.GONE);
        }
    }
}
