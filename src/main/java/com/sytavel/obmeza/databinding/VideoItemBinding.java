package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.widget.PureJzVideoView;
import com.obmeza.lib_patui.layout.AutoVerticalFrameLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.textview.PatStrikeThroughTextView;

/**
 * Abstract data binding base for a video item layout. It holds a vertical frame, a thumbnail, a
 * video view, a play button, three text views and a strike-through text view. A subclass collects
 * these views and passes them to the constructor. The constructor forwards the binding component,
 * root and local field count to ViewDataBinding and stores each view in a public final field.
 */
public abstract class VideoItemBinding extends ViewDataBinding {
  @NonNull
  public final AutoVerticalFrameLayout rootFrame;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final PureJzVideoView videoView;

  @NonNull
  public final PatStateButton playButton;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final PatStrikeThroughTextView strikeThroughText;

  protected VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoVerticalFrameLayout rootFrame, ImageView thumbnailImage, PureJzVideoView videoView,
      PatStateButton playButton, TextView labelText, TextView valueText, TextView detailText,
      PatStrikeThroughTextView strikeThroughText) {
    // The ViewDataBinding constructor must run before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.thumbnailImage = thumbnailImage;
    this.videoView = videoView;
    this.playButton = playButton;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.strikeThroughText = strikeThroughText;
  }
}
