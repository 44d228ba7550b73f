/*
 * Generic paged message list reply: list holds entries of type E alongside total_count and
 * next_flag, plus banners, popups and review options. It extends OrderFeedbackBean and so carries
 * those fields as well.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;

import java.util.List;

public class MsgListResp<E> extends OrderFeedbackBean {

    public int total_count;

    public String next_flag;
    public OrderDetailResponse.AutoAddressPopup address_popup;
    public String push_enable_message;
    @Nullable
    public SimplePopupBean push_popup;
    public List<BannerBean> banner;
    public ReviewOptions reviewOptions;

    public List<E> list;

    @Keep
    public static final class BannerBean {
        public String image_url;
        public String action;
    }
}
