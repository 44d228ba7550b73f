/*
 * Binds one leaderboard product card: image margins mirrored by column, the product image, the
 * favourite animation with its accessibility label, and either a plain price or a sale price
 * beside a struck-through store price. Card clicks go to the adapter's item listener, while
 * favourite clicks go through love() to FaveView with the activity's page and source URIs.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.LeaderProductBean;
import com.sytavel.obmeza.ui.leaderboard.adapter.LeaderboardAdapter;
import com.sytavel.obmeza.ui.view.lottie.FaveView;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import app.ui.NumberFormatter;

import page.PageUri;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class LeaderboardOtherHolder extends BaseHolder<LeaderProductBean> {

    @BindView(R.id.product_count)
    TextView productCount;
    @BindView(R.id.lottie_fave)
    FaveView lottieFave;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.store_price)
    TextView storePrice;

    @BindView(R.id.product_img)
    ImageFilterView productImg;

    @Override
    protected void onBindView() {
        // Returns before touching any view, so a null item leaves the card showing its previous
        // content.
        if (mData == null) {
            return;
        }
        if (mAdapter instanceof LeaderboardAdapter) {

            // items alternate between the left and right column, so their margins are mirrored
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) productImg.getLayoutParams();
            // Parity is counted from footerPosition. With footerPosition 3, position 5 gives 2 % 2
            // == 0 and margins of 10 dp left and 5 dp right, and position 6 gives the mirror of
            // that. A position below footerPosition yields a negative remainder such as -1 and
            // takes the else branch.
            if ((mPosition - ((LeaderboardAdapter) mAdapter).footerPosition) % 2 == 0) {
                layoutParams.setMargins(ViewUtils.designDpToPx(10), ViewUtils.designDpToPx(10), ViewUtils.designDpToPx(5), 0);
            } else {
                layoutParams.setMargins( ViewUtils.designDpToPx(5), ViewUtils.designDpToPx(10), ViewUtils.designDpToPx(10), 0);
            }
            productImg.setLayoutParams(layoutParams);
        }

        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext,productImg,mData.getImageUrl(), ViewUtils.designDpToPx(190));
        lottieFave.setFrameInit(mData.is_favorite == 1);
        lottieFave.setContentDescription(mData.is_favorite == 1 ? "remove from favorites " :"add to favorites ");
        lottieFave.setOnClickListener(v -> love());


        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads mPosition and mData when clicked, so it reports the item
                // bound at that moment; "3" is passed on as is.
                mAdapter.getOnItemClickListener().onItemClick(mPosition,mData,"3");
            }
        });

        // Price "80" with store_price "100" takes the discount branch. Equal prices, a missing
        // price or a lower store price show the plain price.
        if (TextUtils.isEmpty(mData.price)||TextUtils.isEmpty(mData.store_price)||
                !(NumberFormatter.parseDoubleSafe(mData.store_price)>NumberFormatter.parseDoubleSafe(mData.price))) {
            // Both branches set visibility and colour on every price view, so rebinding never
            // keeps the previous item's state.
            storePrice.setVisibility(View.GONE);
            productCount.setVisibility(View.GONE);
            productPrice.setText(Util.formatPriceNoSetting(mData.price));
            productPrice.setTextColor(ContextCompat.getColor(mContext,R.color.main_text_color));
        }else {
            productCount.setText(mData.calculateDiscount(mData.store_price,mData.price));
            productCount.setVisibility(View.VISIBLE);
            productPrice.setText(Util.formatPriceNoSetting(mData.price));
            SpannableString sp1 = new SpannableString(Util.formatPriceNoSetting(mData.store_price));
            sp1.setSpan(new StrikethroughSpan(), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            storePrice.setText(sp1);
            storePrice.setVisibility(View.VISIBLE);
            productPrice.setTextColor(ContextCompat.getColor(mContext,R.color.text_price_red));
        }
    }


    public LeaderboardOtherHolder(@NonNull View itemView) {
        super(itemView);
        // Fills the @BindView fields, which onBindView depends on.
        ButterKnife.bind(this,itemView);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void love() {
        // Without a PageUri context the tap changes nothing, since bindProduct needs its page and
        // source URIs.
        if (mContext instanceof PageUri) {
            lottieFave.bindProduct(mData,mPosition, ((PageUri) mContext).getPageUri(),
                    ((PageUri) mContext).getSourceUri(),"");
        }
    }
}
