/*
 * Gives typed access to the views of the dialog_add_address_change_country layout through view
 * binding. Both inflate overloads end in bind, which looks up each required child by id and builds
 * the holder, or throws if any child is absent. The root must be a PatRoundConstraintLayout, which
 * getRoot returns as is.
 */
package com.sytavel.obmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public final class DialogAddAddressChangeCountryBinding implements ViewBinding {
  @NonNull
  private final PatRoundConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView currentCountry;

  @NonNull
  public final ImageView pendingCountry;

  @NonNull
  public final TextView shipTo;

  @NonNull
  public final PatStateButton stay;

  @NonNull
  public final TextView title;

  private DialogAddAddressChangeCountryBinding(@NonNull PatRoundConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull TextView content, @NonNull ImageView currentCountry,
      @NonNull ImageView pendingCountry, @NonNull TextView shipTo, @NonNull PatStateButton stay,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.content = content;
    this.currentCountry = currentCountry;
    this.pendingCountry = pendingCountry;
    this.shipTo = shipTo;
    this.stay = stay;
    this.title = title;
  }

  @Override
  @NonNull
  public PatRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddAddressChangeCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAddressChangeCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and the inflater is never allowed to attach.
    // Attaching happens below, so bind always gets the layout's own root rather than the parent.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_add_address_change_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddAddressChangeCountryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves id
    // naming the first missing view. Lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.current_country;
      ImageView currentCountry = ViewBindings.findChildViewById(rootView, id);
      if (currentCountry == null) {
        break missingId;
      }

      id = R.id.pending_country;
      ImageView pendingCountry = ViewBindings.findChildViewById(rootView, id);
      if (pendingCountry == null) {
        break missingId;
      }

      id = R.id.ship_to;
      TextView shipTo = ViewBindings.findChildViewById(rootView, id);
      if (shipTo == null) {
        break missingId;
      }

      id = R.id.stay;
      PatStateButton stay = ViewBindings.findChildViewById(rootView, id);
      if (stay == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if rootView is not a
      // PatRoundConstraintLayout.
      return new DialogAddAddressChangeCountryBinding((PatRoundConstraintLayout) rootView,
          arrowRight, content, currentCountry, pendingCountry, shipTo, stay, title);
    }
    // getResourceName yields the full package:type/entry name, so a missing R.id.content gives a
    // message ending in id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
