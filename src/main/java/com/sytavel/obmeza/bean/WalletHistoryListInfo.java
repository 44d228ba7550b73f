/*
 * Groups wallet credit records by month, together with the current credit, expiry tips, a rule URL
 * and banners.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class WalletHistoryListInfo {
    public List<WalletHistoryBean> records;
    public String credit;
    public String expire_tips;
    public String rule_url;
    public List<MsgListResp.BannerBean> banner;

    public static class WalletHistoryBean {
        public String month_date;
        public List<WalletCreditRecordItemBean> datas;
    }
}
