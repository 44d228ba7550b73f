package com.sytavel.obmeza.bean;

import java.util.List;

/**
 * One page of the browsing history (users/browse_history): products with the day they were
 * viewed in date_time.
 */
public class BrowsingHistoryResponse {
    public List<ProductPojo> products;
}
