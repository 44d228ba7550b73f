/*
 * Serializes a cart into one string: joinItems first rejects a null list or any null element, then
 * joins each item's signature with a pipe.
 */
package app.cart;

import com.emarsys.core.util.Assert;
import com.emarsys.predict.api.model.CartItem;

import java.util.List;

public class CartItemsSerializer {
    public static String joinItems(List<CartItem> items) {
        Assert.notNull(items, "Items must not be null!");
        Assert.elementsNotNull(items, "Item elements must not be null!");

        StringBuilder stringBuilder = new StringBuilder();

        // A pipe goes before every item except the first, so two items give one pipe and an empty
        // list returns an empty string.
        for (int i = 0; i < items.size(); ++i) {
            if (i != 0) {
                stringBuilder.append("|");
            }
            stringBuilder.append(itemSignature(items.get(i)));
        }

        return stringBuilder.toString();
    }

    /**
     * Fields are appended in a fixed order (id, price, quantity) behind single-letter labels, each
     * in the form StringBuilder.append gives its type.
     */
    private static String itemSignature(CartItem item) {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("i:");
        stringBuilder.append(item.getItemId());

        stringBuilder.append(",p:");
        stringBuilder.append(item.getPrice());

        stringBuilder.append(",q:");
        stringBuilder.append(item.getQuantity());

        return stringBuilder.toString();
    }

}
