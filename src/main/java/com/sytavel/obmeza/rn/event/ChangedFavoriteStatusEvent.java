package com.sytavel.obmeza.rn.event;

/**
 * A wishlist change as sent to the React Native pages (RNActivity serialises it with Gson for the
 * "changed_favorite_status_event"). is_favorite and status are 1 for added, 0 for removed.
 */
public class ChangedFavoriteStatusEvent {
    public long product_id;
    public long event_id;
    public long sku_id;
    public String price;
    public long user_id;
    public int is_favorite;
    public String source;
    public int status;

    public ChangedFavoriteStatusEvent(long productId, long eventId, long skuId, String price, long userId,
                                      int isFavorite, String source, int status) {
        this.product_id = productId;
        this.event_id = eventId;
        this.sku_id = skuId;
        this.price = price;
        this.user_id = userId;
        this.is_favorite = isFavorite;
        this.source = source;
        this.status = status;
    }
}
