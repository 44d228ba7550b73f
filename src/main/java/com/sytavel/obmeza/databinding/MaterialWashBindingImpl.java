/*
 * Data-binding implementation of DualStatusBinding that drives text colors and the root background
 * from one nullable Boolean, mChecked. setChecked and invalidateAll only mark bits in mDirtyFlags
 * and request a rebind; executeBindings later snapshots and clears those bits under the same lock
 * and, if bit 0x1 or 0x2 was set, recomputes six colors and applies them. The two icon and two
 * group views found through sViewsWithIds are passed on to the superclass but have no expressions
 * here.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class MaterialWashBindingImpl extends DualStatusBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.material_icon, 6);
        sViewsWithIds.put(R.id.material_group, 7);
        sViewsWithIds.put(R.id.wash_icon, 8);
        sViewsWithIds.put(R.id.wash_group, 9);
    }
    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Pending-work bits: 0x1 means mChecked changed and 0x2 means full invalidation; the
     * constructor's invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MaterialWashBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // 10 is the size of the bindings array, slots 0 to 9.
        this(bindings, root, mapBindings(bindings, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void setChecked(@Nullable Boolean Checked) {

        // The field is written outside the lock, while the dirty bit is set inside it, so
        // executeBindings sees the bit and the flag reset as one step.
        this.mChecked = Checked;
        synchronized (this) {

            mDirtyFlags |= 0x1L;
        }
        // 7 is the same variable id that setVariable accepts for this Boolean.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    private MaterialWashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order; the 0 is the local field count,
        // since no observable fields are tracked.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (androidx.constraintlayout.widget.Group) bindings[7]
                , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.Group) bindings[9]
                , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        // Clears the tags mapBindings used to locate these views so they are not left on them.
        this.titleText.setTag(null);
        this.subtitle.setTag(null);
        this.badge.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.secondSubtitle.setTag(null);
        this.secondBadge.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR also drops 0x1, which changes nothing because 0x2
            // alone passes the 0x3 mask in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // mDirtyFlags only ever holds 0, 0x1, 0x2, 0x3 or the initial -1, since the branch
            // bits set in executeBindings go only to a local copy.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable 7 is handled; a non-Boolean value throws ClassCastException at the cast,
        // while null is accepted and later unboxes to false.
        if (7 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing the flags under the lock means a setChecked that arrives during
        // binding sets 0x1 again and schedules a fresh rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared, so a later change is covered by the next pass.
        java.lang.Boolean ActuallyChecked = this.mChecked;
        boolean androidxDatabindingViewDataBindingSafeUnboxActuallyChecked = false;
        int androidColorWhiteActuallyCheckedPatBlack1ActuallyChecked = 0;
        int androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean6ColorPatBlackOneMboolean5ColorPatLunaWhite = 0;
        int androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean3ColorPatBlackOneMboolean2ColorPatLunaWhite = 0;
        int androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean8ColorPatLunaWhiteMboolean7ColorPatBlackOne = 0;
        int androidColorWhiteActuallyCheckedPatLunaBlackActuallyChecked = 0;
        int androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean9ColorPatLunaWhiteMboolean7ColorPatBlackOne = 0;

        // Either 0x1 or 0x2 triggers a recompute; safeUnbox turns a null mChecked into false.
        if ((dirtyFlags & 0x3L) != 0) {


            // read androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)
            androidxDatabindingViewDataBindingSafeUnboxActuallyChecked = androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked);
            // Each of the six color expressions gets a bit pair: true sets the higher bit of each
            // pair (0x8, 0x20 up to 0x2000), false the lower (0x4, 0x10 up to 0x1000), and these
            // bits live only in the local dirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxActuallyChecked) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }


                // checked ? R.color.pat_luna_white : R.color.pat_black_1
                androidColorWhiteActuallyCheckedPatBlack1ActuallyChecked = ((androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)) ? (getColorFromResource(titleText, R.color.pat_luna_white)) : (getColorFromResource(titleText, R.color.pat_black_1)));
                // checked ? R.color.pat_luna_white : R.color.pat_black_1
                androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean6ColorPatBlackOneMboolean5ColorPatLunaWhite = ((androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)) ? (getColorFromResource(subtitle, R.color.pat_luna_white)) : (getColorFromResource(subtitle, R.color.pat_black_1)));
                // checked ? R.color.pat_luna_white : R.color.pat_black_1
                androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean3ColorPatBlackOneMboolean2ColorPatLunaWhite = ((androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)) ? (getColorFromResource(badge, R.color.pat_luna_white)) : (getColorFromResource(badge, R.color.pat_black_1)));
                // checked ? R.color.pat_luna_white : R.color.pat_black_1
                androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean8ColorPatLunaWhiteMboolean7ColorPatBlackOne = ((androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)) ? (getColorFromResource(secondBadge, R.color.pat_luna_white)) : (getColorFromResource(secondBadge, R.color.pat_black_1)));
                // checked ? R.color.pat_luna_black : R.color.white
                androidColorWhiteActuallyCheckedPatLunaBlackActuallyChecked = ((androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)) ? (getColorFromResource(mRoot, R.color.pat_luna_black)) : (getColorFromResource(mRoot, R.color.white)));
                // checked ? R.color.pat_luna_white : R.color.pat_black_1
                androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean9ColorPatLunaWhiteMboolean7ColorPatBlackOne = ((androidx.databinding.ViewDataBinding.safeUnbox(ActuallyChecked)) ? (getColorFromResource(secondSubtitle, R.color.pat_luna_white)) : (getColorFromResource(secondSubtitle, R.color.pat_black_1)));
        }
        // Colors are applied only under the same 0x3 condition they are computed under, so the
        // zero defaults never reach the views; for example, with mChecked null each text view gets
        // R.color.pat_black_1 and the root gets R.color.white.
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setTextColor(androidColorWhiteActuallyCheckedPatBlack1ActuallyChecked);
            this.subtitle.setTextColor(androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean6ColorPatBlackOneMboolean5ColorPatLunaWhite);
            this.badge.setTextColor(androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean3ColorPatBlackOneMboolean2ColorPatLunaWhite);
            // The root color goes through convertColorToDrawable because setBackground takes a
            // Drawable, not a color int.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mRoot, androidx.databinding.adapters.Converters.convertColorToDrawable(androidColorWhiteActuallyCheckedPatLunaBlackActuallyChecked));
            this.secondSubtitle.setTextColor(androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean9ColorPatLunaWhiteMboolean7ColorPatBlackOne);
            this.secondBadge.setTextColor(androidxDatabindingViewDataBindingSafeUnboxActuallyCheckedMboolean8ColorPatLunaWhiteMboolean7ColorPatBlackOne);

        }
    }
}
