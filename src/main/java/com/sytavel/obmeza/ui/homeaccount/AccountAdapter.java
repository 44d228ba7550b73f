/*
 * Feeds a RecyclerView with one fixed header holder at adapter position 0, followed by a list of
 * Mapping rows, so every position lookup subtracts one before it indexes the list. Recommendation
 * results come back through the NetworkBridge.Result callbacks: onSuccess appends an end row and
 * passes the list to setupData, which numbers exposure-tracked beans, swaps the list and redraws.
 * loadRecommend sends a request through the executor given to setNetworkExecutor.
 * changeProductFaveStatus updates a product's favourite flag in place and returns the adapter
 * position to refresh, or -1.
 */
package com.sytavel.obmeza.ui.homeaccount;

import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.bean.Recommend;
import event.ProductLikeEvent;
import com.sytavel.obmeza.ui.shoppingcart.holder.CartEndHolder;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.pagecontainer.dummy.ExposurePosition;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter implements NetworkBridge.Result<Recommend> {

    /**
     * Rows after the header; items.get(i) is shown at adapter position i + 1.
     */
    private final List<Mapping> items = new ArrayList<>();

    private final AccountFragmentVH headerHolder;
    private int positionCounter;
    @Deprecated
    private NetworkExecutor<Recommend> networkExecutor;
    private Disposable requestDisposable;

    public AccountAdapter(@NonNull AccountFragmentVH headerHolder) {
        this.headerHolder = headerHolder;
    }

    /**
     * Falls back to 2 for the header and for any position outside the rows; otherwise the row's
     * own spanSize is used.
     */
    public int getSpanSize(int position) {
        Mapping mapping = getData(position);
        return mapping != null ? mapping.spanSize :  2;
    }

    @Override
    public void onSuccess(Recommend recommend, List<Mapping> mappings) {
        // Adds a row with a null bean, built by CartEndHolder::new, to the caller's own list.
        // Because its bean is null, onBindViewHolder never binds it.
        mappings.add(new Mapping(null, CartEndHolder::new));
        setupData(mappings);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }


    /**
     * Returns an adapter position, not a list index. The event's position is tried first: if that
     * row holds a ProductPojo whose product_id equals the event's id cast to int, the flag is set
     * there. For example, a liked event for id 42 at position 5, where row 5 has is_favorite 0,
     * sets the flag to 1 and returns 5. If the flag was already 1, the result is -1. If the hinted
     * row is not that product, the rows are scanned from position 0.
     */
    public int changeProductFaveStatus(ProductLikeEvent event) {
        int index = event.position;
        if (index >= 0) {
            Object o = getDataBean(index);
            if (o instanceof ProductPojo) {
                ProductPojo pojo = (ProductPojo) o;
                int maybe = (int) event.productId;
                if (pojo.product_id == maybe) {
                    maybe = event.isFavorite ? 1 : 0;
                    if (pojo.is_favorite != maybe) {
                        pojo.is_favorite = maybe;
                        return event.position;
                    } else {
                        return -1;
                    }
                }
            }
        }
        // Stops at the first product with a matching id. If that product already has the requested
        // state, it returns -1 without looking further.
        for (int i = 0; i < items.size(); ++i) {
            Object o = getDataBean(i);
            if (o instanceof ProductPojo) {
                ProductPojo pojo = (ProductPojo) o;
                int maybe = (int) event.productId;
                if (pojo.product_id == maybe) {
                    maybe = event.isFavorite ? 1 : 0;
                    if (pojo.is_favorite != maybe) {
                        pojo.is_favorite = maybe;
                        return i;
                    } else {
                        return -1;
                    }
                }
            }
        }
        return -1;
    }

    public void loadRecommend() {
        if (getNetworkExecutor() == null) return;
        // A handle that is not yet disposed means a request is still running, so repeated calls
        // while loading start nothing.
        if (requestDisposable != null && !requestDisposable.isDisposed()) return;
        // 开始加载数据
        requestDisposable = getNetworkExecutor().request(1, 40, 0L, new ArrayList<>(40));
    }

    public void setNetworkExecutor(NetworkExecutor<Recommend> executor) {
        networkExecutor = executor;
    }

    /**
     * Maps an adapter position to its row: 0 is the header and gives null, position 3 gives
     * items.get(2), and anything past the last row gives null.
     */
    @Nullable
    public Mapping getData(int position) {
        if (position == 0) return null;// header
        position = position - 1;// header
        int size = items.size();
        if (position < 0 || position >= size) return null;
        return items.get(position);
    }

    @Nullable
    public Object getDataBean(int position) {
        Mapping mapping;
        if ((mapping = getData(position)) != null) {
            return mapping.bean;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;// header
    }

    /**
     * Type 0 is reserved for the header because onCreateViewHolder answers 0 with headerHolder. A
     * Mapping that reports type 0 would be given the header holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        position = position - 1;
        int size = items.size();
        if (position < 0 || position >= size) return 0;
        return items.get(position).getViewType();
    }

    public NetworkExecutor<Recommend> getNetworkExecutor() {
        return networkExecutor;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BasicViewHolder) {
            Object o = getDataBean(position);
            if (o != null) {
                ((BasicViewHolder) holder).onBindViewHolder(position, o);
            }
        }
    }

    /**
     * Uses the first row whose view type matches. Its Mapping may build the holder itself;
     * otherwise vhClass is built through a public (int, ViewGroup) constructor. A failed
     * reflective call is printed and gives null, as does a type with no matching row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) return headerHolder;
        for (Mapping mapping : items) {
            if (mapping.getViewType() == viewType) {
                BasicViewHolder holder = mapping.onCreateViewHolder(parent, viewType);
                if (holder != null) return holder;
                try {
                    return (RecyclerView.ViewHolder) mapping.vhClass.getConstructor(int.class, ViewGroup.class).newInstance(viewType, parent);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == headerHolder) headerHolder.onViewAttachedToWindow();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (holder == headerHolder) headerHolder.onViewDetachedFromWindow();
    }

    /**
     * Numbers only ExposurePosition beans, in list order and starting again from 0 on each call.
     * With rows [A, B, C] where only A and C are ExposurePosition, they get 0 and 1. A null list
     * leaves just the header.
     */
    @CallSuper
    public void setupData(List<Mapping> items) {
        positionCounter = 0;
        if (items != null) for (Mapping m : items) {
            Object o = m.bean;
            if (o instanceof ExposurePosition) {
                ((ExposurePosition) o).childPosition = positionCounter++;
            }
        }
        this.items.clear();
        if (items != null) this.items.addAll(items);
        notifyDataSetChanged();
    }

}
