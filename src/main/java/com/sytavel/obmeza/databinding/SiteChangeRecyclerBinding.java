/*
 * View binding for a site change list. bind looks up a prompt TextView, casts the root to
 * LinearLayout, then looks up a second TextView and a PullRecycler by id. It returns a binding
 * that holds all of them, or throws naming the first id it could not find. The root doubles as
 * mainLayout, so getRoot() and mainLayout return the same object.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvenor.pullrefreshlibrary.PullRecycler;
import com.sytavel.obmeza.R;

public final class SiteChangeRecyclerBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView changePrompt;
    @NonNull
    public final LinearLayout mainLayout;
    @NonNull
    public final TextView mainText;
    @NonNull
    public final PullRecycler recycler;

    private SiteChangeRecyclerBinding(@NonNull LinearLayout rootView,
            @NonNull TextView changePrompt, @NonNull LinearLayout mainLayout,
            @NonNull TextView mainText, @NonNull PullRecycler recycler) {
        this.rootView = rootView;
        this.changePrompt = changePrompt;
        this.mainLayout = mainLayout;
        this.mainText = mainText;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SiteChangeRecyclerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup sets id first, so when one fails, the shared error path below reports
            // that lookup's resource name.
            id = R.id.change_site_prompt;
            TextView changePrompt = ViewBindings.findChildViewById(rootView, id);
            if (changePrompt == null) {
                break missingId;
            }

            // No lookup here: the root itself becomes mainLayout. A root that is not a
            // LinearLayout throws ClassCastException before the remaining views are checked.
            LinearLayout mainLayout = (LinearLayout) rootView;

            id = R.id.m_text;
            TextView mainText = ViewBindings.findChildViewById(rootView, id);
            if (mainText == null) {
                break missingId;
            }

            id = R.id.recycle_id;
            PullRecycler recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The root is cast again for the rootView field, so rootView and mainLayout refer to
            // one view.
            return new SiteChangeRecyclerBinding((LinearLayout) rootView, changePrompt,
                    mainLayout, mainText, recycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked NullPointerException: callers that want to recover from a missing view must
        // catch it explicitly.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
