/*
 * A LoadMoreRecyclerView that builds a RecycleViewExposeUtil whenever an adapter is set. It passes
 * each visibility callback to the view holder at the reported position, but only if that holder
 * implements IScrollExposeListener. When the adapter is a LoadMoreRecycleAdapter, both positions
 * are first shifted down by its header count, so holders get positions counted from the first
 * non-header item. setAdapter runs the helper's lifecycle: it clears the old helper, then builds a
 * new one only if an adapter is present.
 */
package com.sytavel.obmeza.widget.track;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.sytavel.obmeza.widget.track.interfaces.IScrollExposeListener;
import com.sytavel.obmeza.widget.track.interfaces.OnItemVisibleListener;

/**
 * 支持 局部可见曝光的 RecycleView
 */

public class ExposureLoadMoreRecycleView extends LoadMoreRecyclerView {
    /**
     * Null until an adapter is first set. It is replaced on each later setAdapter call that leaves
     * an adapter in place.
     */
    private RecycleViewExposeUtil mRecycleViewExposeUtil;

    public ExposureLoadMoreRecycleView(@NonNull Context context) {
        super(context);
    }

    public ExposureLoadMoreRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExposureLoadMoreRecycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initRecycleViewExposeUtil() {
        mRecycleViewExposeUtil = new RecycleViewExposeUtil();
        mRecycleViewExposeUtil.setRecyclerItemExposeListener(this, new OnItemVisibleListener() {
            @Override
            public void onItemViewVisible(boolean isVisibleForLogic, int firstVisibleItemPosition, int lastVisibleItemPosition) {
                // The helper calls this once per laid-out position, so firstVisibleItemPosition is
                // that item's own adapter position. A null holder or one without the interface
                // fails the instanceof check and is skipped.
                ViewHolder holderForAdapterPosition = findViewHolderForAdapterPosition(firstVisibleItemPosition);
                if (holderForAdapterPosition instanceof IScrollExposeListener) {

                    // Example: with 2 headers, index 5 and last 9 reach the holder as 3 and 7.
                    // Other adapter types get no shift.
                    int headerCount = 0;
                    if (getAdapter() instanceof LoadMoreRecycleAdapter) {
                        headerCount = ((LoadMoreRecycleAdapter) getAdapter()).getHeaderCount();
                    }

                    ((IScrollExposeListener) holderForAdapterPosition).exposureHolder(firstVisibleItemPosition - headerCount, lastVisibleItemPosition - headerCount);
                }
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The previous helper's listeners are detached before a new one is built.
        if (mRecycleViewExposeUtil != null) mRecycleViewExposeUtil.clear();
        super.setAdapter(adapter);
        // Checked after super.setAdapter so the helper registers on the adapter now installed.
        // With a null adapter no helper is built and exposure callbacks stop.
        if (getAdapter() != null) initRecycleViewExposeUtil();
    }
}
