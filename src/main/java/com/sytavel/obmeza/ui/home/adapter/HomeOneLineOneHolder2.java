/*
 * A single-image row variant whose isFullBleed returns true, so binding removes the row padding
 * and always uses the 8 dp corner radius.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.ViewGroup;

import com.sytavel.obmeza.ui.home.module.ModuleTag;

public class HomeOneLineOneHolder2 extends HomeOneLineOneHolder implements ModuleTag {
    public HomeOneLineOneHolder2(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected boolean isFullBleed() {
        return true;
    }
}
