/*
 * Binds three fields of the activity, the player, the status-bar spacer and the back container, to
 * views found by id, using the window's decor view when no source view is given. unbind nulls the
 * stored target and all three fields and throws on a second call.
 */
package com.sytavel.obmeza.ui.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.widget.PatLifeJzVideoView;

public class VideoWatchActivity_ViewBinding implements Unbinder {
  private VideoWatchActivity target;

  @UiThread
  public VideoWatchActivity_ViewBinding(VideoWatchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoWatchActivity_ViewBinding(VideoWatchActivity target, View source) {
    this.target = target;

    // Throws at bind time if the view is missing or is not a PatLifeJzVideoView.
    target.singleVideo = Utils.findRequiredViewAsType(source, R.id.single_video, "field 'singleVideo'", PatLifeJzVideoView.class);
    // These two need only be present; as plain Views they are not type-checked.
    target.statueBar = Utils.findRequiredView(source, R.id.statue_bar, "field 'statueBar'");
    target.allBack = Utils.findRequiredView(source, R.id.all_back, "field 'allBack'");
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoWatchActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleVideo = null;
    target.statueBar = null;
    target.allBack = null;
  }
}
