/*
 * Shows one level of a category menu as a row of chips inside a RecyclerView. It also records
 * click and exposure tracking for that row. setCategoryData picks which beans from a flat category
 * list to show, based on the menu level and the selected id. Taps go through the adapter callback
 * set up in init(): it tracks the click, informs the filter listener, steps the menu level, moves
 * the highlight and posts an ItemLayout event on RxBus. Exposure is gathered from the visible rows
 * in two cases: when scrolling stops, or on the first layout after data arrives or the view
 * becomes visible; flushExposure then sends it. init() must run before setCategoryData, because
 * selection is only passed on once the adapter is attached.
 */
package com.sytavel.obmeza.ui.category_detail

import android.content.Context
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CategoriesBean
import com.sytavel.obmeza.databinding.MaxHeightRecyclerBinding
import com.sytavel.obmeza.ui.adapter.CategoryAdapter
import com.sytavel.obmeza.ui.decoration.CategoryItemDecoration2
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import app.track.EventTracker
import app.track.TrackDispatcher
import tracking2.TrackingKeys
import event.ItemLayout
import page.PageUri
import menu.SelectCategoryMenuListener
import org.json.JSONObject

class CategoryGrid(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Inflated with attachToRoot true, so the layout becomes a child of this ConstraintLayout.
     */
    private val binding: MaxHeightRecyclerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context), R.layout.category_grid, this, true
    )

    /**
     * Id of the selected category, set by setCategoryData and by taps; tapping the item with this
     * id again does nothing.
     */
    var curSubCategoryId = 0L
        private set
    var curSubCategoryName: String = ""
        private set
    var curSubCategoryNameEn: String = ""
        private set
    /**
     * Name of the parent whose children are listed; its trackName twin is sent as category_name on
     * pages that are not search_result.
     */
    var shownCategoryName: String = ""
        private set
    var shownTrackCategoryName: String = ""
        private set
    /**
     * Adapter position of the last tapped item.
     */
    var currentMenuIndex = 0
        private set
    /**
     * Position highlighted at level 3, kept so its highlight can be cleared when another item is
     * tapped.
     */
    var lastThirdCategorySelectPos = 0
    /**
     * Menu depth: setCategoryData sets it, and the tap handler steps it.
     */
    private var menuLevel: Int = 0

    /**
     * Backing list shared with CategoryAdapter; setCategoryData changes it in place and then
     * notifies the adapter, so this instance must be kept.
     */
    private val categories: ArrayList<CategoriesBean> = ArrayList()

    /**
     * Reads the first attribute of the CategoryGrid styleable, defaulting to 2; it selects the
     * layout manager in init() and is handed to the adapter.
     */
    private val layoutType: Int = context.obtainStyledAttributes(
        attrs,
        R.styleable.CategoryGrid
    ).let {
        val v = it.getInt(0, 2)
        it.recycle()
        return@let v
    }

    private var listener: ProductCategoryFilterView.FilterViewListener? = null
    private var exposureHelper: EventTracker? = null

    /**
     * Entries from the latest visible-row scan, cleared at the start of each scan; allexposureMap
     * is merged with it when flushing and emptied afterwards.
     */
    var nowexposureMap = HashMap<String, Any>()
    val allexposureMap = HashMap<String, Any>()

    /**
     * Walks the baseContext chain of ContextWrappers and returns the first one that implements
     * PageUri, or null, which turns off click tracking.
     */
    private fun getIPageUri(): PageUri? {
        var c = context
        while (c is ContextWrapper) {
            if (c is PageUri) {
                return c
            }
            c = c.baseContext
        }
        return null
    }

    /**
     * Exposure recording checks that exposureHelper is non-null, so no PageUri in the context
     * chain means no exposure.
     */
    init {
        getIPageUri()?.let {
            exposureHelper = EventTracker(it)
        }
    }

    /**
     * 是否在setVisibility(View.VISIBLE)的时候记录曝光
     */
    var exposureWhenSetVisible = true

    /**
     * 是否在setCategoryData后，首次刷新列表的时候记录曝光
     */
    var exposureWhenSetDataFirst = true

    fun setListener(listener: ProductCategoryFilterView.FilterViewListener?) {
        this.listener = listener
    }

    /**
     * Types 4 and 2 get a horizontal LinearLayoutManager, and type 4 also gets item decoration;
     * any other type sets no layout manager here.
     */
    fun init() {
        when (layoutType) {
            4 -> {
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.recyclerView.addItemDecoration(CategoryItemDecoration2())
            }
            2 -> {
                binding.recyclerView.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            }
        }

        val adapter = CategoryAdapter(binding.recyclerView, categories, layoutType) { view, viewGroup, pos, item: Any? ->
            if (item !is CategoriesBean) return@CategoryAdapter
            // Re-selecting the current category sends no tracking, no listener call and no bus
            // event.
            if (curSubCategoryId == item.id.toLong()) return@CategoryAdapter

            // Local copy: in the level 3, pos 0 case the field drops to 2 while this copy stays 3.
            // The old highlight is then still cleared and lastThirdCategorySelectPos becomes 0,
            // but RxBus receives level 2.
            var menuLevel = menuLevel
            val filterView = findFilterView()
            // Hides the enclosing filter view as soon as a category is chosen.
            filterView?.visibility = GONE

            val page = getIPageUri()
            if (page != null) {
                // Positions are 1-based in names; for example, page type "category" and pos 0 give
                // "category-menu1-default-000".
                var eventCode = String.format("%s-menu%d-default-000", getPageType(), pos + 1)
                var currentEventName = String.format("%s-menu%s-default-001", getNewPageType(), pos + 1)
                var fatherEventName = String.format("%s_menu", getNewPageType())
                var mMap = JSONObject()
                // Search result pages track the tapped item together with the page's previous
                // category; other pages track the shown parent name and the tapped child name.
                if ("search_result" == getPageType()) {
                    mMap.put("category_id", item.id)
                    mMap.put("category_name", item.trackName)
                    var lastCategoryId: Long = 0
                    var lastCategoryName = ""
                    if (page is ProductNewCategoryDetailsAct) {
                        lastCategoryId = page.getLastCategoryId()
                        lastCategoryName = page.getLastCategoryName()
                    }
                    mMap.put("last_category_name", lastCategoryName)
                    mMap.put("last_category_id", lastCategoryId)
                } else {
                    mMap.put("category_id", item.id)
                    mMap.put("category_name", shownTrackCategoryName)
                    mMap.put("sub_category_name", item.trackName)
                }
                if (!TextUtils.isEmpty(getKeyWord())) {
                    mMap.put("keyword", getKeyWord())
                }
                TrackDispatcher.trackClick(
                    TrackClickBean(
                        page,
                        fatherEventName,
                        currentEventName,
                        eventCode,
                        mMap
                    )
                )

            }

            // The key is "_category_" plus the id at pos; getOrNull turns an out-of-range pos into
            // "_category_null" instead of throwing.
            listener?.onSortChanged("_category_${categories.getOrNull(pos)?.id}", "")
            // Level 0→1 and 1→2 on any tap, 2→3 unless "view all" (pos 0) is tapped, and 3→2 when
            // "view all" is tapped.
            when (menuLevel) {
                1 -> this@CategoryGrid.menuLevel = ++menuLevel
                2 -> if (pos != 0) this@CategoryGrid.menuLevel = ++menuLevel
                3 -> if (pos == 0) this@CategoryGrid.menuLevel = menuLevel - 1
                0 -> this@CategoryGrid.menuLevel = ++menuLevel
            }
            // Clears the previous level-3 highlight before marking the new one; view holders that
            // are off screen return null and are skipped.
            if (menuLevel == 3) {
                val viewHolder =
                    binding.recyclerView.findViewHolderForAdapterPosition(lastThirdCategorySelectPos)
                if (viewHolder is SelectCategoryMenuListener) {
                    viewHolder.onCategoryMenuSelect(false)
                }
            }
            val newViewHolder = binding.recyclerView.findViewHolderForAdapterPosition(pos)
            if (newViewHolder is SelectCategoryMenuListener) {
                newViewHolder.onCategoryMenuSelect(true)
            }
            if (menuLevel == 3)
                lastThirdCategorySelectPos = pos
            // Posted before curSubCategoryId and the names below are updated, and carries the
            // field level, not the local copy.
            RxBus.getInstance().post(ItemLayout(item.id, item.parent_id, this@CategoryGrid.menuLevel))

            curSubCategoryId = item.id.toLong()
            curSubCategoryName = item.name
            curSubCategoryNameEn = item.trackName
            // Keeps the page's last category in step, so later search_result tracking reports it
            // as last_category_id and last_category_name.
            if (page is ProductNewCategoryDetailsAct) {
                page.setLastCategoryId(curSubCategoryId)
                page.setLastCategoryName(item.trackName)
            }
            currentMenuIndex = pos
            // Re-arms first-data exposure, so the next setCategoryData on a search page records
            // the visible rows again after layout.
            if ("search_result" == getPageType()) {
                exposureWhenSetDataFirst = true
            }
        }

        // Records exposure only when a scroll settles, not on every frame.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    layoutManager is LinearLayoutManager &&
                    exposureHelper != null
                ) {
                    recordVisibleExposure(layoutManager)
                }
            }
        })
        binding.recyclerView.adapter = adapter

    }

    /**
     * Returns without flushing when nothing is visible or the list is empty. Otherwise it builds
     * one JSONObject per visible row and stores it under two keys: the old-style event code, and
     * currentEventName plus newTrackTag plus that code.
     */
    private fun recordVisibleExposure(layoutManager: LinearLayoutManager) {
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition: Int = layoutManager.findLastVisibleItemPosition()
        if (firstVisibleItemPosition < 0 || lastVisibleItemPosition < 0 || categories.size <= 0) return
        nowexposureMap.clear()

        if (firstVisibleItemPosition <= lastVisibleItemPosition) {
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                // A row whose view is not laid out yet is skipped.
                val v = layoutManager.findViewByPosition(i)
                if (v != null) {
                    val vtag = v.getTag(R.id.view_category_id)
                    // Guards against layout positions that outrun categories after the list has
                    // shrunk.
                    if (i >= 0 && i < categories.size) {
                        var eventCode: String = java.lang.String.format("%s-menu%d-default-000", getPageType(), i + 1)
                        var currentEventName: String =
                            java.lang.String.format("%s-menu%s-default-001", getNewPageType(), i + 1)
                        var fatherEventName: String = java.lang.String.format("%s_menu", getNewPageType())
                        val mMap = JSONObject()
                        if ("search_result" == getPageType()) {
                            mMap.put("category_id", categories.get(i).getId())
                            mMap.put("category_name", categories.get(i).getTrackName())
                            val page = getIPageUri()
                            var lastCategoryId: Long = 0
                            var lastCategoryName = ""
                            if (page is ProductNewCategoryDetailsAct) {
                                lastCategoryId = page.getLastCategoryId()
                                lastCategoryName = page.getLastCategoryName()
                            }
                            mMap.put("last_category_name", lastCategoryName)
                            mMap.put("last_category_id", lastCategoryId)
                        } else {
                            mMap.put("category_id", categories.get(i).getId())
                            mMap.put("category_name", shownTrackCategoryName)
                            mMap.put("sub_category_name", categories.get(i).getTrackName())
                        }
                        if (!TextUtils.isEmpty(getKeyWord())) {
                            mMap.put("keyword", getKeyWord())
                        }
                        // The parent event name travels inside each entry so the merged payload
                        // can group rows under it.
                        mMap.put(TrackingKeys.eventName, fatherEventName)
                        nowexposureMap.put(eventCode, mMap)
                        nowexposureMap.put("$currentEventName${TrackingKeys.newTrackTag}${eventCode}", mMap)
                    }
                }
            }
        }
        flushExposure()
    }

    /**
     * Sends only if the last scan found rows, but allexposureMap is cleared either way. It checks
     * the view's own context directly, without unwrapping ContextWrappers as getIPageUri does.
     */
    fun flushExposure() {
        if (nowexposureMap.size > 0) {
            val json = EventParams.buildEventPayloadWithUtil(
                EventParams.mergeAndCollectRefs(allexposureMap, nowexposureMap),
                ""
            )
            val pageUri = context
            if (pageUri is PageUri) {
                TrackDispatcher.trackExposure(
                    TrackExposureBean(
                        pageUri,
                        json
                    )
                )

            }
        }
        allexposureMap.clear()
    }

    /**
     * Only ProductNewCategoryDetailsAct supplies a keyword; otherwise the empty result makes
     * callers leave the keyword field out.
     */
    private fun getKeyWord(): String {
        val pageUri = getIPageUri()
        var keyword = ""
        if (pageUri is ProductNewCategoryDetailsAct) {
            keyword = pageUri.getSearchKeyword() ?: ""
        }
        return keyword
    }

    /**
     * Falls back to "category" when the host page is not ProductNewCategoryDetailsAct; getPageType
     * below does the same.
     */
    private fun getNewPageType(): String {
        val pageUri = getIPageUri()
        var pageName = "category"
        if (pageUri is ProductNewCategoryDetailsAct) {
            pageName = pageUri.statPageName
        }
        return pageName
    }

    private fun getPageType(): String {
        val pageUri = getIPageUri()
        var pageName = "category"
        if (pageUri is ProductNewCategoryDetailsAct) {
            pageName = pageUri.trackPageType
        }
        return pageName
    }

    /**
     * 向上查找包含此视图的 ProductCategoryFilterView
     */
    private fun findFilterView(): View? {
        // Climbs the view parents until it reaches a ProductCategoryFilterView, or returns null at
        // the root.
        var p: ViewParent? = parent
        while (p != null) {
            if (p is ProductCategoryFilterView) {
                return p
            }
            p = p.parent
        }
        return null
    }

    fun getCategorySize() = categories.size

    /**
     * Id of the first item, which at levels 2 and 3 is the "view all" copy of the parent; it
     * throws if categories is empty.
     */
    fun getViewAllCategoryId(): Int = categories[0].id

    /**
     * 返回true为有数据的
     */
    fun setCategoryData(list: List<CategoriesBean>?, selectedId: Long, menuLevel: Int): Boolean {

        // Scroll target, changed only at level 3.
        var pos = 0
        val adapter = binding.recyclerView.adapter
        // Before init() attaches the adapter, selectedId is neither applied to the adapter nor
        // stored in curSubCategoryId.
        if (adapter is CategoryAdapter) {
            adapter.setSelectedCategoryId(selectedId)
            curSubCategoryId = selectedId

            val page = getIPageUri()
            if (page is ProductNewCategoryDetailsAct) {
                page.setLastCategoryId(curSubCategoryId)
            }
        }


        var hasData = false
        // A null or empty list leaves categories and menuLevel unchanged, hides the view and
        // returns false.
        if (list?.isNotEmpty() == true) {
            this.menuLevel = menuLevel
            categories.clear()
            var selectedCategoryBean: CategoriesBean? = null
            // At level 3, selectedId names a leaf. Its siblings (including itself) are listed in
            // list order, and a copy of the parent renamed "view all" goes first. For example,
            // parent 10 with children 11 and 12, and selectedId 12, give [view all(10), 11, 12]
            // with pos 2.
            if (menuLevel == 3) {
                for (bean in list) {
                    if (bean.id.toLong() == selectedId) {
                        curSubCategoryName = bean.name
                        curSubCategoryNameEn = bean.trackName
                        val page = getIPageUri()
                        if (page is ProductNewCategoryDetailsAct) {
                            page.setLastCategoryName(curSubCategoryNameEn)
                        }
                        val pid = bean.parent_id
                        // Runs once for each bean matching selectedId, so duplicates of that id in
                        // list would add the siblings again.
                        for (b in list) {
                            if (pid == b.parent_id) {
                                categories.add(b)
                                hasData = true
                            } else if (pid == b.id) {
                                shownCategoryName = b.name
                                shownTrackCategoryName = b.trackName
                                val copy = b.copy()
                                copy.name = context.getString(R.string.view_all)
                                categories.add(0, copy)
                            }
                        }
                        selectedCategoryBean = bean
                    }
                }
                // The selected bean always has its own parent_id, so it is in categories; pos is 0
                // only when no bean matched selectedId.
                pos = selectedCategoryBean?.let {
                    categories.indexOf(it)
                } ?: 0
                lastThirdCategorySelectPos = pos
            } else {
                for (bean in list) {
                    if (bean.parent_id.toLong() == selectedId) {
                        categories.add(bean)
                        hasData = true
                    } else if (bean.id.toLong() == selectedId) {
                        shownCategoryName = bean.name
                        shownTrackCategoryName = bean.trackName

                        if (menuLevel == 2) {
                            val copy = bean.copy()
                            copy.name = context.getString(R.string.view_all)
                            categories.add(0, copy)
                            curSubCategoryName = copy.name
                            curSubCategoryNameEn = copy.trackName
                            val page = getIPageUri()
                            if (page is ProductNewCategoryDetailsAct) {
                                page.setLastCategoryName(curSubCategoryNameEn)
                            }
                        }
                    }
                }
            }

            // A full refresh is needed because categories was rebuilt from scratch.
            binding.recyclerView.adapter?.notifyDataSetChanged()
            binding.recyclerView.layoutManager?.scrollToPosition(pos)
            // Exposure waits for the next global layout, so that the visible positions reflect the
            // new data.
            if (exposureWhenSetDataFirst) {
                exposureWhenSetDataFirst = false
                addLayoutListener()
            }
        }
        // Also goes through the setVisibility override below, which may schedule a one-time
        // exposure.
        setVisibility(if (hasData) View.VISIBLE else View.GONE)
        return hasData
    }

    /**
     * Each call adds a new one-shot listener; it removes itself on its first callback.
     */
    private fun addLayoutListener() {
        val vto = binding.recyclerView.viewTreeObserver
        vto.addOnGlobalLayoutListener(InitialLayoutListener(vto, this))
    }

    /**
     * Removes itself on the first layout and then records exposure. If the stored observer is null
     * it falls back to the RecyclerView's current one, and it checks isAlive because removing a
     * listener from a dead ViewTreeObserver throws.
     */
    private class InitialLayoutListener(
        private val observer: ViewTreeObserver?,
        private val grid: CategoryGrid
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val obs = observer ?: grid.binding.run {
                recyclerView.viewTreeObserver
            }
            if (obs.isAlive)
                obs.removeOnGlobalLayoutListener(this)
            val layoutManager = grid.binding.recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager && grid.exposureHelper != null) {
                grid.recordVisibleExposure(layoutManager)
            }
        }
    }

    /**
     * Only the first VISIBLE call while exposureWhenSetVisible is true schedules exposure, and it
     * clears the flag.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE && exposureWhenSetVisible) {
            exposureWhenSetVisible = false
            addLayoutListener()
        }
    }

    companion object
}
