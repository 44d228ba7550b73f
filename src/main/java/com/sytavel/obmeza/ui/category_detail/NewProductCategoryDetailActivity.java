package com.sytavel.obmeza.ui.category_detail;

import android.view.View;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CategoryFilterBean;

import annotation.AutoSpeedLayout;
import navLists.Keep2;
import org.aspectj.lang.JoinPoint;

/**
 * The category list a category route opens when no search keyword is given. It is the category
 * list screen itself (same extras: category_id, sub_categoryId, category_name, category_type ...);
 * what it adds is the category path that tracking puts into the product events.
 */
@AutoSpeedLayout
@Keep2
public class NewProductCategoryDetailActivity extends ProductNewCategoryDetailsAct {

    private CategoryFilterBean categoryFilter;

    /** A path the user picked inside the page; none is picked here, so callers fall back to getCategoryFilter. */
    public CategoryFilterBean getSelectedFilter() {
        return null;
    }

    /** The category the page was opened with, as the first level of the path. */
    public CategoryFilterBean getCategoryFilter() {
        if (categoryFilter == null) {
            categoryFilter = new CategoryFilterBean();
            if (categoryId > 0) {
                categoryFilter.setFirst_category_id(categoryId);
            }
            categoryFilter.setFirst_category_name(getCategoryName());
        }
        return categoryFilter;
    }

    /** The sub-category menu shown (0-based), or -1 when the page shows no sub-category menu. */
    public int getNavPosition() {
        CategoryGrid grid = findViewById(R.id.category_grid);
        return grid != null && grid.getVisibility() == View.VISIBLE ? grid.getCurrentMenuIndex() : -1;
    }

    /** The list style for tracking: 2 with a text sub-category menu, 3 without sub-categories. */
    public int getStyleType() {
        return getNavPosition() < 0 ? 3 : 2;
    }

    /** The body of a click that OnViewClickClosure runs once the click advice lets it through. */
    static void handleClick(NewProductCategoryDetailActivity activity, View view, JoinPoint joinPoint) {
        activity.onClick(view);
    }
}
