package com.sytavel.obmeza.bean.payment;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment methods offered for an order, by name (e.g. "credit card", "paypal").
 */
public class SupportPaymentList {
    public List<PaymentMethod> payment_methods = new ArrayList<>();

    public static class PaymentMethod {
        public String name;
    }
}
