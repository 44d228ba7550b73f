package com.sytavel.obmeza.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sytavel.obmeza.utils.collectdata.viewdata.JsonView;

public abstract class BasePositionDetailBinding extends ViewDataBinding {
  @NonNull
  public final JsonView jsonEventView;

  @NonNull
  public final JsonView jsonExtraUserView;

  @NonNull
  public final JsonView jsonExtraView;

  @NonNull
  public final JsonView jsonHeaderView;

  @NonNull
  public final JsonView jsonItemView;

  @NonNull
  public final JsonView jsonParamsView;

  @NonNull
  public final JsonView jsonUserView;

  @NonNull
  public final LinearLayout layoutExposure;

  @NonNull
  public final LinearLayout layoutPage;

  @NonNull
  public final TextView tvBaseUrl;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvContentLabel;

  @NonNull
  public final TextView tvIdLabel;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final TextView tvPageName;

  @NonNull
  public final TextView tvRefererName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvScreenName;

  @NonNull
  public final TextView tvSourceName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTrackId;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final View viewAlsoHiddenOnExposure;

  @NonNull
  public final View viewAlsoHiddenOnPage;

  @NonNull
  public final View viewHiddenOnExposure;

  @NonNull
  public final View viewHiddenOnPage;

  @NonNull
  public final View viewShownOnPage;

  protected BasePositionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
      , JsonView jsonEventView
      , JsonView jsonExtraUserView
      , JsonView jsonExtraView
      , JsonView jsonHeaderView
      , JsonView jsonItemView
      , JsonView jsonParamsView
      , JsonView jsonUserView
      , LinearLayout layoutExposure
      , LinearLayout layoutPage
      , TextView tvBaseUrl
      , TextView tvCategoryName
      , TextView tvContentLabel
      , TextView tvIdLabel
      , TextView tvOrderNo
      , TextView tvPageName
      , TextView tvRefererName
      , TextView tvRemark
      , TextView tvScreenName
      , TextView tvSourceName
      , TextView tvTime
      , TextView tvTrackId
      , TextView tvTypeName
      , View viewAlsoHiddenOnExposure
      , View viewAlsoHiddenOnPage
      , View viewHiddenOnExposure
      , View viewHiddenOnPage
      , View viewShownOnPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.jsonEventView = jsonEventView;
    this.jsonExtraUserView = jsonExtraUserView;
    this.jsonExtraView = jsonExtraView;
    this.jsonHeaderView = jsonHeaderView;
    this.jsonItemView = jsonItemView;
    this.jsonParamsView = jsonParamsView;
    this.jsonUserView = jsonUserView;
    this.layoutExposure = layoutExposure;
    this.layoutPage = layoutPage;
    this.tvBaseUrl = tvBaseUrl;
    this.tvCategoryName = tvCategoryName;
    this.tvContentLabel = tvContentLabel;
    this.tvIdLabel = tvIdLabel;
    this.tvOrderNo = tvOrderNo;
    this.tvPageName = tvPageName;
    this.tvRefererName = tvRefererName;
    this.tvRemark = tvRemark;
    this.tvScreenName = tvScreenName;
    this.tvSourceName = tvSourceName;
    this.tvTime = tvTime;
    this.tvTrackId = tvTrackId;
    this.tvTypeName = tvTypeName;
    this.viewAlsoHiddenOnExposure = viewAlsoHiddenOnExposure;
    this.viewAlsoHiddenOnPage = viewAlsoHiddenOnPage;
    this.viewHiddenOnExposure = viewHiddenOnExposure;
    this.viewHiddenOnPage = viewHiddenOnPage;
    this.viewShownOnPage = viewShownOnPage;
  }
}
