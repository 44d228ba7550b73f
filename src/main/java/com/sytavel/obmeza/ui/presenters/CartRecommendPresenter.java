/*
 * Feeds paged cart recommendations into a list container: getNetApi records the requested page and
 * returns the cart service call, then dealWithDataIo turns the returned products into grid
 * mappings and decides whether paging has ended. The page and pageEnded fields carry state between
 * these two calls, so getNetApi must run before dealWithDataIo for the same page. After
 * setRequestEnabled(false), the next response ends paging and reports completion through the
 * result callback instead of adding rows.
 */
package com.sytavel.obmeza.ui.presenters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEndHolder;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import page.PageUri;

import api2.ApiServices;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CartRecommendPresenter implements NetworkExecutor<Recommend> {
    /**
     * One decoration instance shared by every product mapping of every presenter of this class.
     */
    private static final GridCardDecoration cardDecoration = new GridCardDecoration(8, 0);
    private final NetworkBridge.Result resultCallBack;
    private boolean pageEnded;
    private final PageUri pageUri;
    private int page;
    private boolean requestEnabled = true;

    public CartRecommendPresenter(@NonNull NetworkBridge.Result callBack, @NonNull PageUri pageUri) {
        this.resultCallBack = callBack;
        this.pageUri = pageUri;
    }

    public static CartRecommendPresenter create(@NonNull NetworkBridge.Result callBack, @NonNull PageUri pageUri) {
        return new CartRecommendPresenter(callBack, pageUri);
    }

    /**
     * Matches the holder factory shape that Mapping takes; each product row gets a freshly
     * inflated card view and its own CartRecommendCellVH.
     */
    private CartRecommendHolder createCellHolder(RecyclerView parent, int viewType) {
        return new CartRecommendHolder(this
                , ProductCellVH.inflate(parent, getCellViewType())
                , new CartRecommendCellVH(this, pageUri));
    }

    /**
     * Records the product's pit key twice: in pitMap against the product id, and appended to
     * pitArray.
     */
    private void collectPitPosition(Map pitMap, int offset, ProductPojo data, List pitArray) {
        pitMap.put(pageUri.buildPitPosition(CartRecommendPresenter.class.hashCode(), data.childPosition, data.product_id), data.product_id);
        pitArray.add(pageUri.buildPitPosition(CartRecommendPresenter.class.hashCode(), data.childPosition, data.product_id));
    }

    @Override
    public Observable<Recommend> getNetApi(int page, int pageSize, long timeStamp) {
        // Page 1 starts a fresh listing, so an end reached on an earlier pass is cleared; later
        // pages keep the flag as it is.
        if (page == 1) {
            pageEnded = false;
        }
        this.page = page;
        return ApiServices.getCartService().getCartRecommended(1, page, pageSize);
    }

    @Override
    public NetworkBridge.Result getResultCallBack() {
        return resultCallBack;
    }

    @Override
    public boolean isPageEnded() {
        return pageEnded;
    }

    @Override
    public boolean isRequestEnable() {
        return requestEnabled ? true : false;
    }

    @Override
    public void dealWithDataIo(@NotNull Recommend bean, @NonNull List<Mapping> mappings) {
        // With requests disabled the response is dropped: paging is marked ended, the callback is
        // told it is complete, and no rows are added.
        if (!requestEnabled) {
            pageEnded = true;
            resultCallBack.onComplete();
            return;
        }
        if (bean.products != null) {
            for (ProductPojo product : bean.products) {
                String tag = "1";
                mappings.add(new Mapping<ProductPojo, BasicViewHolder<ProductPojo>>(product
                        , this::createCellHolder
                        , 1
                        , tag
                        , this::collectPitPosition)
                        .setDecoration(cardDecoration));
            }
        }

        // A null or empty product list marks the end. The end row is added only after page 1: page
        // 3 returning no products gets a CartEndHolder row, while an empty page 1 gets none.
        pageEnded = bean.products == null || bean.products.isEmpty();
        if (pageEnded) {
            if (page > 1) {
                mappings.add(new Mapping<>(null, CartEndHolder::new));
            }
        }
    }


    protected int getCellViewType() {
        return 4352;
    }

    public void setRequestEnabled(boolean requestEnabled) {
        this.requestEnabled = requestEnabled;
    }
}
