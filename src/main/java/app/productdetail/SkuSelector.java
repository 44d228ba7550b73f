/*
 * Works out which colour and size options a product page shows first, from a sku id, option value
 * ids and option texts held in its fields. selectVariant tries sources in order: the product with
 * skuId, a product holding both option ids, an in-stock product holding the colour id, then text
 * matching in findMatchingVariant, which ends in fallbackVariant. Each answer is a two-element
 * Object array of colour Option and size Option or null, and several paths write the chosen colour
 * text back to colorValue and set groupName, so later reads see the choice. findCheapestProduct
 * separately picks the lowest-priced product of a detail response.
 */
package app.productdetail;

import android.text.TextUtils;

import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.ProductDetailResponse;
import com.sytavel.obmeza.bean.Products;

import app.ui.NumberFormatter;

import java.math.BigDecimal;
import java.util.List;

public class SkuSelector {
    //商品Id
    public long skuId;
    // 存储已选中颜色属性
    public String colorValue;
    // 存储已选中尺寸属性
    public String sizeValue;
    // 存储已选中款式属性
    public String styleValue;
    // 颜色属性ID
    private int colorOptionId;
    // 尺寸属性ID
    private int sizeOptionId;
    // 分组名
    public String groupName;

    /**
     * colorOptionId and sizeOptionId keep the default 0 here; only reset() or the full constructor
     * sets -1, the value selectVariant treats as none.
     */
    public SkuSelector(long skuId) {
        this.skuId = skuId;
    }

    public SkuSelector(String colorValue, String sizeValue, String styleValue, long skuId, int colorOptionId, int sizeOptionId, String groupName) {
        this.colorValue = colorValue;
        this.sizeValue = sizeValue;
        this.styleValue = styleValue;
        this.skuId = skuId;
        this.colorOptionId = colorOptionId;
        this.sizeOptionId = sizeOptionId;
        this.groupName = groupName;
    }

    private boolean containsOptionId(List<Option> options, int optionId){
        // -1 marks no id, so it never matches even if an option carries it.
        if(options==null || options.isEmpty() || optionId==-1){
            return false;
        }
        for(Option option:options){
            if(optionId==option.option_value_id){
                return true;
            }
        }
        return false;
    }

    private Object[] findMatchingVariant(List<Products> allProducts) {
        groupName = null;
        // 记录尺寸和款式同时匹配的组合
        Products sizeMatchedVariant = null;

        // 遍历所有商品，查找满足条件的组合
        for (Products variant : allProducts) {
            if (variant == null)
                continue;
            // Cleared per variant, so on an early return groupName holds the group_name_en of the
            // returned variant's style match, or null.
            groupName = null;
            boolean hasColor = false;
            boolean hasSize = false;
            boolean hasStyle = false;
            // 检查当前变体是否包含已选属性
            if(variant.options!=null && !variant.options.isEmpty()){
                for (Option option : variant.options) {
                    if (option == null)
                        continue;
                    // 检查是否包含已选中的颜色
                    if (!TextUtils.isEmpty(colorValue) && !TextUtils.isEmpty(option.option_value_key) && colorValue.equalsIgnoreCase(option.option_value_key)) {
                        hasColor = true;
                    }
                    // 检查是否包含已选中的尺寸
                    if (!TextUtils.isEmpty(sizeValue) && !TextUtils.isEmpty(option.option_value_key) && sizeValue.equalsIgnoreCase(option.option_value_key)) {
                        hasSize = true;
                    }
                    // 检查是否包含已选中的款式
                    if (!TextUtils.isEmpty(styleValue) && !TextUtils.isEmpty(option.option_value_key) && option.option_value_key.replaceAll("[\\s：:]", "").contains(styleValue.replaceAll("[\\s：:]", ""))) {
                        if (!TextUtils.isEmpty(option.group_name_en))
                            groupName = option.group_name_en;
                        hasStyle = true;
                    }
                }
            }

            // When both are set and several variants match size and style, the last one seen is
            // kept; when only one of colour or style is set, the first variant matching it returns
            // at once.
            if (!TextUtils.isEmpty(colorValue) && !TextUtils.isEmpty(styleValue)) {
                // 颜色和款式同时匹配，则直接返回
                if (hasColor && hasStyle) {
                    // styleValue is non-empty here, so the size option is always looked up.
                    return new Object[]{variant.getOptionByName("color"),
                            TextUtils.isEmpty(styleValue)?null:variant.getOptionByName("size")};
                }
                // 尺寸和款式同时匹配，则记录下来
                if (hasSize && hasStyle) {
                    sizeMatchedVariant = variant;
                }
            } else if ((!TextUtils.isEmpty(colorValue) && hasColor) || (!TextUtils.isEmpty(styleValue) && hasStyle)) {
                // 只选了颜色或款式时，任一匹配则直接返回
                return new Object[]{variant.getOptionByName("color"),
                        TextUtils.isEmpty(styleValue)?null:variant.getOptionByName("size")};
            }
        }

        // 若无颜色和款式同时匹配的组合，则返回尺寸和款式匹配的组合
        if (sizeMatchedVariant != null) {
            return new Object[]{sizeMatchedVariant.getOptionByName("color"),
                    TextUtils.isEmpty(styleValue)?null:sizeMatchedVariant.getOptionByName("size")};
        }

        // 若均无匹配组合，则按颜色匹配
        return fallbackVariant(allProducts);
    }

    private  Object[] fallbackVariant(List<Products> variants){
        // A size text takes the colour slot, so it is matched against option keys as if it were a
        // colour.
        if(!TextUtils.isEmpty(sizeValue)){
            colorValue = sizeValue;
        }
        Products colorMatchedVariant = null;
        for(Products variant:variants){
            if (variant == null)
                continue;
            boolean hasColor = false;
            // 检查当前变体是否包含已选属性
            if(variant.options!=null && !variant.options.isEmpty()){
                for (Option option : variant.options) {
                    if (option == null)
                        continue;
                    // 检查是否包含已选中的颜色
                    if (!TextUtils.isEmpty(colorValue) && !TextUtils.isEmpty(option.option_value_key) && colorValue.equalsIgnoreCase(option.option_value_key)) {
                        hasColor = true;
                    }
                }
            }
            // The first variant with that key ends the search.
            if(hasColor){
                colorMatchedVariant = variant;
                break;
            }
        }
        if(colorMatchedVariant!=null){
            // Returns the colour option of the first product with the matched sku_id, which may be
            // that same variant.
            for(Products matchedVariant:variants){
                if(matchedVariant!=null && matchedVariant.sku_id ==colorMatchedVariant.sku_id){
                    return new Object[]{matchedVariant.getOptionByName("color"),null};
                }
            }
        }
        // With no match, the first product's colour is used and also written to colorValue.
        Products matchedVariant = variants.get(0);
        colorValue = matchedVariant.getOptionByName("color").option_value_key;
        return new Object[]{matchedVariant.getOptionByName("color"),null};
    }

    public Object[] selectVariant(List<Products> allProducts) {

        // Null or empty input gives two nulls and changes no field.
        if (allProducts == null || allProducts.isEmpty()) {
            return new Object[]{null,null};
        }

        //尝试根据skuId获取颜色
        if(skuId!=0){
            // A non-zero skuId outranks every other field: the first product with that sku_id
            // gives its colour and size, even if either is null.
            for (Products variant:allProducts){
                if (variant==null||variant.sku_id!= skuId)
                    continue;
                groupName = variant.getGroupName();
                Option colorOption = variant.getOptionByName("color");
                if(colorOption!=null){
                    colorValue = colorOption.option_value_key;
                }
                return new Object[]{colorOption,variant.getOptionByName("size")};
            }
        }

        // 若有colorOptionId、sizeOptionId，则查找同时包含两者的商品
        if(colorOptionId != -1 && sizeOptionId != -1) {
            // The first product holding both ids wins, with no stock check.
            for (Products variant : allProducts) {
                if (variant != null && variant.options!=null &&
                        containsOptionId(variant.options, colorOptionId)&&
                        containsOptionId(variant.options, sizeOptionId)) {
                    if(variant.getOptionByName("color")!=null) {
                        colorValue = variant.getOptionByName("color").option_value_key;
                    }
                    return new Object[]{variant.getOptionByName("color"), variant.getOptionByName("size")};
                }
            }
        }
        // 若有colorOptionId，则查找有库存且包含该颜色的商品
        if(colorOptionId != -1){
            // Reached when no product held both ids or only the colour id is set; the answer
            // carries no size.
            for (Products variant : allProducts) {
                if (variant != null && variant.stock > 0 && variant.options!=null && containsOptionId(variant.options, colorOptionId)) {
                    if(variant.getOptionByName("color")!=null) {
                        colorValue = variant.getOptionByName("color").option_value_key;
                    }
                    return new Object[]{variant.getOptionByName("color"),null};
                }
            }
        }
        // A size picked without a colour moves into the colour slot and sizeValue is cleared, e.g.
        // size "XL" with no colour becomes colorValue "XL".
        if(!TextUtils.isEmpty(sizeValue)&&TextUtils.isEmpty(colorValue)){
            colorValue = sizeValue;
            sizeValue = null;
        }
        // 若无已选属性，则返回默认属性
        if (TextUtils.isEmpty(colorValue) && TextUtils.isEmpty(styleValue)) {
            Option colorOption = allProducts.get(0).getOptionByName("color");
            return new Object[]{colorOption,null};
        }
        // At this point colorValue or styleValue is non-empty, which findMatchingVariant's
        // branches rely on.
        return findMatchingVariant(allProducts);
    }

    public void reset() {
        // skuId and groupName are not cleared, so a non-zero skuId still decides selectVariant
        // after a reset.
        colorValue = null;
        sizeValue = null;
        styleValue = null;
        colorOptionId = -1;
        sizeOptionId = -1;
    }

    /**
     * 查找产品列表中价格最低的产品
     * 该方法遍历产品列表，比较每个产品的价格，找出其中价格最低的一个
     *
     * @param productDetailResponse 包含商品列表的产品详情响应对象
     * @return 返回价格最低的产品，如果列表为空，则返回null
     */
    public Products findCheapestProduct(ProductDetailResponse productDetailResponse) {
        // 初始化一个变量来跟踪当前找到的最便宜的产品，初始值为null
        Products minPriceProduct = null;
        // 检查产品详情响应是否为空或者商品列表是否为空或为空集合
        if (productDetailResponse == null || productDetailResponse.prodcuts == null || productDetailResponse.prodcuts.size() == 0) {
            // 如果产品详情响应或商品列表不符合条件，返回null
            return minPriceProduct;
        }
        // 遍历产品列表
        for (Products currentProduct : productDetailResponse.prodcuts) {
            // 如果当前记录的最便宜产品不为null，则进行价格比较
            if (null != minPriceProduct) {
                // 解析当前最便宜产品的价格
                BigDecimal minPrice = NumberFormatter.parseBigDecimal(minPriceProduct.price);
                // 解析当前产品的价格
                BigDecimal currentPrice = NumberFormatter.parseBigDecimal(currentProduct.price);
                // 比较当前产品价格和当前最便宜产品价格
                if (currentPrice.compareTo(minPrice) >= 0) {
                    // 如果当前产品价格高于或等于当前最便宜产品价格，则跳过当前产品
                    continue;
                }
            }
            // 更新最便宜产品为当前产品
            minPriceProduct = currentProduct;
        }
        // 返回找到的最便宜的产品
        return minPriceProduct;
    }

    /** The same as {@link #selectVariant}: the colour and size options to show first. */
    public Object[] select(List<Products> allProducts) {
        return selectVariant(allProducts);
    }

    /** The same as {@link #selectVariant}. */
    public Object[] resolveDefaults(List<Products> allProducts) {
        return selectVariant(allProducts);
    }

    /** The same as {@link #findCheapestProduct}: the product a page opens on. */
    public Products getDefaultProduct(ProductDetailResponse productDetailResponse) {
        // Ties keep the earliest product, and prices compare with BigDecimal.compareTo, so "3.50"
        // and "3.5" count as equal; e.g. prices "5", "3.50", "3.5" give the second product.
        return findCheapestProduct(productDetailResponse);
    }
}
