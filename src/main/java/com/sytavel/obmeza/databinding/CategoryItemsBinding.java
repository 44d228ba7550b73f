/*
 * Gives typed access to a title and five category item views under a ConstraintLayout root. bind
 * looks up each view under the root and returns a binding that holds them all, or fails with a
 * message naming the first id it cannot find.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class CategoryItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View item1;

  @NonNull
  public final View item2;

  @NonNull
  public final View item3;

  @NonNull
  public final View item4;

  @NonNull
  public final View item5;

  @NonNull
  public final View title;

  private CategoryItemsBinding(@NonNull ConstraintLayout rootView, @NonNull View item1,
      @NonNull View item2, @NonNull View item3, @NonNull View item4, @NonNull View item5,
      @NonNull View title) {
    this.rootView = rootView;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in a fixed order, and id always holds the id being sought, so a break out of
   * the labelled block leaves the missing id there. For example, if category_item3 is absent,
   * items 1 and 2 are found, id is category_item3, and the exception message names that resource.
   */
  @NonNull
  public static CategoryItemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_item1;
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }

      id = R.id.category_item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }

      id = R.id.category_item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }

      id = R.id.category_item4;
      View item4 = ViewBindings.findChildViewById(rootView, id);
      if (item4 == null) {
        break missingId;
      }

      id = R.id.category_item5;
      View item5 = ViewBindings.findChildViewById(rootView, id);
      if (item5 == null) {
        break missingId;
      }

      id = R.id.category_title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new CategoryItemsBinding((ConstraintLayout) rootView, item1, item2, item3, item4,
          item5, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
