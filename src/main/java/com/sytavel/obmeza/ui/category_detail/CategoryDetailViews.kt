/*
 * Wraps a nullable category-detail layout binding and returns its views through getter methods.
 * Every getter makes the same choice between two bindings, steered by one flag, and reads through
 * safe calls, so a null binding gives null from each getter instead of throwing. The class holds
 * no other state, and its getters can be called in any order.
 */
package com.sytavel.obmeza.ui.category_detail

import com.sytavel.obmeza.databinding.ActivityCategoryDetailBinding

class CategoryDetailViews(private val binding: ActivityCategoryDetailBinding?) {

    /**
     * This is the second binding the getters read when useEmptyBinding is true. It is fixed at
     * null, so on that branch every getter returns null.
     */
    private val emptyBinding: ActivityCategoryDetailBinding? = null

    /**
     * This is fixed at false, so every getter takes the binding branch. Each returns the view from
     * the constructor's binding, or null when that binding is null.
     */
    private val useEmptyBinding: Boolean = false

    fun getAppBarLayout() = if (useEmptyBinding) emptyBinding?.appBarLayout else binding?.appBarLayout

    fun getShimmerLayout() = if (useEmptyBinding) emptyBinding?.shimmerLayout else binding?.shimmerLayout

    fun getCategoryGrid() = if (useEmptyBinding) emptyBinding?.categoryGrid else binding?.categoryGrid

    fun getFilterView() = if (useEmptyBinding) emptyBinding?.filterView else binding?.filterView

    fun getChildCategoryHeaderView() = if (useEmptyBinding) emptyBinding?.childCategoryHeaderView else binding?.childCategoryHeaderView

    fun getFilterContainer() = if (useEmptyBinding) emptyBinding?.filterContainer else binding?.filterContainer

    fun getDrawerLayout() = if (useEmptyBinding) emptyBinding?.drawerLayout else binding?.drawerLayout

    fun getToTopImageView() = if (useEmptyBinding) emptyBinding?.toTopImageView else binding?.toTopImageView

    fun getFilterLayout() = if (useEmptyBinding) emptyBinding?.filterLayout else binding?.filterLayout

    fun getDrawerFilterView() = if (useEmptyBinding) emptyBinding?.drawerFilterView else binding?.drawerFilterView

    fun getBannerImage() = if (useEmptyBinding) emptyBinding?.bannerImage else binding?.bannerImage

    fun getLogoImage() = if (useEmptyBinding) emptyBinding?.logoImage else binding?.logoImage

    fun getBackImage() = if (useEmptyBinding) emptyBinding?.backImage else binding?.backImage

    fun getEmptyLayout() = if (useEmptyBinding) emptyBinding?.emptyLayout else binding?.emptyLayout

    fun getRootView() = if (useEmptyBinding) emptyBinding?.root else binding?.root

    /**
     * This returns the layout's navigateHeaderContainer view; it has no view named for sorting.
     */
    fun getSortLayout() = if (useEmptyBinding) emptyBinding?.navigateHeaderContainer else binding?.navigateHeaderContainer

    /**
     * This returns the layout's relatedWordContainer view.
     */
    fun getBottomBar() = if (useEmptyBinding) emptyBinding?.relatedWordContainer else binding?.relatedWordContainer

    fun getTitleText() = if (useEmptyBinding) emptyBinding?.titleText else binding?.titleText

    fun getSubtitleText() = if (useEmptyBinding) emptyBinding?.subtitleText else binding?.subtitleText

    fun getCountText() = if (useEmptyBinding) emptyBinding?.countText else binding?.countText

    fun getPriceText() = if (useEmptyBinding) emptyBinding?.priceText else binding?.priceText

    fun getLabelText() = if (useEmptyBinding) emptyBinding?.labelText else binding?.labelText

    /**
     * This returns the view with id snackbar from the inflated layout, not a Snackbar made at
     * runtime.
     */
    fun getSnackbar() = if (useEmptyBinding) emptyBinding?.snackbar else binding?.snackbar

}
