/*
 * Wraps one banner page as a view type, a payload and a category, and offers static lookups over a
 * list of such pages. indexOfCategory finds the first position of a category, getCategory maps a
 * position back to its category, and the count helpers tally one category each. All of them skip
 * null entries and treat a null or empty list as having no match.
 */
package com.sytavel.obmeza.ui.productdetail.util;

import java.util.List;

public class BannerItem<T> {
    public final ProductDetailBannerType type;
    public final T data;
    public final BannerCategory category;

    public BannerItem(ProductDetailBannerType type, T data, BannerCategory category) {
        this.type = type;
        this.data = data;
        this.category = category;
    }

    /**
     * Categories are compared by identity, so a null cat matches only items whose category is
     * null. Returns -1 for a null or empty list or when nothing matches.
     */
    public static int indexOfCategory(List<BannerItem<?>> viewModels, BannerCategory cat) {
        if (viewModels == null || viewModels.isEmpty()) return -1;
        final int count = viewModels.size();
        for (int i = 0; i < count; ++i) {
            BannerItem item = viewModels.get(i);
            if (item == null) continue;
            if (item.category == cat) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns null both for an out-of-range position and for a null item, so callers cannot tell
     * these cases apart.
     */
    public static BannerCategory getCategory(List<BannerItem<?>> viewModels, int position) {
        if (viewModels == null || viewModels.isEmpty()) return null;
        if (position < 0 || position >= viewModels.size()) return null;
        BannerItem item = viewModels.get(position);
        if (item == null) return null;
        return item.category;
    }

    private static int countCategory(List<BannerItem<?>> viewModels, BannerCategory cat) {
        if (viewModels == null || viewModels.isEmpty()) return 0;
        int count = 0;
        for (BannerItem<?> item : viewModels) {
            if (item == null) continue;
            if (item.category == cat) ++count;
        }
        return count;
    }

    public static int countInstruction(List<BannerItem<?>> viewModels) {
        return countCategory(viewModels, BannerCategory.instruction);
    }

    public static int countPicture(List<BannerItem<?>> viewModels) {
        return countCategory(viewModels, BannerCategory.picture);
    }

    public static int countVideo(List<BannerItem<?>> viewModels) {
        return countCategory(viewModels, BannerCategory.video);
    }

    public enum BannerCategory {video, picture, instruction;}
}
