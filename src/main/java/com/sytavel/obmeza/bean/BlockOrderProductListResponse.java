/*
 * Response of the add-on item list request: the page of products plus a notification shown above
 * the list. Both fields start non-null.
 */
package com.sytavel.obmeza.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BlockOrderProductListResponse implements Serializable {
    public ArrayList<ProductBean> items = new ArrayList<>();
    public System_notification system_notification= new System_notification();
}
