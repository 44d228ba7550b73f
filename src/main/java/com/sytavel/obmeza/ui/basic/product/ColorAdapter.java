/*
 * Feeds a RecyclerView of color swatches. submitColors fills the lists, onCreateViewHolder
 * inflates a swatch layout and gives each holder the shared click listener, and onBindViewHolder
 * passes the entry at each position to ColorHolder. When more than four colors arrive and the list
 * is collapsed, one trailing count entry stands in for the rest. Selection lives in each entry's
 * frontendSelected flag, which setSelectedColor writes and getSelectedColor reads.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;

import java.util.ArrayList;
import java.util.List;

import callback.BankSelectListener;

public class ColorAdapter extends RecyclerView.Adapter<ColorHolder> {
    private final BankSelectListener<ProductPojo.ColorBlocksV1, Integer> clickListener;
    /**
     * Entries the RecyclerView shows, possibly ending with the generated count entry; getItemCount
     * and all position lookups use this list.
     */
    private final List<ProductPojo.ColorBlocksV1> visibleColors = new ArrayList<>();
    /**
     * Full list from the last submission, including entries collapsed out of visibleColors.
     */
    private final List<ProductPojo.ColorBlocksV1> allColors = new ArrayList<>();

    public ColorAdapter(BankSelectListener<ProductPojo.ColorBlocksV1, Integer> clickListener) {
        this.clickListener = clickListener;
    }

    public ProductPojo.ColorBlocksV1 getSelectedColor() {
        for (ProductPojo.ColorBlocksV1 colorBlock : visibleColors) {
            if (colorBlock.frontendSelected) {
                return colorBlock;
            }
        }

        // Null when no visible entry is flagged, including when the selected color is collapsed
        // out of view.
        return null;
    }



    public ProductPojo.ColorBlocksV1 getColorAt(int position) {
        // Out-of-range positions yield null, which ColorHolder.bind only records and then ignores.
        if (position >= 0 && position < visibleColors.size()) {
            return visibleColors.get(position);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        ProductPojo.ColorBlocksV1 colorBlock = getColorAt(position);

        holder.bind(colorBlock, position);
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup _item, int viewType) {
        View root = LayoutInflater.from(_item.getContext()).inflate(R.layout.color_block_layout_new_style, _item, false);

        return new ColorHolder(root, _item, clickListener);
    }

    /**
     * A null or empty list returns early and keeps the previous contents. The adapter is not
     * notified here, so the caller refreshes the view afterwards. Example: 7 colors while
     * collapsed gives the first 4 plus a count entry for 3, so getItemCount returns 5.
     */
    public void submitColors(List<ProductPojo.ColorBlocksV1> colorBlocks, boolean isExpanded) {
        if (colorBlocks == null || colorBlocks.isEmpty()) return;

        allColors.clear();
        allColors.addAll(colorBlocks);

        //只展示4个颜色，其它折叠起来
        visibleColors.clear();

        if (isExpanded || colorBlocks.size() <= 4) {
            visibleColors.addAll(colorBlocks);
        }else {
            for (int i=0;i<4;i++) {
                visibleColors.add(colorBlocks.get(i));
            }

            visibleColors.add(ProductPojo.ColorBlocksV1.generateLeftCount(colorBlocks.size() - 4));
        }


    }

    @Override
    public int getItemCount() {
        return visibleColors.size();
    }

    public void setSelectedColor(ProductPojo.ColorBlocksV1 selected) {
        for (ProductPojo.ColorBlocksV1 colorBlock : visibleColors) {
            if (colorBlock == null) continue;

            // Matches by reference, so passing an object that is not among the visible entries
            // clears every visible flag.
            if (colorBlock == selected) {
                colorBlock.frontendSelected = true;
            }else {
                colorBlock.frontendSelected = false;
            }
        }
    }
}
