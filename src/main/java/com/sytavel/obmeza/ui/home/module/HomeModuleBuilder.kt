/*
 * Turns a flat list of home-page module descriptors into the list a home adapter renders.
 * distributeModules walks src in order, numbers each module by floor and by how many modules with
 * the same type string came before it, then dispatches on the type to a private bind function.
 * Each bind function parses the module's JSON content with Gson into a typed payload and wraps it
 * in a ModuleMapping that names the view holder. It also fills moduleName, menuIndex and usually
 * trackEventName, and often sets a listener that writes exposure-tracking JSON into a map keyed by
 * position names. Product lists expand into several rows appended straight to dst, and cross_nav
 * and product_calendar modules call distributeModules again for each tab's own module list.
 * Callers learn about a list's load-more section and a trailing navigation module only through the
 * optional consumers.
 */
package com.sytavel.obmeza.ui.home.module

import android.util.Log
import androidx.core.util.Consumer
import com.selvenor.gson.GsonUtils
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.ui.home.adapter.CustomDepartmentHolder
import com.sytavel.obmeza.ui.home.adapter.CustomEventItemViewPagerHolder
import com.sytavel.obmeza.ui.home.adapter.HomeBgTxtHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCategoryNavIconHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCountDownHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCrossStrokeCategoryHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCrossStrokeProductHolder
import com.sytavel.obmeza.ui.home.adapter.HomeCrossStrokeProductLargeHolder
import com.sytavel.obmeza.ui.home.adapter.HomeFlashSaleNewStyleHolder
import com.sytavel.obmeza.ui.home.adapter.HomeHotZoneHolder
import com.sytavel.obmeza.ui.home.adapter.HomeLeaderboardHolder
import com.sytavel.obmeza.ui.home.adapter.HomeModuleTitleHolder
import com.sytavel.obmeza.ui.home.adapter.HomeNewArrivalHolder
import com.sytavel.obmeza.widget.list.BasicViewHolder
import com.sytavel.obmeza.ui.home.adapter.HomeNewCrossNewStyleHolder
import com.sytavel.obmeza.ui.home.adapter.HomeNoSceneHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineFourHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder2
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineThreeHolder
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineTwoHolder
import com.sytavel.obmeza.ui.home.adapter.HomePatLifeListHolder
import com.sytavel.obmeza.ui.home.adapter.HomeProductViewHolder
import com.sytavel.obmeza.ui.home.adapter.HomePromoCodeHolder
import com.sytavel.obmeza.ui.home.adapter.HomeSceneProductListHolder
import com.sytavel.obmeza.ui.home.adapter.HomeServiceGuaranteeHolder
import com.sytavel.obmeza.ui.home.adapter.HomeSlideHolder
import com.sytavel.obmeza.ui.home.adapter.HomeSpaceHolder
import com.sytavel.obmeza.ui.home.adapter.HomeYoutubeViewHolder
import com.sytavel.obmeza.ui.home.adapter.LoadMoreVh
import com.sytavel.obmeza.ui.home.adapter.MsgNotifyNewHolder
import com.sytavel.obmeza.ui.home.adapter.OldHomeCrossStrokeProductHolder
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import org.json.JSONObject
import tracking2.ModuleKeys
import tracking2.TrackingKeys

/**
 * describe : 首页模块化分布
 */

fun distributeModules(
        dst: MutableList<ModuleInfo<*>>,
        src: List<ModuleInfo<*>>,
        //每个模块处理
        originInfoConsumer: Consumer<ModuleInfo<*>>? = null,
        //最后的商品日历/cross_nav 绑定模块处理
        moduleInfoConsumer: Consumer<ModuleInfo<CrossNav>?>? = null,
        //商品列表绑定模块处理
        productInfoConsumer: Consumer<ProductList?>? = null,
        menuIndex: String) {
    // Counts how many modules of each raw type string have been seen so far; the stored value is
    // the zero-based occurrence of the current module among modules with the same type. The key is
    // the raw string, so aliases such as flash_sale and flashsale are counted separately.
    val idIndexMap = mutableMapOf<String, Int>()
    // floor is the module's position in src, including modules that are later dropped, so floors
    // of the entries that reach dst can have gaps.
    src.forEachIndexed { floor, info ->
        val index = if (idIndexMap[info.type] != null) {
            //有id
            val tempIndex = idIndexMap[info.type]
            // A first occurrence stores 0 in the else branch, and each later one increments the
            // stored value. Types [img, carousel, img] give indices 0, 0, 1, which the bind
            // functions turn into moduleName img1, carousel1 and img2.
            if (tempIndex != null) {
                idIndexMap[info.type] = tempIndex + 1
            }
            idIndexMap[info.type]
        } else {
            idIndexMap[info.type] = 0
            idIndexMap[info.type]
        }
        // floor is set before the consumer runs, so the consumer and every bind function see it.
        info.floor = floor
        // Runs before binding. Nested calls use it to copy exu, parent and other fields from the
        // enclosing navigation module. The bind functions then read exu for the track name, and
        // bindProductList reads parent to decide on a load-more row, so moving this call below the
        // when would change both.
        originInfoConsumer?.accept(info)
        // Set to false only by the branches that hand the module to a consumer, hide it, or do not
        // recognise its type.
        var isAddDst = true//是否添加到dst
        // The casts are unchecked generic casts, so they do not fail at runtime; the payload class
        // actually used is the one each bind function passes to Gson.
        when (info.type) {
            "newcomer" -> {
                index?.let {
                    // newcomer shares the image binding, so its holder is picked by image count
                    // and its moduleName is built from newcomer, e.g. newcomer1.
                    bindImage(floor, info as ModuleInfo<Img>, it, menuIndex)
                }
            }
            "leaderboard", "rank_list" -> {
                index?.let {
                    bindRankList(floor, info as ModuleInfo<RankList>, it, menuIndex)
                }
            }
            "service_guarantee" -> {
                index?.let {
                    bindServiceGuarantee(floor, info as ModuleInfo<ServiceGuarantee>, it, menuIndex)
                }
            }
            //商品横划
            "productcrossstroke", "cross_product" -> {
                index?.let {
                    bindCrossProduct(floor, info as ModuleInfo<List<CrossProduct>>, it, menuIndex)
                }
            }
            "cross_img", "picturecrossstroke" -> {
                index?.let {
                    bindCrossImg(floor, info as ModuleInfo<CrossImg>, it, menuIndex)
                }
            }
            "singleimg", "onelinetwo", "img", "onelinethree", "onelinefour" -> {
                //一行 1-4 <一行一>同 image
                index?.let {
                    bindImage(floor, info as ModuleInfo<Img>, it, menuIndex)
                }
            }
            "flash_sale", "flashsale" -> {
                index?.let {
                    bindFlashSale(floor, info as ModuleInfo<FlashSale2>, it, menuIndex)
                }
            }
            "hot_area", "picturehotspot" -> {
                //热区
                index?.let {
                    bindHotArea(floor, info as ModuleInfo<HotArea>, it, menuIndex)
                }
            }
            "carousel", "slide" -> {
                index?.let {
                    bindCarousel(floor, info as ModuleInfo<Carousel>, it, menuIndex)
                }
            }
            "category" -> {
                index?.let {
                    bindCategory(floor, info as ModuleInfo<CrossImg>, it, menuIndex)
                }
            }
            "product_list", "productslist", "picproducts" -> {
                var productList: ProductList? = null
                // bindProductList appends its own spacer, image and product rows to dst. The
                // parsed list goes to productInfoConsumer so a caller can keep its product
                // section.
                index?.let { productList = bindProductList(dst, floor, info as ModuleInfo<ProductList>, it, menuIndex) }
                productInfoConsumer?.accept(productList)
                // The module itself never reaches dst; only the rows built from it do.
                isAddDst = false
            }
            "crowd_selling" -> {
                index?.let {
                    bindCrowdSelling(floor, info as ModuleInfo<CrowdSelling>, it, menuIndex)
                }
            }
            "new_cross_img" -> {
                index?.let {
                    bindNewCrossImg(floor, info as ModuleInfo<NewCrossImg>, it, menuIndex)
                }
            }
            "scene_product_list" -> {
                //场景化
                index?.let {
                    bindSceneProductList(floor, info as ModuleInfo<SceneProductList>, it, menuIndex)
                }
            }
            "product_calendar" -> {
                var moduleInfo: ModuleInfo<CrossNav>? = null
                index?.let {
                    // Receives src.size - 1 so the binder can tell whether this calendar is the
                    // last module and leave it without a holder.
                    moduleInfo = bindProductCalendar(floor, info as ModuleInfo<CrossNav>, src.size - 1, it, menuIndex)
                }
                // A calendar in the last floor goes to moduleInfoConsumer instead of dst. In any
                // other floor it stays in the list, rendered by HomeNewArrivalHolder.
                if (floor == src.size - 1) {
                    moduleInfoConsumer?.accept(moduleInfo)
                    isAddDst = false
                }
            }
            "cross_nav" -> {
                var moduleInfo: ModuleInfo<CrossNav>? = null
                index?.let {
                    // The last cross_nav gets a mapping with no holder and is handed to
                    // moduleInfoConsumer. Any earlier one stays in dst and is rendered by a
                    // view-pager holder.
                    moduleInfo = if (floor == src.size - 1) {
                        bindLastCrossNav(floor, info as ModuleInfo<CrossNav>, it, menuIndex)
                    } else {
                        bindSceneCrossNav(floor, info as ModuleInfo<CrossNav>, it, menuIndex)
                    }
                }
                // Nested calls pass no moduleInfoConsumer, so inside a tab list a trailing
                // cross_nav or product_calendar is neither added to dst nor passed on.
                if (floor == src.size - 1) {
                    moduleInfoConsumer?.accept(moduleInfo)
                    isAddDst = false
                }
            }
            "user_posts" -> {
                index?.let { bindPatLife(floor, info as ModuleInfo<PatLife>, it, menuIndex) }
            }
            "video" -> {
                index?.let { bindVideo(floor, info as ModuleInfo<YoutubeContent>, it, menuIndex) }
            }
            "background_text" -> {
                index?.let { bindBackgroundText(floor, info as ModuleInfo<BackgroundText>, it, menuIndex) }
            }
            "new_code" -> {
                index?.let { bindNewCode(floor, info as ModuleInfo<NewCode>, it, menuIndex) }
            }
            "module_title" -> {
                index?.let { bindModuleTitle(floor, info as ModuleInfo<BackgroundText>, it, menuIndex) }
            }
            "floating_window" -> {
                index?.let { bindFloatingWindow(floor, info as ModuleInfo<HomeBuoy>, it, menuIndex) }
            }
            "dailyspecialevents" -> {
            }
            "subscription" -> {
                //订阅框在允许推送的情况下不显示
                if (Util.isNotificationEnabled()) {
                    // Dropping it here also skips the Gson parse and the tracking setup for the
                    // box.
                    isAddDst = false
                } else {
                    index?.let { bindNewsSubscription(floor, info as ModuleInfo<NewsSubcription>, it, menuIndex) }
                }
            }
            "no_scene_product_list" -> {
                index?.let { bindNoSceneProductList(floor, info as ModuleInfo<NoSceneProductList>, it, menuIndex) }
            }
            "countdown" -> {
                index?.let { bindCountDown(floor, info as ModuleInfo<CountDown>, it, menuIndex) }
            }
            else -> {
                // Types without a case never reach dst. dailyspecialevents has an empty case, so
                // it is kept in dst with no bind step run for it.
                isAddDst = false
            }
        }
        if (isAddDst) {
            // Order in dst follows src order, except that product lists insert their expanded rows
            // at the point where they are met.
            dst.add(info)
        }
    }
}

/**
 * Strips hyphens and underscores, so scene_product_list becomes sceneproductlist. The bind
 * functions append the 1-based occurrence, giving moduleName sceneproductlist1 for the first such
 * module.
 */
private fun normalizeModuleType(type: String): String {
    return type.replace("-", "").replace("_", "")
}

/**
 * Binds a cross_nav that is the last module. Each tab's content list is distributed recursively
 * into that tab's own dst. The children inherit is_v1, exu, layout_version, the tab index and this
 * module as parent, and the tab stores its product-list section. The mapping carries only the
 * parsed nav and no holder factory, because distributeModules hands this module to
 * moduleInfoConsumer instead of adding it to the list.
 */
private fun bindLastCrossNav(floor: Int, info: ModuleInfo<CrossNav>, index: Int, menuIndex: String): ModuleInfo<CrossNav> {
    val nav = GsonUtils.GSON.fromJson(info.content, CrossNav::class.java)
    // Each recursive call restarts the floor numbering and the per-type counter. Child names are
    // therefore counted within one tab, e.g. the first image module in every tab is img1.
    nav.nav_list?.forEachIndexed { navIndex, navList ->
        distributeModules(
                dst = navList.dst,
                src = navList.content,
                originInfoConsumer = Consumer {
                    it.is_v1 = info.is_v1
                    it.exu = info.exu
                    it.parent = info
                    it.tabIndex = navIndex
                    it.layout_version = info.layout_version
                },
                productInfoConsumer = Consumer {
                    // Called once for each product-list module in the tab. If a tab holds several,
                    // the last call's product section is the one kept.
                    navList.loadMoreInfo = it?.product
                },
                menuIndex = menuIndex
        )
    }
    // Explicit type arguments are given because no holder factory is passed from which Kotlin
    // could infer the holder type.
    info.mapping = ModuleMapping<CrossNav, BasicViewHolder<ModuleInfo<CrossNav>>>(nav)
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    return info
}


/**
 * Does the same recursive tab distribution as bindLastCrossNav, but is used when the cross_nav is
 * not last. The module stays in dst and gets a CustomEventItemViewPagerHolder and an exposure
 * listener.
 */
private fun bindSceneCrossNav(floor: Int, info: ModuleInfo<CrossNav>, index: Int, menuIndex: String): ModuleInfo<CrossNav> {
    val nav = GsonUtils.GSON.fromJson(info.content, CrossNav::class.java)
    nav.nav_list?.forEachIndexed { navIndex, navList ->
        distributeModules(
                dst = navList.dst,
                src = navList.content,
                originInfoConsumer = Consumer {
                    it.is_v1 = info.is_v1
                    it.exu = info.exu
                    it.parent = info
                    it.tabIndex = navIndex
                    it.layout_version = info.layout_version
                },
                productInfoConsumer = Consumer {
                    navList.loadMoreInfo = it?.product
                },
                menuIndex = menuIndex
        )
    }
    val mapping = ModuleMapping(nav, { parent ->
        CustomEventItemViewPagerHolder(parent)
    }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    // Records the raw position_content under a single position name for item 0. It adds no event
    // name and no key in the new naming scheme.
    mapping.setListener { map, floor, nav, innerInfo ->
        map!![innerInfo.getPositionName(0, cnName, menuIndex)] = innerInfo.position_content
    }
    info.mapping = mapping
    info.moduleName = cnName
    info.menuIndex = menuIndex
    return info
}


/**
 * Maps a product list without a scene to HomeNoSceneHolder and sets the track name; it registers
 * no tracking listener.
 */
private fun bindNoSceneProductList(floor: Int, info: ModuleInfo<NoSceneProductList>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, NoSceneProductList::class.java)
    info.mapping = ModuleMapping(product) { parent ->
        HomeNoSceneHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    // exu or its page may be null; the resulting null is what ModuleKeys receives.
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.noSceneProductListModule(trackEventName)
}

private fun bindCountDown(floor: Int, info: ModuleInfo<CountDown>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, CountDown::class.java)
    val mapping =
            ModuleMapping(product, { parent ->
                HomeCountDownHolder(parent)
            }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    // When invoked, copies position_content into a JSON object, adds the event name, and stores
    // the same object under two keys. One key is the old position name; the other is the new
    // position name joined to it with newTrackTag. If toJsonObject returns null, the put is
    // skipped and null is stored under both keys.
    mapping.setListener { trackerMap, floor, countDown, moduleInfo ->
        val jsonObject = Util.toJsonObject(moduleInfo?.position_content)
        // Reads trackEventName from the ModuleInfo passed in when the listener runs, so the value
        // assigned at the end of this function can be the one used.
        jsonObject?.put(TrackingKeys.eventName, moduleInfo.trackEventName)
        val positionName = moduleInfo.getPositionName(0, cnName, menuIndex)
        val newPositionName = moduleInfo.getNewPositionName(0, cnName, menuIndex)
        trackerMap!![positionName] = jsonObject
        trackerMap[newPositionName + TrackingKeys.newTrackTag + positionName] = jsonObject
    }
    info.mapping = mapping
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val trackName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.countDownModule(trackName)
}

/**
 * Service-guarantee module: a fixed holder, a track name, and no listener.
 */
private fun bindServiceGuarantee(floor: Int, info: ModuleInfo<ServiceGuarantee>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, ServiceGuarantee::class.java)
    info.mapping = ModuleMapping(product) { parent ->
        HomeServiceGuaranteeHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    val trackName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.serviceGuaranteeModule(trackName)
}

/**
 * Uses the same two-key tracking as bindCountDown, rendered with HomeBgTxtHolder.
 */
private fun bindBackgroundText(floor: Int, info: ModuleInfo<BackgroundText>, index: Int, menuIndex: String) {
    val sale = GsonUtils.GSON.fromJson(info.content, BackgroundText::class.java)
    val mapping =
            ModuleMapping(sale, { parent ->
                HomeBgTxtHolder(parent)
            }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    mapping.setListener { trackerMap, floor, newcode, moduleInfo ->
        val jsonObject = Util.toJsonObject(moduleInfo?.position_content)
        jsonObject?.put(TrackingKeys.eventName, moduleInfo.trackEventName)
        val positionName = moduleInfo.getPositionName(0, cnName, menuIndex)
        val newPositionName = moduleInfo.getNewPositionName(0, cnName, menuIndex)
        trackerMap!![positionName] = jsonObject
        trackerMap[newPositionName + TrackingKeys.newTrackTag + positionName] = jsonObject
    }
    info.mapping = mapping
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val trackName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.backgroundTextModule(trackName)
}

/**
 * user_posts modules render with HomePatLifeListHolder and register no listener.
 */
private fun bindPatLife(floor: Int, info: ModuleInfo<PatLife>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, PatLife::class.java)
    info.mapping = ModuleMapping(product) { parent ->
        HomePatLifeListHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.userPostsModule(trackEventName)
}

/**
 * moduleName is set before the mapping is built, but the listener only captures cnName, so the
 * order here does not affect the keys.
 */
private fun bindNewsSubscription(floor: Int, info: ModuleInfo<NewsSubcription>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, NewsSubcription::class.java)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val mapping = ModuleMapping(product, { parent ->
        MsgNotifyNewHolder(parent)
    }, "3", null)
    mapping.setListener { trackerMap, floor, newsSubcription, moduleInfo ->
        val newPositionName = moduleInfo.getNewPositionName(0, cnName, menuIndex)
        val positionName = moduleInfo.getPositionName(0, cnName, menuIndex)
        // Unlike the other two-key listeners, this one starts from an empty JSONObject when
        // position_content is null, so every stored entry carries the event name.
        var jsonObject = JSONObject()
        if (moduleInfo.position_content != null) {
            jsonObject = Util.toJsonObject(moduleInfo.position_content)
        }
        jsonObject.put(TrackingKeys.eventName, moduleInfo.trackEventName)
        trackerMap!![positionName] = jsonObject
        trackerMap[newPositionName + TrackingKeys.newTrackTag + positionName] = jsonObject
    }
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.subscribeModule(trackEventName)
}

/**
 * Promo-code module; its tracking follows the countdown pattern, including the null case.
 */
private fun bindNewCode(floor: Int, info: ModuleInfo<NewCode>, index: Int, menuIndex: String) {
    val newcode = GsonUtils.GSON.fromJson(info.content, NewCode::class.java)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val mapping = ModuleMapping(newcode, { parent ->
        HomePromoCodeHolder(parent)
    }, "3", null)
    mapping.setListener { trackerMap, floor, newcode, moduleInfo ->
        val jsonObject = Util.toJsonObject(moduleInfo?.position_content)
        jsonObject?.put(TrackingKeys.eventName, moduleInfo.trackEventName)
        val positionName = moduleInfo.getPositionName(0, cnName, menuIndex)
        val newPositionName = moduleInfo.getNewPositionName(0, cnName, menuIndex)
        trackerMap!![positionName] = jsonObject
        trackerMap[newPositionName + TrackingKeys.newTrackTag + positionName] = jsonObject
    }
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.codeModule(trackEventName)
}


/**
 * Takes the same BackgroundText payload as background_text but uses a title holder. It sets no
 * trackEventName, and its listener stores raw position_content under the old position name only.
 */
private fun bindModuleTitle(floor: Int, info: ModuleInfo<BackgroundText>, index: Int, menuIndex: String) {
    val sale = GsonUtils.GSON.fromJson(info.content, BackgroundText::class.java)
    val mapping =
            ModuleMapping(sale, { parent ->
                HomeModuleTitleHolder(parent)
            }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    mapping?.setListener { trackerMap, floor, saleContent, moduleInfo ->
        trackerMap!![moduleInfo.getPositionName(0, cnName, menuIndex)] = moduleInfo.position_content
    }
    info.mapping = mapping
    info.moduleName = cnName
    info.menuIndex = menuIndex
}

/**
 * The floating window gets a mapping with no holder factory, no listener and no track name.
 */
private fun bindFloatingWindow(floor: Int, info: ModuleInfo<HomeBuoy>, index: Int, menuIndex: String) {
    val sale = GsonUtils.GSON.fromJson(info.content, HomeBuoy::class.java)
    info.mapping = ModuleMapping(sale)
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
}

/**
 * New-style cross image: a fixed holder and a track name, with no listener.
 */
private fun bindNewCrossImg(floor: Int, info: ModuleInfo<NewCrossImg>, index: Int, menuIndex: String) {
    val newCrossImg = GsonUtils.GSON.fromJson(info.content, NewCrossImg::class.java)
    info.mapping = ModuleMapping(newCrossImg) { parent ->
        HomeNewCrossNewStyleHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.newCrossImageModule(trackEventName)
}

/**
 * Scene product list: a fixed holder and a track name, with no listener.
 */
private fun bindSceneProductList(floor: Int, info: ModuleInfo<SceneProductList>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, SceneProductList::class.java)
    info.mapping = ModuleMapping(product) { parent ->
        HomeSceneProductListHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.sceneProductListModule(trackEventName)
}

/**
 * Crowd-selling module rendered by CustomDepartmentHolder, with no listener.
 */
private fun bindCrowdSelling(floor: Int, info: ModuleInfo<CrowdSelling>, index: Int, menuIndex: String) {
    val sale = GsonUtils.GSON.fromJson(info.content, CrowdSelling::class.java)
    val mapping = ModuleMapping(sale, { parent ->
        CustomDepartmentHolder(parent)
    })
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.crowdSellingModule(trackEventName)
}

/**
 * Video modules use the countdown-style two-key tracking with HomeYoutubeViewHolder.
 */
private fun bindVideo(floor: Int, info: ModuleInfo<YoutubeContent>, index: Int, menuIndex: String) {
    val youtubeContent = GsonUtils.GSON.fromJson(info.content, YoutubeContent::class.java)
    val mapping =
            ModuleMapping(youtubeContent, { parent ->
                HomeYoutubeViewHolder(parent)
            }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    mapping?.setListener { trackerMap, floor, youtubeContent, moduleInfo ->
        val jsonObject = Util.toJsonObject(moduleInfo?.position_content)
        jsonObject?.put(TrackingKeys.eventName, moduleInfo.trackEventName)
        val positionName = moduleInfo.getPositionName(0, cnName, menuIndex)
        val newPositionName = moduleInfo.getNewPositionName(0, cnName, menuIndex)
        trackerMap!![positionName] = jsonObject
        trackerMap[newPositionName + TrackingKeys.newTrackTag + positionName] = jsonObject
    }
    info.mapping = mapping
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.videoModule(trackEventName)
}

/**
 * Parses the calendar as a CrossNav and distributes each tab's modules recursively, like the
 * cross_nav binders. lastFloor is src.size - 1 from the caller. Only the module in that floor is
 * marked calendar_nav_in_last and left without a holder, which matches the caller passing it to
 * moduleInfoConsumer.
 */
private fun bindProductCalendar(floor: Int, info: ModuleInfo<CrossNav>, lastFloor: Int, index: Int, menuIndex: String): ModuleInfo<CrossNav> {
    val crossNav = GsonUtils.GSON.fromJson(info.content, CrossNav::class.java)
    crossNav.nav_list?.forEachIndexed { navIndex, navList ->
        distributeModules(
                dst = navList.dst,
                src = navList.content,
                originInfoConsumer = Consumer {
                    it.is_v1 = info.is_v1
                    it.exu = info.exu
                    it.parent = info
                    it.tabIndex = navIndex
                    it.layout_version = info.layout_version
                },
                productInfoConsumer = Consumer {
                    navList.loadMoreInfo = it?.product
                },
                menuIndex = menuIndex
        )
    }
    // In a five-module page, a calendar at floor 4 gets calendar_nav_in_last = true and no holder;
    // at floor 2 it renders with HomeNewArrivalHolder.
    if (floor == lastFloor) {
        info.mapping = ModuleMapping<CrossNav, BasicViewHolder<ModuleInfo<CrossNav>>>(crossNav)
        info.calendar_nav_in_last = true
    } else {
        info.mapping = ModuleMapping(crossNav) { parent ->
            HomeNewArrivalHolder(parent)
        }
        info.calendar_nav_in_last = false
    }
    val cnName = normalizeModuleType(info.type) + (index + 1)
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.productCalendarModule(trackEventName)
    return info
}

/**
 * Carousel tracking writes one entry per banner image, keyed by the image's index. A three-image
 * carousel writes six keys: three old position names and three joined new names.
 */
private fun bindCarousel(floor: Int, info: ModuleInfo<Carousel>, index: Int, menuIndex: String) {
    val carousel = GsonUtils.GSON.fromJson(info.content, Carousel::class.java)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    // The lambda's index parameter shadows the function's index. Keys therefore use the image
    // position, while cnName keeps the module's occurrence number.
    val listener = ModuleMapping.ClickListener<Carousel> { map, floor, carousel, innerInfo ->
        carousel.images?.forEachIndexed { index, bannerBean ->
            val json = Util.toJsonObject(innerInfo.position_content)
            // If toJsonObject returns null, the per-image fields are skipped and null is stored
            // under both keys.
            if (json != null) {
                if (bannerBean.action != null && bannerBean.action!!.value != null) {
                    // ref_id comes from the banner action's value id and cms_data_tag from the
                    // image remark, each only when the whole chain is non-null.
                    json.put("ref_id", bannerBean.action!!.value!!.id)
                }
                if (bannerBean.img != null && bannerBean.img!!.remark != null) {
                    json.put("cms_data_tag", bannerBean.img!!.remark)
                }
                // org.json removes a key when put is given null, so a banner image with no id
                // leaves no image_id entry.
                json.put("image_id", bannerBean.img?.id)
                json.put("type", EventParams.pageTypeName("3"))
                json.put(TrackingKeys.eventName, innerInfo.trackEventName)
            }
            val positionName = innerInfo.getPositionName(index, cnName, menuIndex)
            val newPositionName = innerInfo.getNewPositionName(index, cnName, menuIndex)
            map!![positionName] = json
            map[newPositionName + TrackingKeys.newTrackTag + positionName] = json
        }
    }
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val mapping = ModuleMapping(carousel, { parent ->
        HomeSlideHolder(parent)
    }, "3", null)
    // The listener is created before the mapping but attached here; it runs only when the mapping
    // invokes it.
    mapping?.setListener(listener)
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.carouselModule(trackEventName)
}


/**
 * Content is parsed as one CrossProduct and wrapped in a one-element list to fit the List payload
 * type.
 */
private fun bindCrossProduct(floor: Int, info: ModuleInfo<List<CrossProduct>>, index: Int, menuIndex: String) {
    val data = GsonUtils.GSON.fromJson(info.content, CrossProduct::class.java)
    // product_style picks the holder. A missing style or first_large gives
    // OldHomeCrossStrokeProductHolder, large gives the large holder, and any other value gives the
    // standard one.
    val mapping = when (data?.product_style ?: "first_large") {
        "first_large" -> {
            ModuleMapping(listOf(data)) { parent ->
                OldHomeCrossStrokeProductHolder(parent)
            }
        }
        "large" -> {
            ModuleMapping(listOf(data)) { parent ->
                HomeCrossStrokeProductLargeHolder(parent)
            }
        }
        else -> {
            ModuleMapping(listOf(data)) { parent ->
                HomeCrossStrokeProductHolder(parent)
            }
        }
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.crossProductModule(trackEventName)
}


/**
 * Leaderboard and rank_list both bind here, but their moduleNames differ, e.g. leaderboard1 and
 * ranklist1.
 */
private fun bindRankList(floor: Int, info: ModuleInfo<RankList>, index: Int, menuIndex: String) {
    val product = GsonUtils.GSON.fromJson(info.content, RankList::class.java)
    info.mapping = ModuleMapping(product) { parent ->
        HomeLeaderboardHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.rankListModule(trackEventName)
}

/**
 * cross_img and picturecrossstroke render with the cross-stroke category holder and have no
 * listener.
 */
private fun bindCrossImg(floor: Int, info: ModuleInfo<CrossImg>, index: Int, menuIndex: String) {
    val crossImg = GsonUtils.GSON.fromJson(info.content, CrossImg::class.java)
    info.mapping = ModuleMapping(crossImg) { parent ->
        HomeCrossStrokeCategoryHolder(parent)
    }
    info.moduleName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.crossImageModule(trackEventName)
}

/**
 * category parses the same CrossImg payload as cross_img but renders nav icons and tracks each
 * icon.
 */
private fun bindCategory(floor: Int, info: ModuleInfo<CrossImg>, index: Int, menuIndex: String) {
    val crossImg = GsonUtils.GSON.fromJson(info.content, CrossImg::class.java)
    val mapping =
            ModuleMapping(crossImg, { parent ->
                HomeCategoryNavIconHolder(parent)
            }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    mapping.setListener { map, floor, crossImg, innerInfo ->
        crossImg.images?.forEachIndexed { index, imageBean ->
            var json = JSONObject()
            if (innerInfo.position_content != null) {
                json = Util.toJsonObject(innerInfo.position_content)
            }
            if (imageBean.action != null && imageBean.action!!.value != null) {
                json.put("ref_id", imageBean.action!!.value!!.id)
            }
            if (imageBean.img != null && imageBean.img!!.remark != null) {
                json.put("cms_data_tag", imageBean.img!!.remark)
            }
            json.put("image_id", imageBean.img?.id)
            json.put("type", EventParams.pageTypeName("3"))
            json.put(TrackingKeys.eventName, innerInfo.trackEventName)
            val positionName = innerInfo.getPositionName(index, cnName, menuIndex)
            val newPositionName = innerInfo.getNewPositionName(index, cnName, menuIndex)
            map!![positionName] = json
            map[newPositionName + TrackingKeys.newTrackTag + positionName] = json
        }
    }
    info.menuIndex = menuIndex
    info.moduleName = cnName
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.categoryModule(trackEventName)
}

/**
 * Flash sale modules get a holder and a track name but no tracking listener.
 */
private fun bindFlashSale(floor: Int, info: ModuleInfo<FlashSale2>, index: Int, menuIndex: String) {
    val sale = GsonUtils.GSON.fromJson(info.content, FlashSale2::class.java)
    val mapping =
            ModuleMapping(sale) { parent ->
                HomeFlashSaleNewStyleHolder(parent)
            }
    val cnName = normalizeModuleType(info.type) + (index + 1)
    info.menuIndex = menuIndex
    info.moduleName = cnName
    info.mapping = mapping
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.flashSaleModule(trackEventName)
}

/**
 * Hot-zone tracking writes one entry per tappable area. image_id is the single background image id
 * shared by all areas, and cms_data_tag comes from each area's remark.
 */
private fun bindHotArea(floor: Int, info: ModuleInfo<HotArea>, index: Int, menuIndex: String) {
    val hotArea = GsonUtils.GSON.fromJson(info.content, HotArea::class.java)
    val mapping =
            ModuleMapping(hotArea, { parent ->
                HomeHotZoneHolder(parent)
            }, "3", null)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    mapping?.setListener { map, floor, hotArea, innerInfo ->
        hotArea.area_list?.forEachIndexed { index, area ->
            var json = JSONObject()
            if (innerInfo.position_content != null) {
                json = Util.toJsonObject(innerInfo.position_content)
            }
            if (area.action != null && area.action!!.value != null) {
                json.put("ref_id", area.action!!.value!!.id)
            }
            if (area.remark != null) {
                json.put("cms_data_tag", area.remark)
            }
            json.put("image_id", hotArea.img?.id)
            json.put("type", EventParams.pageTypeName("3"))
            json.put(TrackingKeys.eventName, innerInfo.trackEventName) //统计名字
            val positionName = innerInfo.getPositionName(index, cnName, menuIndex)
            val newPositionName = innerInfo.getNewPositionName(index, cnName, menuIndex)
            map!![positionName] = json
            map[newPositionName + TrackingKeys.newTrackTag + positionName] = json
        }
    }
    info.mapping = mapping
    info.moduleName = cnName
    info.menuIndex = menuIndex
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.hotAreaModule(trackEventName)
}

/**
 * Used for newcomer and the one-line image types. The holder is chosen by image count, and the
 * listener writes one entry per image, like the carousel listener.
 */
private fun bindImage(floor: Int, info: ModuleInfo<Img>, index: Int, menuIndex: String) {
    val img = GsonUtils.GSON.fromJson(info.content, Img::class.java)
    val cnName = normalizeModuleType(info.type) + (index + 1)
    val exposureListener = ModuleMapping.ClickListener<Img> { map, floor, imgData, innerInfo ->
        imgData?.images?.forEachIndexed { index, bannerBean ->
            val json = Util.toJsonObject(innerInfo?.position_content)
            if (json != null) {
                if (bannerBean.action != null && bannerBean.action!!.value != null) {
                    json.put("ref_id", bannerBean.action!!.value!!.id)
                }
                if (bannerBean.img != null && bannerBean.img!!.remark != null) {
                    json.put("cms_data_tag", bannerBean.img!!.remark)
                }
                json.put("image_id", bannerBean.img?.id)
                json.put("type", EventParams.pageTypeName("3"))
                json.put(TrackingKeys.eventName, innerInfo.trackEventName)
            }
            val positionName = innerInfo.getPositionName(index, cnName, menuIndex)
            val newPositionName = innerInfo.getNewPositionName(index, cnName, menuIndex)
            map!![positionName] = json
            map[newPositionName + TrackingKeys.newTrackTag + positionName] = json
        }
    }
    // The value returned by setListener is what is stored as the mapping.
    val mapping =
            when (img?.images?.size) {
                1 -> {
                    ModuleMapping(img, { parent ->
                        HomeOneLineOneHolder(parent)
                    }, "3", null)
                }
                2 -> {
                    ModuleMapping(img, { parent ->
                        HomeOneLineTwoHolder(parent)
                    }, "3", null)
                }
                3 -> {
                    ModuleMapping(img, { parent ->
                        HomeOneLineThreeHolder(parent)
                    }, "3", null)
                }
                4 -> {
                    ModuleMapping(img, { parent ->
                        HomeOneLineFourHolder(parent)
                    }, "3", null)
                }
                else -> {
                    ModuleMapping(img, { parent ->
                        HomeOneLineOneHolder2(parent)
                    }, "3", null)
                }
            }.setListener(exposureListener)
    val trackEventName = info.exu?.page?.getPageName()
    info.trackEventName = ModuleKeys.imageModule(trackEventName)
    info.moduleName = cnName
    info.menuIndex = menuIndex
    info.mapping = mapping
}

/**
 * Expands a product-list module into rows appended to dst in this order: a top spacer, an image
 * grid, one row per front product, a bottom spacer, and a load-more row. Each row is a clone of
 * info retyped to its payload and shares its moduleName. The parameter named lastFloor receives
 * the caller's floor and is stored on the product section.
 */
private fun bindProductList(dst: MutableList<ModuleInfo<*>>, lastFloor: Int, info: ModuleInfo<ProductList>, index: Int, menuIndex: String): ProductList {
    val productData = GsonUtils.GSON.fromJson(info.content, ProductList::class.java)
    // Keeps the unparsed product and recommend_product JSON on the parsed objects alongside the
    // typed fields.
    productData.productJson = info.content?.asJsonObject?.get("product")
    productData.product?.content = productData.productJson
    productData.product?.recommendContent = info.content?.asJsonObject?.get("recommend_product")
    var cnName = normalizeModuleType(info.type) + (index + 1)

    //间距
    if (productData.margin.top > 0) {
        // A spacer row carries the margin height as its payload for HomeSpaceHolder; a margin of 0
        // adds no row.
        val innerInfo = info.clone<Int>()
        innerInfo.mapping = ModuleMapping(productData.margin.top) {
            HomeSpaceHolder(it)
        }
        innerInfo.menuIndex = menuIndex
        innerInfo.moduleName = cnName
        dst.add(innerInfo)
    }
    val img = productData.img
    if (img != null) {
        // The image grid row takes info's position content and is tracked per image with
        // pageTypeName("1").
        val innerInfo = info.clone<Img>()
        val listener2 = ModuleMapping.ClickListener<Img> { map, floor, imgData, itemInfo ->
            imgData.images?.forEachIndexed { index, imageBean ->
                var json = JSONObject()
                if (itemInfo.position_content != null) {
                    json = Util.toJsonObject(itemInfo.position_content)
                }
                if (imageBean.action != null && imageBean.action!!.value != null) {
                    json.put("ref_id", imageBean.action!!.value!!.id)
                }
                if (imageBean.img != null && imageBean.img!!.remark != null) {
                    json.put("cms_data_tag", imageBean.img!!.remark)
                }
                json.put("image_id", imageBean.img?.id)
                json.put("type", EventParams.pageTypeName("1"))
                json.put(TrackingKeys.eventName, itemInfo.trackEventName)
                val newPositionName = itemInfo.getNewPositionName(index, cnName, menuIndex)
                val positionName = itemInfo.getPositionName(index, cnName, menuIndex)
                map!![positionName] = json
                map[newPositionName + TrackingKeys.newTrackTag + positionName] = json
            }
        }
        //商品列表图片宫格
        val mapping2 = ModuleMapping(img, { parent ->
            HomeOneLineOneHolder2(parent)
        }, productData.spanSize, "3", null).setListener(listener2)

        // The grid is built with the same spanSize as the product rows below it.
        innerInfo.mapping = mapping2
        innerInfo.menuIndex = menuIndex
        innerInfo.moduleName = cnName
        val trackEventName = info.exu?.page?.getPageName()
        innerInfo.trackEventName = ModuleKeys.productListModule(trackEventName)
        dst.add(innerInfo)
    }
    // e.g. col_type 2 and col_cell_style 1 give "2_1"; a missing product section gives
    // "null_null".
    var layoutStyle = "${productData.product?.col_type}_${productData.product?.col_cell_style}"
    productData.front_products?.forEachIndexed { innerIndex, productPojo ->
        val ad_type = productPojo?.ad_type
        var productListener: ModuleMapping.ClickListener<ProductPojo>? = null
        // Ad cells of type hot_area track each area inside the ad. When ad_content is null they
        // get no listener, and setListener receives null.
        if ("hot_area" == ad_type) {
            if (productPojo?.ad_content != null) {
                productListener = ModuleMapping.ClickListener<ProductPojo> { map, floor, pojo, itemInfo ->
                    val adContent = pojo.ad_content
                    if (adContent != null) {
                        try {
                            // The ad's content is parsed each time the listener runs. A parse
                            // error is logged and ends the loop, leaving any entries already
                            // written.
                            val hotArea = GsonUtils.GSON.fromJson(adContent.content, HotArea::class.java)
                            hotArea.area_list?.forEachIndexed { index, area ->
                                var json = JSONObject()
                                if (pojo.ad_content?.position_content != null) {
                                    json = Util.toJsonObject(pojo.ad_content.position_content)
                                }
                                if (area.action != null && area.action!!.value != null) {
                                    json.put("ref_id", area.action!!.value!!.id)
                                }
                                if (area.remark != null) {
                                    json.put("cms_data_tag", area.remark)
                                }
                                json.put("image_id", hotArea.img?.id)
                                json.put("type", EventParams.pageTypeName("3"))
                                // The event name falls back to an empty string when the row has no
                                // exu.
                                var name: String = ""
                                if (itemInfo.exu != null) {
                                    name = ModuleKeys.hotAreaModule(itemInfo.exu!!.page.getPageName()) //统计名字
                                }
                                json.put(TrackingKeys.eventName, name)
                                // Keys combine the product's position in front_products with the
                                // area index, so each area of each ad has its own key.
                                val innerPositionName = itemInfo.getInnerPositionName(innerIndex, cnName, menuIndex, index)
                                val newInnerPositionName = itemInfo.getNewInnerPositionName(innerIndex, cnName, menuIndex, index)
                                map!![innerPositionName] = json
                                map[newInnerPositionName + TrackingKeys.newTrackTag + innerPositionName] = json
                            }
                        } catch (e: Exception) {
                            Log.e("HomeHotZoneCellHolder", "onBindViewHolder: ${e.message}")
                        }
                    }
                }
            }
        } else {
            // Ordinary product rows record the product id and, when image_v1 is present, its group
            // and image ids. Keys use the row's innerIndex.
            productListener = ModuleMapping.ClickListener<ProductPojo> { map, floor, pojo, itemInfo ->
                var json = JSONObject()
                if (itemInfo.position_content != null) {
                    json = Util.toJsonObject(itemInfo.position_content)
                }
                val image_v1 = pojo.image_v1
                if (image_v1 != null) {
                    json.put("product_image_group_id", image_v1.image_group_id)
                    json.put("product_image_id", image_v1.image_id)
                }
                json.put("ref_id", pojo.product_id)
                json.put("type", EventParams.pageTypeName("1"))
                val newPositionName = itemInfo.getNewPositionName(itemInfo.innerIndex, cnName, menuIndex)
                val positionName = itemInfo.getPositionName(itemInfo.innerIndex, cnName, menuIndex)
                json.put(TrackingKeys.eventName, itemInfo.trackEventName)
                map!![positionName] = json
                map[newPositionName + TrackingKeys.newTrackTag + positionName] = json
            }
        }
        val creator = ModuleMapping.ProductHolderCreator(layoutStyle, false, 4369, productPojo?.ad_type)
        // col_cell_style 1 builds holders through ProductHolderCreator using layoutStyle and the
        // ad type. Any other value, including null, uses HomeProductViewHolder.
        val mapping = when (productData.product?.col_cell_style) {
            1 -> {
                ModuleMapping(productPojo, creator, productData.spanSize, "1", null).setListener(productListener)
            }
            else -> {
                ModuleMapping(productPojo, { parent ->
                    HomeProductViewHolder(parent, false, 4352)
                },
                        productData.spanSize, "1", null
                ).setListener(productListener)
            }
        }
        val innerInfo = info.clone<ProductPojo>()
        // Copies the list's isSmallUi onto the product object itself, not onto the clone.
        productPojo.isSmallUi = productData.isSmallUi
        // Positions shift by one when an image grid precedes the products. With a grid the first
        // product is at 1; without one it is at 0.
        innerInfo.innerIndex = innerIndex + (if (productData.img != null) +1 else 0)
        innerInfo.menuIndex = menuIndex
        innerInfo.mapping = mapping
        innerInfo.moduleName = cnName
        innerInfo.product = productPojo
        val trackEventName = info.exu?.page?.getPageName()
        innerInfo.trackEventName = ModuleKeys.productListModule(trackEventName)
        dst.add(innerInfo)
    }

    val frontProducts = productData.front_products
    if (frontProducts != null) {
        // Records the position after the last product, e.g. 3 products plus an image grid give 4,
        // along with the module's floor.
        productData.product?.lastInnerIndex = frontProducts.size + (if (productData.img != null) +1 else 0)
        productData.product?.lastFloor = lastFloor
    }
    //间距
    if (productData.margin.bottom > 0) {
        // The bottom spacer needs non-null front_products; an empty list still qualifies.
        if (productData.front_products != null) {
            val innerInfo = info.clone<Int>()
            innerInfo.mapping = ModuleMapping(productData.margin.bottom) {
                HomeSpaceHolder(it)
            }
            innerInfo.menuIndex = menuIndex
            innerInfo.moduleName = cnName
            dst.add(innerInfo)
        }
    }
    // With no front products, a load-more row is added only for top-level modules. In a tab,
    // parent was set by originInfoConsumer before binding, so only productInfoConsumer passes the
    // product section on.
    if (productData.front_products.isNullOrEmpty()) {
        productData.product?.let { product ->
            if (info.parent == null) {
                val innerInfo = info.clone<ProductX>()
                innerInfo.exposureByVh = true
                innerInfo.mapping = ModuleMapping(product, { LoadMoreVh(it) })
                innerInfo.menuIndex = menuIndex
                innerInfo.moduleName = cnName
                dst.add(innerInfo)
            }
        }
    }
    // Returned so distributeModules can pass it to productInfoConsumer.
    return productData
}
