package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.PureJzVideoView;

public abstract class VideoBinding extends ViewDataBinding {
  @NonNull
  public final PureJzVideoView videoView;

  @NonNull
  public final ImageView imageView;

  protected VideoBinding(Object _bindingComponent, View _root, int _localFieldCount
      , PureJzVideoView videoView
      , ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoView = videoView;
    this.imageView = imageView;
  }
}
