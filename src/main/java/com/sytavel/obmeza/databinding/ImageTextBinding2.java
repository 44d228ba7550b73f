/*
 * View binding for an image and text pair. bind looks up both child views by id under the given
 * root and returns a binding that holds the root and the two views. If either view is absent, it
 * throws, naming the id it could not find.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class ImageTextBinding2 implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;

    private ImageTextBinding2(@NonNull View rootView, @NonNull ImageView imageView,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding2 bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump to one shared error path. id is set just
        // before each lookup, so the message names the view that was actually missing.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.text_view;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // Reached only when both lookups returned a view.
            return new ImageTextBinding2(rootView, imageView, textView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so a caller that wants to recover from a missing view
        // must catch it explicitly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
