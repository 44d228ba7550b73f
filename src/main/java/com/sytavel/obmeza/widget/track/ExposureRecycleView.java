/*
 * A RecyclerView that reports partly visible items to their view holders through a
 * RecycleViewExposeUtil. Each setAdapter call clears and drops the previous helper, then builds a
 * new one if an adapter is now present. The helper's callback looks up the holder at the reported
 * position. If that holder implements IScrollExposeListener, it receives that position and the
 * last visible position unchanged.
 */
package com.sytavel.obmeza.widget.track;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.widget.track.interfaces.IScrollExposeListener;
import com.sytavel.obmeza.widget.track.interfaces.OnItemVisibleListener;

/**
 * 支持 局部可见曝光的 RecycleView
 */

public class ExposureRecycleView extends RecyclerView {
    private RecycleViewExposeUtil mRecycleViewExposeUtil;

    public ExposureRecycleView(@NonNull Context context) {
        super(context);
    }

    public ExposureRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initRecycleViewExposeUtil() {
        mRecycleViewExposeUtil = new RecycleViewExposeUtil();
        mRecycleViewExposeUtil.setRecyclerItemExposeListener(this, new OnItemVisibleListener() {
            @Override
            public void onItemViewVisible(boolean isVisibleForLogic, int firstVisibleItemPosition, int lastVisibleItemPosition) {
                // Returns null for positions whose holder is not attached; the instanceof check
                // then skips them.
                ViewHolder holderForAdapterPosition = findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (holderForAdapterPosition instanceof IScrollExposeListener) {
                    ((IScrollExposeListener) holderForAdapterPosition).exposureHolder(firstVisibleItemPosition, lastVisibleItemPosition);
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Clearing before super.setAdapter unregisters the observer from the outgoing adapter, so
        // that adapter no longer triggers visibility passes.
        clear();
        super.setAdapter(adapter);
        if (getAdapter() != null) initRecycleViewExposeUtil();
    }

    /**
     * Callers can stop exposure tracking without changing the adapter; a later setAdapter builds a
     * fresh helper. Nulling the field makes repeat calls do nothing.
     */
    public void clear() {
        if (mRecycleViewExposeUtil != null) {
            mRecycleViewExposeUtil.clear();
            mRecycleViewExposeUtil = null;
        }
    }
}
