package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBean {

  /**
   * Gson fills this from the JSON key is_bundleSale; getBundleSale treats only the value 1 as
   * true.
   */
  @SerializedName("is_bundleSale")
  private int isBundleSale;

  public long id;
  public String name;
  public String description;
  public String event_price;
  public String msrp;
  public String start_at;
  public String end_at;
  public String current_date;
  public String start_at_timestamp;
  public String end_at_timestamp;
  public int day_left;
  public int minutes_left;
  public long minutes_coming;
  public String discount_info;

  public int starred;
  public String max_discount;
  public boolean outofdate;
  public ShareBeans share_info;

  public String banner;
  public String banner_icon;

  public long product_id;
  public String product_icon;
  public String action;
  public String badge_url;
  public String promotion_text;
  public int isFree;
  private String rules;
  /**
   * event_banner配图
   */
  public String event_banner_imageUrl;

  public long rest_time;

  public int is_activity_valid;

  public String countdown_prefix;


  public void initFromCursor() {
  }

  public static final int Standard_Width_Free = 4;
  public static final int Standard_Height_Free = 3;

  public static final int Standard_With = 750;
  public static final int Standard_Height = 340;


  /**
   * Reads each field with opt getters, so a missing key leaves 0 or an empty string instead of
   * throwing; fields with no key here, such as share_info, banner_icon, rules and rest_time, keep
   * their current values.
   */
  public void initFromJson(JSONObject json) throws JSONException {

    id = json.optLong(T_EventBean.ID);
    name = json.optString(T_EventBean.Name);
    description = json.optString(T_EventBean.Description);
    event_price = json.optString(T_EventBean.EventPrice);
    msrp = json.optString(T_EventBean.Msrp);
    start_at = json.optString(T_EventBean.StartAt);
    banner = json.optString(T_EventBean.Banner);
    end_at = json.optString(T_EventBean.EndAt);
    current_date = json.optString(T_EventBean.CurrentTime);
    start_at_timestamp = json.optString(T_EventBean.StartAtTimeStamp);
    end_at_timestamp = json.optString(T_EventBean.EndAtTimeStamp);
    day_left = json.optInt(T_EventBean.DayLeft);
    minutes_left = json.optInt(T_EventBean.MinutesLeft);
    discount_info = json.optString(T_EventBean.DiscountInfo);
    minutes_coming = json.optLong(T_EventBean.MinutesComing);
    starred = json.optInt(T_EventBean.starred);
    max_discount = json.optString(T_EventBean.MaxDiscount);
    // The server sends this as a number, and any nonzero value means out of date.
    outofdate = json.optInt(T_EventBean.OutOfDate) != 0;
    product_id = json.optLong(T_EventBean.ProductID);
    isFree = json.optInt(T_EventBean.IsFree);
    badge_url = json.optString(T_EventBean.BadgeUrl);
    action = json.optString(T_EventBean.Action);
  }

  /**
   * Key names for special entries; initFromJson reads only the T_EventBean keys.
   */
  public static class T_Special {
    public static String ID = "id";
    public static String InfoEndAtTimeStamp = "info_end_at_timestamp";
    public static String Banner = "banner";
    public static String Action = "action";
  }

  /**
   * JSON key names used by initFromJson; renaming one changes which server field is read.
   */
  public static class T_EventBean {
    public static String ID = "id";
    public static String Name = "name";
    public static String Description = "description";
    public static String Msrp = "msrp";
    public static String EventPrice = "event_price";
    public static String StartAt = "start_at";
    public static String Banner = "banner";
    public static String EndAt = "end_at";
    public static String CurrentTime = "current_date";

    public static String starred = "starred";
    public static String OutOfDate = "outofdate";
    public static String StartAtTimeStamp = "start_at_timestamp";
    public static String EndAtTimeStamp = "end_at_timestamp";

    public static String DayLeft = "day_left";
    public static String MinutesLeft = "minutes_left";
    public static String DiscountInfo = "discount_info";
    public static String MinutesComing = "minutes_coming";
    public static String MaxDiscount = "max_discount";

    public static String ProductID = "product_id";
    public static String IsFree = "isFree";
    public static String BadgeUrl = "badge_url";
    public static String Action = "action";

    public static String ShareInfo = "share_info";

  }

  public JSONObject toJsonObject() throws JSONException {
    return null;
  }

  /**
   * Casts first, so passing anything other than an EventBean throws ClassCastException.
   */
  public void cloneTo(Object obj) {
    cloneTo((EventBean) obj);
  }

  /*方便拷贝的通用方法*/
  public void cloneTo(EventBean dst) {
    dst.id = id;
    dst.name = name;
    dst.description = description;
    dst.msrp = msrp;
    dst.event_price = event_price;
    dst.start_at = start_at;
    dst.banner = banner;
    dst.end_at = end_at;
    dst.current_date = current_date;
    dst.start_at_timestamp = start_at_timestamp;
    dst.end_at_timestamp = end_at_timestamp;

    dst.day_left = day_left;
    dst.minutes_left = minutes_left;
    dst.discount_info = discount_info;
    dst.minutes_coming = minutes_coming;
    dst.starred = starred;
    dst.max_discount = max_discount;
    dst.outofdate = outofdate;
  }

  /**
   * Only the value 1 marks a free event; 0 and any other value give false.
   */
  public boolean isFreeEvent() {
    return isFree == 1;
  }

  public void setBundleSale(int bundleSale) {
    isBundleSale = bundleSale;
  }

  public boolean getBundleSale() {
    return isBundleSale == 1;
  }

  public void setRules(String rules) {
    this.rules = rules;
  }

  public String getRules() {
    return rules;
  }
}
