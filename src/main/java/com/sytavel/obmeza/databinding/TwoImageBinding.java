/*
 * Binds a ConstraintLayout that holds two ImageFilterViews, without data binding. bind looks both
 * views up by id under the given root and returns a holder whose getRoot gives back that root. If
 * either view is missing, bind throws NullPointerException naming the missing resource id. The
 * root itself must be a ConstraintLayout, or the cast throws ClassCastException.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class TwoImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageFilterView firstImage;
    @NonNull
    public final ImageFilterView secondImage;

    private TwoImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView firstImage,
            @NonNull ImageFilterView secondImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoImageBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to the shared error path, where id still
        // holds the id that was not found.
        missingId: {
            id = R.id.iv1;
            ImageFilterView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.line1;
            ImageFilterView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            return new TwoImageBinding((ConstraintLayout) rootView, firstImage, secondImage);
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
