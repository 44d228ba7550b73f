/*
 * Holds the views of a category screen with a drawer, search bar, sort and filter row, product
 * grid and pull-to-refresh list; it finds them once at construction and hands them to the
 * superclass. The layout declares no variables, so the bind cycle only manages one dirty flag:
 * invalidateAll sets it, hasPendingBindings reports it, and executeBindings resets it without
 * touching any view. The single nested binding, for the included filter menu, is created in the
 * constructor when its view exists.
 */
package com.sytavel.obmeza.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CategoryDetailBinding extends ActivityCategoryDetailBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewsWithIds;

  private long dirtyFlags = -1;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  private final FilterMenuBinding filterMenu;

  static {
    includes = null;
    // Slots 3 to 26 are found by these ids. Slots 0, 1 and 2 (the root, the shimmer layout and the
    // included view) are found by their layout tags instead.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.sytavel.obmeza.R.id.drawer, 3);
    viewsWithIds.put(com.sytavel.obmeza.R.id.ll_search_bar, 4);
    viewsWithIds.put(com.sytavel.obmeza.R.id.ibtn_back, 5);
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_title, 6);
    viewsWithIds.put(com.sytavel.obmeza.R.id.right_button_group, 7);
    viewsWithIds.put(com.sytavel.obmeza.R.id.ibtn_search, 8);
    viewsWithIds.put(com.sytavel.obmeza.R.id.iv_cart, 9);
    viewsWithIds.put(com.sytavel.obmeza.R.id.ll_filter, 10);
    viewsWithIds.put(com.sytavel.obmeza.R.id.sort, 11);
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_sort, 12);
    viewsWithIds.put(com.sytavel.obmeza.R.id.size, 13);
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_size, 14);
    viewsWithIds.put(com.sytavel.obmeza.R.id.color, 15);
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_color, 16);
    viewsWithIds.put(com.sytavel.obmeza.R.id.filter, 17);
    viewsWithIds.put(com.sytavel.obmeza.R.id.tv_filter, 18);
    viewsWithIds.put(com.sytavel.obmeza.R.id.app_bar_layout, 19);
    viewsWithIds.put(com.sytavel.obmeza.R.id.category_grid, 20);
    viewsWithIds.put(com.sytavel.obmeza.R.id.childcategoryheader, 21);
    viewsWithIds.put(com.sytavel.obmeza.R.id.pull_recycler, 22);
    viewsWithIds.put(com.sytavel.obmeza.R.id.fab, 23);
    viewsWithIds.put(com.sytavel.obmeza.R.id.category_view, 24);
    viewsWithIds.put(com.sytavel.obmeza.R.id.filter_view, 25);
    viewsWithIds.put(com.sytavel.obmeza.R.id.view_new_snackbar, 26);
  }

  public CategoryDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // With a single root, mapBindings fills a 27-slot array, indices 0 to 26, and leaves a slot
    // null when its view is not in the inflated tree.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 27, includes, viewsWithIds));
  }

  private CategoryDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index must line up with the superclass parameter in that position; a mismatch
    // appears as a ClassCastException at construction.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[19]
        , (com.facebook.shimmer.ShimmerFrameLayout) bindings[1]
        , (com.sytavel.obmeza.ui.category_detail.CategoryGrid) bindings[20]
        , (com.sytavel.obmeza.ui.category_detail.ProductCategoryFilterView) bindings[24]
        , (com.sytavel.obmeza.ui.view.ChildCategoryHeaderView) bindings[21]
        , (android.widget.LinearLayout) bindings[15]
        , (androidx.drawerlayout.widget.DrawerLayout) bindings[3]
        , (com.sytavel.obmeza.widget.ToTopImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[17]
        , (com.sytavel.obmeza.ui.category_detail.DrawerFilterView) bindings[25]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (com.selvenor.pullrefreshlibrary.PullRecycler) bindings[22]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (com.sytavel.obmeza.ui.home.widget.NewPatSnackbar) bindings[26]
        );
    // The tags used to find the shimmer layout and the root are cleared; setRootTag then ties this
    // binding to the root view.
    this.shimmerLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // bindings[2] is the included filter menu layout, absent in some configurations
    this.filterMenu = bindings[2] != null ? FilterMenuBinding.bind((android.view.View) bindings[2]) : null;
    setRootTag(root);
    // This runs last, so every field above is assigned before a rebind is requested.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only bit this class uses, and it replaces the initial -1.
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings, because the field starts
      // at -1.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout has no variables, so nothing is stored and the result is true for any id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields are passed to the superclass, so no observable is registered and this
    // reports that no rebind is needed.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only the flag is reset; with no expressions to evaluate, the views keep whatever state
      // other code gives them.
      this.dirtyFlags = 0;
    }
  }
}
