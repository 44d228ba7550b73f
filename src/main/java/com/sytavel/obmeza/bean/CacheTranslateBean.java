package com.sytavel.obmeza.bean;

/**
 * A translated review kept in memory: its title and text.
 */
public class CacheTranslateBean {
    private final String title;
    private final String content;

    public CacheTranslateBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
