/*
 * Builds the list of colour choices for a product from its SKUs. Every SKU option named "color"
 * (case ignored) is merged by option_value_id, and stock is summed across the SKUs that share a
 * colour. The first SKU seen for a colour supplies its image URL. Only getSkuList needs
 * implementing. The Option objects added are the SKUs' own instances, and their fields are updated
 * in place.
 */
package com.sytavel.obmeza.ui.productdetail.widget;

import com.sytavel.obmeza.bean.Option;
import com.sytavel.obmeza.bean.Products;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface OptionGenerator {
    List<Products> getSkuList();

    /**
     * A null optionList is left as is. Otherwise it is cleared first, so an empty or null SKU list
     * leaves it empty.
     */
    default void generateOptionList(List<Option> optionList, Map<String, Products> imageUrlById,
                                    Map<Integer, ArrayList<Option>> colorOptionByProduct) {
        if (optionList == null) {
            return;
        }

        optionList.clear();
        List<Products> opList = getSkuList();
        if (opList == null || opList.isEmpty())
            return;
        for (Products products : opList) {
            if (products == null) continue;
            if (products.options != null && products.options.size() > 0) {
                for (Option option : products.options) {
                    if (option != null) {
                        if ("color".equalsIgnoreCase(option.option_name)) {
                            boolean isExist = false;
                            for (Option option1 : optionList) {
                                if (option1 != null) {
                                    // Example: SKU A red with stock 3, SKU B red with stock 2, SKU
                                    // C blue with stock 5 gives red with 5 and A's image, and blue
                                    // with 5.
                                    if (option1.option_value_id == option.option_value_id) {
                                        option1.singleStock = option1.singleStock + products.stock;
                                        isExist = true;
                                        break;
                                    }
                                }
                            }
                            if (!isExist) {
                                option.singleStock = products.stock;
                                option.colorOptionImageUrl = products.getImageUrl();
                                optionList.add(option);
                            }
                        }
                    }
                }
            }
        }
    }

}
