/*
 * Holds an advertising id and an install token; needUpload is true when at least one of them is
 * non-empty.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

public class UploadedDeviceInfo {
    public String ad_id;
    public String install_token;

    public boolean needUpload() {
        return !TextUtils.isEmpty(ad_id) || !TextUtils.isEmpty(install_token);
    }
}
