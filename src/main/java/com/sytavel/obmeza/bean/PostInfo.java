/*
 * Adapts a post to a typed list bean so that articles and ordinary posts can be rendered
 * differently.
 */
package com.sytavel.obmeza.bean;

import com.selvenor.pullrefreshlibrary.TypedBean;
import com.sytavel.obmeza.bean.patlife.PostInfoBean;

public class PostInfo extends PostInfoBean implements TypedBean {
    private static final long serialVersionUID = -1788744830385972435L;

    public static final int AIRTICLE = 1;
    public static final int POST = 0;
    public PostInfo() {
        super();
    }

    /**
     * Sets only the id. Every other field keeps the superclass defaults.
     */
    public PostInfo(long id) {
        this.id = id;
    }

    public boolean show_title;

    @Override
    public int getBeanType() {
        // Matches "article" case-insensitively to return 1. Any other type, including null,
        // returns 0.
        if ("article".equalsIgnoreCase(type)) {
            return AIRTICLE;
        }
        return POST;
    }
}
