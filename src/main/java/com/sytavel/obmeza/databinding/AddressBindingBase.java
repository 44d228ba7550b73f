package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.obmeza.lib_patui.layout.round.PatRoundConstraintLayout;
import com.obmeza.lib_patui.layout.round.PatRoundRelativeLayout;
import com.obmeza.lib_patui.widget.button.PatStateButton;
import com.obmeza.lib_patui.widget.button.PatSwitch;

public abstract class AddressBindingBase extends ViewDataBinding {
  @Nullable
  public final ContentTitleBinding addressSensitiveLayout;

  @NonNull
  public final TextView btnDone;

  @NonNull
  public final PatStateButton btnSave;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PatSwitch ivDefaultNew;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final LinearLayout lnPhoneTip;

  @NonNull
  public final LinearLayout lnWidgetContainer;

  @NonNull
  public final LoadingFrameBinding loadingLayer;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final PatRoundRelativeLayout rlSetAsDefaultAddress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView smsSubscribeRewardIcon;

  @NonNull
  public final PatRoundConstraintLayout smsSubscribeRewardLayout;

  @NonNull
  public final PatSwitch smsSubscribeRewardSwitchNew;

  @NonNull
  public final TextView smsSubscribeRewardText;

  @NonNull
  public final TextView tvDefaultText;

  @NonNull
  public final TextView tvPhoneTip;

  @NonNull
  public final TextView tvPrivacyPolicy;

  protected AddressBindingBase(Object _bindingComponent, View _root, int _localFieldCount
      , ContentTitleBinding addressSensitiveLayout
      , TextView btnDone
      , PatStateButton btnSave
      , ConstraintLayout rootLayout
      , PatSwitch ivDefaultNew
      , LinearLayout containerLayout
      , LinearLayout lnPhoneTip
      , LinearLayout lnWidgetContainer
      , LoadingFrameBinding loadingLayer
      , RelativeLayout rlBottom
      , PatRoundRelativeLayout rlSetAsDefaultAddress
      , NestedScrollView scrollView
      , ImageView smsSubscribeRewardIcon
      , PatRoundConstraintLayout smsSubscribeRewardLayout
      , PatSwitch smsSubscribeRewardSwitchNew
      , TextView smsSubscribeRewardText
      , TextView tvDefaultText
      , TextView tvPhoneTip
      , TextView tvPrivacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressSensitiveLayout = addressSensitiveLayout;
    this.btnDone = btnDone;
    this.btnSave = btnSave;
    this.rootLayout = rootLayout;
    this.ivDefaultNew = ivDefaultNew;
    this.containerLayout = containerLayout;
    this.lnPhoneTip = lnPhoneTip;
    this.lnWidgetContainer = lnWidgetContainer;
    this.loadingLayer = loadingLayer;
    this.rlBottom = rlBottom;
    this.rlSetAsDefaultAddress = rlSetAsDefaultAddress;
    this.scrollView = scrollView;
    this.smsSubscribeRewardIcon = smsSubscribeRewardIcon;
    this.smsSubscribeRewardLayout = smsSubscribeRewardLayout;
    this.smsSubscribeRewardSwitchNew = smsSubscribeRewardSwitchNew;
    this.smsSubscribeRewardText = smsSubscribeRewardText;
    this.tvDefaultText = tvDefaultText;
    this.tvPhoneTip = tvPhoneTip;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }
}
