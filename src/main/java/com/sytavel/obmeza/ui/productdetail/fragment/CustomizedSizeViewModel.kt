/*
 * Holds a user's saved body-size profiles and a product's standard-size property table for a
 * fragment, publishing each through LiveData. loadRecommendedSize fetches the data, refills the
 * private lists in place and then picks a starting profile through selectSize. selectSize marks
 * that profile and flags the matching properties before republishing all three lists. saveSize and
 * deleteSize only report success through messageLive and do not reload anything. Each list
 * LiveData is given the private list itself, so observers receive the same mutable instance every
 * time.
 */
package com.sytavel.obmeza.ui.productdetail.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sytavel.obmeza.bean.CustomizedSize
import com.sytavel.obmeza.bean.CustomizedSizeResponse
import com.sytavel.obmeza.bean.PatSizeProp
import com.sytavel.obmeza.bean.SizePropRvData
import com.sytavel.obmeza.core.ObmezaApplication
import com.sytavel.obmeza.network.retrofit.base.BaseObserver

import api2.ApiServices

class CustomizedSizeViewModel : ViewModel() {
    val customizedSizesLive = MutableLiveData<ArrayList<CustomizedSize>>(null)
    private val customizedSizes = ArrayList<CustomizedSize>()

    val selectedSizeLive = MutableLiveData<CustomizedSize?>(null)
    /**
     * The setter copies every assignment into selectedSizeLive, so assigning this property is how
     * a selection reaches observers.
     */
    private var selectedSize: CustomizedSize? = null
        set(value) {
            field = value
            selectedSizeLive.value = value
        }

    val propsLive = MutableLiveData<ArrayList<PatSizeProp>> (null)
    private val propList = ArrayList<PatSizeProp>()

    val propRvDataLive = MutableLiveData<SizePropRvData> (null)
    private val propRvData = SizePropRvData()

    val loadingLive = MutableLiveData<Boolean> (null)

    val productIconLive = MutableLiveData<String> (null)

    val selectedIndexLive = MutableLiveData<Int>(null)

    fun loadRecommendedSize(productId: Long, unitId: Int?) {
        ApiServices.getAccountService().getRecommendedSize(productId)
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<CustomizedSizeResponse>(ObmezaApplication.getInstance()) {
                override fun onResponse(response: CustomizedSizeResponse?) {
                    // Loading is cleared before the null check, so a null response still ends the
                    // loading state.
                    loadingLive.value = false
                    if (response == null) {
                        return
                    }
                    customizedSizes.clear()
                    response.figures?.filterNotNull()?.let {
                        customizedSizes.addAll(it)
                    }
                    // The add-type entry is appended after the server figures, so it always comes
                    // last, before widths are computed over the whole list.
                    customizedSizes.add(CustomizedSize.generateAddType())
                    CustomizedSize.setWidgetWidthFrontend(customizedSizes)

                    propList.clear()
                    // Both lists are cleared in place rather than replaced, because propsLive and
                    // propRvDataLive hold these same instances.
                    propRvData.mList.clear()

                    // The frontend lists of the first standard size are read only after this call.
                    response.standard_sizes?.getOrNull(0)?.setFrontendDataList()
                    response.standard_sizes?.getOrNull(0)?.product_icon?.let {
                        productIconLive.value = it
                    }
                    response.standard_sizes?.getOrNull(0)?.frontendKeyColumnList?.let {
                        propList.addAll(it.filterNotNull())
                    }
                    response.standard_sizes?.getOrNull(0)?.frontendPropGridList?.let {
                        propRvData.mList.addAll(it.filterNotNull())
                    }
                    // Row count follows the key-column entries, e.g. three key columns give
                    // rowCount 3.
                    propRvData.rowCount = propList.size
                    // Starting selection: the first figure with is_default == 1, otherwise the
                    // first entry, otherwise null.
                    val defaultSize = customizedSizes.firstOrNull {
                        it.is_default == 1
                    }
                    if (defaultSize != null) {
                        selectSize(defaultSize)
                    } else {
                        val sizeFirst = customizedSizes.getOrNull(0)
                        if (sizeFirst != null) {
                            selectSize(sizeFirst)
                        } else {
                            selectSize(null)
                        }
                    }
                    // The index is found by equality and published only when the selected profile
                    // is still in the list.
                    selectedSize?.let {
                        val index = customizedSizes.indexOf(it)
                        if (index != -1) {
                            selectedIndexLive.value = index
                        }
                    }
                }

                override fun onErrors(e: Throwable) {
                    loadingLive.value = false
                }
            })
    }

    val messageLive = MutableLiveData<String> (null)

    /**
     * On success an empty string is posted as a completion signal. Errors are ignored, so
     * observers hear nothing on failure.
     */
    fun saveSize(id: Int, figure_name: String, unit: Int) {
        ApiServices.getAccountService().addOrUpdateCustomizedSize(id, figure_name, null, null, unit)
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<String>(
                ObmezaApplication.getInstance()
            ) {
                override fun onResponse(response: String?) {
                    messageLive.value = ""
                }

                override fun onErrors(e: Throwable) {
                }
            })
    }

    fun deleteSize(id: Int) {
        ApiServices.getAccountService().deleteCustomizedSize(id)
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<String>(
                ObmezaApplication.getInstance()
            ) {
                override fun onResponse(response: String?) {
                    messageLive.value = ""
                }

                override fun onErrors(e: Throwable) {
                }
            })
    }

    /**
     * Matching uses ==. If size is null or not in the list, every entry is unselected but
     * selectedSize keeps its previous value, because the setter is never called.
     */
    fun selectSize(size: CustomizedSize?) {
        customizedSizes.forEach {
            if (it == size) {
                it.frontendSelected = true
                selectedSize = it
            } else {
                it.frontendSelected = false
            }
        }
        customizedSizesLive.value = customizedSizes

        propList.forEach {
            // Unit falls back to 2 when nothing is selected or default_unit is null.
            it?.frontendUnit = selectedSize?.default_unit ?: 2
            if (it == null) {
                return@forEach
            }
            // A missing option id becomes 0 while a missing recommendation becomes -1, so two
            // missing ids never match (0 != -1).
            val id = it.option_value_id ?: 0
            it.frontendSelected =
                id == (selectedSize?.recommend_size?.option_value_id
                ?: -1)
        }
        propsLive.value = propList

        propRvData.mList.forEach {
            it?.frontendUnit = selectedSize?.default_unit ?: 2
            if (it == null) {
                return@forEach
            }
            val optionId = it.option_value_id ?: 0
            it.frontendSelected =
                optionId == (selectedSize?.recommend_size?.option_value_id ?: -1)
        }
        propRvDataLive.value = propRvData
    }

    /**
     * Returns null while no profile is selected.
     */
    fun getSelectedFigureId(): Int? {
        return selectedSize?.figure_id
    }
}
