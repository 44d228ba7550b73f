package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Product page parts of the shop server replacement beside {@link CatalogApi}: the option tree
 * the page and the add-to-bag dialog pick a SKU from (colour, then one hidden size group).
 */
final class ProductApi {
    private ProductApi() {
    }

    /** Each colour with its sizes; a size names its SKU and its stock. */
    static JsonArray options(Call c, Store.Product p) {
        JsonArray colors = new JsonArray();
        for (String color : p.colors) {
            JsonArray sizes = new JsonArray();
            int colorId = 0;
            for (Store.Sku k : p.skus) {
                if (k.color.equals(color)) {
                    colorId = k.colorId;
                    sizes.add(J.o("option_value_id", k.sizeId, "option_value_name", k.size, "sku_id", k.id,
                            "stock", k.stock));
                }
            }
            JsonObject group = J.o("group", J.o("group_name_en", "Regular", "group_name_language", "Regular", "is_show", 0),
                    "sizes", sizes);
            colors.add(J.o("color", J.o("option_value_id", colorId, "option_value_name", color,
                    "icon", c.img(p.image(color))), "groups", J.a(group)));
        }
        return colors;
    }
}
