/*
 * Defines the string keys used in HashMap-based payment, delivery, coupon and billing records,
 * plus static checks that decide whether such a map is complete enough to use. The check methods
 * take the maps directly: isPaymentValid only looks for any entry, while isDeliveryValid calls
 * isKeyVaild for a fixed set of address keys. The key classes hold only constants, so they are the
 * shared vocabulary between the code that fills a map and the checks that read it.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.utils.Util;

import java.util.HashMap;

public class OrderData {

    /**
     * Keys for card and payer data; FisrtName maps to card_holder_firstname, while CardHolderName
     * is a separate key.
     */
    public static final class T_Payment {
        public static final String CustomersId = "customers_id";
        public static final String BraintreeToken = "braintree_token";
        public static final String BraintreeTokenId = "braintree_token_id";
        public static final String CardType = "card_type";
        public static final String Verified = "verified";
        public static final String FisrtName = "card_holder_firstname";
        public static final String LastName = "card_holder_lastname";
        public static final String CardHolderName = "card_holder_name";
        public static final String ExpiryDate = "expiry_date";
        public static final String Email = "email";
        public static final String PhoneNumber = "phone_number";
        public static final String Country = "country";
        public static final String City = "city";
        public static final String State = "state";
        public static final String StreetAddress = "street_address";
        public static final String ExStreetAddress = "extended_street_address";
        public static final String Zip = "zip";
        public static final String DateAdded = "date_added";
        public static final String LastUpdateDate = "last_update_date";
        public static final String Amount = "amount";
        public static final String NumberFiltered = "number_filtered";
        public static final String WalletAmount = "wallet_amount";
    }

    /**
     * Keys for a delivery address record. ShippingFee, Tax, TotalQuantity, TotalAmount, CreatedAt
     * and UpdatedAt have the same string values as in T_Billing, so a map keyed by either class
     * uses the same strings for these.
     */
    public static class T_Delivery {
        public static final String ID = "id";
        public static final String DeliveryId = "delivery_id";
        public static final String UserID = "user_id";
        public static final String CurrentStatus = "current_status";
        public static final String DeliveryCountry = "delivery_country";
        public static final String DELIVERY_REGION = "delivery_region";
        public static final String STATE_ABBREVIATION = "state_abbreviation";
        public static final String DeliveryState = "delivery_state";
        public static final String DeliveryCity = "delivery_city";
        public static final String DeliveryStreetAddress = "delivery_street_address";
        /**
         * The only constant here named in lower case, the same as its string value.
         */
        public static final String delivery_other = "delivery_other";
        public static final String DeliverySubUrb = "delivery_suburb";
        public static final String DeliveryStreetAddress2 = "delivery_street_address2";
        public static final String DeliveryName = "delivery_name";
        public static final String DeliveryLastName = "delivery_lastname";
        public static final String DeliveryPostCode = "delivery_postcode";
        public static final String DeliveryEmail = "delivery_email";
        public static final String DeliveryPhone = "delivery_phone";
        public static final String DeliveryCompany = "delivery_company";
        public static final String ShippingFee = "shipping_fee";
        public static final String Tax = "tax";
        public static final String TotalQuantity = "total_quantity";
        public static final String TotalAmount = "total_amount";
        public static final String CreatedAt = "created_at";
        public static final String UpdatedAt = "updated_at";
    }

    public static final class T_Coupon {
        public static final String Coupon = "coupon";
        public static final String Discount = "discount";
        public static final String CouponID = "coupon_id";
    }


    /**
     * Keys for a billing record; besides address fields it holds totals and links to other records
     * through payment_id, paid_delivery_id and delivery_id.
     */
    public static class T_Billing {
        public static final String ID = "id";
        public static final String UserID = "user_id";
        public static final String BillingID = "billing_id";
        public static final String PaidDeliveryId = "paid_delivery_id";
        public static final String CurrentStatus = "current_status";
        public static final String BillingCountry = "billing_country";
        public static final String BillingState = "billing_state";
        public static final String BillingCity = "billing_city";
        public static final String BillingSubUrb = "billing_suburb";
        public static final String BillingStreetAddress = "billing_street_address";
        public static final String BillingName = "billing_name";
        public static final String BillingCompany = "billing_company";
        public static final String BillingPostCode = "billing_postcode";
        public static final String ShippingFee = "shipping_fee";
        public static final String TaxRate = "tax_rate";
        public static final String Tax = "tax";
        public static final String TotalQuantity = "total_quantity";
        public static final String TotalAmount = "total_amount";
        public static final String TotalPay = "total_pay";
        public static final String IsCashBack = "iscashback";
        public static final String Saving = "saving";
        public static final String PaymentID = "payment_id";
        public static final String CreatedAt = "created_at";
        public static final String UpdatedAt = "updated_at";

        public static final String DeliveryId = "delivery_id";
    }

    /**
     * Accepts any map with at least one entry, whatever its keys or values. The map must be
     * non-null, since isEmpty is called on it directly.
     */
    public static boolean isPaymentValid(HashMap<String, String> map) {
        return !map.isEmpty();
    }

    /**
     * Requires eight keys, each holding a value that isKeyVaild accepts; phone, company, suburb
     * and the second street line are not checked. The && chain stops at the first failing key, so
     * a map missing only delivery_email returns false after all eight checks, while one missing
     * delivery_name returns false after one.
     */
    public static boolean isDeliveryValid(HashMap<String, String> map) {
        return isKeyVaild(map, T_Delivery.DeliveryName)
                && isKeyVaild(map, T_Delivery.DeliveryLastName)
                && isKeyVaild(map, T_Delivery.DeliveryStreetAddress)
                && isKeyVaild(map, T_Delivery.DeliveryCity)
                && isKeyVaild(map, T_Delivery.DeliveryState)
                && isKeyVaild(map, T_Delivery.DeliveryCountry)
                && isKeyVaild(map, T_Delivery.DeliveryPostCode)
                && isKeyVaild(map, T_Delivery.DeliveryEmail);

    }

    /**
     * A key counts only if it is present and Util.isNullString does not flag its value; a key
     * mapped to null passes containsKey but still goes through that check.
     */
    public static boolean isKeyVaild(HashMap<String, String> map, String key) {
        return map.containsKey(key)
                && !Util.isNullString(map.get(key));
    }

}
