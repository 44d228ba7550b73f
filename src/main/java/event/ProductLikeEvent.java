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
    /** The same as {@link #clickPosition}: the list position of the tapped item, -1 when unknown. */
    public final int position;
    /** The same state as {@link #fave}; pages read it under these names. */
    public final boolean faved;
    public final boolean favorite;
    public final boolean isFave;
    public final boolean isFavorite;
    public final boolean liked;
    public ProductLikeEvent(long productId, boolean valFave, int clickPosition,
                            ChangedFavoriteStatusEvent changedFavoriteStatusEvent) {
        this.productId = productId;
        this.fave = valFave;
        this.clickPosition = clickPosition;
        this.changedEvent = changedFavoriteStatusEvent;
        this.position = clickPosition;
        this.faved = valFave;
        this.favorite = valFave;
        this.isFave = valFave;
        this.isFavorite = valFave;
        this.liked = valFave;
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

    public boolean isFaved() {
        return fave;
    }

    /** The product id, as {@link #getProductId()}. */
    public long getId() {
        return productId;
    }

    /** Where the change came from (the status event's source), or null when there is none. */
    public String getType() {
        return changedEvent == null ? null : changedEvent.source;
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
