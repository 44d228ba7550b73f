/*
 * Fills HomeDailySpecialItemViewHolder's six bound image and text views from its card view, and
 * clears them in unbind. Each lookup uses findRequiredViewAsType, which fails with the quoted
 * field name in its message if the id is missing or the view has another type. The views are
 * filled in the constructor, so the holder's fields are set as soon as the binding object exists.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class HomeDailySpecialItemViewHolder_ViewBinding implements Unbinder {
    private HomeDailySpecialItemViewHolder target;

    @UiThread
    public HomeDailySpecialItemViewHolder_ViewBinding(HomeDailySpecialItemViewHolder target, View view) {
        this.target = target;
        target.riv_banner = Utils.findRequiredViewAsType(view, R.id.riv_banner, "field 'riv_banner'", ImageView.class);
        target.riv_badge = Utils.findRequiredViewAsType(view, R.id.riv_badge, "field 'riv_badge'", ImageView.class);
        target.tv_minutes_left = Utils.findRequiredViewAsType(view, R.id.tv_minutes_left, "field 'tv_minutes_left'", TextView.class);
        target.tv_event_name = Utils.findRequiredViewAsType(view, R.id.tv_event_name, "field 'tv_event_name'", TextView.class);
        target.tv_user_price = Utils.findRequiredViewAsType(view, R.id.tv_user_price, "field 'tv_user_price'", TextView.class);
        target.banner_icon = Utils.findRequiredViewAsType(view, R.id.banner_icon, "field 'banner_icon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDailySpecialItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so unbind can succeed once; any later call throws
        // IllegalStateException instead of touching the holder.
        this.target = null;
        target.riv_banner = null;
        target.riv_badge = null;
        target.tv_minutes_left = null;
        target.tv_event_name = null;
        target.tv_user_price = null;
        target.banner_icon = null;
    }
}
