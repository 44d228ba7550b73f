/*
 * Button module holder: the base class parses the content into a LunaButtonBean, and rendering
 * goes to a LunaButtonHolder2 created once over this holder's binding.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LunaButtonBean;
import com.sytavel.obmeza.databinding.ItemLunaProductButtonBinding;

import app.track.EventTracker;

/**
 * 按钮模块
 */
public class LunaButtonHolder extends BaseLunaHomeHolder<LunaButtonBean, ItemLunaProductButtonBinding> {
    private final LunaButtonHolder2 buttonHolder;

    public LunaButtonHolder(Context context, EventTracker tracker) {
        super(context, R.layout.luna_home_recycle_item_button, tracker);
        buttonHolder = new LunaButtonHolder2(binding, itemView);
    }

    @Override
    public void exposureHolder(int start, int end) {
        // The visible range is ignored, and exposure of this module is reported through the
        // helper's trackClick.
        buttonHolder.trackClick();
    }

    @Override
    protected void onBindView() {
        super.onBindView();
        buttonHolder.bind(item, content);
    }
}
