/*
 * Draws an empty full-width spacer in the home list whose height comes from the module's integer
 * value, halved and then scaled by screen density; accessibility services skip it.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

public class HomeSpaceHolder extends BasicViewHolder<ModuleInfo<Integer>> {

    private final float density;
    private final ViewGroup.LayoutParams layoutParams;

    public HomeSpaceHolder(ViewGroup parent) {
        super(new View(parent.getContext()));
        density = parent.getContext().getResources().getDisplayMetrics().density;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        itemView.setLayoutParams(layoutParams);
        itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void onBindViewHolder(int position, ModuleInfo<Integer> info) {
        // Example: value 21 shifts to 10, and at density 2.0 the height is 20 px; a negative value
        // such as -5 shifts to -3 and is clamped to 0.
        int newHeight = (int) (Math.max(0, info.mapping.data >> 1) * density);
        // setLayoutParams is called only when the height changes, so rebinding the same value does
        // not request a new layout.
        if (layoutParams.height != newHeight) {
            layoutParams.height = newHeight;
            itemView.setLayoutParams(layoutParams);
        }
    }
}
