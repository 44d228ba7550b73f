/*
 * Feeds paged order recommendations into a list container. Page and end-of-list handling works as
 * in the cart recommendation presenter, with a title row added. getNetApi records the page and
 * returns the product service call. dealWithDataIo then adds a title row on a non-empty first
 * page, one grid mapping per product, and an end row when a later page is empty. page and
 * pageEnded are shared between the two calls, so they must run in that order for each page.
 */
package com.sytavel.obmeza.ui.presenters;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.config.AppLocalConfig;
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

public class OrderRecommendPresenter implements NetworkExecutor<Recommend> {
    /**
     * Shared by all product mappings of this class; the title row opts out of decoration.
     */
    private static final GridCardDecoration cardDecoration = new GridCardDecoration(8, 0);
    private final NetworkBridge.Result resultCallBack;
    private boolean pageEnded;
    private final PageUri pageUri;
    private int page;

    public OrderRecommendPresenter(@NonNull NetworkBridge.Result callBack, @NonNull PageUri pageUri) {
        this.resultCallBack = callBack;
        this.pageUri = pageUri;
    }

    public static OrderRecommendPresenter createDisabled(@NonNull NetworkBridge.Result callBack, @NonNull PageUri pageUri) {
        return null;
    }

    public static OrderRecommendPresenter create(@NonNull NetworkBridge.Result callBack, @NonNull PageUri pageUri) {
        // Returns null when local app config turns the order recommendation list off, so callers
        // must check the result before use.
        return AppLocalConfig.getInstance().isNeedOrderRecommendList() ? new OrderRecommendPresenter(callBack, pageUri)
                : null;
    }

    /**
     * Inflates the centered-text item layout using parent only for layout params, without
     * attaching it; the holder receives the response title as its bean.
     */
    private BasicViewHolder createTitleHolder(RecyclerView parent, int viewType) {
        return new OrderRecommendTitleHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wishlist_center
                , parent
                , false));
    }

    private OrderRecommendHolder createCellHolder(RecyclerView parent, int viewType) {
        return new OrderRecommendHolder(this
                , ProductCellVH.inflate(parent, getCellViewType())
                , new OrderRecommendCellVH(this, pageUri));
    }

    /**
     * Same key as OrderRecommendCellVH.getPitPosition, stored in pitMap against the product id and
     * appended to pitArray.
     */
    private void collectPitPosition(Map pitMap, int offset, ProductPojo data, List pitArray) {
        pitMap.put(pageUri.buildPitPosition(OrderRecommendPresenter.class.hashCode(), data.childPosition, data.product_id), data.product_id);
        pitArray.add(pageUri.buildPitPosition(OrderRecommendPresenter.class.hashCode(), data.childPosition, data.product_id));
    }

    @Override
    public Observable<Recommend> getNetApi(int page, int pageSize, long timeStamp) {
        if (page == 1) {
            pageEnded = false;
        }
        this.page = page;
        return ApiServices.getProductService().getOrderRecommended(1, page, pageSize);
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
    public void dealWithDataIo(@NotNull Recommend bean, @NonNull List<Mapping> mappings) {
        // The title appears once, above the first page, and only when that page has products. It
        // ignores grid decoration: page 1 with 10 products yields 11 mappings.
        if (page == 1 && bean.products != null && bean.products.size() > 0) {
            mappings.add(new Mapping<String, BasicViewHolder<String>>(bean.title, this::createTitleHolder).setDecorationIgnore(true));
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

        // Null or empty products end paging. The end row is added only after page 1, so an empty
        // first page shows neither a title nor an end row.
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
}
