package com.sytavel.obmeza.rxEvents;

/**
 * Posted when a post was liked or unliked.
 */
public class LikeChangedEvent {
    public final long postId;
    public final int liked;
    public final int likeCount;

    public LikeChangedEvent(long postId, int liked, int likeCount) {
        this.postId = postId;
        this.liked = liked;
        this.likeCount = likeCount;
    }
}
