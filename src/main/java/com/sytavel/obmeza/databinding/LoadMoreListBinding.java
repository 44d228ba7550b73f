/*
 * View binding for a layout whose FrameLayout root contains a LoadMoreRecyclerView with id
 * list_view. bind looks the list up and wraps both views.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class LoadMoreListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.FrameLayout rootView;

  @androidx.annotation.NonNull
  public final com.selvenor.view.loadmore.LoadMoreRecyclerView listView;

  private LoadMoreListBinding(@androidx.annotation.NonNull android.widget.FrameLayout rootView,
      @androidx.annotation.NonNull com.selvenor.view.loadmore.LoadMoreRecyclerView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LoadMoreListBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // In this labeled block, a found list returns from inside it, while a missing one breaks out
    // to the error path below.
    missingId: {
      id = R.id.list_view;
      com.selvenor.view.loadmore.LoadMoreRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so passing a root of another type throws
      // ClassCastException.
      return new LoadMoreListBinding((android.widget.FrameLayout) rootView, listView);
    }
    // The exception names the missing view by its resource name rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
