/*
 * Binds a filter menu layout with view binding rather than data binding. The static bind method
 * looks up ten required child views under a given root, and the private constructor stores them
 * with the root that getRoot returns. Lookups run in a fixed order and stop at the first ID not
 * found, which is reported by resource name in a NullPointerException, so a caller never receives
 * a binding with a null field.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class FilterMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View filter1;

  @NonNull
  public final View filter2;

  @NonNull
  public final View filter3;

  @NonNull
  public final View menu1;

  @NonNull
  public final View menu2;

  @NonNull
  public final View menu3;

  @NonNull
  public final View menu4;

  @NonNull
  public final View menu5;

  @NonNull
  public final ConstraintLayout navigateHeaderContainer;

  @NonNull
  public final GridLayout productsGrid;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FilterMenuBinding(@NonNull ConstraintLayout rootLayout, @NonNull View filter1,
      @NonNull View filter2, @NonNull View filter3, @NonNull View menu1, @NonNull View menu2,
      @NonNull View menu3, @NonNull View menu4, @NonNull View menu5,
      @NonNull ConstraintLayout navigateHeaderContainer, @NonNull GridLayout productsGrid) {
    this.rootLayout = rootLayout;
    this.filter1 = filter1;
    this.filter2 = filter2;
    this.filter3 = filter3;
    this.menu1 = menu1;
    this.menu2 = menu2;
    this.menu3 = menu3;
    this.menu4 = menu4;
    this.menu5 = menu5;
    this.navigateHeaderContainer = navigateHeaderContainer;
    this.productsGrid = productsGrid;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FilterMenuBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup records its ID and breaks out past the return to the error
    // path, so only the first missing view is reported. For example, if menu2 and products are
    // both absent, the message names menu2.
    missingId: {
      // findChildViewById searches the children of rootView and below, not rootView itself.
      View filter1 = ViewBindings.findChildViewById(rootView, R.id.filter1);
      if (filter1 == null) {
        id = R.id.filter1;
        break missingId;
      }
      View filter2 = ViewBindings.findChildViewById(rootView, R.id.filter2);
      if (filter2 == null) {
        id = R.id.filter2;
        break missingId;
      }
      View filter3 = ViewBindings.findChildViewById(rootView, R.id.filter3);
      if (filter3 == null) {
        id = R.id.filter3;
        break missingId;
      }
      View menu1 = ViewBindings.findChildViewById(rootView, R.id.menu1);
      if (menu1 == null) {
        id = R.id.menu1;
        break missingId;
      }
      View menu2 = ViewBindings.findChildViewById(rootView, R.id.menu2);
      if (menu2 == null) {
        id = R.id.menu2;
        break missingId;
      }
      View menu3 = ViewBindings.findChildViewById(rootView, R.id.menu3);
      if (menu3 == null) {
        id = R.id.menu3;
        break missingId;
      }
      View menu4 = ViewBindings.findChildViewById(rootView, R.id.menu4);
      if (menu4 == null) {
        id = R.id.menu4;
        break missingId;
      }
      View menu5 = ViewBindings.findChildViewById(rootView, R.id.menu5);
      if (menu5 == null) {
        id = R.id.menu5;
        break missingId;
      }
      // The result is assigned to ConstraintLayout without an explicit cast, so a view of another
      // type under this ID fails with ClassCastException.
      ConstraintLayout navigateHeaderContainer = ViewBindings.findChildViewById(rootView, R.id.navigate_header_container);
      if (navigateHeaderContainer == null) {
        id = R.id.navigate_header_container;
        break missingId;
      }
      // The field is named productsGrid, but the layout ID it reads is products.
      GridLayout productsGrid = ViewBindings.findChildViewById(rootView, R.id.products);
      if (productsGrid == null) {
        id = R.id.products;
        break missingId;
      }
      // The root itself is cast to ConstraintLayout, so any other root type fails here even when
      // all the children are present.
      return new FilterMenuBinding((ConstraintLayout) rootView, filter1, filter2, filter3, menu1,
          menu2, menu3, menu4, menu5, navigateHeaderContainer, productsGrid);
    }
    // Turns the failed ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
