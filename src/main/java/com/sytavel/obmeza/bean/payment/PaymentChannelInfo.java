package com.sytavel.obmeza.bean.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.sytavel.obmeza.bean.ShippingAddressBean;

/**
 * The part of an address that decides the payment channels: its country and whether it takes
 * cash on delivery. Passed between the address and payment screens.
 */
public class PaymentChannelInfo implements Parcelable {
    public String delivery_country;
    public int is_support_cod;

    public PaymentChannelInfo() {
    }

    public PaymentChannelInfo(ShippingAddressBean address) {
        if (address != null) {
            delivery_country = address.delivery_country;
            is_support_cod = address.is_support_cod;
        }
    }

    protected PaymentChannelInfo(Parcel in) {
        delivery_country = in.readString();
        is_support_cod = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(delivery_country);
        dest.writeInt(is_support_cod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentChannelInfo> CREATOR = new Creator<PaymentChannelInfo>() {
        @Override
        public PaymentChannelInfo createFromParcel(Parcel in) {
            return new PaymentChannelInfo(in);
        }

        @Override
        public PaymentChannelInfo[] newArray(int size) {
            return new PaymentChannelInfo[size];
        }
    };
}
