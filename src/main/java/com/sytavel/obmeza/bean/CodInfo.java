/*
 * A maximum amount, a currency symbol, an ISO code, a currency and an exchange rate, made
 * Parcelable so the record can travel in a Parcel.
 */
package com.sytavel.obmeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CodInfo implements Parcelable {
    public int cod_max_amount;
    public String symbol_display;
    public String iso_code;
    public String currency;
    public double exchange_rate;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: an int, three strings, then
     * a double. Adding or reordering a field on one side without the other corrupts every value
     * after it.
     */
    protected CodInfo(Parcel in) {
        cod_max_amount = in.readInt();
        symbol_display = in.readString();
        iso_code = in.readString();
        currency = in.readString();
        exchange_rate = in.readDouble();
    }

    public static final Creator<CodInfo> CREATOR = new Creator<CodInfo>() {
        @Override
        public CodInfo createFromParcel(Parcel in) {
            return new CodInfo(in);
        }

        @Override
        public CodInfo[] newArray(int size) {
            return new CodInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cod_max_amount);
        dest.writeString(symbol_display);
        dest.writeString(iso_code);
        dest.writeString(currency);
        dest.writeDouble(exchange_rate);
    }
}
