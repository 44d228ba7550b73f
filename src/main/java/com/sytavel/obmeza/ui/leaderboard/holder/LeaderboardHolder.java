/*
 * Binds one ranked product row with its image, stock state, rank badge, name, a metric area,
 * prices, favourite state and three click targets. The metric area follows the adapter's response
 * type: 1 shows the star rating and review count, 2 shows seven-day sales, 3 shows popularity
 * text. The discount label is shown by stock state and forced hidden when there is no markdown.
 * Clicks reach the adapter's listener with tag "0" for the row, "1" for the favourite icon and "2"
 * for add to cart, so the listener tells the actions apart by tag.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardAdapter;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import app.ui.NumberFormatter;

public class LeaderboardHolder extends BaseHolder<LeaderProductBean> {
    @BindView(R.id.product_img)
    ImageView productImg;

    @BindView(R.id.product_sold_out)
    TextView productSoldOut;

    @BindView(R.id.product_rank)
    TextView productRank;

    @BindView(R.id.product_discount)
    TextView productDiscount;

    @BindView(R.id.product_name)
    TextView productName;

    @BindView(R.id.hot_text)
    TextView hotText;

    @BindView(R.id.product_point)
    TextView productPoint;

    @BindView(R.id.rating_bar)
    RatingBar ratingBar;

    @BindView(R.id.give_point_num)
    TextView givePointNum;

    @BindView(R.id.point_group)
    Group pointGroup;

    @BindView(R.id.product_price)
    TextView productPrice;

    @BindView(R.id.product_msrp_price)
    TextView productStorePrice;

    @BindView(R.id.add_cart)
    ImageView addCart;

    @BindView(R.id.fave_product)
    ImageView faveProduct;

    @BindView(R.id.fave_num)
    TextView faveNum;

    @BindView(R.id.product_container)
    ConstraintLayout productContainer;

    public LeaderboardHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Positions 0, 1 and 2 map to the gold, silver and copper badges; any other position, such as
     * 3, keeps the iron default.
     */
    private int getRankIconRes() {
        int res = R.drawable.leader_iron;
        switch (mPosition) {
            case 0:
                res = R.drawable.leader_gold;
                break;
            case 1:
                res = R.drawable.leader_silver;
                break;
            case 2:
                res = R.drawable.leader_copper;
                break;
        }
        return res;
    }

    @Override
    protected void onBindView() {

        // With null data the method returns before touching any view, so a reused holder keeps the
        // previous row's content.
        if (mData == null) {
            return;
        }

        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, productImg, mData.getImageUrl(), DensityUtils.dpToPx(110.0F));
        if (mData.isStockOver()) {
            productSoldOut.setVisibility(View.VISIBLE);
            productDiscount.setVisibility(View.GONE);
        } else {
            productSoldOut.setVisibility(View.GONE);
            productDiscount.setVisibility(View.VISIBLE);
        }
        // The shown rank is 1-based: position 0 displays "1".
        productRank.setText(String.valueOf(mPosition + 1));
        productRank.setBackgroundResource(getRankIconRes());

        // The discount text is set even when the label was hidden above, so it is ready if
        // visibility changes on a later bind.
        productDiscount.setText(mData.calculateDiscount(mData.store_price, mData.price));

        productName.setText(mData.name);

        // If the adapter is not a LeaderboardAdapter, the response is null, or the type is not 1
        // to 3, hotText and pointGroup keep whatever visibility they already had.
        if (mAdapter instanceof LeaderboardAdapter && ((LeaderboardAdapter) mAdapter).getResponse() != null) {
            int type = ((LeaderboardAdapter) mAdapter).getResponse().getType();
            switch (type) {
                case 1:
                    hotText.setVisibility(View.GONE);
                    pointGroup.setVisibility(View.VISIBLE);
                    productPoint.setText(String.valueOf(mData.getStar()));
                    ratingBar.setRating(mData.getStar());
                    // The review count is formatted compactly and wrapped in parentheses.
                    givePointNum.setText(String.format("(%s)", NumberFormatter.formatCompact(mData.getReview_num())));
                    break;
                case 2:
                    hotText.setVisibility(View.VISIBLE);
                    pointGroup.setVisibility(View.GONE);
                    // setText starts the line and the appends below add the spacer and the "sold"
                    // label after the compact count.
                    hotText.setText(NumberFormatter.formatCompact(mData.getSeven_days_sale_num()));
                    // transparent character used as a spacer between the count and the label
                    SpannableString span = new SpannableString("s");
                    span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hotText.append(span);
                    hotText.append(mContext.getString(R.string.sold));
                    // In right-to-left layouts the icon goes on the right side of the text;
                    // otherwise it goes on the left.
                    if (Util.isRtl()) {
                        hotText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leader_hot, 0);
                    } else {
                        hotText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leader_hot, 0, 0, 0);
                    }
                    break;
                case 3:
                    hotText.setVisibility(View.VISIBLE);
                    pointGroup.setVisibility(View.GONE);
                    hotText.setText(mData.getPopular());
                    if (Util.isRtl()) {
                        hotText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leader_popular, 0);
                    } else {
                        hotText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.leader_popular, 0, 0, 0);
                    }
                    break;
            }
        }
        // This is the same markdown test as elsewhere: both prices must be non-empty and
        // store_price strictly greater, and parseFloat throws on non-numeric text. The trailing
        // space keeps the red price apart from the struck-through store price.
        if (!TextUtils.isEmpty(mData.store_price)
                && !TextUtils.isEmpty(mData.price)
                && Float.parseFloat(mData.store_price) > Float.parseFloat(mData.price)) {
            SpannableString span = new SpannableString(Util.formatPriceNoSetting(mData.price) + " ");
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.text_price_red)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productPrice.setText(span);

            SpannableString storeSpan = new SpannableString(Util.formatPriceNoSetting(mData.store_price));
            storeSpan.setSpan(new StrikethroughSpan(), 0, storeSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            productStorePrice.setText(storeSpan);
            productStorePrice.setVisibility(View.VISIBLE);
        } else {
            productPrice.setText(Util.formatPriceNoSetting(mData.price));
            productStorePrice.setVisibility(View.GONE);
            // With no markdown the discount label is hidden even when in stock, overriding the
            // VISIBLE set earlier.
            productDiscount.setVisibility(View.GONE);
        }


        // Only is_favorite equal to 1 counts as favourited. The count text is cleared otherwise,
        // so a reused row shows no stale number.
        if (mData.getIs_favorite() == 1) {
            faveProduct.setSelected(true);
            faveNum.setVisibility(View.VISIBLE);
            faveNum.setText(NumberFormatter.formatCountCapped(mData.getFavourite_num()));
        } else {
            faveProduct.setSelected(false);
            faveNum.setVisibility(View.GONE);
            faveNum.setText("");
        }
        // The listeners are replaced on every bind. They read the holder's mPosition and mData
        // fields when the click fires, so they report the current binding.
        productContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "0");
            }
        });
        faveProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "1");
            }
        });
        addCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "2");
            }
        });
    }

}
