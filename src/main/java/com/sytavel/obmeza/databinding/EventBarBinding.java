/*
 * Binds a layout that has several top-level views and keeps one piece of display state: whether
 * bannerImage is shown. The constructor maps ten view slots, passes them to the parent class,
 * clears their tags and calls invalidateAll, which schedules the first executeBindings. setVisible
 * sets a dirty bit and asks for a rebind. executeBindings later takes and clears the dirty bits
 * under the object lock and, when the visible bit or the full-refresh bit is set, turns the
 * Boolean into VISIBLE or GONE. The other setters only store their values in fields held by the
 * parent class.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class EventBarBinding extends ProductDetailActivityBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no expressions: banner, icon and activity_name go into binding
        // slots 7, 8 and 9, so the constructor can pass them to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 7);
        sViewsWithIds.put(R.id.icon, 8);
        sViewsWithIds.put(R.id.activity_name, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

        // dirty flag
        private long dirtyFlags = -1;
        /**
         * roots holds the layout's top-level views; the first one is treated as the binding root,
         * and mapBindings fills an array of ten slots from all of them.
         */
        public EventBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 10
                , sIncludes, sViewsWithIds));
    }
    private EventBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
            super(bindingComponent, roots[0], 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.background.setTag(null);
        this.bannerImage.setTag(null);
        this.content.setTag(null);
        this.labelText.setTag(null);
        // Slot 1 is stored in this class's own field and is not passed to the parent constructor.
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.timeText.setTag(null);
        this.title.setTag(null);
        setRootTag(roots);
        // Sets the full-refresh bit, so the first executeBindings applies visibility even before
        // any setter has been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It is assigned rather than ORed, so any pending
                // per-variable bits are dropped, but the 0x21 mask in executeBindings fires on
                // 0x20 as well.
                dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Maps numeric variable ids to setters. A value of the wrong type throws
        // ClassCastException at the cast, and an unknown id returns false.
        if (1 == variableId) {
            setVisible((Boolean) variable);
        }
        else if (6 == variableId) {
            setBannerShown((Boolean) variable);
        }
        else if (4 == variableId) {
            setEntranceValue((com.sytavel.obmeza.bean.PDetailEventEntranceValue) variable);
        }
        else if (3 == variableId) {
            setEventBar((com.sytavel.obmeza.bean.PDetailEventBar) variable);
        }
        else if (10 == variableId) {
            setActivityName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisible(@Nullable Boolean visible) {
        this.mVisible = visible;
        synchronized(this) {
            // Bit 0x1 records that visibility changed; the lock is the same one executeBindings
            // uses to read and clear the flags.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    /**
     * Stores the value only; no dirty bit is set and no rebind is requested. The same holds for
     * the three setters below.
     */
    public void setEventBar(@Nullable com.sytavel.obmeza.bean.PDetailEventBar eventBar) {
        this.mEventBar = eventBar;
    }
    public void setEntranceValue(@Nullable com.sytavel.obmeza.bean.PDetailEventEntranceValue entranceValue) {
        this.mEntranceValue = entranceValue;
    }
    public void setBannerShown(@Nullable Boolean bannerShown) {
        this.mBannerShown = bannerShown;
    }
    public void setActivityName(@Nullable String activityName) {
        this.mActivityName = activityName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then zeroed under the lock, so a setter that runs during
            // binding sets fresh bits that start the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean visible = mVisible;
        int visibleViewVISIBLEViewGONE = 0;
        java.lang.Boolean safeUnboxVisible = null;
        boolean boxVisible = false;


        if ((dirtyFlags & 0x21L) != 0) {

                safeUnboxVisible = visible;
                // safeUnbox turns null into false, so setVisible(null) hides the banner: null ->
                // false -> GONE.
                boxVisible = androidx.databinding.ViewDataBinding.safeUnbox(safeUnboxVisible);

                if((dirtyFlags & 0x21L) != 0) {
                    if(boxVisible) {
                            // 0x80 and 0x40 only record which branch of the visibility choice was
                            // taken; nothing below reads them.
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                visibleViewVISIBLEViewGONE = boxVisible? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // bannerImage is the only view this pass touches; the other views keep what the layout
            // gave them.
            this.bannerImage.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }
}
