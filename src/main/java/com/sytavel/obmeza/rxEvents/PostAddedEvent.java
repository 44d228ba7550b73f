package com.sytavel.obmeza.rxEvents;

import com.sytavel.obmeza.bean.patlife.PostInfoBean;

/**
 * Carries a post that was added or changed.
 */
public class PostAddedEvent {
    private final PostInfoBean post;

    public PostAddedEvent(PostInfoBean post) {
        this.post = post;
    }

    public PostInfoBean getPost() {
        return post;
    }

    public long getId() {
        return post == null ? 0 : post.id;
    }
}
