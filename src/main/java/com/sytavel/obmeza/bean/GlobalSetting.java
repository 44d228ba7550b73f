/*
 * Holds currency settings: code, symbol, full currency name, exchange rate and formatting details
 * such as spacing, placement, decimal point, country, language and decimal count. US() builds a US
 * dollar default. available() decides whether a setting is usable, and exactlyNewOne() uses it to
 * tell whether another setting differs from this one. The object is Parcelable, and the Parcel
 * constructor, readFromParcel and writeToParcel must all use the same field order.
 */
package com.sytavel.obmeza.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GlobalSetting implements Parcelable {

    public String currency;
    public String currency_symbol;
    public String country_currency;
    public String exchange_rate;
    private String currency_space;//空格
    private String currency_place;//位置
    private String currency_point;//点
    private String currency_country;//国家
    private String currency_language;//语言
    /**
     * Two decimal places unless changed; an instance from the no-arg constructor keeps 2.
     */
    private int currency_accuracy = 2;//小数位

    public GlobalSetting() {
        super();
    }

    /**
     * Builds a fully populated US dollar setting with two decimal places and an exchange rate of
     * "1"; every field is set, so the result passes available().
     */
    public static final GlobalSetting US() {
        GlobalSetting top100 = new GlobalSetting();
        top100.country_currency = "United States Dollar";
        top100.currency = "USD";
        top100.currency_accuracy = 2;
        top100.currency_country = "US";
        top100.currency_language = "en";
        top100.currency_place = "0";
        top100.currency_point = ".";
        top100.currency_space = "";
        top100.currency_symbol = "$";
        top100.exchange_rate = "1";
        return top100;
    }

    /**
     * Reads nine strings and then the accuracy int, in exactly the order writeToParcel writes
     * them; reordering either side puts values into the wrong fields.
     */
    protected GlobalSetting(Parcel in) {
        currency = in.readString();
        currency_symbol = in.readString();
        country_currency = in.readString();
        exchange_rate = in.readString();
        currency_space = in.readString();
        currency_place = in.readString();
        currency_point = in.readString();
        currency_country = in.readString();
        currency_language = in.readString();
        currency_accuracy = in.readInt();
    }

    /**
     * Required by Parcelable so the platform can rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<GlobalSetting> CREATOR = new Creator<GlobalSetting>() {
        @Override
        public GlobalSetting createFromParcel(Parcel in) {
            return new GlobalSetting(in);
        }

        @Override
        public GlobalSetting[] newArray(int size) {
            return new GlobalSetting[size];
        }
    };

    /**
     * Null-safe string equality: two nulls are equal, while a null and a non-null are not, so both
     * (null, ".") and (".", null) give false.
     */
    private boolean isEquals(String a, String b) {
        if (a == null && b == null) return true;
        return a != null && a.equals(b);
    }

    /**
     * 给定的设置是否与当前设置不同
     *
     * @param oher
     */
    public boolean exactlyNewOne(GlobalSetting oher) {
        // A null or unusable candidate never counts as different.
        if (oher == null || !oher.available()) return false;
        // If this setting is unusable and the candidate is usable, the candidate always counts as
        // new.
        if (!available()) return true;

        // Plain equals is enough for currency, currency_symbol, country_currency and
        // exchange_rate, because both sides passed available(), so none of these is null. The
        // formatting fields may be null and go through isEquals. Values are compared as text, so
        // an exchange rate of "1" against "1.0" counts as different.
        if (!currency.equals(oher.currency)) {
            return true;
        } else if (currency_accuracy != oher.currency_accuracy) {
            return true;
        } else if (!currency_symbol.equals(oher.currency_symbol)) {
            return true;
        } else if (!country_currency.equals(oher.country_currency)) {
            return true;
        } else if (!isEquals(currency_point, oher.currency_point)) {
            return true;
        } else if (!isEquals(currency_space, oher.currency_space)) {
            return true;
        } else if (!isEquals(currency_place, oher.currency_place)) {
            return true;
        } else if (!isEquals(currency_country, oher.currency_country)) {
            return true;
        } else if (!isEquals(currency_language, oher.currency_language)) {
            return true;
        } else if (!exchange_rate.equals(oher.exchange_rate)) {
            return true;
        }

        // Reached only when all ten fields match.
        return false;
    }

    /**
     * 设置是否可用
     */
    public boolean available() {
        // Only currency, symbol, full currency name and exchange rate are required;
        // TextUtils.isEmpty treats both null and "" as missing, and the formatting fields and
        // accuracy are never checked.
        if (TextUtils.isEmpty(currency)) return false;
        if (TextUtils.isEmpty(currency_symbol)) return false;
        if (TextUtils.isEmpty(country_currency)) return false;
        if (TextUtils.isEmpty(exchange_rate)) return false;
        return true;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the contract shared with the Parcel constructor and readFromParcel.
        parcel.writeString(currency);
        parcel.writeString(currency_symbol);
        parcel.writeString(country_currency);
        parcel.writeString(exchange_rate);
        parcel.writeString(currency_space);
        parcel.writeString(currency_place);
        parcel.writeString(currency_point);
        parcel.writeString(currency_country);
        parcel.writeString(currency_language);
        parcel.writeInt(currency_accuracy);
    }

    @Override
    public String toString() {
        return "GlobalSetting{" +
                "currency='" + currency + '\'' +
                ", currency_symbol='" + currency_symbol + '\'' +
                ", country_currency='" + country_currency + '\'' +
                ", exchange_rate='" + exchange_rate + '\'' +
                ", currency_place='" + currency_place + '\'' +
                ", currency_point='" + currency_point + '\'' +
                ", currency_space='" + currency_space + '\'' +
                ", currency_language='" + currency_language + '\'' +
                ", currency_country='" + currency_country + '\'' +
                ", currency_accuracy='" + currency_accuracy + '\'' +
                '}';
    }

    public String getCurrency_place() {
        return currency_place;
    }

    public void setCurrency_place(String currency_place) {
        this.currency_place = currency_place;
    }

    public String getCurrency_point() {
        return currency_point;
    }

    public void setCurrency_point(String currency_point) {
        this.currency_point = currency_point;
    }

    public String getCurrency_space() {
        return currency_space;
    }

    public void setCurrency_space(String currency_space) {
        this.currency_space = currency_space;
    }

    public String getCurrency_lang() {
        return currency_language;
    }

    public void setCurrency_lang(String currency_language) {
        this.currency_language = currency_language;
    }

    public String getCurrency_country() {
        return currency_country;
    }

    public void setCurrency_country(String currency_country) {
        this.currency_country = currency_country;
    }

    public int getCurrency_accuracy() {
        return currency_accuracy;
    }

    public void setCurrency_accuracy(int currency_accuracy) {
        this.currency_accuracy = currency_accuracy;
    }

    /**
     * Overwrites every field of this existing instance, reading in the same order as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        currency = in.readString();
        currency_symbol = in.readString();
        country_currency = in.readString();
        exchange_rate = in.readString();
        currency_space = in.readString();
        currency_place = in.readString();
        currency_point = in.readString();
        currency_country = in.readString();
        currency_language = in.readString();
        currency_accuracy = in.readInt();
    }

}
