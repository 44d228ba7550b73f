/*
 * Binds the add-kid dialog layout to the AccountDialogAddKidBinding base. The dialog has a close
 * icon, a name field, three gender options with icons, month, day and year texts, a relationship
 * list and a done button. The public constructor has mapBindings fill a 20-slot array using
 * viewIdMap, with slot 0 holding the root LinearLayout. The private constructor casts every slot
 * and passes all twenty views to the base in the base's own argument order. It then clears the
 * root tag, tags the root view and schedules a first rebind. No variables or expressions are
 * bound, so dirtyFlags only records whether a rebind is pending.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;

public class KidInfoBinding extends AccountDialogAddKidBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Slot numbers are not in the order of the puts; for example the girl option is 8 and 9,
        // and the boy option is 6 and 7.
        viewIdMap.put(R.id.iv_close, 1);
        viewIdMap.put(R.id.tv_kidName, 2);
        viewIdMap.put(R.id.et_kidName, 3);
        viewIdMap.put(R.id.tv_gender, 4);
        viewIdMap.put(R.id.ln_gender_container, 5);
        // The highest slot used is 19 for btn_done, so with the root at 0 the constructor asks for
        // 20 slots.
        viewIdMap.put(R.id.ln_gender_girl, 8);
        viewIdMap.put(R.id.iv_gender_girl, 9);
        viewIdMap.put(R.id.ln_gender_boy, 6);
        viewIdMap.put(R.id.iv_gender_boy, 7);
        viewIdMap.put(R.id.ln_gender_surprise, 10);
        viewIdMap.put(R.id.iv_surprise_boy, 11);
        viewIdMap.put(R.id.tv_birthday, 12);
        viewIdMap.put(R.id.ln_birthday_container, 13);
        viewIdMap.put(R.id.tv_month, 14);
        viewIdMap.put(R.id.tv_day, 15);
        viewIdMap.put(R.id.tv_year, 16);
        viewIdMap.put(R.id.tv_relationShip, 17);
        viewIdMap.put(R.id.rv_relationShip, 18);
        viewIdMap.put(R.id.btn_done, 19);
    }
    // non-zero while a rebind is pending
    private long dirtyFlags = -1L;

    public KidInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // If a view with one of these ids is missing from the inflated tree, its slot stays empty
        // and the base receives null for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIdMap));
    }
    private KidInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slot numbers. bindings[19], the
        // done button, is first, and bindings[0], the root LinearLayout, is eighth.
        super(bindingComponent, root, 0
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[19]
            , (com.obmeza.lib_patui.layout.PatEditText) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            );
        // Uses the rootLayout field held by the base class, since this class declares none.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts with dirtyFlags at 1 and a rebind queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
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
            // Returns true whatever id is given, and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind has no expressions to evaluate; it only clears the pending flag.
            this.dirtyFlags = 0;
        }
    }
}
