/*
 * Connects SharePostAct's view fields to the views of its layout, and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup is by ID and throws,
 * naming the field, when the view is missing or has another type. unbind nulls every field and may
 * run only once.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class SharePostAct_ViewBinding implements Unbinder {
    private SharePostAct target;

    @UiThread
    public SharePostAct_ViewBinding(SharePostAct target) {
        // The whole window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SharePostAct_ViewBinding(SharePostAct target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        // The divider lines are bound as plain View, so no type check applies to them.
        target.lineL = Utils.findRequiredView(source, R.id.line_l, "field 'lineL'");
        target.lineR = Utils.findRequiredView(source, R.id.line_r, "field 'lineR'");
        target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
        target.shareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        SharePostAct target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.img = null;
        target.avatar = null;
        target.name = null;
        target.content = null;
        target.lineL = null;
        target.lineR = null;
        target.titleIcon = null;
        target.shareTitle = null;
    }
}
