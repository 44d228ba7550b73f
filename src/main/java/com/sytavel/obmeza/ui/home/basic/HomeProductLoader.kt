/*
 * Loads further pages of a home-screen product module and splices them into a shared module list
 * for display. loadProductModule requests page + 1 through HomeModuleApi and appends one cloned
 * ModuleInfo per product while holding the list's last module aside. When the module has
 * recommendContent, it also adds a recommend title and the recommended products. The caller
 * receives the old last index plus a title flag. Each product carries a click listener that fills
 * tracking position maps, and its view holder depends on col_cell_style. The page and loadState
 * fields gate repeat calls until reset clears them.
 */
package com.sytavel.obmeza.ui.home.basic

import android.util.Log
import android.view.ViewGroup
import androidx.core.util.Consumer
import base.BaseLoader
import com.selvenor.gson.GsonUtils
import com.google.android.gms.common.util.CollectionUtils
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.ui.basic.product.ProductViewHolderFactory
import com.sytavel.obmeza.ui.home.adapter.HomeProductViewHolder
import com.sytavel.obmeza.ui.home.adapter.HomeRecommendTitleHolder
import com.sytavel.obmeza.ui.home.module.HotArea
import com.sytavel.obmeza.ui.home.module.LoadMore
import com.sytavel.obmeza.ui.home.module.ModuleInfo
import com.sytavel.obmeza.ui.home.module.ModuleMapping
import com.sytavel.obmeza.ui.home.module.ProductX
import com.sytavel.obmeza.ui.home.module.RecommendTitleContent
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.sytavel.obmeza.widget.list.BasicViewHolder
import io.reactivex.Observable
import org.json.JSONObject
import rx.RxSchedulers
import track.TT

class HomeProductLoader(private val api: HomeModuleApi) : BaseLoader() {
    /**
     * Last page loaded; requests ask for page + 1, and it grows only when a batch brings products.
     */
    var page = 0

    /**
     * 0 列表加载未开始
     * 1 正在加载
     * 2 已经没有数据
     * -1 数据加载失败
     */
    var loadState = 0

    /**
     * Returns to page 0 and idle, so the next call starts again from page 1 and any end or failure
     * state is cleared.
     */
    override fun reset() {
        super.reset()
        page = 0
        loadState = 0
    }

    fun loadProductModule(
        m: ModuleInfo<ProductX>,
        dst: MutableList<ModuleInfo<*>>,
        notify: Consumer<List<Int>?>
    ) {
        // Loading (1) or exhausted (2) ignores the call; idle (0) and failed (-1) both proceed, so
        // a failure can be retried.
        if (loadState > 0) {
            return
        }
        loadState = 1
        val x = m.mapping.data as ProductX
        // dst is mutated inside flatMap, before the main-thread transformer, so list changes
        // happen before notify is called.
        val single = api.loadMore(x, page + 1)
            .flatMap { list: LoadMore ->
                val lastIndex = dst.lastIndex
                // the last module is taken off while products are appended and put back afterwards
                val moduleNoAttached: ModuleInfo<*>? =
                    if (dst.isNotEmpty()) dst.removeAt(dst.lastIndex) else null
                // Each product becomes its own module; i is its index within this batch.
                list.products?.forEachIndexed { i: Int, p: ProductPojo ->
                    appendProductModule(x, dst, i, p, moduleNoAttached, m)
                }
                // A module with recommendContent is treated as final: loadState becomes 2 whether
                // or not recommendations arrive.
                val add: Boolean = x.recommendContent != null
                if (add && !CollectionUtils.isEmpty(list.recommend_products)) {
                    val recommend =
                        ModuleInfo<RecommendTitleContent>(
                            "",
                            "",
                            "recommend_title", "", null, null, m.test_add
                        )
                    // The title's flag is true only when products is non-null and empty; a null
                    // products list gives false.
                    recommend.mapping = ModuleMapping<RecommendTitleContent, HomeRecommendTitleHolder>(
                        RecommendTitleContent(null, list.products?.isEmpty() == true),
                        { HomeRecommendTitleHolder(it) },
                        12,
                        "0",
                        null
                    )
                    recommend.exposureByVh = false
                    recommend.type = "recommend_title"
                    dst.add(recommend)
                    // Recommended indexes continue after the products, e.g. with 3 products they
                    // get 3, 4, 5.
                    val size = list.products?.size ?: 0
                    list.recommend_products?.forEachIndexed { i: Int, p: ProductPojo ->
                        appendProductModule(x, dst, size + i, p, moduleNoAttached, m)
                    }
                }

                if (add) {
                    loadState = 2
                }
                // A null or empty batch ends paging and leaves the held-aside module out of dst;
                // otherwise it goes back at the end and page advances.
                if (list.products.isNullOrEmpty()) {
                    loadState = 2
                } else {
                    if (moduleNoAttached != null) {
                        dst.add(moduleNoAttached)
                    }
                    page++
                }

                // Example: dst had 8 modules and recommendations were on, so the result is [7, 1].
                Observable.just(listOf(lastIndex, if (add) 1 else 0))
            }.compose(RxSchedulers.mainThreadTransformer())
        addDisposable(
            single.subscribe(
                { result ->
                    notify.accept(result)

                    // Only a finished batch that did not reach the end returns to idle, allowing
                    // the next page.
                    if (loadState != 2) {
                        loadState = 0
                    }
                },
                {
                    it.printStackTrace()
                    // Failure leaves dst as the flatMap left it and lets a later call retry.
                    loadState = -1
                }
            )
        )

    }

    private fun appendProductModule(
        x: ProductX,
        list: MutableList<ModuleInfo<*>>,
        i: Int,
        p: ProductPojo,
        moduleNoAttached: ModuleInfo<*>?,
        m: ModuleInfo<ProductX>
    ) {
        // Every product gets its own copy of the source module, so per-product mapping and
        // innerIndex don't overwrite one another.
        val moduleInfo = m.clone<ProductPojo>()
        // inner index表示这个模块内的 module 位置
        moduleInfo.innerIndex = x.lastInnerIndex++
        val moduleName = moduleNoAttached?.moduleName ?: ""
        val menuIndex = moduleNoAttached?.menuIndex ?: "default"
        var clickListener: ModuleMapping.ClickListener<ProductPojo>? = null
        // Hot-area ads get a listener only when ad_content exists; otherwise the listener stays
        // null.
        if ("hot_area" == p.ad_type) {
            if (p.ad_content != null) {
                clickListener =
                    ModuleMapping.ClickListener { positions, position, p1, info1 ->
                        putHotAreaPositions(
                            i,
                            moduleName,
                            menuIndex,
                            positions,
                            position,
                            p1,
                            info1
                        )
                    }
            }
        } else {
            clickListener =
                ModuleMapping.ClickListener { positions, index, p1, info -> // 一个产品一个 position
                    putProductPosition(moduleName, menuIndex, positions, index, p1, info)
                }
        }
        // col_cell_style 1 builds a cell holder keyed by column type and style, and any other
        // value uses the standard home product holder.
        val mapping: ModuleMapping<ProductPojo, out BasicViewHolder<ModuleInfo<ProductPojo>>> = if (x.col_cell_style != 1) {
            ModuleMapping(
                p, {
                    createProductViewHolder(
                        it
                    )
                }, x.spanSize, "1", null
            ).setListener(clickListener)
        } else {
            ModuleMapping(
                p, { createCellViewHolder(x, moduleInfo, it) },
                x.spanSize,
                "1",
                null
            ).setListener(clickListener)
        }
        moduleInfo.mapping = mapping
        moduleInfo.exposureByVh = false
        // Copies the module's small-UI flag onto the product so its holder can read it.
        p.isSmallUi = x.isSmallUi
        list.add(moduleInfo)
    }

    private fun putHotAreaPositions(
        i: Int,
        moduleName: String,
        menuIndex: String,
        positions: MutableMap<String, Any>,
        position: Int,
        data: ProductPojo,
        m: ModuleInfo<*>
    ) {
        // Bad ad content is logged and swallowed; areas recorded before the failure stay in
        // positions.
        try {
            data.ad_content?.let { adContent ->
                val json = GsonUtils.GSON.fromJson(adContent.content, HotArea::class.java)
                // One position entry per hot area; index is the area's place in area_list.
                json.area_list?.forEachIndexed { index, hotAreaInfo ->
                    var properties = JSONObject()
                    // Properties start from position_content when it is present, then get the
                    // area's ref_id, remark tag, image id and page type.
                    if (adContent.position_content != null) {
                        properties = Util.toJsonObject(adContent.position_content)
                    }
                    hotAreaInfo.action?.value?.let {
                        properties.put("ref_id", it.id)
                    }
                    hotAreaInfo.remark?.let {
                        properties.put("cms_data_tag", it)
                    }
                    properties.put("image_id", json.img?.id)
                    properties.put("type", EventParams.pageTypeName("3"))
                    val name = m.getInnerPositionName(i, moduleName, menuIndex, index)
                    val newName = m.getNewInnerPositionName(i, moduleName, menuIndex, index)
                    // Each area is stored twice: under its inner name and under the new name
                    // joined to it by TT.newTrackTag.
                    positions[name] = properties
                    positions[newName + TT.newTrackTag + name] = properties
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("HomeHotZoneCellHolder", "onBindViewHolder: " + e.message)
        }
    }

    private fun putProductPosition(
        moduleName: String,
        menuIndex: String,
        positions: MutableMap<String, Any>,
        index: Int,
        data: ProductPojo,
        m: ModuleInfo<*>
    ) {
        // One entry per product, built from the module's position_content plus image ids, product
        // id and page type.
        val properties = Util.toJsonObject(m.position_content)
        val image = data.image_v1
        if (image != null) {
            properties.put("product_image_group_id", image.image_group_id)
            properties.put("product_image_id", image.image_id)
        }
        properties.put("ref_id", data.product_id)
        properties.put("type", EventParams.pageTypeName("1"))
        // The name uses innerIndex of the module handed to the listener, which appendProductModule
        // sets per product.
        val name = m.getPositionName(m.innerIndex, moduleName, menuIndex)
        positions[name] = properties
    }

    private fun createCellViewHolder(
        productX: ProductX,
        m: ModuleInfo<*>,
        parent: ViewGroup
    ): BasicViewHolder<ModuleInfo<ProductPojo>> {
        // Example: col_type 2 with style 1 gives type "2_1" for the factory.
        val type: String = "${productX.col_type}_${productX.col_cell_style}"
        val data = m.product
        return ProductViewHolderFactory.create(
            parent,
            false,
            4369,
            type,
            data?.ad_type
        )
    }

    private fun createProductViewHolder(parent: ViewGroup): HomeProductViewHolder {
        return HomeProductViewHolder(parent, false, 4352)
    }

}
