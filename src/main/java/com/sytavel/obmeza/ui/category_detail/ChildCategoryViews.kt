/*
 * Returns views of a nullable DualRecyclerBinding through getters, and each yields null when the
 * binding is null.
 */
package com.sytavel.obmeza.ui.category_detail

import com.sytavel.obmeza.databinding.DualRecyclerBinding

class ChildCategoryViews(private val binding: DualRecyclerBinding?) {

    fun getHeaderLayout() = binding?.mLeftPanel

    fun getFooterLayout() = binding?.mRightPanel

    fun getRootView() = binding?.root

    fun getRecyclerView() = binding?.mRightList

    /**
     * The "empty view" is the layout's mDivider.
     */
    fun getEmptyView() = binding?.mDivider

    fun getPrimaryButton() = binding?.mPrimaryButton

    fun getSecondaryButton() = binding?.mSecondaryButton

}
