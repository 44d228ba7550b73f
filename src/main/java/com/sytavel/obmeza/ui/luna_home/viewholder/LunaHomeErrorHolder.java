/*
 * Error row placeholder that inflates home_recycle_item_error and does nothing on bind or
 * exposure.
 */
package com.sytavel.obmeza.ui.luna_home.viewholder;

import android.content.Context;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.EmptyLayoutBinding;
import com.sytavel.obmeza.ui.home_new.adapter.viewholder.BaseHomeHolder;

public class LunaHomeErrorHolder extends BaseHomeHolder<Object, EmptyLayoutBinding> {
    public LunaHomeErrorHolder(Context context, EventTracker tracker) {
        super(context, R.layout.home_recycle_item_error, tracker);
    }

    @Override
    protected void onBindView() {

    }

    @Override
    protected Class<Object> getDataClass() {
        return Object.class;
    }

    @Override
    public void exposureHolder(int startPoint, int endPoint) {

    }

}
