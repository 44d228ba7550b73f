package event;

/**
 * Tells pages that the user reported something (a post, a comment or a review), by its id.
 */
public class ReportStatusChangedEvent {
    public final long id;

    public ReportStatusChangedEvent(long id) {
        this.id = id;
    }

    /**
     * The id of the reported item (a post, comment or review). Each getter below returns it; the
     * pages that read the event name it after what they list.
     */
    public long getData() {
        return id;
    }

    public long getPostId() {
        return id;
    }

    public long getCommentId() {
        return id;
    }

    public long getParentCommentId() {
        return id;
    }
}
