/*
 * Data holders for a flash-sale response: a list of sale events, the event currently shown with
 * its products, and share info. Each IndexBean holds declared event fields plus transient fields
 * for tab titles, times, status and per-key product lists. The @Keep annotations stop code
 * shrinking from removing or renaming these classes and their members.
 */
package com.sytavel.obmeza.ui.newflashsale.resp;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.FlashSaleProductBean;
import com.sytavel.obmeza.bean.ShareBeans;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public final class FlashSaleResp {
    public List<IndexBean> events;

    public ProductEvent current_event;

    public ShareBeans share_info;

    @Keep
    public static final class IndexBean implements Serializable {
        private static final long serialVersionUID = -8715882067034271441L;

        public long event_id;

        public String url_name;

        public String current_datetime;

        public String end_at;

        public String start_at;

        public String banner_img;

        public String event_name;

        @Nullable
        public List<Categories> categories;

        /**
         * Transient fields are left out of Java serialization, so a deserialized IndexBean does
         * not get these initializers: status reads 0 rather than -1, and source is null rather
         * than an empty map.
         */
        public transient String event_title;

        public transient boolean tabIsGoing;
        public transient CharSequence tabTitle;
        public transient String tabInTitle;

        public transient long pStart;
        public transient long pEnd;
        public transient long end_at_millisecond;
        public transient long start_at_millisecond;
        public transient int status = -1;

        public transient long cur_category = 0;

        /**
         * Created empty with each constructed instance and never reassigned; callers fill it with
         * product lists, one per long key.
         */
        public transient final Map<Long, List<FlashSaleProductBean>> source = new HashMap<>();
    }

    @Keep
    public static final class ProductEvent {
        public long event_id;

        public long category_id;

        public String url_name;

        public String event_title;

        public List<FlashSaleProductBean> products;
    }

    @Keep
    public static final class Categories {
        public long id;

        public String name_en;

        public String name;
    }
}
