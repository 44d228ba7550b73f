/*
 * Extends the product data with its options, add-to-cart state and order context.
 */
package com.sytavel.obmeza.bean;

import java.util.List;

public class ProductBean extends ProductPojo {
    private static final long serialVersionUID = -9164702708299151167L;
    public List<Option> options;
    /**
     * Starts false for a new bean, and lastAddTime starts at 0.
     */
    public boolean isAddingCart = false;
    public long lastAddTime;
    public String total_off;

    public long order_id;
    public boolean is_more;
    public boolean is_multiple;
}
