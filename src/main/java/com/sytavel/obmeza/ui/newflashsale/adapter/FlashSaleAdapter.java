/*
 * Shows the products of one flash-sale category in a RecyclerView, using a per-category cache held
 * in the index bean's source map. bindIndexBean installs the index and fills the list for its
 * current category. selectCategory switches categories from the cache, and appendProducts adds a
 * page and writes a copy back into the cache. The visible products list is the same object handed
 * to the listener and to callers of getProducts, so they see later changes.
 */
package com.sytavel.obmeza.ui.newflashsale.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.ui.newflashsale.resp.FlashSaleResp;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlashSaleAdapter extends RecyclerView.Adapter<BasicViewHolder<?>> {
    public FlashSaleResp.IndexBean indexBean;
    public int spanCount = 1;
    public final List<FlashSaleProductBean> products = new ArrayList<>();
    private final Runnable emptyCallback;
    private OnProductsChangedListener listener;

    public FlashSaleAdapter(Runnable emptyCallback) {
        this.emptyCallback = emptyCallback;
    }

    /**
     * Needs bindIndexBean to have set indexBean first. The copy stored under cur_category replaces
     * the cached list, so appended pages come back after switching categories.
     */
    public void appendProducts(FlashSaleResp.ProductEvent event) {
        if (event != null) {
            products.addAll(event.products);
            notifyDataSetChanged();
            indexBean.source.put(indexBean.cur_category, new ArrayList<>(products));
        }
    }

    /**
     * Example: switching to a category id with no cache entry leaves products empty, so the
     * adapter refreshes to nothing and then runs emptyCallback. The listener is told only when an
     * index is bound.
     */
    public void selectCategory(FlashSaleResp.Categories category) {
        products.clear();
        if (indexBean != null) {
            long wantedId = category.id;
            indexBean.cur_category = wantedId;
            if (indexBean.source != null
                && indexBean.source.containsKey(wantedId)) {
                products.addAll(indexBean.source.get(category.id));
            }
            if (listener != null) listener.onProductsChanged(products);
        }
        notifyDataSetChanged();
        if (products.isEmpty() && emptyCallback != null)
            emptyCallback.run();
    }

    public void clear() {
        indexBean = null;
        products.clear();
        notifyDataSetChanged();
    }

    public List<FlashSaleProductBean> getProducts() {
        return products;
    }

    public int getProductCount() {
        return products.size();
    }

    @Override
    public int getItemCount() {
        return getProductCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so onCreateViewHolder ignores viewType.
        return 1;
    }

    /**
     * Clamps zero or negative values to 1; only view holders created afterwards receive the new
     * value.
     */
    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        if (this.spanCount <= 0) {
            this.spanCount = 1;
        }
    }

    /**
     * When beans are given, indexBean must be non-null: their category becomes its current one,
     * and their products, if any, are cached under it before the list is rebuilt.
     */
    public void bindIndexBean(FlashSaleResp.IndexBean indexBean, @Nullable FlashSaleResp.ProductEvent beans) {
        if (beans != null) {
            indexBean.cur_category = beans.category_id;
            if (beans.products != null) {
                indexBean.source.put(beans.category_id, beans.products);
            }
        }
        this.indexBean = indexBean;
        if (!products.isEmpty()) {
            products.clear();
        }
        if (indexBean != null) {
            if (indexBean.source != null
                && indexBean.source.containsKey(indexBean.cur_category)) {
                List<FlashSaleProductBean> list = indexBean.source.get(indexBean.cur_category);
                if (list != null) {
                    products.addAll(list);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder holder, int position) {
        holder.onBindViewHolder(position, products.get(position));
    }

    @NonNull
    @Override
    public BasicViewHolder<?> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FlashSaleItemVH(parent, spanCount);
    }

    public void setOnProductsChangedListener(OnProductsChangedListener li) {
        this.listener = li;
    }

    public interface OnProductsChangedListener {
        void onProductsChanged(List<FlashSaleProductBean> products);
    }
}
