package event;

/**
 * Tells pages that a community post was liked or unliked, with its new like count.
 */
public class PraiseChangedEvent {
    public final long postId;
    public final int praiseCount;
    /** 1 when the user now likes the post. */
    public final int isLiked;
    /** The same as {@link #isLiked}. */
    public final int praiseState;

    public PraiseChangedEvent(long postId, int praiseCount, int isLiked) {
        this.postId = postId;
        this.praiseCount = praiseCount;
        this.isLiked = isLiked;
        this.praiseState = isLiked;
    }
}
