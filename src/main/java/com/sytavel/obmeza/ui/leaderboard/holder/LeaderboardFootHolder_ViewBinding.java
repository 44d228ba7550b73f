/*
 * Assigns the required foot_container LinearLayout to the holder's footContainer field and clears
 * it on unbind; the lookup throws if the view is missing or not a LinearLayout.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class LeaderboardFootHolder_ViewBinding implements Unbinder {
    private LeaderboardFootHolder target;

    @UiThread
    public LeaderboardFootHolder_ViewBinding(LeaderboardFootHolder target, View source) {
        this.target = target;

        target.footContainer = Utils.findRequiredViewAsType(source, R.id.foot_container, "field 'footContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderboardFootHolder target = this.target;
        // The target is nulled next, so only the first unbind succeeds.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.footContainer = null;
    }
}
