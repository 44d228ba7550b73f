/*
 * Feeds a product detail screen's RecyclerView from one flat list of typed rows: a header,
 * promotions, reviews, detail images and videos, layout modules, a CPSC row, extra modules,
 * recommended products and a load-more footer. Each update method removes the rows of its own
 * kinds, appends new rows and re-sorts the whole list by each ItemType's order. Because the sort
 * is stable, rows with the same order keep the order they were added in. The view type is the
 * ItemType ordinal, which onCreateViewHolder maps back through a factory table and
 * onBindViewHolder dispatches on by holder class.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.track.EventTracker
import com.selvenor.gson.GsonUtils
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.DetailExpansionBean
import com.sytavel.obmeza.bean.DetailExpansionContentBean
import com.sytavel.obmeza.bean.FirstScreenBean
import com.sytavel.obmeza.bean.LunaButtonBean
import com.sytavel.obmeza.bean.LunaInfluenceBean
import com.sytavel.obmeza.bean.LunaTitleBean
import com.sytavel.obmeza.bean.ProductDetailResponse
import com.sytavel.obmeza.bean.ProductPojo
import com.sytavel.obmeza.bean.Promotion
import com.sytavel.obmeza.bean.TitleContentBean
import com.sytavel.obmeza.databinding.BannerBinding5
import com.sytavel.obmeza.ui.home.ProductDetailHolder
import com.sytavel.obmeza.ui.home.adapter.HomeModuleTitleHolder
import com.sytavel.obmeza.ui.home.adapter.HomeSlideHolder
import com.sytavel.obmeza.ui.home.adapter.ProductDetailCPSCHolder
import com.sytavel.obmeza.ui.home.logger.DefaultExposureLogger
import com.sytavel.obmeza.ui.home.module.BackgroundText
import com.sytavel.obmeza.ui.home.module.Carousel
import com.sytavel.obmeza.ui.home.module.HotArea
import com.sytavel.obmeza.ui.home.module.LunaHomeFaqData
import com.sytavel.obmeza.ui.home.module.ModuleInfo
import com.sytavel.obmeza.ui.home.module.distributeModules
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean
import com.sytavel.obmeza.ui.productdetail.ProductDetailActivity2
import com.sytavel.obmeza.ui.productdetail.holder.LoadMoreHolder
import com.sytavel.obmeza.ui.productdetail.holder.ProductDetailZoneHolder
import com.sytavel.obmeza.widget.ProductDetailReview
import event.ProductLikeEvent
import page.PageUri
import tracking2.ModuleKeys

/**
 * Adapter for the product detail list. The header row always reuses the single headerView passed
 * in, sourceId goes to recommend product holders, and lunaEnabled chooses which recommend holder
 * is used and is passed to the review and title holders. mPageName tags every module parsed in
 * addLunaModules.
 */
class ProductDetailAdapter(private val context: Context, private val headerView: View, private val sourceId: Long, private val lunaEnabled: Boolean, private val eventTracker: EventTracker?, private val mPageName: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True when the list holds a CPSC row or a layout module row (Banner, ModuleTitle, HotArea).
     * updateCpsc and updateLayout each recompute it from the other's rows before adding their own.
     */
    private var hasModuleItems: Boolean = false
    /** Whether promotion rows draw their bottom line (ProductPromotionHolder reads it). */
    var isPromotionBottomLineVisible: Boolean = true

    /**
     * Backing rows for the adapter. The update methods assume that only they change it and that
     * they re-sort it, so positions stay valid only between their calls and notifications.
     */
    val dataList: ArrayList<ItemData<Any?>> = ArrayList()

    /**
     * The list starts with a Header and a LoadMore row, so the header view and the footer show
     * before any data arrives.
     */
    init {
        dataList.add(ItemData(ItemType.Header))
        dataList.add(ItemData(ItemType.LoadMore))
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    // Adds the load-more footer again if it is not in the list
    fun ensureLoadMore() {
        // Finds an existing footer by type. A new footer is appended at the very end without
        // re-sorting.
        val lm = dataList.filter { it.viewTypeCopy == ItemType.LoadMore }.getOrNull(0)
        if (lm == null) {
            dataList.add(ItemData(ItemType.LoadMore))
            notifyDataSetChanged()
        }
    }

    /**
     * Rebuilds the CPSC row from the response. It is removed first and added again only when
     * cpsc_status is 1, so any other status hides it. hasModuleItems is first reset to whether
     * layout module rows are present, then set to true when the CPSC row is added.
     */
    fun updateCpsc(response: ProductDetailResponse) {
        dataList.removeAll { it.viewTypeCopy == ItemType.CPSC }
        hasModuleItems = dataList.any { it.viewTypeCopy in listOf(ItemType.HotArea, ItemType.Banner, ItemType.ModuleTitle) }
        if (response.cpsc_status == 1) {
            hasModuleItems = true
            dataList.add(ItemData(ItemType.CPSC))
            // Sorting is needed only when a row was added. Removing a row keeps the remaining rows
            // in order.
            dataList.sortWith { p1, p2 -> (p1.viewTypeCopy?.order ?: 0) - (p2.viewTypeCopy?.order ?: 0) }
        }
        notifyDataSetChanged()
    }

    /**
     * Replaces all Banner, ModuleTitle and HotArea rows with the modules in layout. A null or
     * empty layout only clears them, and the last notifyDataSetChanged makes that removal visible.
     * New rows are built only when the adapter's context is a ProductDetailActivity2.
     */
    fun updateLayout(layout: ProductDetailResponse.Layout?) {
        dataList.removeAll { it.viewTypeCopy in listOf(ItemType.HotArea, ItemType.Banner, ItemType.ModuleTitle) }
        hasModuleItems = dataList.any { it.viewTypeCopy == ItemType.CPSC }
        layout?.modules?.takeIf { it.isNotEmpty() }?.let { modules ->
            if (context is ProductDetailActivity2) {
                mutableListOf<ModuleInfo<*>>().let {
                    // distributeModules fills the list with ModuleInfo entries and gives each one
                    // a fresh exposure logger through attachExposureLogger.
                    distributeModules(it, modules, { attachExposureLogger(it) }, null, null)
                    mutableListOf<ModuleInfo<*>>().also { hots ->
                        for (module in it) {
                            // Carousel modules become Banner rows and BackgroundText modules
                            // become ModuleTitle rows, in the order they arrive. HotArea modules
                            // are collected first. Any other module data type is dropped.
                            when (module.mapping.data) {
                                is Carousel -> {
                                    hasModuleItems = true
                                    dataList.add(ItemData(ItemType.Banner, module))
                                }
                                is HotArea -> hots.add(module)
                                is BackgroundText -> {
                                    hasModuleItems = true
                                    dataList.add(ItemData(ItemType.ModuleTitle, module))
                                }
                            }
                        }
                        // Each HotArea row carries the full list of hot areas as its outerList, so
                        // every zone holder can see its siblings. For example, three hot areas
                        // give three rows that share one three-element list.
                        for (hot in hots) {
                            hasModuleItems = true
                            dataList.add(ItemData(ItemType.HotArea, hot, hots))
                        }
                        dataList.sortWith { p1, p2 -> compareItemsByOrder(p1, p2) }
                        notifyDataSetChanged()
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Orders rows by ItemType.order, ascending. A null row or a row with no type counts as order
     * 0.
     */
    private fun compareItemsByOrder(p1: ItemData<Any?>?, p2: ItemData<Any?>?): Int {
        val x = p1?.viewTypeCopy?.order ?: 0
        val y = p2?.viewTypeCopy?.order ?: 0
        return x - y
    }

    /**
     * Casts the context to PageUri, which throws if the context does not implement it. The logger
     * is built from that page and stored in the module's oldexu field.
     */
    private fun attachExposureLogger(m: ModuleInfo<*>) {
        context as PageUri
        val logger = DefaultExposureLogger(context)
        m.oldexu = logger
    }

    /**
     * Reports the flag kept by updateCpsc and updateLayout. Rows added in other ways do not change
     * it.
     */
    fun hasAnyModule(): Boolean {
        return hasModuleItems
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Returns the row type's code. A position outside the list falls back to 2.
     */
    fun getItemTypeCode(position: Int): Int = dataList.getOrNull(position)?.viewTypeCopy?.code ?: 2

    /**
     * Uses the ItemType ordinal as the view type. An out-of-range position gives -1, which
     * onCreateViewHolder turns into a NothingHolder.
     */
    override fun getItemViewType(position: Int): Int = dataList.getOrNull(position)?.viewTypeCopy?.ordinal
            ?: -1

    /**
     * Binds by the holder's class, and checks the row value's type before each cast, so a row
     * whose value does not match its holder is left unbound. Promotion, detail and hot-area
     * holders get the whole group through outerList rather than one value.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = dataList.getOrNull(position)
        when (holder) {
            is NothingHolder -> {
            }
            is HomeModuleTitleHolder -> if (item?.value is ModuleInfo<*>) {
                // The cast's generic type is not checked at runtime. Only the row's ModuleInfo
                // class was tested above.
                holder.onBindViewHolder(position, item.value as ModuleInfo<BackgroundText>)
            }
            is HomeSlideHolder -> if (item?.value is ModuleInfo<*>) {
                holder.onBindViewHolder(position, item.value as ModuleInfo<Carousel>)
            }
            is ProductPromotionHolder -> if (item?.value is Promotion) {
                // The promotion holder receives the whole promotion list together with the
                // position, not the single promotion stored in value.
                holder.bind(position, item.outerList as List<Promotion>?)
            }
            is ProductDetailHolder -> if (item?.value is TitleContentBean) {
                holder.bindDetail(position, item.outerList as List<TitleContentBean>)
            }
            is ProductLongPicHolder -> if (item?.value is DetailExpansionContentBean) {
                holder.showLongPic(item.value as DetailExpansionContentBean)
            }
            is ProductVideoHolder -> if (item?.value is DetailExpansionContentBean) {
                holder.bindVideo(position, item.value as DetailExpansionContentBean)
            }
            is LoadMoreHolder -> holder.onBindViewHolder()
            is IntroductionPictureHolder -> (item?.value as? ProductDetailResponse.IntroductionImage)?.let { holder.bindImage(it) }
            is RecommendTitleHolder -> (item?.value as? String)?.let { holder.bind(it, lunaEnabled) }
            is LunaProductViewHolder -> if (item?.childPosition != null && item.value is ProductPojo) {
                // childPosition is the product's index among the recommend rows, which
                // addRecommendItems assigns. Rows without it are skipped.
                holder.bind(position, item.childPosition ?: 0, item.value as ProductPojo)
            }
            is ProductViewHolder -> if (item?.childPosition != null && item.value is ProductPojo) {
                holder.bindProduct(position, item.childPosition ?: 0, item.value as ProductPojo)
            }
            is ProductDetailZoneHolder -> if (item?.value is ModuleInfo<*>) {
                // Stores the total hot-area count on the item view under a resource-id tag before
                // binding, so the zone holder can read how many zones share this group.
                holder.itemView.setTag(R.id.product_detail_hot_area_size, item.outerList?.size
                        ?: 0)
                holder.onBindViewHolder(position, item.outerList as MutableList<ModuleInfo<HotArea>>?, item.value as ModuleInfo<HotArea>)
            }
            is ProductDetailReviewHolder -> item?.value?.let { if (it is ProductDetailResponse.Review_info) it else null }?.let {
                // The product id comes from the review object itself, which setReviews stamped
                // before adding the row.
                holder.bindReview(it.productId, it)
            }
            is LunaProductTitleHolder -> (item?.value as? LunaTitleBean)?.let { holder.bind(it) }
            is LunaProductButtonHolder -> (item?.value as? LunaButtonBean)?.let { holder.bind(it.frontendSourceData, it) }
            is LunaProductBannerHolder -> (item?.value as? Carousel)?.let { holder.bind(it.frontendSourceData, it) }
            is LunaProductFaqHolder -> (item?.value as? LunaHomeFaqData)?.let { holder.bind(it) }
            is LunaProductCuteImageHolder -> (item?.value as? Carousel)?.let { holder.bind(it, position) }
            is LunaInfluenceHolder -> (item?.value as? LunaInfluenceBean)?.let { holder.bind(it, position) }
            is LunaSingleVideo -> (item?.value as? ProductDetailResponse.FrontendVideoAndSourceData)?.let { holder.bindVideo(it, position) }
        }
    }

    /**
     * The base implementation always does a full bind first. The payload then adds a partial
     * update for recommend rows only. Only the first payload is read, and payloads of another
     * class or type are ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            return
        }
        val payload = payloads[0] as? Payload ?: return
        if (payload.viewType != ItemType.Recommend) {
            return
        }

        (holder as? LunaProductViewHolder)?.onAttach(payload.flag, position)
        (holder as? ProductViewHolder)?.updateLikeStatus(payload.flag, position)

    }

    /**
     * Maps each row type to a holder builder. Header returns the one shared headerView and Review
     * builds a ProductDetailReview widget in code, so neither inflates from the parent. Both the
     * introduction-picture title and the recommend title use RecommendTitleHolder with the same
     * layout.
     */
    private val holderFactories = mapOf<ItemType, (parent: ViewGroup) -> RecyclerView.ViewHolder>(
            ItemType.Header to { _ -> NothingHolder(headerView) },
            ItemType.Review to { _ -> ProductDetailReviewHolder(ProductDetailReview(context, null, this@ProductDetailAdapter, lunaEnabled)) },
            ItemType.Promotion to { ProductPromotionHolder(it) },
            ItemType.ProductDetail to { ProductDetailHolder(it) },
            ItemType.PMS_Picture to { ProductLongPicHolder(it) },
            ItemType.PMS_Video to { ProductVideoHolder(it) },
            ItemType.ModuleTitle to { HomeModuleTitleHolder(it) },
            ItemType.HotArea to { ProductDetailZoneHolder(it) },
            ItemType.Banner to { HomeSlideHolder(it) },
            ItemType.CPSC to { ProductDetailCPSCHolder(it) },
            ItemType.luna_title to { LunaProductTitleHolder(DataBindingUtil.inflate(inflater, R.layout.luna_home_recycle_item_title, it, false), eventTracker) },
            ItemType.luna_button to { LunaProductButtonHolder(DataBindingUtil.inflate(inflater, R.layout.luna_home_recycle_item_button, it, false)) },
            ItemType.luna_carousel to { LunaProductBannerHolder(DataBindingUtil.inflate(inflater, R.layout.luna_home_recycle_item_banner, it, false)) },
            ItemType.luna_faq to { LunaProductFaqHolder(DataBindingUtil.inflate(inflater, R.layout.luna_home_recycle_item_faq, it, false), eventTracker) },
            ItemType.luna_grid_picture to { LunaProductCuteImageHolder(inflater.inflate(R.layout.home_recycle_item_cute_image, it, false), eventTracker, null) },
            ItemType.luna_wang_hong to { LunaInfluenceHolder(inflater.inflate(R.layout.luna_home_recycle_item_influence, it, false), eventTracker) },
            ItemType.luna_single_video to { LunaSingleVideo(DataBindingUtil.inflate<BannerBinding5>(inflater, R.layout.product_detail_banner, it, false).root, eventTracker) },
            ItemType.IntroductionPictureTitle to { RecommendTitleHolder(inflater.inflate(R.layout.item_product_recommend_title_new_style, it, false)) },
            ItemType.IntroductionPicture to { IntroductionPictureHolder(inflater.inflate(R.layout.item_product_detail_introduction_picture, it, false)) },
            ItemType.RecommendTitle to { RecommendTitleHolder(inflater.inflate(R.layout.item_product_recommend_title_new_style, it, false)) },
            ItemType.Recommend to { if (lunaEnabled) LunaProductViewHolder(it, sourceId, lunaEnabled) else ProductViewHolder(it, sourceId) },
            ItemType.LoadMore to { LoadMoreHolder(inflater.inflate(R.layout.a_common_list_footer_loader_view, it, false)) }
    )

    /**
     * Turns the ordinal back into an ItemType. An unknown ordinal, or a type with no factory, gets
     * a NothingHolder around an inflated empty layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = inflater.inflate(R.layout.nothing, parent, false)
        return ItemType.values().getOrNull(viewType)?.let {
            holderFactories.get(it)?.invoke(parent) ?: NothingHolder(holder)
        } ?: NothingHolder(holder)
    }

    /**
     * Replaces all PMS picture and video rows, but only when there is at least one content entry.
     * With null or empty input the existing rows stay.
     */
    fun addDetailExpansion(detailExpansionBean: DetailExpansionBean?) {
        if (detailExpansionBean == null || detailExpansionBean.content == null || detailExpansionBean.content.isEmpty()) {
            return
        }
        dataList.removeAll { it.viewTypeCopy in listOf(ItemType.PMS_Video, ItemType.PMS_Picture) }

        // Each entry is given its index in content through setImgP. detail_type 1 makes a video
        // row, 0 makes a picture row, and any other value or class adds nothing.
        for (i in detailExpansionBean.content.indices) {
            (detailExpansionBean.content[i] as? DetailExpansionContentBean)?.let {
                it.setImgP(i)
                when (it.detail_type) {
                    1 -> {
                        // The last flag compares against the whole content list. For example, with
                        // three entries where the third has detail_type 2, no row gets last set to
                        // true.
                        it.setLast(i == detailExpansionBean.content.size - 1)
                        dataList.add(ItemData(ItemType.PMS_Video, detailExpansionBean.content[i]))
                    }
                    0 -> {
                        it.setLast(i == detailExpansionBean.content.size - 1)
                        dataList.add(ItemData(ItemType.PMS_Picture, detailExpansionBean.content[i]))
                    }
                    else -> {
                    }
                }
            }
        }

        dataList.sortWith { p1, p2 -> (p1.viewTypeCopy?.order ?: 0) - (p2.viewTypeCopy?.order ?: 0) }
        notifyDataSetChanged()
    }

    /**
     * Does nothing when there are no reviews, so an earlier review row stays. Otherwise one Review
     * row replaces any old one, and a null productId is stored as 0.
     */
    fun setReviews(productId: Long?, reviews: ProductDetailResponse.Review_info?) {
        if (reviews?.reviews == null || reviews.reviews.isEmpty()) return
        dataList.removeAll { it.viewTypeCopy == ItemType.Review }
        reviews.productId = productId ?: 0L
        dataList.add(ItemData(ItemType.Review, reviews))
        dataList.sortWith { p1, p2 -> (p1.viewTypeCopy?.order ?: 0) - (p2.viewTypeCopy?.order ?: 0) }
        notifyDataSetChanged()
    }

    /**
     * Appends products after the recommend rows already present, numbering childPosition from the
     * current count. For example, 10 existing rows and 6 new products get indices 10 to 15 and the
     * method returns 16. It sorts but never notifies, so notifying is left to the caller.
     */
    fun addRecommendItems(products: List<ProductPojo>?): Int {
        var position = dataList.count { it.viewTypeCopy == ItemType.Recommend }
        if (products?.isNotEmpty() == true) {
            var index = position
            products.forEach {
                dataList.add(ItemData(ItemType.Recommend, it, index++))
            }
            position += products.size
        }
        // A single RecommendTitle row is added the first time any recommend row exists. Later
        // calls find it and add no second title.
        if (position > 0) {
            dataList.filter { it.viewTypeCopy == ItemType.RecommendTitle }.apply {
                if (this.getOrNull(0) == null) {
                    dataList.add(ItemData(ItemType.RecommendTitle, context.getString(R.string.you_may_also_like)))
                }
            }
        }
        dataList.sortWith { p1, p2 -> (p1.viewTypeCopy?.order ?: 0) - (p2.viewTypeCopy?.order ?: 0) }
        return position
    }

    /**
     * Parses each module's JSON content into the bean for its type and appends one row per module.
     * Existing rows of these kinds are not removed first. Null modules, null content, unknown
     * types and content Gson cannot parse are all skipped silently.
     */
    fun addLunaModules(modules: List<LunaHomeModuleBean?>?) {
        if (modules == null || modules.filterNotNull().isEmpty()) {
            return
        }

        // Modules whose content cannot be parsed are skipped
        modules.filterNotNull().filter {
            it.content != null
        }.forEach {
            when (it.type) {
                "title" -> {
                    try {
                        val t = GsonUtils.getGson().fromJson(it.content, LunaTitleBean::class.java)
                        t.frontendSourceData = it
                        // Each parsed bean keeps its source module, tagged with the page name and
                        // a tracking event name from ModuleKeys.moduleForIndex. Each module type
                        // passes its own index.
                        t.frontendSourceData.prePitName = mPageName
                        t.frontendSourceData.trackEventName = ModuleKeys.moduleForIndex(3, mPageName)
                        dataList.add(ItemData(ItemType.luna_title, t))
                    } catch (e: Exception) {
                    }
                }
                "carousel" -> {
                    try {
                        val t = GsonUtils.getGson().fromJson(it.content, Carousel::class.java)
                        t.frontendSourceData = it
                        t.frontendSourceData?.prePitName = mPageName
                        t.frontendSourceData?.trackEventName = ModuleKeys.moduleForIndex(4, mPageName)
                        dataList.add(ItemData(ItemType.luna_carousel, t))
                    } catch (e: Exception) {
                    }
                }
                "button" -> {
                    try {
                        val t = GsonUtils.getGson().fromJson(it.content, LunaButtonBean::class.java)
                        t.frontendSourceData = it
                        t.frontendSourceData.prePitName = mPageName
                        t.frontendSourceData?.trackEventName = ModuleKeys.moduleForIndex(9, mPageName)
                        dataList.add(ItemData(ItemType.luna_button, t))
                    } catch (e: Exception) {
                    }
                }
                "img" -> {
                    try {
                        // img content is parsed as a Carousel like the carousel type, but it
                        // becomes a grid-picture row instead of a banner.
                        val t = GsonUtils.getGson().fromJson(it.content, Carousel::class.java)
                        t.frontendSourceData = it
                        t.frontendSourceData?.prePitName = mPageName
                        t.frontendSourceData?.trackEventName = ModuleKeys.moduleForIndex(6, mPageName)
                        dataList.add(ItemData(ItemType.luna_grid_picture, t))
                    } catch (e: Exception) {
                    }
                }
                "influencer_carousel" -> {
                    try {
                        val t = GsonUtils.getGson().fromJson(it.content, LunaInfluenceBean::class.java)
                        t.frontendSourceData = it
                        t.frontendSourceData.prePitName = mPageName
                        t.frontendSourceData.trackEventName = ModuleKeys.moduleForIndex(7, mPageName)
                        dataList.add(ItemData(ItemType.luna_wang_hong, t))
                    } catch (e: Exception) {
                    }
                }
                "faq" -> {
                    try {
                        val t = GsonUtils.getGson().fromJson(it.content, LunaHomeFaqData::class.java)
                        t.frontendSourceData = it
                        t.frontendSourceData?.prePitName = mPageName
                        t.frontendSourceData?.trackEventName = ModuleKeys.moduleForIndex(10, mPageName)
                        dataList.add(ItemData(ItemType.luna_faq, t))
                    } catch (e: Exception) {
                    }
                }
                "single_video" -> {
                    try {
                        val t = GsonUtils.getGson().fromJson(it.content, FirstScreenBean::class.java)
                        // A single_video module makes a row only when convert2VideoList yields at
                        // least one video. The row pairs the parsed bean with that list.
                        val data = t.convert2VideoList()
                        if (data.isNullOrEmpty()) {
                        } else {
                            t.frontendSourceData = it
                            t.frontendSourceData.prePitName = mPageName
                            t.frontendSourceData.trackEventName = ModuleKeys.moduleForIndex(11, mPageName)
                            dataList.add(ItemData(ItemType.luna_single_video, ProductDetailResponse.FrontendVideoAndSourceData(t, data)))
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }
        // Re-sorts by ItemType.order, so the new rows move to their type's place and keep the
        // order they were parsed in.
        dataList.sortWith { p1, p2 ->
            compareItemsForLuna(p1, p2)
        }
        notifyDataSetChanged()
    }

    private fun compareItemsForLuna(p1: ItemData<Any?>?, p2: ItemData<Any?>?): Int {
        val x = p1?.viewTypeCopy?.order ?: 0
        val y = p2?.viewTypeCopy?.order ?: 0
        return x - y
    }

    /**
     * Removes every footer row. ensureLoadMore adds one back.
     */
    fun removeLoadMore() {
        dataList.removeAll { it.viewTypeCopy == ItemType.LoadMore }
        notifyDataSetChanged()
    }

    /**
     * Requires a Review row in the list, because the result of firstOrNull is cast to a non-null
     * type. Only the first review with a matching id is changed, and the whole list is then
     * redrawn.
     */
    fun markReviewReported(reviewId: Long) {
        val reviews = (dataList.firstOrNull { it.viewTypeCopy == ItemType.Review } as ItemData<ProductDetailResponse.Review_info>).value
        reviews?.reviews?.firstOrNull { reviewId == it.id }?.apply {
            report_status = 1
        }
        notifyDataSetChanged()
    }

    /**
     * Updates only the first recommend row whose product id matches, then stops. The row is
     * redrawn through a payload only when the favourite value changed. For example, is_favorite 0
     * and fave true store 1 and send the flag true, while a repeated event with the same value
     * sends nothing.
     */
    fun onProductLikeChanged(event: ProductLikeEvent) {
        dataList.forEachIndexed { index, itemData ->
            val (itemType, data) = itemData
            if (itemType == ItemType.Recommend && data is ProductPojo && data.product_id == event.productId) {
                val previous = data.is_favorite
                val current = if (event.fave) 1 else 0
                data.is_favorite = current
                if (previous != current) {
                    notifyItemChanged(index, Payload(ItemType.Recommend, current == 1))
                }
                return
            }
        }
    }
}
