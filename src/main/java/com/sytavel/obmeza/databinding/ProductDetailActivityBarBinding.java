package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ProductDetailActivityBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView activityName;

  @NonNull
  public final LinearLayout banner;

  @NonNull
  public final ImageView background;

  @NonNull
  public final TextView bannerImage;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView title;

  @Bindable
  protected String mActivityName;

  @Bindable
  protected Boolean mBannerShown;

  @Bindable
  protected com.sytavel.obmeza.bean.PDetailEventEntranceValue mEntranceValue;

  @Bindable
  protected com.sytavel.obmeza.bean.PDetailEventBar mEventBar;

  @Bindable
  protected Boolean mVisible;

  protected ProductDetailActivityBarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView activityName
      , LinearLayout banner
      , ImageView background
      , TextView bannerImage
      , TextView content
      , TextView labelText
      , ImageView icon
      , TextView timeText
      , TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityName = activityName;
    this.banner = banner;
    this.background = background;
    this.bannerImage = bannerImage;
    this.content = content;
    this.labelText = labelText;
    this.icon = icon;
    this.timeText = timeText;
    this.title = title;
  }

  public abstract void setActivityName(@Nullable String activityName);

  @Nullable
  public String getActivityName() {
    return mActivityName;
  }

  public abstract void setBannerShown(@Nullable Boolean bannerShown);

  @Nullable
  public Boolean getBannerShown() {
    return mBannerShown;
  }

  public abstract void setEntranceValue(@Nullable com.sytavel.obmeza.bean.PDetailEventEntranceValue entranceValue);

  @Nullable
  public com.sytavel.obmeza.bean.PDetailEventEntranceValue getEntranceValue() {
    return mEntranceValue;
  }

  public abstract void setEventBar(@Nullable com.sytavel.obmeza.bean.PDetailEventBar eventBar);

  @Nullable
  public com.sytavel.obmeza.bean.PDetailEventBar getEventBar() {
    return mEventBar;
  }

  public abstract void setVisible(@Nullable Boolean visible);

  @Nullable
  public Boolean getVisible() {
    return mVisible;
  }
}
