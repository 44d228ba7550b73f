package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.sytavel.obmeza.bean.PDetailEventBar;
import com.sytavel.obmeza.bean.PDetailEventEntranceValue;

public abstract class LayoutProductDetailActivityBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView countdown;

  @NonNull
  public final ImageView navigateToActivity;

  @NonNull
  public final ConstraintLayout part1;

  @NonNull
  public final ConstraintLayout part2;

  @Bindable
  protected PDetailEventEntranceValue mEntranceValue;

  @Bindable
  protected PDetailEventBar mEventBar;

  @Bindable
  protected Boolean mHideAction;

  @Bindable
  protected Boolean mShowTimer;

  @Bindable
  protected String mSkuPrice;

  protected LayoutProductDetailActivityBarBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView countdown
      , ImageView navigateToActivity
      , ConstraintLayout part1
      , ConstraintLayout part2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdown = countdown;
    this.navigateToActivity = navigateToActivity;
    this.part1 = part1;
    this.part2 = part2;
  }

  public abstract void setEntranceValue(@Nullable PDetailEventEntranceValue entranceValue);

  @Nullable
  public PDetailEventEntranceValue getEntranceValue() {
    return mEntranceValue;
  }

  public abstract void setEventBar(@Nullable PDetailEventBar eventBar);

  @Nullable
  public PDetailEventBar getEventBar() {
    return mEventBar;
  }

  public abstract void setHideAction(@Nullable Boolean hideAction);

  @Nullable
  public Boolean getHideAction() {
    return mHideAction;
  }

  public abstract void setShowTimer(@Nullable Boolean showTimer);

  @Nullable
  public Boolean getShowTimer() {
    return mShowTimer;
  }

  public abstract void setSkuPrice(@Nullable String skuPrice);

  @Nullable
  public String getSkuPrice() {
    return mSkuPrice;
  }
}
