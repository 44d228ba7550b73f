/*
 * Wraps one option group chip: onBind shows the group's localized name and marks the chip selected
 * when its group_name_en equals the selected group's. A click posts an OptionChoice event with the
 * node and the parent's dialog flag and host id. It then refreshes the parent's line-wrapping
 * layout and the node's children through the option helper, and sends a click tracking event. The
 * tracking label is built from the page name and the chip's one-based position passed through
 * formatThreeDigits. No event is sent when the parent had no exposure tracker.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.OptionTree;
import com.sytavel.obmeza.bean.Option_2;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;
import com.sytavel.obmeza.widget.GroupView_2;
import com.sytavel.obmeza.widget.OptionUtil;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import event.OptionChoice;

/**
 * Holds one group chip inside a GroupView_2. mItemData is replaced on every onBind and read later by
 * the click handler.
 */
public class ItemGroup {
    private final GroupView_2 parent;
    private final TextView name;
    private OptionTree mItemData;
    private final View itemView;
    private final OptionUtil mOptionUtil;
    private final EventTracker mExposureMgr;
    private final String pageName;

    public ItemGroup(GroupView_2 parent,@NonNull View itemView, OptionUtil optionUtil, boolean inDialog, String pageName, int position) {
        this.parent = parent;
        this.itemView = itemView;
        this.mOptionUtil = optionUtil;
        // The exposure tracker is read from the parent only once, here; if it is null at this
        // point, trackClickEvent skips every later click.
        this.mExposureMgr = parent.mExposureMgr;
        name = itemView.findViewById(R.id.name);
        this.pageName = pageName;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemData == null) return;
                RxBus.getInstance().post(new OptionChoice(mItemData, parent.inDialog, parent.hostInstanceId));
                parent.refreshPatAutoLinefeedViewGroup();
                optionUtil.refreshChild(mItemData, true, true);


                // The position is fixed when the holder is built and made one-based, so the first
                // chip passes 1 to formatThreeDigits.
                String pos = TrackParamsUtil.formatThreeDigits(position + 1);

                // With pageName "pdp" and position 0 the label is "pdp-new_option-group-" followed
                // by formatThreeDigits(1).
                String finalColorInfo = inDialog ? String.format("%s-new_option-group-%s", pageName, pos)
                        : String.format("%s-new_option-group-%s", pageName, pos);
                trackClickEvent("product_detail_new_option", finalColorInfo);
            }
        });
    }

    private void setSelected(Option_2.GroupData data, OptionTree<Option_2.GroupData> selected){
        if (selected == null){
            itemView.setSelected(false);
        }else{
            // equals is called on the selected node's group_name_en, so that name must be non-null
            // whenever a selection is passed.
            itemView.setSelected(selected.nodeData.group_name_en.equals(data.group_name_en));
        }
    }

    private void trackClickEvent(String pitName, String decs) {
        if (mExposureMgr == null) {
            return;
        }
        TrackDispatcher.trackClick(new TrackClickBean(mExposureMgr.getTracker(), pitName, decs));
    }

    /**
     * nodeData must be an Option_2.GroupData. The chip shows group_name_language.
     */
    public void onBind(OptionTree<?> data, OptionTree<?> selected){
        this.mItemData = data;
        if (mItemData == null)return;
        Option_2.GroupData data1 = (Option_2.GroupData) mItemData.nodeData;
        setSelected(data1, (OptionTree<Option_2.GroupData>) selected);
        name.setText(data1.group_name_language);
    }
}
