/*
 * Holds one icon resource record mapped by Gson. The SerializedName annotations bind snake_case
 * JSON keys such as file_name to these fields, and the home icon sits nested in AppIconInfo.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

public class IconInfo {

    @SerializedName("file_name")
    public String filename;
    @SerializedName("icon_info")
    public AppIconInfo appIconInfo;
    @SerializedName("resource_md5")
    public String resourcemd5;
    @SerializedName("download_url")
    public String downloadurl;
    @SerializedName("resource_name")
    public String resourcename;

    public static class AppIconInfo {
        @SerializedName("home_icon")
        public String homeicon;
    }
}
