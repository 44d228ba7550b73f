/*
 * Wires a ProductNewCategoryDetailsAct to its layout by looking up each required view id under a
 * source view and storing the cast view in a field of the activity. For nine of the views it also
 * registers a debounced click listener that forwards every click to the activity's single onClick
 * method. It keeps its own reference to each clickable view so that unbind can later detach those
 * listeners. The intended order is one construction after the layout exists, then at most one
 * unbind, which clears every activity field it set and throws if called again.
 */
package com.sytavel.obmeza.ui.category_detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.view.ChildCategoryHeaderView;
import com.sytavel.obmeza.widget.ToTopImageView;

public class ProductNewCategoryDetailsAct_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value as its marker that
   * bindings are already cleared.
   */
  private ProductNewCategoryDetailsAct target;

  /**
   * Views with click listeners are cached here only so unbind can set their listeners to null; the
   * activity's own field for the same view is cleared separately.
   */
  private View etSearchView;

  private View ivCartView;

  private View llCategoryView;

  private View llSizeView;

  private View llFilterView;

  /**
   * These four views are bound only for clicks and have no matching field in the activity, so this
   * binding holds the only reference to them.
   */
  private View tvPatSortView;

  private View tvPatFilterView;

  private View ibtnBackView;

  private View sortView;

  @UiThread
  public ProductNewCategoryDetailsAct_ViewBinding(ProductNewCategoryDetailsAct target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The order of lookups does not matter for correctness, but every lookup is required: a missing
   * id or a view of the wrong class aborts construction with an exception, leaving some fields set
   * and others not.
   */
  @UiThread
  public ProductNewCategoryDetailsAct_ViewBinding(final ProductNewCategoryDetailsAct target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if R.id.et_search is absent from the
    // source hierarchy.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    // castView checks the found view against EditText and throws with the given description if it
    // is of another class.
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    etSearchView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances, so a
    // second click on any of these views before the main thread re-enables it is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same target.onClick, so that method has to
        // tell the clicks apart itself, for example by p0's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'onClick'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    ivCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handling are looked up and cast in one step; no local reference is kept
    // because unbind only needs to null the activity field.
    target.mChildCategoryHeaderView = Utils.findRequiredViewAsType(source, R.id.childcategoryheader, "field 'mChildCategoryHeaderView'", ChildCategoryHeaderView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", ToTopImageView.class);
    target.llSortAndFilter = Utils.findRequiredViewAsType(source, R.id.ll_sort_and_filter, "field 'llSortAndFilter'", LinearLayout.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.categoryFilterView = Utils.findRequiredViewAsType(source, R.id.category_view, "field 'categoryFilterView'", ProductCategoryFilterView.class);
    target.drawerFilterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'drawerFilterView'", DrawerFilterView.class);
    view = Utils.findRequiredView(source, R.id.category, "field 'llCategory' and method 'onClick'");
    target.llCategory = Utils.castView(view, R.id.category, "field 'llCategory'", LinearLayout.class);
    llCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.size, "field 'llSize' and method 'onClick'");
    target.llSize = Utils.castView(view, R.id.size, "field 'llSize'", LinearLayout.class);
    llSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter, "field 'llFilter' and method 'onClick'");
    target.llFilter = Utils.castView(view, R.id.filter, "field 'llFilter'", LinearLayout.class);
    llFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    target.tvSort = Utils.findRequiredViewAsType(source, R.id.tv_sort, "field 'tvSort'", TextView.class);
    // llFilterAll comes from R.id.ll_filter, a different id from R.id.filter used for llFilter, so
    // the two fields hold different views.
    target.llFilterAll = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilterAll'", LinearLayout.class);
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.tv_pat_sort, "method 'onClick'");
    tvPatSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pat_filter, "method 'onClick'");
    tvPatFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtn_back, "method 'onClick'");
    ibtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "method 'onClick'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding unbind must call this implementation, as the CallSuper annotation
   * requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProductNewCategoryDetailsAct target = this.target;
    // A second call, or any call after the target was cleared, fails here instead of touching null
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeated unbind hit the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to views of the bound hierarchy.
    target.etSearch = null;
    target.ivCart = null;
    target.mChildCategoryHeaderView = null;
    target.tvType = null;
    target.tvCount = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.fab = null;
    target.llSortAndFilter = null;
    target.drawer = null;
    target.categoryFilterView = null;
    target.drawerFilterView = null;
    target.llCategory = null;
    target.llSize = null;
    target.llFilter = null;
    target.tvCategory = null;
    target.tvSize = null;
    target.tvFilter = null;
    target.tvSort = null;
    target.llFilterAll = null;

    // Listeners are removed before the cached references are dropped, because once a field is null
    // the listener on that view could no longer be reached.
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    ivCartView.setOnClickListener(null);
    ivCartView = null;
    llCategoryView.setOnClickListener(null);
    llCategoryView = null;
    llSizeView.setOnClickListener(null);
    llSizeView = null;
    llFilterView.setOnClickListener(null);
    llFilterView = null;
    tvPatSortView.setOnClickListener(null);
    tvPatSortView = null;
    tvPatFilterView.setOnClickListener(null);
    tvPatFilterView = null;
    ibtnBackView.setOnClickListener(null);
    ibtnBackView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
