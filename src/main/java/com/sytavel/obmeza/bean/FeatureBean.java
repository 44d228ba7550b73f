package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import com.selvenor.pullrefreshlibrary.TypedBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeatureBean implements TypedBean {


  public static final int ViewType_Banner = 0;
  public static final int ViewType_CheckIn = 1;
  public static final int ViewType_FlashSale = 2;
  public static final int ViewType_DailyDeal = 3;
  public static final int ViewType_DailySpecialHeader = 4;
  public static final int ViewType_DailySpecialItem = 5;
  public static final int ViewType_STYLE_Popular = 6;
  public static final int ViewType_STYLE_NEWUSERREGISTER = 7;
  public static final int ViewType_STYLE_RECOMMENDHeader = 8;
  public static final int ViewType_STYLE_RECOMMEND = 9;

  /**
   * Returned by getBeanType; set it to one of the ViewType constants above.
   */
  public int viewType;

  public int totalCount;
  public int rec_position;

  public String type;
  public int style;
  public String display_title;
  public String banner;

  public HomeActionInfo action;
  public HomeInnerItem item;
  public ArrayList<HomeInnerItem> items = new ArrayList<>();
  @SerializedName("end_date")
  private String endDate;
  private String current_date;

  @Override
  public int getBeanType() {
    return viewType;
  }


  /**
   * True only when an action object exists and its action string is non-empty.
   */
  public boolean hasActionInfo() {
    return this.action != null && !TextUtils.isEmpty(this.action.action);
  }

  /**
   * Returns an empty string instead of null when there is no usable action.
   */
  public String getAction() {
    return this.hasActionInfo() ? action.action : "";
  }


  public String getEndDate() {
    return endDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public String getCurrent_date() {
    return current_date;
  }

  public void setCurrent_date() {
    this.current_date = current_date;
  }

  public class HomeActionInfo {
    public String action;
    public String title;
  }
}
