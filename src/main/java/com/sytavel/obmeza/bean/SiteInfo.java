/*
 * Keeps the site abbreviation, country, language and a GlobalSetting in one Parcelable record. The
 * static update methods read the stored record or start a new one, change one field, write the
 * record back and copy that field to DeviceInfo. updateSiteInfo also posts a RefreshEvent on RxBus
 * after a successful abbreviation update. The Parcel methods write and read the four fields in one
 * fixed order.
 */
package com.sytavel.obmeza.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.DeviceInfo;

import event.RefreshEvent;

/**
 * Current site choice, stored under SITE_KEY in PrefStore and mirrored into DeviceInfo.
 */
public class SiteInfo implements Parcelable {
    public String site_abb;
    public String country;
    public String language;
    public GlobalSetting global_setting;

    /**
     * Posts only when an update happened; an empty abbreviation returns null and sends no event.
     * updateSiteInfoWithoutNotify stores the value without posting.
     */
    public static void updateSiteInfo(String site_abb) {
        SiteInfo info = updateSiteInfoWithoutNotify(site_abb);
        if (info != null) {
            RxBus.getInstance().post(new RefreshEvent(info, null));
        }
    }

    public static SiteInfo updateSiteInfoWithoutNotify(String site_abb) {
        if (TextUtils.isEmpty(site_abb)) {
            return null;
        }
        // Reading the saved record first keeps country, language and global_setting intact while
        // only site_abb changes.
        SiteInfo siteInfo = PrefStore.getInstance().getParcelable("SITE_KEY", SiteInfo.class);
        if (siteInfo == null) {
            siteInfo = new SiteInfo();
        }
        // The value is saved to PrefStore first and then copied to DeviceInfo, so both hold
        // the same abbreviation.
        siteInfo.site_abb = site_abb;
        PrefStore.getInstance().putParcelable("SITE_KEY", siteInfo);
        DeviceInfo.getInstance().siteAbbreviation = site_abb;
        return siteInfo;
    }

    /**
     * Same read-modify-write as updateSiteInfoWithoutNotify, but for country, which is copied to
     * DeviceInfo.siteCountry; no event is posted.
     */
    public static SiteInfo updateSiteInfoWhenCountryNameUpdate(String country) {
        if (TextUtils.isEmpty(country)) {
            return null;
        }
        SiteInfo siteInfo = PrefStore.getInstance().getParcelable("SITE_KEY", SiteInfo.class);
        if (siteInfo == null) {
            siteInfo = new SiteInfo();
        }
        siteInfo.country = country;
        PrefStore.getInstance().putParcelable("SITE_KEY", siteInfo);
        DeviceInfo.getInstance().siteCountry = country;
        return siteInfo;
    }

    public SiteInfo() {
    }

    /**
     * Returns true only if site_abb, language and country are all non-empty and global_setting
     * reports itself available; the string checks run first and return false early.
     */
    public boolean available() {
        if (TextUtils.isEmpty(site_abb)) {
            return false;
        }
        if (TextUtils.isEmpty(language)) {
            return false;
        }
        if (TextUtils.isEmpty(country)) {
            return false;
        }
        return global_setting.available();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel and the Parcel constructor: site_abb, country,
        // language, then global_setting; changing it on one side only would read values into the
        // wrong fields.
        dest.writeString(this.site_abb);
        dest.writeString(this.country);
        dest.writeString(this.language);
        dest.writeParcelable(this.global_setting, flags);
    }

    /**
     * Refills an existing instance in the same field order as writeToParcel, using the same steps
     * as the Parcel constructor.
     */
    public void readFromParcel(Parcel source) {
        this.site_abb = source.readString();
        this.country = source.readString();
        this.language = source.readString();
        // GlobalSetting's class loader is passed so the nested Parcelable can be created while
        // reading.
        this.global_setting = source.readParcelable(GlobalSetting.class.getClassLoader());
    }

    protected SiteInfo(Parcel in) {
        this.site_abb = in.readString();
        this.country = in.readString();
        this.language = in.readString();
        this.global_setting = in.readParcelable(GlobalSetting.class.getClassLoader());
    }

    /**
     * Parcelable factory that rebuilds instances through the Parcel constructor.
     */
    public static final Parcelable.Creator<SiteInfo> CREATOR = new Parcelable.Creator<SiteInfo>() {
        @Override
        public SiteInfo createFromParcel(Parcel source) {
            return new SiteInfo(source);
        }

        @Override
        public SiteInfo[] newArray(int size) {
            return new SiteInfo[size];
        }
    };
}
