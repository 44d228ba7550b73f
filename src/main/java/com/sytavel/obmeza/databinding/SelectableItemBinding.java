/*
 * Binds a selectable row. selectedFirst switches the root background, the slot 1 view's color and
 * the title and subtitle text colors between two resource sets, while selectedFirst and
 * selectedSecond together choose the subtitle's start drawable. Each setter raises its own dirty
 * bit and requests a rebind. executeBindings snapshots and clears the flags under a lock on the
 * binding, recomputes only the values whose inputs changed and applies them.
 */
package com.sytavel.obmeza.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.sytavel.obmeza.R;

@SuppressWarnings("unchecked")
public class SelectableItemBinding extends ToggleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 4 holds the view with id arrow_right. It receives no bound values and is handed to the
     * base binding as an ImageView.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow_right, 4);
    }
    // 0x1 and 0x2 mark the two variables, 0x4 a full invalidation; higher bits record which branches need evaluating
    private long mDirtyFlags = -1L;
    /**
     * The root layout and the slot 1 view receive bound backgrounds but have no field in the base
     * binding, so they are held here.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    /**
     * mapBindings fills a 5-slot array (indexes 0 to 4) from the single root view.
     */
    public SelectableItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slots 2 and 3 are the two text views handed to the base binding. The first bind, queued by
     * invalidateAll, runs with both variables null and so shows the unselected look, because
     * safeUnbox turns null into false.
     */
    private SelectableItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.title.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites pending bits with 0x4, which matches both the 0x5 and 0x7 checks, so a full pass
     * recomputes the colors, the background and the drawable.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 sets selectedFirst and id 8 sets selectedSecond. Each value is cast to Boolean, and any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setSelectedFirst((Boolean) variable);
        }
        else if (8 == variableId) {
            setSelectedSecond((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1 falls inside mask 0x5, so a change here refreshes the colors and background as well
     * as the subtitle drawable.
     */
    @Override
    public void setSelectedFirst(@Nullable Boolean SelectedFirst) {
        this.selectedFirst = SelectedFirst;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x2 falls only inside mask 0x7, so a change here refreshes just the subtitle drawable
     * and leaves the colors untouched.
     */
    @Override
    public void setSelectedSecond(@Nullable Boolean SelectedSecond) {
        this.selectedSecond = SelectedSecond;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Both variables are read once, after the flags are snapshotted and cleared. A null Boolean
     * counts as false through safeUnbox.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean selectedFirst = this.selectedFirst;
        Boolean selectedSecond = this.selectedSecond;
        boolean selectedFirstValue;
        int mboundView1Color;
        int subTitleColor;
        int titleColor;
        Drawable rootBackground;
        if ((dirtyFlags & 0x7L) != 0) {
            selectedFirstValue = ViewDataBinding.safeUnbox(selectedFirst);
            if ((dirtyFlags & 0x5L) != 0) {
                if (selectedFirstValue) {
                    dirtyFlags |= 0x10L | 0x100L | 0x1000L | 0x4000L;
                } else {
                    dirtyFlags |= 0x8L | 0x80L | 0x800L | 0x2000L;
                }
            }
            // Bit 0x200 is set when selectedFirst is false, and that is the only case in which
            // selectedSecond is read below.
            if ((dirtyFlags & 0x7L) != 0) {
                if (selectedFirstValue) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            selectedFirstValue = false;
        }
        // Each choice takes the first resource when selectedFirst is true. For example, the root
        // gets ripple_normal_luna and the title pat_luna_white; otherwise they get
        // ripple_normal_white and pat_black_1.
        if ((dirtyFlags & 0x5L) != 0) {
            mboundView1Color = ViewDataBinding.getColorFromResource(this.mboundView1,
                    selectedFirstValue ? R.color.pat_luna_white_2 : R.color.pat_black_3);
            subTitleColor = ViewDataBinding.getColorFromResource(this.subtitleText,
                    selectedFirstValue ? R.color.pat_luna_green : R.color.color_757575);
            titleColor = selectedFirstValue ? ViewDataBinding.getColorFromResource(this.title, R.color.pat_luna_white)
                    : ViewDataBinding.getColorFromResource(this.title, R.color.pat_black_1);
            rootBackground = AppCompatResources.getDrawable(this.mboundView0.getContext(),
                    selectedFirstValue ? R.drawable.ripple_normal_luna : R.drawable.ripple_normal_white);
        } else {
            mboundView1Color = 0;
            subTitleColor = 0;
            titleColor = 0;
            rootBackground = null;
        }

        boolean selectedSecondValue;
        if ((dirtyFlags & 0x200L) != 0) {
            selectedSecondValue = ViewDataBinding.safeUnbox(selectedSecond);
        } else {
            selectedSecondValue = false;
        }
        long anyDirty = dirtyFlags & 0x7L;
        Drawable subTitleDrawable;
        // A true selectedFirst forces the empty_placeholder drawable, so oval_green shows only
        // when both values are false or null. Example: first false with second null gives
        // oval_green, while first false with second true, or first true, gives empty_placeholder.
        if (anyDirty != 0) {
            if (selectedFirstValue) {
                selectedSecondValue = true;
            }
            if (anyDirty != 0) {
                dirtyFlags |= selectedSecondValue ? 0x40L : 0x20L;
            }
            subTitleDrawable = AppCompatResources.getDrawable(this.subtitleText.getContext(),
                    selectedSecondValue ? R.drawable.empty_placeholder : R.drawable.oval_green);
        } else {
            subTitleDrawable = null;
        }

        // The slot 1 view gets its color as a background drawable through
        // Converters.convertColorToDrawable.
        if ((dirtyFlags & 0x5L) != 0) {
                ViewBindingAdapter.setBackground(this.mboundView0, rootBackground);
                ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(mboundView1Color));
                this.title.setTextColor(titleColor);
                this.subtitleText.setTextColor(subTitleColor);
        }
        if ((dirtyFlags & 0x7L) != 0) {
                TextViewBindingAdapter.setDrawableStart(this.subtitleText, subTitleDrawable);
        }
    }

}
