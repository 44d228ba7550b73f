/*
 * Supplies paged recommendation requests for one order and turns each response into list mappings.
 * getNetApi records the page number, and dealWithDataIo relies on it, so each response must be
 * handled after its own request. The first page adds a title row, every product gets a
 * grid-decorated cell, and an end row follows when loading stops after page one. pageEnded tells
 * the container whether to request more.
 */
package com.sytavel.obmeza.ui.orderdetail.network;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import api2.ApiServices;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Recommend;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.orderdetail.holder.OrderRecommendTitle;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEndHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import page.PageUri;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * description: 订单页推荐网络接口
 */
public class OrderRecommendExecutor implements NetworkExecutor<Recommend> {


    /**
     * One static decoration instance shared by every product mapping of every executor.
     */
    private static final GridCardDecoration cardDecoration = new GridCardDecoration(8, 0);
    private final NetworkBridge.Result result;
    private final PageUri pageUri;
    /**
     * 数据是否已经加载完成
     */
    private boolean pageEnded;
    /**
     * 当前请求页码
     */
    private int page;

    private long orderId;


    public OrderRecommendExecutor(@NonNull NetworkBridge.Result result, long orderId, @NonNull PageUri pageUri) {
        this.result = result;
        this.pageUri = pageUri;
        this.orderId = orderId;
    }

    public static OrderRecommendExecutor create(@NonNull NetworkBridge.Result result, long orderId, @NonNull PageUri uri) {
        return new OrderRecommendExecutor(result, orderId, uri);
    }

    @Override
    public Observable<Recommend> getNetApi(int pageNo, int itemsPerPage, long lastId) {
        // A first-page request is a fresh load, so the end flag is reset to allow paging again.
        if (pageNo == 1) pageEnded = false;
        // Remembered so dealWithDataIo knows which page the response belongs to.
        this.page = pageNo;
        return ApiServices.getProductService().getOrderDetailRecommended(orderId, pageNo, itemsPerPage);
    }

    @Override
    public NetworkBridge.Result getResultCallBack() {

        return result;
    }

    @Override
    public boolean isPageEnded() {
        return pageEnded;
    }

    @Override
    public void dealWithDataIo(@NotNull Recommend response, @NonNull List<Mapping> mappings) {
        if (page==1){
            if (response.products!=null&&response.products.size()>0){
                // The title row is added only on page 1 with at least one product, and it is
                // excluded from decoration.
                mappings.add(new Mapping(response.title,OrderRecommendExecutor::createTitleHolder).setDecorationIgnore(true));
            }
        }
        if (response.products != null)
            for (ProductPojo task : response.products) {
                mappings.add(new Mapping<>(task, this::createProductHolder, 1, "1", this::putProductKey)
                        .setDecoration(cardDecoration));
            }
        List<ProductPojo> products = response.products;
        // Paging stops on an empty or missing product list or from page 2 on; page 1 with 10
        // products continues, page 2 always ends, so at most two pages load.
        pageEnded = products == null || products.isEmpty() || page >= 2;
        // The end row appears only when paging ended after page 1; an empty page 1 ends with no
        // end row.
        if (pageEnded&&page>1) {
            mappings.add(new Mapping(null, CartEndHolder::new));
        }
    }

    /**
     * View type passed to ProductCellVH.inflate for product cells; subclasses may override it.
     */
    protected int productViewType() {
        return 4352;
    }


    private static OrderRecommendTitle createTitleHolder(RecyclerView parent, int viewType) {
        return new OrderRecommendTitle(parent);
    }
    private RecommendProductHolder createProductHolder(RecyclerView parent, int viewType) {
        return new RecommendProductHolder(this, ProductCellVH.inflate(parent, productViewType()), new RecommendCellVH(this, pageUri));
    }

    /**
     * Builds the exposure key from this class's hash, the child position and product id, maps it
     * to the product id and appends it to the key list; RecommendCellVH.getPitPosition builds the
     * same key.
     */
    private void putProductKey(Map pitMap, int poi, ProductPojo data, List pitKeys) {
        pitMap.put(pageUri.buildPitKey(OrderRecommendExecutor.class.hashCode(), data.childPosition, data.product_id), data.product_id);
        pitKeys.add(pageUri.buildPitKey(OrderRecommendExecutor.class.hashCode(), data.childPosition, data.product_id));
    }

}
