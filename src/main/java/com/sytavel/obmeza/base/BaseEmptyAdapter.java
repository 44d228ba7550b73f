/*
 * Tracked list adapter that can show a single placeholder row when its data list is empty. When
 * emptyView is non-null and there is no data, the count becomes one and that row gets the
 * placeholder view type. The row is built from the stored view and made to span all columns of a
 * staggered grid. In every other case, counting, binding and holder creation fall back to the base
 * adapter.
 */
package com.sytavel.obmeza.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Map;

public class BaseEmptyAdapter<T> extends BaseTrackAdapter<T> {
    private View emptyView;
    /**
     * View type that marks the placeholder row; every data row reports type 0.
     */
    private final int emptyViewType = 10086;

    public BaseEmptyAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public Map<String, Object> getTrackParams(int position) {
        // Supplies no tracking parameters for any position.
        return null;
    }

    @Override
    public int getItemCount() {
        if (emptyView != null && (mDataList == null || mDataList.isEmpty())) {
            return 1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position.
        if (mDataList.isEmpty()) return emptyViewType;
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == emptyViewType) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Full span stretches the placeholder across every column when the list uses a
            // staggered grid.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // If emptyView is null, this falls through to the base factory even for the placeholder
        // type.
        if (viewType == emptyViewType && emptyView != null) {
            return new ViewHolder(mContext, emptyView);
        } else {
            return super.onCreateViewHolder(viewGroup, viewType);
        }
    }
}
