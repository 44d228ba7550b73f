/*
 * Extends a product with flash-sale fields and builds the display strings for its discount and its
 * tracking positions. The transient status and category_id default to -1 and decide parts of the
 * tracking text.
 */
package com.sytavel.obmeza.bean;

import com.sytavel.obmeza.utils.collectdata.utils.TrackParamsUtil;

import java.util.Locale;

public class FlashSaleProductBean extends ProductPojo {

    private static final long serialVersionUID = -4390385607404526275L;

    /**
     * Used as a percentage number and cut to an int by getDiscount.
     */
    public float off_text;
    public int limited_user_buy;
    public boolean select = true;
    /**
     * Transient, so Java serialization and Gson's default settings skip both fields; they keep -1
     * unless code sets them.
     */
    public transient int status = -1;
    public transient long category_id = -1;

    public String getDiscount() {
        // The cast truncates rather than rounds: off_text 35.7 gives "-35%".
        return "-" + ((int) off_text) + "%";
    }

    public String getTrackPosition(int pos) {
        // Only status 0 counts as ongoing; the default -1 and every other value give coming_soon.
        String flashSaleStatus = status == 0 ? "on_going" : "coming_soon";
        // Position is made one-based and padded to three digits; e.g. status 0, event_id 12,
        // category_id 5, pos 0 gives "flashsale_list-on_going_12_5-001", and pos 999 gives a
        // four-digit 1000.
        String trackPostion = String.format(Locale.US, "flashsale_list-%s_%d_%d-%03d", flashSaleStatus, event_id, category_id, pos + 1);
        return trackPostion;
    }


    /**
     * flash_sale-menu  1-2 productlist1-002
     *
     * @param cur          current menu id
     * @param list_item_hp zero-based position in the product list
     */

    public String getNewTrackPosition(int cur, int list_item_hp) {
        // The zero-based list position is turned into a one-based number before it is formatted.
        String productlist = TrackParamsUtil.formatThreeDigits(list_item_hp + 1);
        // cur goes in unpadded; e.g. cur 2 produces the prefix "flash_sale-menu2-productlist1-",
        // and the formatted position is added after it.
        String trackPostion = String.format(Locale.US, "flash_sale-menu%s-productlist1-%s", cur, productlist);
        return trackPostion;
    }

    @Override
    public String toString() {
        return "FlashSaleProductBean{" +
                "off_text=" + off_text +
                ", limited_user_buy=" + limited_user_buy +
                ", select=" + select +
                ", status=" + status +
                ", category_id=" + category_id +
                '}';
    }
}
