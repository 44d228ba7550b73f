/*
 * Binds a change-password form. bind looks up a button and three password inputs by id under a
 * LinearLayout root and wraps them, with the root, in an immutable holder. The lookups run in a
 * fixed order. The first one that returns null ends the search, and its id is reported by resource
 * name in a NullPointerException. getRoot returns the view passed to bind.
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

public final class ChangePasswordBinding implements ViewBinding {
    @NonNull public final PatStateButton btnChange;

    /**
     * Same object as the root view, because bind casts the root instead of finding a child.
     */
    @NonNull public final LinearLayout formContainer;

    @NonNull public final PatEditText newPassword;

    @NonNull public final PatEditText oldPassword;

    @NonNull public final PatEditText passwordRepeat;

    @NonNull private final LinearLayout rootView;

    private ChangePasswordBinding(
            @NonNull LinearLayout rootView,
            @NonNull PatStateButton btnChange,
            @NonNull LinearLayout formContainer,
            @NonNull PatEditText newPassword,
            @NonNull PatEditText oldPassword,
            @NonNull PatEditText passwordRepeat) {
        this.rootView = rootView;
        this.btnChange = btnChange;
        this.formContainer = formContainer;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
        this.passwordRepeat = passwordRepeat;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block is left at the first null lookup. At that point id still holds the id
        // of the view that failed, and the code after the block turns it into a resource name.
        missingId:
        {
            id = R.id.btn_change;
            PatStateButton btnChange = ViewBindings.findChildViewById(rootView, id);
            if (btnChange == null) {
                break missingId;
            }

            // The root itself serves as the form container, so bind needs a LinearLayout root; any
            // other root type throws ClassCastException here.
            LinearLayout formContainer = (LinearLayout) rootView;

            id = R.id.new_password;
            PatEditText newPassword = ViewBindings.findChildViewById(rootView, id);
            if (newPassword == null) {
                break missingId;
            }

            id = R.id.old_password;
            PatEditText oldPassword = ViewBindings.findChildViewById(rootView, id);
            if (oldPassword == null) {
                break missingId;
            }

            id = R.id.password_repeat;
            PatEditText passwordRepeat = ViewBindings.findChildViewById(rootView, id);
            if (passwordRepeat == null) {
                break missingId;
            }

            return new ChangePasswordBinding(
                    (LinearLayout) rootView,
                    btnChange,
                    formContainer,
                    newPassword,
                    oldPassword,
                    passwordRepeat);
        }
        // Reached only through a break, so id is the missing view. getResourceName turns the
        // number into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
