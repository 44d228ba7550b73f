/*
 * RecyclerView adapter whose rows are Mapping objects, each carrying its bean, view type, span
 * size and holder factory. setupData replaces the whole list. Lookups by position go through
 * getData, which returns null outside the list, so getDataBean, getSpanSize and getItemViewType
 * fall back to null, the full span and 0. Holders come from the first mapping whose view type
 * matches. After each bind, the holder's click views are wired to report the row position and bean
 * to the listener. changeProductFaveStatus edits product beans in place and returns the position
 * to refresh.
 */
package com.sytavel.obmeza.ui.presenters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import event.ProductLikeEvent;

public class MappingAdapter extends RecyclerView.Adapter<BasicViewHolder> {

    private final List<Mapping> mappings = new ArrayList<>();

    /**
     * While this is null, dispatchViewClick ignores clicks.
     */
    private OnMappingViewsClickListener listener;

    private void dispatchViewClick(BasicViewHolder basicViewHolder, View view) {
        if (listener != null) {
            // The position is read at click time, not at bind time, so a row that has shifted
            // since binding still reports its current position and bean. A holder no longer in the
            // adapter gives RecyclerView.NO_POSITION, which getDataBean maps to null.
            int pos = basicViewHolder.getAdapterPosition();
            Object o = getDataBean(pos);
            listener.onViewClick(basicViewHolder.itemView, view, pos, o);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull BasicViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    @Nullable
    public Mapping getData(int position) {
        int count = mappings.size();
        if (position < 0 || position >= count) {
            return null;
        }
        return mappings.get(position);
    }

    /**
     * Replaces the rows with the given mappings; null leaves the list empty.
     */
    public void setupData(@Nullable List<Mapping> list) {
        mappings.clear();
        if (list != null) {
            mappings.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The row's own span size; a position outside the list takes the whole row.
     */
    public int getSpanSize(int position, int spanCount) {
        Mapping mapping = getData(position);
        return mapping == null ? spanCount : mapping.spanSize;
    }

    /**
     * Copies a fave change to the product it names: the clicked position is tried first, then the
     * first row with that product id. Returns the row's position when its state changed, else -1.
     */
    public int changeProductFaveStatus(ProductLikeEvent likeEvent) {
        // The product keeps its fave state as an int, compared against 1 for liked and 0
        // otherwise.
        int fave = likeEvent.fave ? 1 : 0;
        // The click position is only a hint. It is used when the row there still holds the same
        // product id; after an insert above it, the loop below finds the product instead.
        if (likeEvent.clickPosition >= 0) {
            Object bean = getDataBean(likeEvent.clickPosition);
            if (bean instanceof ProductPojo && ((ProductPojo) bean).product_id == likeEvent.productId) {
                return updateFave((ProductPojo) bean, fave, likeEvent.clickPosition);
            }
        }
        // Only the first matching row is updated; any later row with the same product id keeps its
        // old state.
        for (int i = 0; i < mappings.size(); i++) {
            Object bean = getDataBean(i);
            if (bean instanceof ProductPojo && ((ProductPojo) bean).product_id == likeEvent.productId) {
                return updateFave((ProductPojo) bean, fave, i);
            }
        }
        return -1;
    }

    private static int updateFave(ProductPojo product, int fave, int position) {
        // An unchanged state returns -1, so the caller refreshes nothing.
        if (product.is_favorite == fave) {
            return -1;
        }
        product.is_favorite = fave;
        return position;
    }

    @Nullable
    public Object getDataBean(int position) {
        Mapping mapping = getData(position);
        return mapping != null ? mapping.bean : null;
    }

    @Override
    public int getItemCount() {
        return mappings.size();
    }

    @Override
    public int getItemViewType(int position) {
        int count = mappings.size();
        if (position < 0 || position >= count) {
            return 0;
        }
        return mappings.get(position).getViewType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(@NonNull BasicViewHolder basicViewHolder, int i) {
        // Click listeners are set again on every bind, each replacing the previous one on that
        // view. They capture the holder rather than i, so the position is looked up fresh.
        basicViewHolder.onBindViewHolder(i, getDataBean(i));
        View[] views = basicViewHolder.pullClickEventViews();
        if (views != null) {
            for (View v :
                    views) {
                v.setOnClickListener(it -> dispatchViewClick(basicViewHolder, it));
            }
        }
    }

    @NonNull
    @Override
    public BasicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Scans in list order and uses the first mapping with the requested view type, so mappings
        // sharing a type must produce compatible holders. A factory that returns null falls back
        // to reflection on vhClass.
        for (Mapping mapping : mappings) {
            if (mapping.getViewType() == type) {
                BasicViewHolder holder = mapping.onCreateViewHolder(viewGroup, type);
                if (holder != null) {
                    return holder;
                }
                // fall back to the holder class's (int, ViewGroup) constructor
                try {
                    // getConstructor finds only a public (int, ViewGroup) constructor; any failure
                    // is printed and yields null.
                    return (BasicViewHolder) mapping.vhClass.getConstructor(int.class, ViewGroup.class).newInstance(type, viewGroup);
                } catch (NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        // Reached when no current mapping has this view type.
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BasicViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BasicViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BasicViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
