/*
 * Builds an add-to-cart event: the base constructor first stamps a new tid and the time, and then
 * the tid passed in here replaces that new tid.
 */
package com.sytavel.obmeza.utils.collectdata.bean;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * 加入购物车
 */
@Keep
public class TrackAddCartBean extends TrackBean {
    public TrackAddCartBean(long id, long productId, long skuId, String
            url, String last_url, String position, long cartId, String ExposureTime, JSONObject content, String tid,
                            String eventName, String positionId) {
        super();
        setEventType("add_to_cart");
        setCartId(id);
        setProductId("" + productId);
        setSkuId(skuId);
        setTid(tid);
        // The cartId argument becomes the event id as text (7 gives "7"), while the first id
        // argument is stored as the cart id; content goes to page position content, so the plain
        // content field stays null.
        setEventId(cartId + "");
        setUrl(url);
        setLastUrl(last_url);
        setExposureDate(ExposureTime);
        setPosition(position);
        setPagePositionContent(content);
        setPagePositionId(positionId);
        setEventName(eventName);
    }
}
