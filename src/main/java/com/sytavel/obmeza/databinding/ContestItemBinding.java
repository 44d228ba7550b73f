/*
 * Holds typed references to the five child views of a contest list item whose root is a
 * PatRoundConstraintLayout. The static bind method looks each child up by ID in a fixed order and
 * either builds the binding or fails on the first ID it cannot find. The private constructor only
 * stores what bind found, and getRoot hands the root back to callers such as list adapters.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.imageview.PatRoundImageView;

public final class ContestItemBinding implements ViewBinding {
  @NonNull
  private final PatRoundConstraintLayout rootView;

  @NonNull
  public final PatStateButton contestStatusView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView exposureNumView;

  @NonNull
  public final PatRoundImageView imageView;

  @NonNull
  public final TextView joinNumView;

  private ContestItemBinding(@NonNull PatRoundConstraintLayout rootView,
      @NonNull PatStateButton contestStatusView, @NonNull TextView dateView,
      @NonNull TextView exposureNumView, @NonNull PatRoundImageView imageView,
      @NonNull TextView joinNumView) {
    this.rootView = rootView;
    this.contestStatusView = contestStatusView;
    this.dateView = dateView;
    this.exposureNumView = exposureNumView;
    this.imageView = imageView;
    this.joinNumView = joinNumView;
  }

  @Override
  @NonNull
  public PatRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContestItemBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup leave through one shared error path, with id
    // still holding the ID that was not found.
    missingId: {
      id = R.id.contest_status_view;
      PatStateButton contestStatusView = ViewBindings.findChildViewById(rootView, id);
      if (contestStatusView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.exposure_num_view;
      TextView exposureNumView = ViewBindings.findChildViewById(rootView, id);
      if (exposureNumView == null) {
        break missingId;
      }

      id = R.id.image_view;
      PatRoundImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.join_num_view;
      TextView joinNumView = ViewBindings.findChildViewById(rootView, id);
      if (joinNumView == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type throws ClassCastException
      // rather than the missing-view error below.
      return new ContestItemBinding((PatRoundConstraintLayout) rootView, contestStatusView,
          dateView, exposureNumView, imageView, joinNumView);
    }
    // Reached only through a break; getResourceName turns the integer ID into its resource name
    // for the message, so if both date_view and image_view were absent, only date_view is reported
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
