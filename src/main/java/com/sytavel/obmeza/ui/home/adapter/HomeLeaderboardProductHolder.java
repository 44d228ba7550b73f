/*
 * Shows one product cell in the leaderboard row: image, rank badge, price and a favorite heart.
 * Tapping the cell forwards to the adapter's item click listener, which HomeLeaderboardHolder
 * installs. Tapping the heart calls likeProduct, which hands a join point and closure to the
 * login-check aspect. toggleFavorite then computes the flipped flag and sends the request, and
 * FavoriteCallback writes the new flag back only when the reply succeeds.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import org.aspectj.lang.JoinPoint;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseHolder;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import api2.ApiServices;

import app.ui.NumberFormatter;

import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class HomeLeaderboardProductHolder extends BaseHolder<ProductPojo>{
    /**
     * Describes the execution of likeProduct. It is built once by the static initializer and
     * shared by every join point made in likeProduct.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    @BindView(R.id.product_img)
    ImageView productImg;
    @BindView(R.id.product_rank)
    TextView productRank;
    @BindView(R.id.like_product)
    ImageView likeProduct;
    @BindView(R.id.product_price)
    TextView productPrice;
    @BindView(R.id.store_price)
    TextView storePrice;
    public HomeLeaderboardProductHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    protected void onBindView() {
        ImageLoaderManager.getInstance().loadWithPlaceholder(mContext, productImg, mData.getImageUrl(), ViewUtils.designDpToPx(83.0F));
        productRank.setBackground(ContextCompat.getDrawable(mContext, getRankIcon()));
        // The badge shows a 1-based rank, so position 0 shows "1".
        productRank.setText(String.valueOf(mPosition + 1));
        likeProduct.setSelected(mData.is_favorite == 1);

        likeProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeProduct();
            }
        });
        // Both prices are shown, with the sale price in red, only when both strings are non-empty
        // and the store price parses larger. For example, price "9.99" with store "12.00" shows
        // both, while an equal or missing store price hides storePrice.
        if (!TextUtils.isEmpty(mData.price) && !TextUtils.isEmpty(mData.store_price) && !TextUtils.isEmpty(mData.price) && NumberFormatter.parseFloatSafe(mData.store_price) > NumberFormatter.parseFloatSafe(mData.price)) {
            productPrice.setText(Util.formatPriceDefaultSetting(mData.price));
            storePrice.setText(Util.formatPriceDefaultSetting(mData.store_price));
            productPrice.setTextColor(ContextCompat.getColor(mContext, R.color.text_price_red));
            storePrice.setVisibility(View.VISIBLE);
        } else {
            storePrice.setVisibility(View.GONE);
            productPrice.setText(Util.formatPriceDefaultSetting(mData.price));
            productPrice.setTextColor(ContextCompat.getColor(mContext, R.color.main_text_color));
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come in quick succession are dropped, so one tap cannot open the
                // detail page twice.
                if (Util.isDebouncedShort()) return;
                mAdapter.getOnItemClickListener().onItemClick(mPosition, mData, "");

            }
        });
    }

    // The login check aspect runs first; the closure then calls toggleFavorite.
    @CheckIfLoginAndLoginAndBackToContinue
    private void likeProduct() {
        try {
            // The join point names this holder as both the executing object and the target, and it
            // is handed to the aspect together with the holder.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this);
            DoCheckIfLoginBeforeAspect loginAspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            loginAspect.beforeJoinPoint(new LikeProductClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // Any throwable, checked ones included, is rethrown as it is instead of being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Positions 0, 1 and 2 get the gold, silver and copper icons, and every later position gets
     * the iron icon.
     */
    private int getRankIcon() {
        switch (mPosition) {
            case 0:
                return R.drawable.leader_gold;
            case 1:
                return R.drawable.leader_silver;
            case 2:
                return R.drawable.leader_copper;
            default:
                return R.drawable.leader_iron;
        }
    }

    static final void toggleFavorite(HomeLeaderboardProductHolder homeLeaderboardProductHolder, JoinPoint joinPoint) {
        // The flag flips on its low bit. For example, 1 becomes 0, while 0 or 2 becomes 1.
        int is_fav = homeLeaderboardProductHolder.mData.is_favorite;
        if ((is_fav & 1) == 0) {
            is_fav = 1;
        } else {
            is_fav = 0;
        }

        // Each id is sent as a one-element bracketed list, so product_id 123 becomes "[123]". The
        // new flag goes as a string and is also given to FavoriteCallback, which stores it only on
        // success. The local model is left alone until the reply arrives on the main thread.
        ApiServices.getProductService().productAddFave2("[" + homeLeaderboardProductHolder.mData.product_id + "]",
                "[" + homeLeaderboardProductHolder.mData.event_id + "]",
                "[" + homeLeaderboardProductHolder.mData.sku_id + "]",
                "[" + homeLeaderboardProductHolder.mData.price + "]", "",
                "" + is_fav).compose(ApiServices.mainThreadTransformer()).subscribe(new FavoriteCallback(homeLeaderboardProductHolder, homeLeaderboardProductHolder.mContext, is_fav));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("HomeLeaderboardProductHolder.java", HomeLeaderboardProductHolder.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "likeProduct", "com.sytavel.obmeza.ui.home.adapter.HomeLeaderboardProductHolder", "", "", "", "void"), 83);
    }

    /**
     * The unchecked cast to T lets a checked throwable leave a method that declares none, and the
     * original object is thrown unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // This runs when the class loads, so clickJoinPoint is set before any holder can call
        // likeProduct.
        ajc$preClinit();
    }
}
