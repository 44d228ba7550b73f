/*
 * Defines the contract between an option picker dialog and its host. The host exposes the SKU map,
 * the option lists and the current selections for the dialog to read. The dialog reports selection
 * changes back through the setters and hands the final choice to submitButtonAction.
 */
package com.sytavel.obmeza.widget

import com.sytavel.obmeza.bean.Option
import com.sytavel.obmeza.bean.Products

interface OptionDialogContext {
    val optionSkuMap: HashMap<String, Products>?

    val colorSizeMap: HashMap<Int, ArrayList<Option>>?

    val selectedColorSizeList: ArrayList<Option>?
    val skuSelected: Products?

    val sizeSelected: Option?

    val colorOptionSelected: Option?
    val colorOptionList: ArrayList<Option>?

    val closeButtonExposureEventId: String?

    val submitButtonExposureEventId: String?

    fun lackOptionName(): String?

    fun setSkuSelected(skuSelected: Products?)

    /**
     * byUser and skipSwitch let the host tell a user tap from a programmatic change.
     */
    fun setColorOptionSelected(
        option: Option?,
        byUser: Boolean,
        skipSwitch: Boolean
    )

    fun setSizeSelected(index: Int, option: Option?)

    /**
     * Callers that omit barIndex get 1, because interface defaults cannot be overridden.
     */
    fun optionEnable(
        opt: Option?,
        isColor: Boolean,
        barIndex: Int = 1
    ): Boolean

    /**
     * Every argument is nullable; callback lets the host signal the dialog once the action
     * finishes.
     */
    fun submitButtonAction(
        productId: Long?,
        goodsId: Long?,
        colorId: Int?,
        sizeId: Int?,
        count: Int?,
        products: Products?,
        callback: Runnable?
    )
}
