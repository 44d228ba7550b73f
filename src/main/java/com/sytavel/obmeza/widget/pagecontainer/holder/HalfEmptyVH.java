/*
 * Shows a half-height empty-state row with a shop button. A Triple of resource ids fills the
 * image, title and content, where -1 means absent. Tapping the button posts a BrandFilter built
 * with 0 on the shared RxBus for whoever listens.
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

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.BasicViewHolder;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import event.BrandFilter;

import kotlin.Triple;

public class HalfEmptyVH extends BasicViewHolder<Triple<Integer, Integer, Integer>> {
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty_title)
    TextView tvEmptyTitle;
    @BindView(R.id.tv_empty_content)
    TextView tvEmptyContent;
    @BindView(R.id.btnShop)
    PatStateButton patStateButton;

    @Keep
    public HalfEmptyVH(int viewType, @NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.io_half_empty, parent, false));
    }

    @Override
    public void onBindViewHolder(int position, @Nullable Triple<Integer, Integer, Integer> data) {
        if (data != null) {
            Integer left = data.getFirst();
            // -1 clears the image so a recycled holder does not show a stale icon.
            if (left != -1) {
                ivEmpty.setImageResource(left);
            } else {
                ivEmpty.setImageDrawable(null);
            }
            // A -1 title leaves the title view untouched rather than hiding it.
            if (data.getSecond() != -1) {
                tvEmptyTitle.setText(data.getSecond());
                tvEmptyTitle.setVisibility(View.VISIBLE);
            }
            Integer third = data.getThird();
            // -1 clears the content text; any other value must be a string resource id.
            if (third != -1) {
                tvEmptyContent.setText(third);
            } else {
                tvEmptyContent.setText(null);
            }
            // The listener is set again on each bind and replaces the previous one, so one tap
            // posts one event.
            patStateButton.setOnClickListener(v -> {
                RxBus.getInstance().post(new BrandFilter(0));
            });
        }
    }
}
