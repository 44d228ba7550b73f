/*
 * Holds the list of Luna modules for a product and picks the view type for the first module that
 * has a recognized type.
 */
package com.sytavel.obmeza.ui.luna_home.bean;

import androidx.annotation.Keep;

import com.sytavel.obmeza.ui.productdetail.adapter.ItemType;

import java.util.List;

@Keep
public class ProductLuan {

    public List<LunaHomeModuleBean> modules;

    /**
     * Null modules are skipped, and types not in the switch let the scan go on to the next module.
     * A non-null module with a null type makes the string switch throw a NullPointerException.
     */
    public ItemType getFirstViewType() {

        if (modules == null || modules.isEmpty()) {
            return null;
        }

        for (LunaHomeModuleBean module : modules) {
            if (module == null) {
                continue;
            }

            String type = module.getType();
            switch (type) {
                // The first match wins, so the module order decides the result; for example, a
                // "title" module placed before a "button" module gives luna_title.
                case "single_video": {
                    return ItemType.luna_single_video;
                }
                case "influencer_carousel": {
                    return ItemType.luna_wang_hong;
                }
                case "button": {
                    return ItemType.luna_button;
                }
                case "img": {
                    return ItemType.luna_grid_picture;
                }
                case "carousel": {
                    return ItemType.luna_carousel;
                }
                case "title": {
                    return ItemType.luna_title;
                }
            }
        }

        // Null is returned for a null or empty list, or when no module has one of the six types.
        return null;
    }
}
