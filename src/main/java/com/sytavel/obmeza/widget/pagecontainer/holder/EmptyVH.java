/*
 * Shows an empty-state row built from a Triple of resource ids for the image, the title and the
 * content text, where -1 in a slot means nothing to show. The layout is inflated in the
 * constructor, and EmptyVH_ViewBinding fills the three view fields.
 */
package com.sytavel.obmeza.widget.pagecontainer.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import kotlin.Triple;

public class EmptyVH extends BasicViewHolder<Triple<Integer, Integer, Integer>> {
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;

    public EmptyVH( @NonNull ViewGroup parent, int viewType) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lo_default_empty, parent, false));
    }


    @Override
    public void onBindViewHolder(int position, @Nullable Triple<Integer, Integer, Integer> data) {
        if (data != null) {
            Integer left = data.getFirst();
            // With -1 the image is cleared, so a recycled holder does not keep the icon from an
            // earlier bind.
            if (left != -1) {
                ivEmpty.setImageResource(left);
            } else {
                ivEmpty.setImageDrawable(null);
            }
            // The title is written and made visible only when an id is given; with -1 its text and
            // visibility are left as they were.
            if (data.getSecond() != -1) {
                tvEmptyTitle.setText(data.getSecond());
                tvEmptyTitle.setVisibility(View.VISIBLE);
            }
            Integer third = data.getThird();
            if (third != -1) {
                tvEmptyContent.setText(third);
            } else {
                tvEmptyContent.setText(null);
            }
        }
    }
}
