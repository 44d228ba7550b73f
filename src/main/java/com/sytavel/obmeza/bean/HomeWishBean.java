/*
 * Pairs a saved-products response with an int type that the constructor sets to 0, in a
 * Serializable holder.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;

public class HomeWishBean implements Serializable {
    public SaveProductsResponse getSaveProductsResponse() {
        return saveProductsResponse;
    }

    /**
     * Java serialization of this bean succeeds only if the referenced response is itself
     * Serializable at runtime, since the field is not transient.
     */
    private SaveProductsResponse saveProductsResponse;

    /**
     * Sets type to 0 explicitly, which is the same as the int default.
     */
    public HomeWishBean() {
        this.type = 0;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public void setSaveProductsResponse(SaveProductsResponse saveProductsResponse) {
        this.saveProductsResponse = saveProductsResponse;
    }
}
