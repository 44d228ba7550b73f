package event;

import com.sytavel.obmeza.rn.event.ChangedFavoriteStatusEvent;

/**
 * All fields are final, so the event keeps the same references after construction.
 */
public class ProductLikeEvent {
    public final long productId;
    public final boolean fave;
    public final int clickPosition;
    public final ChangedFavoriteStatusEvent changedEvent;
    public ProductLikeEvent(long productId, boolean valFave, int clickPosition,
                            ChangedFavoriteStatusEvent changedFavoriteStatusEvent) {
        this.productId = productId;
        this.fave = valFave;
        this.clickPosition = clickPosition;
        this.changedEvent = changedFavoriteStatusEvent;
    }

    public int getClickPosition(){
        return clickPosition;
    }

    public long getProductId() {
        return this.productId;
    }

    public boolean isFave() {
        return fave;
    }

    @Override
    public String toString() {
        return "ProductLikeEvent{" +
                "productId=" + productId +
                ", clickPosition=" + clickPosition +
                ", isFave=" + fave +
                ", changedFavoriteStatusEvent=" + changedEvent +
                '}';
    }
}
