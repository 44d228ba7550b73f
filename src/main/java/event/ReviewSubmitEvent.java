package event;

import com.luck.picture.lib.entity.LocalMedia;
import com.sytavel.obmeza.bean.OrderItemBean;
import com.sytavel.obmeza.ui.orders.model.OrderFeedbackBean;

import java.util.List;

/**
 * A written review to submit for one bought item: its text, rating, pictures and feedback.
 */
public class ReviewSubmitEvent {
    public final OrderItemBean orderItem;
    public final long itemId;
    /** 1 when the user chose to share the review. */
    public final int position;
    public final long orderId;
    public final long productId;
    public final String content;
    public final float rating;
    public final List<LocalMedia> mediaList;
    public final OrderFeedbackBean feedback;
    public final int reviewType;

    public ReviewSubmitEvent(OrderItemBean orderItem, long itemId, int position, long orderId, long productId,
                             String content, float rating, List<LocalMedia> mediaList, OrderFeedbackBean feedback,
                             int reviewType) {
        this.orderItem = orderItem;
        this.itemId = itemId;
        this.position = position;
        this.orderId = orderId;
        this.productId = productId;
        this.content = content;
        this.rating = rating;
        this.mediaList = mediaList;
        this.feedback = feedback;
        this.reviewType = reviewType;
    }
}
