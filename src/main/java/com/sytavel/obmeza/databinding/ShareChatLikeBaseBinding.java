package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ShareChatLikeBaseBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout chatButton;

  @NonNull
  public final LinearLayout faveInButton;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivShareAnim;

  @NonNull
  public final LinearLayout shareButton;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  protected ShareChatLikeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout chatButton
      , LinearLayout faveInButton
      , ImageView ivLike
      , ImageView ivShare
      , ImageView ivShareAnim
      , LinearLayout shareButton
      , TextView tvChat
      , TextView tvLike
      , TextView tvShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatButton = chatButton;
    this.faveInButton = faveInButton;
    this.ivLike = ivLike;
    this.ivShare = ivShare;
    this.ivShareAnim = ivShareAnim;
    this.shareButton = shareButton;
    this.tvChat = tvChat;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
  }
}
