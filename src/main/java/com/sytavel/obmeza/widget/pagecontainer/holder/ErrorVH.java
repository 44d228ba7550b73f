/*
 * Shows an error row in the same layout as the empty state, from a Triple of resource ids for
 * image, title and content. The image and content ids are passed straight to the views, with no -1
 * check.
 */
package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import kotlin.Triple;

public class ErrorVH extends BasicViewHolder<Triple<Integer, Integer, Integer>> {
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    @Keep
    public ErrorVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lo_default_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, @Nullable Triple<Integer, Integer, Integer> data) {
        if (data != null) {
            ivEmpty.setImageResource(data.getFirst());
            // Only the title honours -1; with -1 its text and visibility stay as they were.
            if (data.getSecond() != -1) {
                tvEmptyTitle.setText(data.getSecond());
                tvEmptyTitle.setVisibility(View.VISIBLE);
            }
            tvEmptyContent.setText(data.getThird());
        }
    }
}
