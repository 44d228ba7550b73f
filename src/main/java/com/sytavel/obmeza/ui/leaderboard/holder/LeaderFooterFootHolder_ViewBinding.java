/*
 * Looks up the required show_more view in the item layout and assigns it to the holder's showMore
 * field, then clears that field on unbind; findRequiredViewAsType throws if the view is absent or
 * of another type.
 */
package com.sytavel.obmeza.ui.leaderboard.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public class LeaderFooterFootHolder_ViewBinding implements Unbinder {
    private LeaderFooterFootHolder target;

    @UiThread
    public LeaderFooterFootHolder_ViewBinding(LeaderFooterFootHolder target, View source) {
        this.target = target;

        target.showMore = Utils.findRequiredViewAsType(source, R.id.show_more, "field 'showMore'", PatStateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderFooterFootHolder target = this.target;
        // The target is nulled below, so a second unbind call always throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.showMore = null;
    }
}
