/*
 * Gives RecyclerView children the grid position data that GridLayoutAnimationController expects,
 * taking the column count from the span count of a GridLayoutManager or
 * StaggeredGridLayoutManager. With no adapter, or with any other layout manager, the RecyclerView
 * default handling is used.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 支持布局动画的RecyclerView
 *
 */
public class SupportGridLayoutAnimaRecyclerView extends RecyclerView {
    public SupportGridLayoutAnimaRecyclerView(Context context) {
        super(context);
    }

    public SupportGridLayoutAnimaRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportGridLayoutAnimaRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        final LayoutManager layoutManager = getLayoutManager();

        if (getAdapter() != null) {
            if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
                // Parameters already stored on the child's params are reused, and a new object is
                // created only when none exists.
                GridLayoutAnimationController.AnimationParameters animationParameters = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
                if (animationParameters == null) {
                    animationParameters = new GridLayoutAnimationController.AnimationParameters();
                    params.layoutAnimationParameters = animationParameters;
                }
                int columns;
                if (layoutManager instanceof GridLayoutManager) {
                    columns = ((GridLayoutManager) layoutManager).getSpanCount();
                } else {
                    columns = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                }
                animationParameters.count = count;
                animationParameters.index = index;
                animationParameters.columnsCount = columns;
                // Round up so that a partial row is counted.
                animationParameters.rowsCount = (count + columns - 1) / columns;

                // 从最后一项倒推行列位置
                final int invertedIndex = count - 1 - index;
                // Example: count 10 with 3 columns gives 4 rows. Index 9 lands at column 2, row 3,
                // and index 1 at column 0, row 1. Index 0 sits alone at column 2, row 0, so the
                // short row is the first one, aligned to the right.
                animationParameters.column = columns - 1 - (invertedIndex % columns);
                animationParameters.row = animationParameters.rowsCount - 1 - invertedIndex / columns;

            } else {
                super.attachLayoutAnimationParameters(child, params, index, count);
            }

        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }


    }
}
