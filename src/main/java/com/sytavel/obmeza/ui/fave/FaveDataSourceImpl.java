package com.sytavel.obmeza.ui.fave;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.MsgListResp;
import com.sytavel.obmeza.bean.SaveProductsResponse;
import com.sytavel.obmeza.remote.api.ApiService;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Loads the faves page by page from users/favorites. In-stock faves become FavesViewHolder rows;
 * out-of-stock ones (stock 0 or unknown, which FavesViewHolder shows as out of stock) are kept in
 * getCachedItems(). When the last page has come and some were kept, a SoldOutProductTipsVH row with
 * their count ends the list. Page 1 starts the cache afresh.
 */
public class FaveDataSourceImpl implements FaveDataSource {
    private final NetworkBridge.Result<MsgListResp<SaveProductsResponse>> view;
    private final ApiService api;
    private final List<SaveProductsResponse> cachedItems = new ArrayList<>();
    private int pageSize;
    private boolean hasMore;

    public FaveDataSourceImpl(NetworkBridge.Result<MsgListResp<SaveProductsResponse>> view, ApiService api) {
        this.view = view;
        this.api = api;
    }

    @Override
    public Observable<MsgListResp<SaveProductsResponse>> getNetApi(int requestPage, int requestSize, long lastId) {
        if (requestPage <= 1) {
            cachedItems.clear();
        }
        pageSize = requestSize;
        return api.getFaveProducts(requestPage, requestSize);
    }

    @Override
    public void dealWithDataIo(@NonNull MsgListResp<SaveProductsResponse> response, @NonNull List<Mapping> mappings) {
        List<SaveProductsResponse> faves = response.list == null ? new ArrayList<>() : response.list;
        hasMore = pageSize > 0 && faves.size() >= pageSize;
        List<SaveProductsResponse> inStock = new ArrayList<>();
        for (SaveProductsResponse fave : faves) {
            if (fave == null) {
                continue;
            }
            if (fave.stock > 0) {
                inStock.add(fave);
            } else {
                cachedItems.add(fave);
            }
        }
        MappingUtil.put(mappings, inStock, FavesViewHolder.class);
        if (!hasMore && !cachedItems.isEmpty()) {
            MappingUtil.put(mappings, String.valueOf(cachedItems.size()), SoldOutProductTipsVH.class);
        }
    }

    @Override
    public NetworkBridge.Result<MsgListResp<SaveProductsResponse>> getResultCallBack() {
        return view;
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public List<SaveProductsResponse> getCachedItems() {
        return cachedItems;
    }
}
