/*
 * Holds the reason lists offered for cancelling, editing the address and requesting a refund, with
 * the newer address reasons grouped under titles.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class OrderReasonBean {

    public List<Reason> cancel_reasons;
    public List<Reason> edit_address_reasons;
    public List<RefundReason> refund_reasons;
    public List<EditAddressReasonV1> edit_address_reasons_v1;

    public static class Reason {
        public int id;
        public String content;

        // 用于标识选中
        public boolean frontendSelected;
    }

    public static class RefundReason {
        public int id;
        public String content;
        public int show_sku;
    }

    public static class EditAddressReasonV1 {
        public String title;
        /**
         * Each group reuses Reason, so its entries carry frontendSelected too.
         */
        public List<Reason> list;
    }
}
