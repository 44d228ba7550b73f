/*
 * Concrete data binding for a FrameLayout holding two rows, each with an icon and a text. It has
 * no variables or observed fields, so executeBindings only resets the dirty flag. The public
 * constructor has mapBindings fill a seven-slot array, with the root in slot 0 and the six ids in
 * slots 1 to 6. The private constructor passes the six children to the superclass and keeps the
 * root in its own field.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class IconTextPairBinding2 extends IconTextPairBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        // Slots pair up by row: row1, icon1 and text1 take 1 to 3, and row2, icon2 and text2 take
        // 4 to 6. The constructor reads them in the superclass's parameter order instead: icons
        // first, then rows, then texts.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.row1, 1);
        viewIdMap.put(R.id.icon1, 2);
        viewIdMap.put(R.id.text1, 3);
        viewIdMap.put(R.id.row2, 4);
        viewIdMap.put(R.id.icon2, 5);
        viewIdMap.put(R.id.text2, 6);
    }

    private long dirtyFlags = -1L;

    /**
     * The root FrameLayout from bindings[0], kept here because the superclass takes only the six
     * children.
     */
    @NonNull
    private final FrameLayout rootLayout;

    public IconTextPairBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L)
                return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private IconTextPairBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
