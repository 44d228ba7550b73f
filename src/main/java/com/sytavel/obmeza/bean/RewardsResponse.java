/*
 * Lists vouchers, plus a separate block of soon-expiring vouchers with a title.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class RewardsResponse {
    public List<Voucher> vouchers;
    public RewardsResponse.WillExpireInfoBean expire_soon;

    public static class WillExpireInfoBean {
        public String title;
        public List<Voucher> vouchers;
        /**
         * Marked transient, so Gson and Java serialization both skip it.
         */
        public transient int mRealSize;
    }
}
