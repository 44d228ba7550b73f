/*
 * Holds configuration values, mostly typed by ConfigBean's nested classes. @Keep stops code
 * shrinking from removing or renaming the class, so its snake_case field names stay as written.
 */
package com.sytavel.obmeza.config;

import androidx.annotation.Keep;

import com.sytavel.obmeza.bean.ConfigBean;
import com.sytavel.obmeza.bean.ConfigBrandLogo;

import java.util.List;

@Keep
public class FlutterConfigInfo {
  public String api_server;
  public boolean show_add_to_cart;
  public List<ConfigBean.CountryInfo> country_list;
  public ConfigBean.pageConfig register_page_config;
  public ConfigBean.pageConfig login_page_config;
  public ConfigBean.SignUpTitle sign_up_title;
  public boolean show_ip_home;
  //ip地址
  public String proxy_ip;
  //电话区号
  public String phone_area_code;

  public ConfigBrandLogo brand_logo;

}
