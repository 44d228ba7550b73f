/*
 * Builds a view binding over an existing ConstraintLayout root by looking up its two required
 * child views by id. bind is the only way to create an instance. It either returns a binding
 * holding both children or throws, naming the first id it could not find.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class RewardIconTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, because bind passes the root in for both.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView rewardIcon;

    @NonNull
    public final TextView rewardText;

    private RewardIconTextBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull ImageView rewardIcon, @NonNull TextView rewardText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.rewardIcon = rewardIcon;
        this.rewardText = rewardText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardIconTextBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a ConstraintLayout, before any child lookup
        // runs.
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;

        int id;
        // id always holds the id currently being searched for, so after a break it names the
        // missing child. reward_icon is checked before reward_text, so if both are absent only
        // reward_icon is reported.
        missingId: {
            id = R.id.reward_icon;
            ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) {
                break missingId;
            }

            id = R.id.reward_text;
            TextView rewardText = ViewBindings.findChildViewById(rootView, id);
            if (rewardText == null) {
                break missingId;
            }

            return new RewardIconTextBinding((ConstraintLayout) rootView, rootLayout, rewardIcon,
                    rewardText);
        }
        // Turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
