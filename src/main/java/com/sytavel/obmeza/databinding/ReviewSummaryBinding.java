/*
 * Holds a review summary layout's title and count text views, two icons and a group as public
 * final, non-null fields. Subclasses pass these in through the constructor, which assigns each
 * field once.
 */
package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class ReviewSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final Group summaryGroup;

  @NonNull
  public final TextView titleText;
  /**
   * The constructor assigns this the same Group object as summaryGroup, so both fields refer to
   * one view.
   */
  @NonNull
  public final Group secondImageGroup;


  /**
   * _localFieldCount goes straight to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected ReviewSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, ImageView firstIcon, ImageView secondIcon, Group summaryGroup,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.summaryGroup = summaryGroup;
    this.countText = countText;
    this.secondImageGroup = summaryGroup;
  }
}
