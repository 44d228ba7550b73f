/*
 * Lays out one CheckInStatus2 card per check-in item in a single horizontal chain. refreshByData
 * first removes extra children from the end, then updates existing cards or appends new ones until
 * the child count matches the list. It then rebuilds the constraints for every adjacent pair of
 * children through setConstraint.
 */
package com.sytavel.obmeza.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sytavel.obmeza.bean.CheckInResponse;

import java.util.List;

public class CheckInStatusList2 extends ConstraintLayout {
    public CheckInStatusList2(@NonNull Context context) {
        super(context);
    }

    public CheckInStatusList2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckInStatusList2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View generateChild() {
        View view = new CheckInStatus2(getContext());
        // ConstraintSet addresses views by id, so each new card gets a unique id before it is
        // added.
        view.setId(View.generateViewId());
        return view;
    }

    /**
     * Connects one adjacent pair. It is called for pos 0 to childCount - 2, so together the calls
     * form one chain. Each pair is also pinned to the parent's top and bottom, which centres the
     * cards vertically.
     */
    private void setConstraint(ConstraintSet set, int childCount, int pos, View first, View second) {
        set.connect(first.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(second.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        set.connect(first.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        set.connect(second.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        if (pos == 0) {
            // The chain style is set on the first child, the chain head. CHAIN_SPREAD_INSIDE
            // places the end cards at the edges and spreads the remaining space between the cards.
            set.setHorizontalChainStyle(first.getId(), ConstraintSet.CHAIN_SPREAD_INSIDE);
            set.connect(first.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
            set.connect(first.getId(), ConstraintSet.END, second.getId(), ConstraintSet.START);
            set.connect(second.getId(), ConstraintSet.START, first.getId(), ConstraintSet.END);
            // With two children, pos 0 is also childCount - 2, but the else-if below is skipped,
            // so the end anchor has to be added here.
            if (childCount == 2) {
                set.connect(second.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
            }
        } else if (pos == childCount - 2) {
            set.connect(first.getId(), ConstraintSet.END, second.getId(), ConstraintSet.START);
            set.connect(second.getId(), ConstraintSet.START, first.getId(), ConstraintSet.END);
            set.connect(second.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
        } else {
            set.connect(first.getId(), ConstraintSet.END, second.getId(), ConstraintSet.START);
            set.connect(second.getId(), ConstraintSet.START, first.getId(), ConstraintSet.END);
        }
    }

    public void refreshByData(List<CheckInResponse.CheckIn> items) {
        if (items == null) return;
        final int size = items.size();
        int childCount = getChildCount();
        // Extra children are removed from the end, so the children kept stay lined up with the
        // first list items.
        while (childCount > size) {
            removeViewAt(getChildCount() - 1);
            childCount = getChildCount();
        }
        for (int i = 0; i < size; i++) {
            final CheckInResponse.CheckIn item = items.get(i);
            if (i >= childCount) {
                View view = generateChild();
                if (view instanceof CheckInStatus2) {
                    ((CheckInStatus2) view).refreshByData(item);
                }
                addView(view);
            } else {
                View view = getChildAt(i);
                if (view instanceof CheckInStatus2) {
                    ((CheckInStatus2) view).refreshByData(item);
                } else {
                    // A child that is not a CheckInStatus2 is removed instead of updated, and the
                    // later children shift down one index.
                    removeViewAt(i);
                }
            }
            childCount = getChildCount();
        }
        childCount = getChildCount();
        ConstraintSet set = new ConstraintSet();
        // Starts from the layout's current constraints, so connections that setConstraint does not
        // touch are kept.
        set.clone(this);
        // With fewer than two children no pair exists, and no chain constraints are added.
        for (int i = 0; i < childCount - 1; i++)
            setConstraint(set, childCount, i, getChildAt(i), getChildAt(i + 1));
        set.applyTo(this);
    }
}
