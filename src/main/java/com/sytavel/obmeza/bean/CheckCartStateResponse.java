/*
 * Holds the result of a cart state check as a Gson-mapped bean: a numeric cart status, the
 * products that can no longer be bought, and the address and payment attached to the cart. The top
 * level mixes public fields read directly with private fields behind plain getters and setters.
 * The address and payment records are nested static classes, so they can be built without an outer
 * instance. No method here checks or derives anything; every accessor returns or stores the field
 * unchanged.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CheckCartStateResponse {

    /**
     * Read directly. It has no initializer, so it stays 0 when the JSON has no cart_status key,
     * and a real 0 can't be told apart from a missing value.
     */
    public int cart_status;

    /**
     * The annotation binds this field to the JSON key unavailable_products. When that key is
     * absent the field stays null, not empty, so callers must check for null before iterating.
     */
    @SerializedName("unavailable_products")
    public ArrayList<UnavailableProductBean> unavailableProducts;

    /**
     * Private, unlike the two fields above, so it is reached only through getAddress and
     * setAddress; null when the response carries no address.
     */
    private AddressBean address;

    /**
     * Null when no payment is attached; getPayment passes that null through unchanged.
     */
    private PaymentBean payment;

    public AddressBean getAddress() {
        return address;
    }

    public PaymentBean getPayment() {
        return payment;
    }

    /**
     * Accepts any value, null included, and stores the reference by plain assignment.
     */
    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * Same as setAddress: stores whatever reference is passed, null included.
     */
    public void setPayment(PaymentBean payment) {
        this.payment = payment;
    }


    /**
     * Delivery address record. Its fields carry no SerializedName, so under Gson's default naming
     * each field name must match its JSON key exactly, and renaming a field changes which key is
     * read.
     */
    public static class AddressBean{
        private String delivery_name;
        private String delivery_lastname;
        /**
         * Kept as an int rather than a boolean, so any number the server sends is stored; nothing
         * here limits it to 0 or 1, and it is 0 when absent.
         */
        private int is_default;
        private String other;
        private String delivery_phone;
        private String delivery_email;
        private String delivery_street_address;
        private String delivery_suburb;
        private String delivery_city;
        private String delivery_state;
        private String delivery_country;
        private String delivery_postcode;
        /**
         * Numeric id, 0 when absent. created_at below is kept as the raw string, with no date
         * parsing here.
         */
        private int id;
        private String created_at;

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getDelivery_lastname() {
            return delivery_lastname;
        }

        public int getIs_default() {
            return is_default;
        }

        public String getOther() {
            return other;
        }

        public String getDelivery_phone() {
            return delivery_phone;
        }

        public String getDelivery_email() {
            return delivery_email;
        }

        public String getDelivery_street_address() {
            return delivery_street_address;
        }

        public String getDelivery_suburb() {
            return delivery_suburb;
        }

        public String getDelivery_city() {
            return delivery_city;
        }

        public String getDelivery_state() {
            return delivery_state;
        }

        public String getDelivery_country() {
            return delivery_country;
        }

        public String getDelivery_postcode() {
            return delivery_postcode;
        }

        public int getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        /**
         * Setters in this record store their argument unchanged, with no trimming or null check.
         */
        public void setDelivery_name(String delivery_name) {
            this.delivery_name = delivery_name;
        }

        public void setDelivery_lastname(String delivery_lastname) {
            this.delivery_lastname = delivery_lastname;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public void setDelivery_phone(String delivery_phone) {
            this.delivery_phone = delivery_phone;
        }

        public void setDelivery_email(String delivery_email) {
            this.delivery_email = delivery_email;
        }

        public void setDelivery_street_address(String delivery_street_address) {
            this.delivery_street_address = delivery_street_address;
        }

        public void setDelivery_suburb(String delivery_suburb) {
            this.delivery_suburb = delivery_suburb;
        }

        public void setDelivery_city(String delivery_city) {
            this.delivery_city = delivery_city;
        }

        public void setDelivery_state(String delivery_state) {
            this.delivery_state = delivery_state;
        }

        public void setDelivery_country(String delivery_country) {
            this.delivery_country = delivery_country;
        }

        public void setDelivery_postcode(String delivery_postcode) {
            this.delivery_postcode = delivery_postcode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }


    /**
     * Pairs a payment type string with its details record. type is a free string, and nothing here
     * checks it against a fixed set.
     */
    public static class PaymentBean{
        private InfoBean info;
        private String type;

        public InfoBean getInfo() {
            return info;
        }

        public String getType() {
            return type;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Details of the stored payment card: holder names, billing address, expiry, display
         * fields and contact data. Dates such as expiry_date and date_added are raw strings with
         * no parsing. The holder name appears both split into first and last name and whole as
         * card_holder_name, and nothing keeps the three in step.
         */
        public static class InfoBean{
            private String card_holder_firstname;
            private String card_holder_lastname;
            private String card_holder_name;
            private String card_type;
            private String street_address;
            private String extended_street_address;
            private String city;
            private String state;
            private String country;
            private String zip;
            private String last_update_date;
            private String expiry_date;
            private String icon;
            /**
             * Stored as the string received; nothing in this class reformats it.
             */
            private String number_filtered;
            private String date_added;
            private int id;
            private String email;
            private String phone_number;
            /**
             * Int flag, 0 when absent; there is no range check, so any number sent is kept.
             */
            private int verified;
            /**
             * Kept beside state, with no rule here tying the two together.
             */
            private String state_abbreviation;

            public String getCard_holder_firstname() {
                return card_holder_firstname;
            }

            public String getCard_holder_lastname() {
                return card_holder_lastname;
            }

            public String getCard_holder_name() {
                return card_holder_name;
            }

            public String getCard_type() {
                return card_type;
            }

            public String getStreet_address() {
                return street_address;
            }

            public String getExtended_street_address() {
                return extended_street_address;
            }

            public String getCity() {
                return city;
            }

            public String getState() {
                return state;
            }

            public String getCountry() {
                return country;
            }

            public String getZip() {
                return zip;
            }

            public String getLast_update_date() {
                return last_update_date;
            }

            public String getExpiry_date() {
                return expiry_date;
            }

            public String getIcon() {
                return icon;
            }

            public String getNumber_filtered() {
                return number_filtered;
            }

            public String getDate_added() {
                return date_added;
            }

            public int getId() {
                return id;
            }

            public String getEmail() {
                return email;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public int getVerified() {
                return verified;
            }

            public String getState_abbreviation() {
                return state_abbreviation;
            }

            public void setCard_holder_firstname(String card_holder_firstname) {
                this.card_holder_firstname = card_holder_firstname;
            }

            public void setCard_holder_lastname(String card_holder_lastname) {
                this.card_holder_lastname = card_holder_lastname;
            }

            public void setCard_holder_name(String card_holder_name) {
                this.card_holder_name = card_holder_name;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public void setStreet_address(String street_address) {
                this.street_address = street_address;
            }

            public void setExtended_street_address(String extended_street_address) {
                this.extended_street_address = extended_street_address;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setZip(String zip) {
                this.zip = zip;
            }

            public void setLast_update_date(String last_update_date) {
                this.last_update_date = last_update_date;
            }

            public void setExpiry_date(String expiry_date) {
                this.expiry_date = expiry_date;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setNumber_filtered(String number_filtered) {
                this.number_filtered = number_filtered;
            }

            public void setDate_added(String date_added) {
                this.date_added = date_added;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public void setPhone_number(String phone_number) {
                this.phone_number = phone_number;
            }

            public void setVerified(int verified) {
                this.verified = verified;
            }

            public void setState_abbreviation(String state_abbreviation) {
                this.state_abbreviation = state_abbreviation;
            }
        }
    }
}
