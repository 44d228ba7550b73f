package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.widget.list.BasicViewHolder;

/**
 * The full-width row shown while the first page loads: a spinner in the middle. It carries no
 * data, so binding does nothing.
 */
public class LoadingVH extends BasicViewHolder<Object> {

    public LoadingVH(@NonNull ViewGroup parent, int viewType) {
        super(createView(parent));
    }

    private static FrameLayout createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onBindViewHolder(int position, Object item) {
    }
}
