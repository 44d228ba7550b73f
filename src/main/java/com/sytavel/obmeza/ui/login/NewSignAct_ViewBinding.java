/*
 * Binds NewSignAct's pager title, pager, two sign titles and temp view by id, and clears them on
 * unbind.
 */
package com.sytavel.obmeza.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.ViewPagerTitle;

public class NewSignAct_ViewBinding implements Unbinder {
    private NewSignAct target;

    @UiThread
    public NewSignAct_ViewBinding(NewSignAct target) {
        // The one-argument form searches the window's decor view, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewSignAct_ViewBinding(NewSignAct target, View source) {
        this.target = target;

        target.pager_title = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pager_title'", ViewPagerTitle.class);
        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.vp_sign_in = Utils.findRequiredViewAsType(source, R.id.vp_sign_in, "field 'vp_sign_in'", ViewPager.class);
        target.signTitle = Utils.findRequiredViewAsType(source, R.id.sign_title, "field 'signTitle'", TextView.class);
        target.newSignTitle = Utils.findRequiredViewAsType(source, R.id.new_sign_title, "field 'newSignTitle'", TextView.class);
        target.temp = Utils.findRequiredView(source, R.id.temp, "field 'temp'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSignAct target = this.target;
        // Clearing target first makes a repeated unbind throw rather than clear already-null
        // fields again, and it releases the activity's view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager_title = null;
        target.vp_sign_in = null;
        target.signTitle = null;
        target.newSignTitle = null;
        target.temp = null;
    }
}
