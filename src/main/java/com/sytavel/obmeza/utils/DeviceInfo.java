/*
 * Collects device, locale, time zone and saved site values once into a process-wide singleton
 * whose public fields other code reads; for example, syncCountryLanguage reads siteCountry. init
 * fills the fields from Build, InstallationId, Util, AppLocalConfig and PrefStore. Nothing
 * refreshes them later unless init is called again.
 */
package com.sytavel.obmeza.utils;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.SiteInfo;
import com.sytavel.obmeza.config.AppLocalConfig;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    public String deviceId;
    public String systemVersion;
    public String deviceModel;
    public String sdkVersion;
    public String screenSize;
    public String platformId;
    public String timeZoneId;
    public String timeZoneName;
    public String countryCode;

    @Nullable
    private String displayCountry;
    @Nullable
    public String siteAbbreviation;
    @Nullable
    public String siteCountry;

    public JSONObject deviceJson;
    public JSONObject modeJson;

    public SiteInfo siteInfo;

    private static volatile DeviceInfo instance;

    private DeviceInfo() {
    }

    /**
     * Double-checked locking on the volatile field; creation and init happen inside the lock, and the
     * instance is published only once filled, so other threads never see empty fields.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    DeviceInfo created = new DeviceInfo();
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;
    }

    @Nullable
    public String getDisplayCountry() {
        // A display country containing characters that Util.hasSpecialChars flags is returned as
        // an empty string; otherwise the stored value, possibly null, is returned.
        if (Util.hasSpecialChars(displayCountry)) {
            return "";
        }
        return displayCountry;
    }

    public void init() {
        deviceId = InstallationId.getInstallationId();
        systemVersion = "android " + Build.VERSION.RELEASE;
        deviceModel = Build.MODEL + "(" + android.os.Build.VERSION.RELEASE + ")";
        sdkVersion = Build.VERSION.SDK_INT + "";
        screenSize = Util.getScreenWidth() + ":" + Util.getScreenHeight();
        // platformId is a fixed value rather than one read from the device.
        platformId = "825";

        countryCode = AppLocalConfig.getInstance().getSystemLocale().getCountry();
        displayCountry = AppLocalConfig.getInstance().getSystemLocale().getDisplayCountry(Locale.US);

        // When TimeZone.getDefault throws AssertionError, API 26 and above fall back to java.time
        // and name the zone GMT plus the current offset id, for example GMT+08:00. Below API 26,
        // both time zone fields keep their earlier values, which are null on the first init.
        try {
            TimeZone timeZone = TimeZone.getDefault();
            timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT, Locale.US);
            timeZoneId = timeZone.getID();
        } catch (AssertionError e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ZoneId zoneId = ZoneId.systemDefault();
                timeZoneId = zoneId.getId();
                timeZoneName = "GMT" + zoneId.getRules().getOffset(LocalDateTime.now()).getId();
            }
        }

        // json info
        JSONObject jsonObject = new JSONObject();
        // A failed put is ignored, so deviceJson may hold only the keys written before the
        // failure.
        try {
            jsonObject.put("device_brand", android.os.Build.BRAND);
            jsonObject.put("device_name", android.os.Build.MODEL);
            jsonObject.put("kernel_os_name", System.getProperty("os.name"));
            jsonObject.put("kernel_os_version", System.getProperty("os.version"));
        } catch (Exception ignored) {
        }
        deviceJson = jsonObject;

        jsonObject = new JSONObject();
        try {
            jsonObject.put("mode", Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        modeJson = jsonObject;

        // The site is read from PrefStore under SITE_KEY. Without a saved site, siteAbbreviation
        // and siteCountry are null, and an empty country also becomes null.
        siteInfo = PrefStore.getInstance().getParcelable("SITE_KEY", SiteInfo.class);
        siteAbbreviation = siteInfo == null ? null : siteInfo.site_abb;
        siteCountry = siteInfo == null ? null : (TextUtils.isEmpty(siteInfo.country) ? null : siteInfo.country);
    }
}
