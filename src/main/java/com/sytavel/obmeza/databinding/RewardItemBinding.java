/*
 * Inflates or binds the view_reward_item layout and keeps its two TextView children. inflate
 * always inflates without attaching, adds the root to the parent itself when asked, and then hands
 * the root to bind. bind looks up each child by id and throws, naming the resource, on the first
 * one that is missing.
 */
package com.sytavel.obmeza.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavel.obmeza.R;

public final class RewardItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView keyView;

    @NonNull
    public final TextView rewardView;

    private RewardItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView keyView, @NonNull TextView rewardView) {
        this.rootView = rootView;
        this.keyView = keyView;
        this.rewardView = rewardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_reward_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RewardItemBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. ranking_key_view is checked first, so if both children
        // are missing the exception names ranking_key_view.
        missingId: {
            id = R.id.ranking_key_view;
            TextView keyView = ViewBindings.findChildViewById(rootView, id);
            if (keyView == null) {
                break missingId;
            }

            id = R.id.ranking_reward_view;
            TextView rewardView = ViewBindings.findChildViewById(rootView, id);
            if (rewardView == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after both children are found, so a root
            // of another type fails here with ClassCastException.
            return new RewardItemBinding((ConstraintLayout) rootView, keyView, rewardView);
        }
        // Turns the id of the missing child into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
