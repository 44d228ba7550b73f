/*
 * Response for an outfit detail: the outfit plus a titled list of products shown with it.
 */
package com.sytavel.obmeza.ui.patlifeoutfit.model;

import androidx.annotation.Keep;

import com.sytavel.obmeza.bean.ProductPojo;

import java.util.List;

@Keep
public class OutfitDetailResp {
    public OutfitPo outfit;
    public String products_title;
    public List<ProductPojo> products;
}
