/*
 * Holds one swatch cell, which shows either a ColorBlockImg or a "+N" label for the collapsed
 * remainder. bind records the entry and position that a later click reports through the shared
 * listener. It then picks the display branch from frontendLeftCountItem. Clicks are debounced
 * before they reach the listener.
 */
package com.sytavel.obmeza.ui.basic.product;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.image.ImageRequestFactory;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.utils.ViewUtils;

import callback.BankSelectListener;

public class ColorHolder extends RecyclerView.ViewHolder {
    private ProductPojo.ColorBlocksV1 colorBlock;
    private int position;
    private View parentView;

    public ColorHolder(@NonNull View itemView, View parentView, BankSelectListener<ProductPojo.ColorBlocksV1, Integer> clickListener) {
        super(itemView);
        this.parentView = parentView;
        itemView.setOnClickListener(view -> {
            onItemClick(clickListener, view);
        });
    }

    /**
     * Reports whatever bind last stored, so the count entry or a null entry is passed through
     * unchanged.
     */
    private void onItemClick(BankSelectListener<ProductPojo.ColorBlocksV1, Integer> clickListener, View view) {
        if (Util.isDebouncedShort()) return;
        if (clickListener == null) return;

        clickListener.onSelect(colorBlock, position);
    }

    private void bindLeftCount(int leftCount) {
        View colorBlockImg = itemView.findViewById(R.id.color_block_img);
        TextView countLeftView = itemView.findViewById(R.id.countLeft);

        colorBlockImg.setVisibility(View.GONE);
        countLeftView.setVisibility(View.VISIBLE);
        // A left count of 3 shows "+3". The swatch image is hidden so that a recycled cell does
        // not keep showing an old color.
        countLeftView.setText(String.format("+%s", leftCount));
    }

    private void bindColorBlock(ProductPojo.ColorBlocksV1 data, int position) {
        // While the parent list is hidden nothing is updated, and the recycled cell stays as it
        // was last drawn.
        if (parentView != null && parentView.getVisibility() == View.GONE) {
            return;
        }

        final ColorBlockImg img = itemView.findViewById(R.id.color_block_img);
        final TextView countLeftView = itemView.findViewById(R.id.countLeft);

        img.setVisibility(View.VISIBLE);
        countLeftView.setVisibility(View.GONE);

        // A new delegate on each bind replaces the previous one on the recycled view.
        ViewCompat.setAccessibilityDelegate(img, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                //TalkBack 把 ImageView 回听作 button
                info.setRoleDescription("button");
            }
        });

        // TalkBack reads the color name together with the button role set above.
        img.setContentDescription(data.color);

        // The image is requested at 22 by 22 design dp, and then the selection ring is set to
        // match the entry's flag.
        ImageRequestFactory.request(img, data.block_image).resize(ViewUtils.designDpToPx(22), ViewUtils.designDpToPx(22)).load();
        img.setSelect(data.frontendSelected);
    }

    public void bind(ProductPojo.ColorBlocksV1 data, int position) {
        // Stored before the null check, so a click on a null entry reports null together with its
        // position.
        this.position = position;
        this.colorBlock = data;

        if (data == null) return;

        if (data.frontendLeftCountItem) {
            bindLeftCount(data.frontendLeftCount);
            return;
        }

        bindColorBlock(data, position);
    }
}
