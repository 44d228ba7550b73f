/*
 * Binds an eleven-slot layout: a ConstraintLayout root at slot 0, kept in this class's rootLayout,
 * and ten child views found by id at slots 1 to 10, passed to the ActivityNewComerFavoriteBinding
 * parent. The public constructor collects the views with mapBindings, and the private one hands
 * them on, tags the root and calls invalidateAll. No variables or observed fields are bound, so
 * dirtyFlags only moves between 1 after invalidateAll and 0 after executeBindings.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.R;

public class LoadingPageBinding extends ActivityNewComerFavoriteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Each slot number here must match the bindings[] index cast in the private constructor,
        // and the largest, 10, sets the array size of 11.
        viewIdMap.put(R.id.btn_skip, 1);
        viewIdMap.put(R.id.btn_back, 2);
        viewIdMap.put(R.id.btn_close, 3);
        viewIdMap.put(R.id.tv_title, 4);
        viewIdMap.put(R.id.tv_title_sub, 5);
        viewIdMap.put(R.id.rv_options, 6);
        viewIdMap.put(R.id.btn_goShopping, 7);
        viewIdMap.put(R.id.tv_page_num, 8);
        viewIdMap.put(R.id.loading_container, 9);
        viewIdMap.put(R.id.loading_image_view, 10);
        }

    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public LoadingPageBinding(
        @Nullable DataBindingComponent component,
        @NonNull View roots) {
        // The slot count of 11 is one root plus the ten ids above.
        this(component, roots, mapBindings(component, roots, 11, includes, viewIdMap));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
            }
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
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because no field changes are tracked; onFieldChange always returns
            // false.
            dirtyFlags = 1L;
            }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    private LoadingPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are not in slot order. The parent receives slots 2, 3, 7, 1, 9, 10, 6, 8,
        // 4 and 5, which by the viewIdMap are btn_back, btn_close, btn_goShopping, btn_skip,
        // loading_container, loading_image_view, rv_options, tv_page_num, tv_title and
        // tv_title_sub. Reordering either list must keep this pairing.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[7]
            , (com.obmeza.lib_patui.widget.button.PatStateButton) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (com.selvenor.imageHelp.customImageViews.LoadingImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Only the root's lookup tag is cleared before this binding is stored on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
