/*
 * Turns raw home-page config objects into an ordered list of ModuleInfo entries, in two passes.
 * The first pass reads each object's "style" integer and looks up its ModuleType. It then
 * deserializes the whole object into that type's bean class with Gson, and drops objects whose
 * style has no type. The second pass walks the beans in order and folds each run of HomeSpaceBean
 * into one pending spacer. That spacer goes to the next content bean's convert call, which builds
 * the module. A bean of a type not listed builds nothing and leaves the pending spacer for the
 * bean after it, and a spacer still pending at the end is dropped.
 */
package com.sytavel.obmeza.ui.home.module

import com.selvenor.gson.GsonUtils
import com.google.gson.JsonObject
import com.sytavel.obmeza.ui.home.basic.ModuleType
import com.sytavel.obmeza.ui.home.bean.HomeBannerActionInfoBeans
import com.sytavel.obmeza.ui.home.bean.HomeCountDownBean
import com.sytavel.obmeza.ui.home.bean.HomeCrossStrokeCategoryBean
import com.sytavel.obmeza.ui.home.bean.HomeCrossStrokeProductBean
import com.sytavel.obmeza.ui.home.bean.HomeFlashSaleBean
import com.sytavel.obmeza.ui.home.bean.HomeFourBannerBeans
import com.sytavel.obmeza.ui.home.bean.HomeHotZoneBean
import com.sytavel.obmeza.ui.home.bean.HomeImportEventBean
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean
import com.sytavel.obmeza.ui.home.bean.HomePictureProductBean
import com.sytavel.obmeza.ui.home.bean.HomeProducts
import com.sytavel.obmeza.ui.home.bean.HomeSlideBean
import com.sytavel.obmeza.ui.home.bean.HomeSpaceBean
import com.sytavel.obmeza.ui.home.bean.HomeThreeBannerBeans

object HomeModuleParser {


    /**
     * The output keeps the input order. An empty input gives an empty list, never null.
     */
    @JvmStatic
    fun buildModules(config_data: List<JsonObject>): List<ModuleInfo<*>> {
        val moduleInfoList = ArrayList<ModuleInfo<*>>()
        val homeInfoBeans = ArrayList<HomeInfoBean>()

        for (data in config_data) {
            var bean: HomeInfoBean? = null
            // Every object must carry a "style" member: a missing one fails here instead of being
            // skipped.
            ModuleType.findByTypeId(data["style"].asInt)?.let {
                // The JsonObject is turned into its string form so that Gson can bind it to the
                // concrete bean class chosen by the style.
                bean = GsonUtils.GSON.fromJson<HomeInfoBean>(data.toString(), it.beanClass)
            }
            bean?.let {
                homeInfoBeans.add(it)
            }
        }

        // consecutive space modules are merged into the first one, which is handed to the next module only
        var preSpace: HomeSpaceBean? = null
        for (bean in homeInfoBeans) {
            when (bean) {
                is HomeSpaceBean -> {
                    if (preSpace != null) {
                        // This changes the first spacer of the run in place. For example, spacers
                        // of height 10, 20 and 5 in a row become one spacer of height 35.
                        preSpace.height += bean.height
                    } else {
                        preSpace = bean
                    }
                }
                is HomeProducts -> {
                    // convert gets the merged spacer, or null when no spacer comes just before
                    // this bean. Clearing preSpace afterwards ties that spacer to this module
                    // only, and the same pattern repeats in every branch below.
                    HomeProducts.convert(bean, preSpace)
                        .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeSlideBean -> {
                    HomeSlideBean.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeHotZoneBean -> {
                    HomeHotZoneBean.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeFlashSaleBean -> {
                        HomeFlashSaleBean.convert(bean, preSpace)
                        .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeCountDownBean -> {
                    HomeCountDownBean.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeImportEventBean -> {
                    HomeImportEventBean.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeBannerActionInfoBeans -> {
                    HomeBannerActionInfoBeans.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeThreeBannerBeans -> {
                    HomeThreeBannerBeans.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeFourBannerBeans -> {
                    HomeFourBannerBeans.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeCrossStrokeCategoryBean -> {
                    HomeCrossStrokeCategoryBean.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }
                is HomeCrossStrokeProductBean -> {
                    HomeCrossStrokeProductBean.convert(bean, preSpace)
                            .let { moduleInfoList.add(it) }
                    preSpace = null
                }

                is HomePictureProductBean -> {
                    HomePictureProductBean.convert(bean, preSpace)
                        .let { moduleInfoList.add(it) }
                    preSpace = null
                }
            }
        }
        return moduleInfoList
    }
}
