/*
 * Turns a list of parsed home-page modules into entries a list adapter can show. distributeModules
 * walks the source list, stamps each module's floor and dispatches on its type string to a bind
 * function. Each bind function parses the module's JSON content with Gson and attaches a
 * ModuleMapping holding the data, an optional view-holder factory, a code string and an id-filling
 * callback. Navigation modules (cross_nav, product_calendar) recurse into each tab's own content
 * and dst lists, copying parent fields onto every child. Product lists are never added themselves;
 * they expand into several cloned entries.
 */
package com.sytavel.obmeza.ui.home.module

import android.view.ViewGroup
import androidx.core.util.Consumer
import com.selvenor.gson.GsonUtils
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.ui.home.adapter.HomeBgTxtHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCountDownHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCrossStrokeCategoryHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCrossStrokeProductHolder
import com.sytavel.obmeza.ui.home.adapter.HomeHotZoneHolder
import com.sytavel.obmeza.ui.home.adapter.HomeModuleTitleHolder
import com.sytavel.obmeza.ui.home.adapter.HomeNewArrivalHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineFourHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder2
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineThreeHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineTwoHolder
import com.sytavel.obmeza.ui.home.adapter.HomeProductViewHolder
import com.sytavel.obmeza.ui.home.adapter.HomeSlideHolder
import com.sytavel.obmeza.ui.home.adapter.HomeSpaceHolder
import com.sytavel.obmeza.ui.home.adapter.LoadMoreVh
import com.sytavel.obmeza.ui.home.adapter.MsgNotifyNewHolder
import com.sytavel.obmeza.ui.home.adapter.OldHomeCrossStrokeProductHolder
import com.sytavel.obmeza.utils.Util

/**
 * 把模块的中的内容分发出去
 * @param dst 要添加数据的列表
 * @param src 解析出来的数据原始列表
 * @param layout_oldexu 每个模块处理之前的回调
 * @param handleLoadMoreInfo 如果产品列表外层还有模块，则这里处理相应的模块，把模块里的 loadMoreInfo 提取出来
 */
fun distributeModules(
    dst: MutableList<ModuleInfo<*>>, src: List<ModuleInfo<*>>,
    layout_oldexu: Consumer<ModuleInfo<*>>? = null,
    handleLoadMoreInfo: Consumer<ModuleInfo<CrossNav>>? = null,
    calendarLoadMoreHandler: Consumer<ProductX>? = null
) {
    var info: ModuleInfo<*>
    for (i in src.indices) {
        info = src[i]
        // floor is the index within src, so for modules inside a navigation tab it counts from
        // that tab's first module, not from the page.
        info.floor = i
        // Runs before the type is examined, so fields the caller sets (parent, tabIndex, is_v1 and
        // so on) are already on the module when its bind function reads it.
        layout_oldexu?.accept(info)
        // Every case that keeps a module off dst sets this to false; the module is appended at the
        // end of the loop only if it stays true.
        var addToList = true
        when (info.type) {
            "newcomer", "img", "singleimg", "onelinetwo", "onelinethree", "onelinefour" -> {
                // All six types share bindImg, which picks the holder from the number of images
                // rather than from the type string.
                bindImg(i, info as ModuleInfo<Img>)
            }
            "product_calendar" -> {
                // Example with five modules: a calendar at i = 4 is last, gets no holder, stays
                // off dst and goes to handleLoadMoreInfo. At i = 2 it is added with a new-arrival
                // holder.
                val navInfo = bindCalendarNav(i, info as ModuleInfo<CrossNav>, src.size - 1)
                if (src.size - 1 == i) {
                    addToList = false
                    handleLoadMoreInfo?.accept(navInfo)
                }
            }
            "product_list", "productslist", "picproducts" -> {
                // buildProductListItems appends its own entries to dst; the returned ProductX,
                // which may be null, goes to calendarLoadMoreHandler, which inside a tab stores it
                // as that tab's loadMoreInfo.
                addToList = false
                calendarLoadMoreHandler?.accept(buildProductListItems(dst, i, info as ModuleInfo<ProductList>))
            }
            "cross_nav" -> {
                // A cross_nav is never shown as a row itself; after its tabs are bound it is
                // handed to handleLoadMoreInfo.
                addToList = false
                val navInfo = bindCrossNav(i, info as ModuleInfo<CrossNav>)
                handleLoadMoreInfo?.accept(navInfo)
            }
            "cross_product", "productcrossstroke" -> {
                bindCrossProduct(i, info as ModuleInfo<List<CrossProduct>>)
            }
            "cross_img", "picturecrossstroke" -> {
                bindCrossImg(i, info as ModuleInfo<CrossImg>)
            }
            "countdown" -> {
                bindCountDown(i, info as ModuleInfo<CountDown>)
            }
            "background_text" -> {
                bindBackgroundText(i, info as ModuleInfo<BackgroundText>)
            }
            "module_title" -> {
                bindModuleTitle(i, info as ModuleInfo<BackgroundText>)
            }
            "subscription" -> {
                // The subscription prompt is dropped when notifications are already enabled.
                if (Util.isNotificationEnabled()) {
                    addToList = false
                } else {
                    bindSubscription(i, info as ModuleInfo<NewsSubcription>)
                }
            }
            "carousel", "slide" -> {
                bindCarousel(i, info as ModuleInfo<Carousel>)
            }
            "hot_area", "picturehotspot" -> {
                bindHotArea(i, info as ModuleInfo<HotArea>)
            }
            "floating_window" -> {
                bindHomeBuoy(i, info as ModuleInfo<HomeBuoy>)
            }
            "dailyspecialevents" -> {
                // 直接加入列表，不做额外配置
            }
            else -> {
                // Unknown types are silently dropped.
                addToList = false
            }
        }
        if (addToList) dst.add(info)
    }
}

private fun bindBackgroundText(i: Int, info: ModuleInfo<BackgroundText>) {
    val bt = GsonUtils.GSON.fromJson(info.content, BackgroundText::class.java)
    // The id callback writes one entry under the module's position name with 0L, since this
    // content has no per-item id; the same pattern is used for module titles, countdowns and hot
    // areas.
    info.mapping = ModuleMapping(bt, ::createBgTxtHolder, "3") { map, _, _, info ->
        map!![info.getPositionName()] = 0L
    }
}

private fun createBgTxtHolder(p: ViewGroup) = HomeBgTxtHolder(p)

private fun bindModuleTitle(i: Int, info: ModuleInfo<BackgroundText>) {
    val bt = GsonUtils.GSON.fromJson(info.content, BackgroundText::class.java)
    info.mapping = ModuleMapping(bt, ::createModuleTitleHolder, "3") { map, _, _, info ->
        map!![info.getPositionName()] = 0L
    }
}

private fun createModuleTitleHolder(p: ViewGroup) = HomeModuleTitleHolder(p)

/**
 * 配置轮播
 */
private fun bindCarousel(i: Int, info: ModuleInfo<Carousel>) {
    val carousel = GsonUtils.GSON.fromJson(info.content, Carousel::class.java)
    // Writes one entry per carousel image, keyed by the position name with the image index; null
    // images record nothing.
    info.mapping = ModuleMapping(carousel, ::createSlideHolder, "3") { map, _, item, info ->
        item.images?.forEachIndexed { index, image -> map!![info.getPositionName(index)] = image.id }
    }
}

private fun createSlideHolder(p: ViewGroup) = HomeSlideHolder(p)

/**
 * 配置倒计时
 */
private fun bindCountDown(i: Int, info: ModuleInfo<CountDown>) {
    val h5 = GsonUtils.GSON.fromJson(info.content, CountDown::class.java)
    info.mapping = ModuleMapping(h5, ::createCountDownHolder, "3") { map, _, _, info ->
        map!![info.getPositionName()] = 0L
    }
}

private fun createCountDownHolder(p: ViewGroup) = HomeCountDownHolder(p)

/**
 * 配置新样式cross_img
 */
private fun bindCrossImg(i: Int, info: ModuleInfo<CrossImg>) {
    val crossImg = GsonUtils.GSON.fromJson(info.content, CrossImg::class.java)
    info.mapping = ModuleMapping(crossImg, ::createCrossStrokeCategoryHolder)
}

private fun createCrossStrokeCategoryHolder(p: ViewGroup) = HomeCrossStrokeCategoryHolder(p)

/**
 * 配置新样式cross_nav
 */
private fun bindCrossNav(i: Int, info: ModuleInfo<CrossNav>): ModuleInfo<CrossNav> {
    val navs = GsonUtils.GSON.fromJson(info.content, CrossNav::class.java)
    // Each tab is bound by a recursive call into its own dst. handleLoadMoreInfo is not passed on,
    // so a cross_nav nested in a tab is bound but its result is not forwarded anywhere.
    navs.nav_list?.forEachIndexed { navIndex, navList ->
        distributeModules(navList.dst, navList.content, { x ->
            x.is_v1 = info.is_v1
            x.oldexu = info.oldexu
            x.parent = info
            x.tabIndex = navIndex
            x.layout_version = info.layout_version
        }, calendarLoadMoreHandler = {
            navList.loadMoreInfo = it
        })
    }
    // The mapping has no holder factory; the caller keeps this module off dst.
    info.mapping = ModuleMapping(navs)
    return info
}

/**
 * 配置新样式cross_product
 */
private fun bindCrossProduct(i: Int, info: ModuleInfo<List<CrossProduct>>) {
    val crossProduct = GsonUtils.GSON.fromJson(info.content, CrossProduct::class.java)
    // The safe call means null content falls to the else branch. Only "first_large" selects the
    // old holder; the single item is wrapped in a list to match ModuleInfo<List<CrossProduct>>.
    info.mapping = if (crossProduct?.product_style == "first_large") {
        ModuleMapping(mutableListOf(crossProduct!!), ::createOldCrossStrokeProductHolder)
    } else {
        ModuleMapping(mutableListOf(crossProduct), ::createCrossStrokeProductHolder)
    }
}


/**
 * 兼容老的产品横纵样式
 */
private fun createOldCrossStrokeProductHolder(p: ViewGroup) = OldHomeCrossStrokeProductHolder(p)

private fun createCrossStrokeProductHolder(p: ViewGroup) = HomeCrossStrokeProductHolder(p)

/**
 * 配置浮标
 */
private fun bindHomeBuoy(i: Int, info: ModuleInfo<HomeBuoy>) {
    val buoy = GsonUtils.GSON.fromJson(info.content, HomeBuoy::class.java)
    // Mapping without a holder factory; the buoy is still added to dst by the caller.
    info.mapping = ModuleMapping(buoy)
}


/**
 * 配置热区
 */
private fun bindHotArea(i: Int, info: ModuleInfo<HotArea>) {
    val area = GsonUtils.GSON.fromJson(info.content, HotArea::class.java)
    info.mapping = ModuleMapping(area, ::createHotZoneHolder, "3") { map, _, _, info ->
        map!![info.getPositionName()] = 0L
    }
}

private fun createHotZoneHolder(p: ViewGroup) = HomeHotZoneHolder(p)


/**
 * 按图片数量配置图片模块
 */
private fun bindImg(i: Int, info: ModuleInfo<Img>) {
    val img = GsonUtils.GSON.fromJson(info.content, Img::class.java)
    // A null, empty or longer-than-four image list falls to else. For example, three images give
    // the three-per-line holder and five give HomeOneLineOneHolder2.
    info.mapping = when (img.images?.size) {
        1 -> {
            ModuleMapping(img, ::createOneLineOneHolder, "3", ImageIdFiller::invoke)
        }
        2 -> {
            ModuleMapping(img, ::createOneLineTwoHolder, "3", ImageIdFiller::invoke)
        }
        3 -> {
            ModuleMapping(img, ::createOneLineThreeHolder, "3", ImageIdFiller::invoke)
        }
        4 -> {
            ModuleMapping(img, ::createOneLineFourHolder, "3", ImageIdFiller::invoke)
        }
        else -> {
            ModuleMapping(img, ::createSingleImageHolder, "3", ImageIdFiller::invoke)
        }
    }
}

private fun createSingleImageHolder(parent: ViewGroup) = HomeOneLineOneHolder2(parent)

private fun createOneLineThreeHolder(p: ViewGroup) = HomeOneLineThreeHolder(p)

private fun createOneLineFourHolder(p: ViewGroup) = HomeOneLineFourHolder(p)

private fun createOneLineTwoHolder(parent: ViewGroup) = HomeOneLineTwoHolder(parent)

private fun createOneLineOneHolder(parent: ViewGroup) = HomeOneLineOneHolder(parent)

/**
 * 处理产品日历
 */
private fun bindCalendarNav(i: Int, info: ModuleInfo<CrossNav>, lastIndex: Int): ModuleInfo<CrossNav> {
    val navs = GsonUtils.GSON.fromJson(info.content, CrossNav::class.java)
    // Same recursive per-tab binding as bindCrossNav, with the parent fields copied before each
    // child's bind.
    navs.nav_list?.forEachIndexed { navIndex, navList ->
        //这里将每个cal_nav下的数据递归解析
        distributeModules(navList.dst, navList.content, { x ->
            x.is_v1 = info.is_v1
            x.oldexu = info.oldexu
            x.parent = info
            x.tabIndex = navIndex
            x.layout_version = info.layout_version
        }, calendarLoadMoreHandler = {
            navList.loadMoreInfo = it
        })
    }
    // calendar_nav_in_last records which case applied, so later code can tell a trailing calendar
    // (no holder, used for load-more) from an inline one.
    if (i == lastIndex) {
        info.mapping = ModuleMapping(navs)
        info.calendar_nav_in_last = true
    } else {
        info.mapping = ModuleMapping(navs, ::createNewArrivalHolder)
        info.calendar_nav_in_last = false
    }
    return info
}

private fun createNewArrivalHolder(p: ViewGroup) = HomeNewArrivalHolder(p)

/**
 * 配置产品列表
 */
private fun buildProductListItems(list: MutableList<ModuleInfo<*>>, lastIndex: Int, info: ModuleInfo<ProductList>): ProductX? {
    val productList = GsonUtils.GSON.fromJson(info.content, ProductList::class.java)
    // The top margin becomes its own spacer row whose data is the margin value.
    if (productList.margin.top > 0) {
        list.add(info.clone<Int>().apply {
            mapping = ModuleMapping(productList.margin.top, ::createSpaceHolder)
        })
    }
    if (productList.img != null) {
        // The banner image row uses productList.spanSize and records one id per image through
        // fillImageIds.
        list.add(info.clone<Img>().apply {
            mapping = ModuleMapping(productList.img!!, ::createOneLineOneHolder2, productList.spanSize, "3") { map, index, img, mInfo ->
                fillImageIds(map, index, img, mInfo)
            }
        })
    }
    productList.front_products?.forEachIndexed { index, product ->
        list.add(info.clone<ProductPojo>().apply {
            // Offsets product positions past the banner. With an image, three products get
            // innerIndex 1, 2, 3; without one they get 0, 1, 2. putProductId keys ids by this
            // value.
            innerIndex = index + if (productList.img != null) 1 else 0
            mapping = ModuleMapping(product, ::createProductHolder, productList.spanSize, "1", ::putProductId)
            product.isSmallUi = productList.isSmallUi
        })
    }
    if (productList.front_products != null && productList.product != null) {
        // Lets loading continue numbering after the shown products. For example, 4 front products
        // plus a banner give lastInnerIndex 5, and lastFloor is the floor index passed in as
        // lastIndex.
        productList.product!!.lastInnerIndex = productList.front_products!!.size + if (productList.img != null) 1 else 0
        productList.product!!.lastFloor = lastIndex
    }
    // The bottom spacer is added only when front_products is non-null, even if that list is empty.
    if (productList.margin.bottom > 0 && productList.front_products != null) {
        list.add(info.clone<Int>().apply {
            mapping = ModuleMapping(productList.margin.bottom, ::createBottomSpaceHolder)
        })
    }
    // The load-more footer appears only for a top-level list (parent null) that has no front
    // products but does have more to load; inside tabs the returned ProductX reaches the tab
    // through the handler instead.
    if ((productList.front_products.isNullOrEmpty() && productList.product != null) && info.parent == null) {
        list.add(info.clone<ProductX>().apply {
            exposureByVh = true
            mapping = ModuleMapping(productList.product!!, ::createLoadMoreHolder)
        })
    }
    return productList.product
}

private fun putProductId(m: MutableMap<String, Long>?, index: Int, item: ProductPojo, i: ModuleInfo<*>) {
    // The key uses innerIndex rather than the index argument, so ids line up with the offset set
    // in buildProductListItems; the !! throws if the map is null.
    m!![i.getPositionName(i.innerIndex)] = item.product_id
}

/**
 * A callable object whose signature takes a non-null map and ModuleInfo<Img>, so it can be passed
 * as ImageIdFiller::invoke for plain image modules; the index argument is ignored.
 */
private object ImageIdFiller : (MutableMap<String, Long>, Int, Img, ModuleInfo<Img>) -> Unit {
    override fun invoke(m: MutableMap<String, Long>, index: Int, item: Img, mInfo: ModuleInfo<Img>) {
        putImageIds(m, index, item, mInfo)
    }

    fun putImageIds(m: MutableMap<String, Long>, index: Int, item: Img, mModuleInfo: ModuleInfo<Img>) {
        item.images?.forEachIndexed { index1, image ->
            m[mModuleInfo.getPositionName(index1)] = image.id
        }
    }
}

/**
 * Same work as putImageIds, but it accepts a nullable map and any ModuleInfo, as the banner clone
 * in buildProductListItems needs.
 */
private fun fillImageIds(m: MutableMap<String, Long>?, index: Int, item: Img, mModuleInfo: ModuleInfo<*>) {
    item.images?.forEachIndexed { index1, image ->
        m!![mModuleInfo.getPositionName(index1)] = image.id
    }
}

private fun createSpaceHolder(p: ViewGroup) = HomeSpaceHolder(p)
/**
 * Uses the same holder class as the top spacer; only the margin value passed in differs.
 */
private fun createBottomSpaceHolder(p: ViewGroup) = HomeSpaceHolder(p)

private fun createOneLineOneHolder2(p: ViewGroup) = HomeOneLineOneHolder2(p)

private fun createLoadMoreHolder(p: ViewGroup) = LoadMoreVh(p)


private fun createProductHolder(p: ViewGroup) = HomeProductViewHolder(p, false, 4352)

/**
 * 配置订阅模块
 */
private fun bindSubscription(i: Int, info: ModuleInfo<NewsSubcription>) {
    val subcription = GsonUtils.GSON.fromJson(info.content, NewsSubcription::class.java)
    info.mapping = ModuleMapping(subcription, ::createMsgNotifyHolder)
}

private fun createMsgNotifyHolder(p: ViewGroup) = MsgNotifyNewHolder(p)
