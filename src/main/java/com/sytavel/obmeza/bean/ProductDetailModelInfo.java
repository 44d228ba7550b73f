/*
 * Holds a titled map from string keys to lists of specification groups.
 */
package com.sytavel.obmeza.bean;

import java.util.List;
import java.util.Map;

public class ProductDetailModelInfo {
    public String title;
    public Map<String, List<ProductDetailModel>> models;
}
