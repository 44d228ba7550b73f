/*
 * Binds a layout's root view to its four required children, a PatStateButton, two TextViews and an
 * ImageView, through the static bind method. bind looks up each child under the root in turn and
 * builds the binding only when all four are found. Otherwise it throws, naming the first id it
 * could not find. getRoot returns the same view that was passed to bind.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public final class ButtonContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final PatStateButton button;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleView;

    private ButtonContentBinding(@NonNull View rootView, @NonNull PatStateButton button, @NonNull TextView contentView, @NonNull ImageView imageView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.button = button;
        this.contentView = contentView;
        this.imageView = imageView;
        this.titleView = titleView;
    }

    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonContentBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so when a lookup returns null the throw below
        // reports that view. For example, if btn is found but content_view is not, id is
        // R.id.content_view when control falls through the nested ifs.
        int id = R.id.btn;
        PatStateButton button = (PatStateButton)ViewBindings.findChildViewById(rootView, R.id.btn);
        if (button != null) {
            id = R.id.content_view;
            TextView contentView = (TextView)ViewBindings.findChildViewById(rootView, R.id.content_view);
            if (contentView != null) {
                id = R.id.image_view;
                ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, R.id.image_view);
                if (imageView != null) {
                    id = R.id.title_view;
                    TextView titleView = (TextView)ViewBindings.findChildViewById(rootView, R.id.title_view);
                    if (titleView != null) {
                        return new ButtonContentBinding(rootView, button, contentView, imageView, titleView);
                    }
                }
            }
        }

        // Reached only when one of the four lookups returned null. getResourceName turns the int
        // id into its readable resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
