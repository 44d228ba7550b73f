/*
 * Holds shared string constants for payment field keys, payment type codes, payment platform
 * identifiers and backend display names, plus one payment's type code and its details. Code
 * elsewhere compares incoming strings against these constants, so the same value can mean
 * different things depending on which group it is checked against.
 */
package com.sytavel.obmeza.bean;

import java.util.HashMap;

public class Payment {

    public static final String ID = "id";
    public static final String Type = "type";

    /**
     * Several values repeat across groups. TypePaypal, PaymentPlatformPaypal, NamePaypal and
     * TypePaypalAccount are all "paypal", so an equals check cannot tell them apart. TypeCOD is
     * upper case while PaymentPlatformCOD and NameCod are lower case, so a case-sensitive
     * comparison between them fails.
     */
    public static final String TypeCard = "card";
    public static final String TypePaypal = "paypal";
    public static final String TypeApplePay = "apple_pay";
    public static final String TypeAndroidPay = "androidpay";
    public static final String TypeGooglePay = "google_pay";
    public static final String TypeBoleto = "boleto";
    public static final String TypeOXXO = "oxxo";
    public static final String TypeCOD = "COD";


    public static final String PaymentPlatformStripe = "stripe";
    public static final String PaymentPlatformPaypal = "paypal";
    public static final String PaymentPlatformAdyen = "adyen";
    public static final String PaymentPlatformEbanx = "ebanx";
    public static final String PaymentPlatformCOD = "cod";

    public static final String CardType = "card_type";
    public static final String CreditCard = "creditcard";
    public static final String NumberFiltered = "number_filtered";

    public static final String NameCreditCardBackend = "credit card";
    public static final String NamePaypal = "paypal";
    public static final String TypePaypalAccount = "paypal";
    public static final String NamePaypalCreditBackend = "paypal credit";
    public static final String NamePaypalCardBackend = "paypal card";
    public static final String TypePaypalCard = "paypal_card";
    public static final String TypePaypalCredit = "paypal_credit";

    public static final String NameGooglePayBackend = "google pay";
    public static final String NameCod = "cod";

    private static HashMap<String, String> mMapForTypeAndName;

    public String type;

    /**
     * Created eagerly so that info is non-null on a newly constructed Payment.
     */
    public PaymentInfo info = new PaymentInfo();

}
