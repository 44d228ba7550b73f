package com.sytavel.obmeza.bean.patlife;

import com.sytavel.obmeza.bean.LoginAndRegisterResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a new post (patlife/post/create): the post's id, the points toast and the title of
 * the share dialog that follows.
 */
public class PostLifeResp {
    public long post_id;
    public LoginAndRegisterResponse.PatPointToast pat_point_toast;
    public ShareDialogTitle share_dialog_title;

    /**
     * Title of the share dialog: text with a colored span of length characters from start_index.
     */
    public static class ShareDialogTitle implements Serializable {
        public String text;
        public String color;
        public int start_index;
        public int length;
    }

    /**
     * A popup with a banner, a title, an HTML detail and up to two action buttons.
     */
    public static class PopupInfoBean implements Serializable {
        public String title;
        public String detail;
        public String banner;
        public List<ActionBean> actions;
    }

    public static class ActionBean implements Serializable {
        public String title;
        public String action;
    }
}
