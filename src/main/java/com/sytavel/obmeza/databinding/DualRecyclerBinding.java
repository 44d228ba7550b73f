/*
 * Exposes the views of a two-panel layout as non-null final fields assigned once by subclasses:
 * two panels, each with a MaxHeightRecyclerView list, a divider and two PatStateButtons. The
 * constructor's argument order alone decides which view each field refers to. The panels, the
 * lists and the buttons each come in same-typed pairs, so a swapped argument would compile and
 * bind the wrong view.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.MaxHeightRecyclerView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class DualRecyclerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mLeftPanel;
    @NonNull
    public final LinearLayout mRightPanel;
    @NonNull
    public final MaxHeightRecyclerView mLeftList;
    @NonNull
    public final MaxHeightRecyclerView mRightList;
    @NonNull
    public final View mDivider;
    @NonNull
    public final PatStateButton mPrimaryButton;
    @NonNull
    public final PatStateButton mSecondaryButton;

    /**
     * _localFieldCount is forwarded to ViewDataBinding, where it sizes the table of observed
     * fields.
     */
    protected DualRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout leftPanel
        , LinearLayout rightPanel
        , MaxHeightRecyclerView leftList
        , MaxHeightRecyclerView rightList
        , View divider
        , PatStateButton primaryButton
        , PatStateButton secondaryButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mLeftPanel = leftPanel;
        this.mRightPanel = rightPanel;
        this.mLeftList = leftList;
        this.mRightList = rightList;
        this.mDivider = divider;
        this.mPrimaryButton = primaryButton;
        this.mSecondaryButton = secondaryButton;
    }
}
