/*
 * Binds a shimmer thumbnail layout to ShimmerThumbnailsBinding using six slots. Slot 0 is the
 * tagged ShimmerFrameLayout root, and slots 1 to 5 are ImageFilterViews found by id. The
 * constructor reorders the slots to match the parent's parameters, clears the root tag and
 * schedules a first rebind, which only clears the pending flag.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.sytavel.obmeza.R;

public class TopImagesBinding extends ShimmerThumbnailsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;
  static {
        includedLayouts = null;
        // top_1 to top_4 fill slots 1 to 4, and img_1 takes slot 5.
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.top_1, 1);
        viewIdMap.put(R.id.top_2, 2);
        viewIdMap.put(R.id.top_3, 3);
        viewIdMap.put(R.id.top_4, 4);
        viewIdMap.put(R.id.img_1, 5);
  }

  private long dirtyFlags = -1L;

  public TopImagesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Six slots are needed: the root plus five mapped ids, the highest being slot 5.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
  }

  private TopImagesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // img_1, from slot 5, is passed before top_1 to top_4, so the parent's first ImageFilterView
      // parameter is img_1, not top_1.
      super(bindingComponent, root, 0
            , (ShimmerFrameLayout) bindings[0], (ImageFilterView) bindings[5], (ImageFilterView) bindings[1], (ImageFilterView) bindings[2], (ImageFilterView) bindings[3], (ImageFilterView) bindings[4]
            );
        // Only the shimmer root was matched by tag, so only its tag is cleared.
        this.shimmerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Marks the binding pending under the object's lock, then has ViewDataBinding schedule
            // executeBindings.
            dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id is reported as set, and nothing is stored, since this binding has no variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
      // Clears the pending flag and sets no view values; the bound views keep whatever they
      // already show.
      synchronized(this) {
          this.dirtyFlags = 0;
      }
  }
}
