/*
 * Shows the fixed error row of the home list: it takes any Object as data and neither binds
 * content nor reports exposure.
 */
package com.sytavel.obmeza.ui.home_new.adapter.viewholder;

import android.content.Context;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.EmptyLayoutBinding;

public class HomeErrorHolder extends BaseHomeHolder<Object, EmptyLayoutBinding> {
    public HomeErrorHolder(Context context, EventTracker eventTracker) {
        super(context, R.layout.home_recycle_item_error, eventTracker);
    }

    @Override
    public void exposureHolder(int firstVisible, int lastVisible) {

    }

    @Override
    protected Class<Object> getDataClass() {
        return Object.class;
    }

    /**
     * Nothing is set on bind, so the inflated layout appears unchanged.
     */
    @Override
    protected void onBindView() {

    }
}
