/*
 * Holds a video item layout's player view, action button and two text views as public final,
 * non-null fields. A subclass passes them in through the constructor, which assigns each field
 * once.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.PureJzVideoView;
import com.obmeza.lib_patui.widget.button.PatStateButton;

public abstract class VideoItemBinding2 extends ViewDataBinding {
  @NonNull
  public final PatStateButton actionButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final PureJzVideoView videoView;

  /**
   * The parameter order differs from the field declaration order, so callers pass videoView first,
   * then actionButton.
   */
  protected VideoItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      PureJzVideoView videoView, PatStateButton actionButton, TextView firstText,
      TextView secondText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.actionButton = actionButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }
}
