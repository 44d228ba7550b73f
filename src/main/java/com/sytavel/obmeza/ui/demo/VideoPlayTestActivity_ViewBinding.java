/*
 * Binds VideoPlayTestActivity's video view from a view tree, which defaults to the activity
 * window's decor view, and clears it again in unbind. There is no click listener to install or
 * remove.
 */
package com.sytavel.obmeza.ui.demo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PureJzVideoView;

public class VideoPlayTestActivity_ViewBinding implements Unbinder {
    private VideoPlayTestActivity target;

    @UiThread
    public VideoPlayTestActivity_ViewBinding(VideoPlayTestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayTestActivity_ViewBinding(VideoPlayTestActivity target, View source) {
        this.target = target;

        target.testVideo = Utils.findRequiredViewAsType(source, R.id.test_video, "field 'testVideo'", PureJzVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayTestActivity target = this.target;
        // Unbinding twice throws here, because the first call sets target to null before clearing
        // the field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.testVideo = null;
    }
}
