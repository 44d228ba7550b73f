/*
 * Holds a bundle event's info together with its product list.
 */
package com.sytavel.obmeza.bean;

import java.util.ArrayList;

public class ConfigureBundleProductsResponse {
    public BundleEventInfo bundle_event_info;
    public ArrayList<ProductBean> bundle_event_prodcuts;
}
