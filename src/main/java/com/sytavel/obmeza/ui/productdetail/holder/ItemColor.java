/*
 * Wraps one color swatch view inside a ColorView: onBind stores the option node, marks the view
 * selected when its option_value_id matches the selected node's, and loads the swatch icon at tiny
 * size. A click posts an OptionSelection event carrying the node and the parent's dialog flag and
 * host id. It then asks the parent to refresh its grid, the option helper to refresh the node's
 * children, and the parent to update its label text. Clicks before the first non-null bind do
 * nothing, because the stored node is still null.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.selvenor.image.ImageRequestFactory;
import com.selvenor.image.ImageSizeHelper;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.databinding.FilterToggleBinding;
import com.sytavel.obmeza.widget.ColorView;
import com.sytavel.obmeza.widget.OptionUtil;

import event.OptionSelection;

public class ItemColor {
    private final ColorView parent;
    /**
     * Set by onBind and read later by the click listener; it is null until a non-null node is
     * bound.
     */
    private OptionTree<?> mItemData;
    private final View itemView;
    private final OptionUtil mOptionUtil;
    private final ImageView imageView;

    public ItemColor(ColorView parent, View itemView, OptionUtil optionUtil, boolean inDialog) {
        this.parent = parent;
        this.itemView = itemView;
        this.mOptionUtil = optionUtil;
        ((FilterToggleBinding)DataBindingUtil.bind(itemView)).setChecked(inDialog);
        ((FilterToggleBinding)DataBindingUtil.bind(itemView)).executePendingBindings();
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemData == null) return;
                RxBus.getInstance().post(new OptionSelection(mItemData, parent.inDialog, parent.hostInstanceId));
                parent.refreshGridLayout();
                // The listener uses the constructor's optionUtil argument, which is the same
                // object stored in mOptionUtil.
                optionUtil.refreshChild(mItemData, true, true);
                // nodeData must be an Option_2.ColorData, or this cast throws ClassCastException.
                parent.refreshLabelValue(((Option_2.ColorData)mItemData.nodeData).frontendOption);
            }
        });
        imageView = itemView.findViewById(R.id.image);
    }

    /**
     * A null selected node clears the selected state, so a recycled view does not keep an old
     * highlight; otherwise the two option_value_id values are compared.
     */
    private void setSelected(Option_2.ColorData data, OptionTree<Option_2.ColorData> selected){
        if (selected == null){
            itemView.setSelected(false);
        }else{
            itemView.setSelected(selected.nodeData.option_value_id == data.option_value_id);
        }
    }

    public OptionTree<?> getItemData() {
        return mItemData;
    }

    /**
     * nodeData must be an Option_2.ColorData. An empty icon skips the image load, so the view keeps
     * whatever image it already showed.
     */
    public void onBind(OptionTree<?> data, OptionTree<?> selected){
        this.mItemData = data;
        if (mItemData == null)return;
        Option_2.ColorData data1 = (Option_2.ColorData) mItemData.nodeData;
        setSelected(data1, (OptionTree<Option_2.ColorData>) selected);
        if(!TextUtils.isEmpty(data1.icon))ImageRequestFactory.displaySized(imageView, data1.icon, ImageSizeHelper.getTinySize());
    }
}
