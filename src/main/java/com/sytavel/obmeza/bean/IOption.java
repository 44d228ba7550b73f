/*
 * Product option data: supplies the SKU list and the image list, and fills the given option name
 * and value lists and the SKU map from the implementation's own data.
 */
package com.sytavel.obmeza.bean;

import java.util.List;
import java.util.Map;

public interface IOption {

    /**
     * 获取Sku列表
     */
    List<Products> getSkuList();

    /**
     * 获取商品图片列表
     */
    List<ImageInfo> getImageInfoList();

    /**
     * 生成选项列表
     */
    void generateOptionList(List<Option> optionNameList, List<Option> optionValueList,
        Map<String, Products> skuList);
}
