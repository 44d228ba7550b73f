/*
 * Binds a login form, built on a LinearLayout root, to a submit PatStateButton and three
 * PatEditText inputs for code, email and password using ViewBinding. bind is the only way to
 * create it: it looks up each child by id and either returns a complete binding or throws. getRoot
 * returns the same LinearLayout that is also exposed as container.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.layout.PatEditText;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public final class LoginFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PatStateButton submitButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final PatEditText codeInput;

  @NonNull
  public final PatEditText emailInput;

  @NonNull
  public final PatEditText passwordInput;

  private LoginFormBinding(@NonNull LinearLayout rootView, @NonNull PatStateButton submitButton,
      @NonNull LinearLayout container, @NonNull PatEditText codeInput,
      @NonNull PatEditText emailInput, @NonNull PatEditText passwordInput) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.container = container;
    this.codeInput = codeInput;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that failed. Lookups run in the order submit, code, email, password, and the
    // first missing one stops the search.
    missingId: {
      id = R.id.btn_submit;
      PatStateButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root view itself is the container, so this cast throws ClassCastException when the
      // root is not a LinearLayout, and container and getRoot refer to the same view.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.et_code;
      PatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.et_email;
      PatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.et_password;
      PatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      return new LoginFormBinding((LinearLayout) rootView, submitButton, container, codeInput,
          emailInput, passwordInput);
    }
    // Turns the failed id into its full resource name, in the form package:id/entry. For example,
    // if no et_email child exists, id still equals R.id.et_email here, and that name is appended
    // to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
