/*
 * Looks up the contest list and title views under a given root by id and wraps them in a holder
 * with final fields, failing at once when either is absent.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.list.HorizontalInterruptRecyclerView;

public final class ContestListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final HorizontalInterruptRecyclerView contestListView;

  @NonNull
  public final TextView contestTitleView;

  private ContestListBinding(@NonNull View rootView,
      @NonNull HorizontalInterruptRecyclerView contestListView,
      @NonNull TextView contestTitleView) {
    this.rootView = rootView;
    this.contestListView = contestListView;
    this.contestTitleView = contestTitleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so breaking out of this block leaves the
    // first missing id for the error message. For example, a root with the list but no title
    // reports contest_title_view.
    missingId: {
      id = R.id.contest_list_view;
      HorizontalInterruptRecyclerView contestListView = ViewBindings.findChildViewById(rootView, id);
      if (contestListView == null) {
        break missingId;
      }

      id = R.id.contest_title_view;
      TextView contestTitleView = ViewBindings.findChildViewById(rootView, id);
      if (contestTitleView == null) {
        break missingId;
      }

      return new ContestListBinding(rootView, contestListView, contestTitleView);
    }
    // getResourceName turns the numeric id into its full resource name so the exception text names
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
