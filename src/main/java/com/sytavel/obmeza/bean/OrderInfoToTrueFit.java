package com.sytavel.obmeza.bean;

import com.selvenor.gson.GsonUtils;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class OrderInfoToTrueFit {
    //This key identifies the organization to TrueFit.
    public String integrationPlatform;
    //TrueFit experiment key to assign which treatment the store should receive.
    // -1 will disable true fit.
    public String storeExperimentKey;
    // The store's identifier for the Order.
    public String orderId;
    // List of products to be ordered.
    public List<Product> products;

    //用于标识是否需要显示 Checkout Widget
    public boolean widgetHidden;

    public static class Product {
        // The color code for the product.
        public String colorId;
        // The product currency
        public String currency;
        // The price of the product.
        public float price;
        // The quantity ordered of the product.
        public int quantity;
        // The SKU for the product.
        public String sku;
        // 与ShopRunner同样的商品组key,单个商品省略
        public String salesGroup;
        // The Size for the product.
        public String size;
        // The product Id
        public String productId;
    }

    // TrueFit helper use S5 checkout widget
    public String deviceType;

    // TrueFit helper use S5 checkout widget
    public String checkoutType;

    // Turn the javabean to url encode format
    // e.g. storeExperimentKey: -1
    @Deprecated
    public RequestBody generateRequestBody() {

        Field[] selfField = OrderInfoToTrueFit.this.getClass().getFields();
        if (selfField == null) return null;
        FormBody.Builder builder = new FormBody.Builder();
        for (Field field : selfField) {
            if (field != null) {
                Object fieldValue;
                try {
                    fieldValue = field.get(OrderInfoToTrueFit.this);
                } catch (Exception e) {
                    continue;
                }
                if (fieldValue instanceof String) {
                    builder.add(field.getName(), (String) fieldValue);
                } else if (fieldValue instanceof Boolean) {
                    builder.add(field.getName(), fieldValue + "");
                } else if (fieldValue instanceof List) {
                    String jsonValue = GsonUtils.getGson().toJson(fieldValue);
                    builder.add(field.getName(), jsonValue);
                }
            }
        }
        return builder.build();
    }
}
