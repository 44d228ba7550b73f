/*
 * Finds the title, both image views and the centre spacer by id and assigns them to a
 * HomeOneLineTwoHolder's fields. unbind releases them again.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvenor.imageHelp.customImageViews.RoundCornerImageView;
import com.sytavel.obmeza.R;

public class HomeOneLineTwoHolder_ViewBinding implements Unbinder {
    private HomeOneLineTwoHolder target;

    @UiThread
    public HomeOneLineTwoHolder_ViewBinding(HomeOneLineTwoHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type;
        // the quoted field name is used in that error.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.homeAdimageLeft = Utils.findRequiredViewAsType(source, R.id.home_adimage_left, "field 'homeAdimageLeft'", RoundCornerImageView.class);
        target.homeAdimageRight = Utils.findRequiredViewAsType(source, R.id.home_adimage_right, "field 'homeAdimageRight'", RoundCornerImageView.class);
        // Only the layout params of centerSpace are used, so a plain View lookup is enough.
        target.centerSpace = Utils.findRequiredView(source, R.id.center_space, "field 'centerSpace'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeOneLineTwoHolder target = this.target;
        // unbind works once; a second call throws because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.homeAdimageLeft = null;
        target.homeAdimageRight = null;
        target.centerSpace = null;
    }
}
