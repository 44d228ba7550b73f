package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.bean.patlife.ShareLink;

import java.io.Serializable;
import java.util.List;

/**
 * What a page shares: title, text and icon, the links per share target, the reward texts shown in
 * the share sheet, the page's tracking name and the sharer's invite code.
 */
public class ShareBeans implements Serializable {
    private String title;
    private String content;
    private String icon;
    private String share_reward_title;
    private String share_reward_content;
    private String share_reward_subtitle;
    private String user_invite_code;
    public List<ShareLink> share_links;
    public String page;
    /** Set when the product page shows its floating share button. */
    public String share_a_float_buoy;
    /** Text and amount of the bubble over the share button, and whether it animates (1). */
    public String bubble_string;
    public String bubble_amount;
    public int show_animation;
    /** Part of the share title shown highlighted in the share sheet header. */
    public String highlight_text;

    public ShareBeans() {
    }

    public ShareBeans(String title, String content, String icon, String share_reward_title,
                      String share_reward_content, String share_reward_subtitle, List<ShareLink> share_links) {
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.share_reward_title = share_reward_title;
        this.share_reward_content = share_reward_content;
        this.share_reward_subtitle = share_reward_subtitle;
        this.share_links = share_links;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getShare_reward_title() {
        return share_reward_title;
    }

    public String getShare_reward_content() {
        return share_reward_content;
    }

    public String getShare_reward_subtitle() {
        return share_reward_subtitle;
    }

    public String getUser_invite_code() {
        return user_invite_code;
    }

    /**
     * The product shown in the share sheet's product card.
     */
    public static class ShareProductInfo implements Serializable {
        public String product_image;
        public String product_intro;
        public String product_price;
        public String product_original_price;
    }
}
