package event;

/**
 * Tells pages how many bought items wait for a review.
 */
public class NeedReviewSkuEvent {
    public final int count;

    public NeedReviewSkuEvent(int count) {
        this.count = count;
    }
}
