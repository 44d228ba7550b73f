package com.sytavel.obmeza.bean.leaderboard;

/**
 * Head banner of a ranking: background image, icon, title and subtitle.
 */
public class LeaderboardBannerBean {
    private String backImageUrl;
    private String iconUrl;
    private String title;
    private String exposeTitle;
    private String content;

    public String getBackImageUrl() {
        return backImageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getExposeTitle() {
        return exposeTitle;
    }

    public String getContent() {
        return content;
    }
}
