/*
 * Holds typed references to three child views of a layout rooted at a PatRoundConstraintLayout,
 * plus two alias fields. The static bind method looks up the arrow, icon and text ids in that
 * order and throws naming the first one missing. Otherwise it builds the binding, whose
 * constructor also copies the icon and text views into the alias fields.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;

public final class IconTextArrowBinding implements ViewBinding {
  @NonNull
  private final PatRoundConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRightView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView textView;
  /**
   * Same ImageView object as iconView, set in the constructor; the two names never refer to
   * different views.
   */
  @NonNull
  public final ImageView pointsTitle;
  /**
   * Same TextView object as textView, so text set through either name shows in one view.
   */
  @NonNull
  public final TextView pointsContent;


  private IconTextArrowBinding(@NonNull PatRoundConstraintLayout rootView,
      @NonNull ImageView arrowRightView, @NonNull ImageView iconView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.arrowRightView = arrowRightView;
    this.iconView = iconView;
    this.textView = textView;
    this.pointsTitle = iconView;
    this.pointsContent = textView;
  }

  @Override
  @NonNull
  public PatRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextArrowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRightView = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed, so a root of another type
      // throws ClassCastException.
      return new IconTextArrowBinding((PatRoundConstraintLayout) rootView, arrowRightView, iconView,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
