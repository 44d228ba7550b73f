/*
 * Shows the user's browsing history as a two-column grid of products grouped under full-width date
 * rows, loaded page by page from the settings service. Each response is flattened by
 * buildHistoryItems into date rows and product rows, which are kept in mBrowsingHistoryList and
 * also handed to the adapter. The span lookup, the sticky date header and exposure tracking all
 * index that list by adapter position, so it has to stay in step with the adapter's data.
 * Pull-to-refresh and getData reset paging and reload from page 1, while load-more asks for the
 * next page. Like events from other screens update favorite flags in place.
 */
package com.sytavel.obmeza.ui.browsing_history

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api2.ApiServices
import com.selvenor.base.BaseAct
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.BrowsingHistoryResponse
import com.sytavel.obmeza.databinding.RefreshListBinding
import com.sytavel.obmeza.network.retrofit.base.ApiException
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.browsing_history.adapter.BrowsingHistoryAdapter
import com.sytavel.obmeza.ui.browsing_history.adapter.BrowsingItem
import com.sytavel.obmeza.utils.GridItemDecoration
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.obmeza.lib_patui.utils.ViewUtils
import com.obmeza.lib_patui.widget.button.PatStateButton
import com.trello.rxlifecycle2.android.ActivityEvent
import event.ProductLikeEvent
import org.json.JSONObject
import app.track.TrackDispatcher
import vp.aspectjlibrary.util.TopActUtil
import java.util.ArrayList
import java.util.LinkedHashMap

class BrowsingHistoryActivity : BaseAct() {

    private lateinit var mBrowsingHistoryAdapter: BrowsingHistoryAdapter
    private lateinit var binding: RefreshListBinding
    private lateinit var mHistoryResponse: BrowsingHistoryResponse
    private lateinit var mGridLayoutManager: GridLayoutManager
    private lateinit var mBrowsingHistoryList: MutableList<BrowsingItem>
    private lateinit var mTvStickyDate: TextView
    private lateinit var mStickyView: FrameLayout

    /**
     * date_time of the last product row built. It carries across pages, so a page that continues
     * the previous page's day adds no new date row; refresh resets it.
     */
    private var lastDate = ""
    /**
     * Next page to request. It is incremented after each successful append and reset to 1 on
     * refresh.
     */
    private var pageNumber = 1
    private var pageSize = 20
    /**
     * Pixel distance from the list top (40 design dp) at which an approaching date row starts
     * pushing the sticky header up.
     */
    private var stickyOffset = 0
    /**
     * First visible adapter position last seen by the scroll listener; the sticky label is read
     * from the list at this index.
     */
    private var stickyPosition = 0
    /**
     * Passed to every exposure report and emptied on refresh and destroy.
     */
    private val trackParams = HashMap<String, Any?>()

    override fun getContentView(): View {
        bindDisabled = true
        // The throwaway FrameLayout parent only resolves the root's layout params, because
        // attachToRoot is false.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_browsing_history, FrameLayout(this), false)
        return binding.root
    }

    override fun createHeaderView(): View? {
        return null
    }

    override fun getPageUrl(): String {
        return "obmeza://browse_history_list"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initRecyclerView must run before the first load and the RxBus subscription, since both
        // use the lateinit list and adapter it creates.
        initTitle()
        initRecyclerView()
        initRefresh()
        subscribeRxBus()
        showLoading()
        loadBrowsingHistory(false)
    }

    private fun initTitle() {
        commonHeaderView?.setTitle(getString(R.string.browsing_history_title))
    }

    private fun initRecyclerView() {
        mBrowsingHistoryList = ArrayList()
        binding.listView.let {
            mGridLayoutManager = GridLayoutManager(it.context, 2)
            // Rows with isSelected set, which buildHistoryItems uses only for date rows, fill both
            // columns; product rows fill one. Positions past the list, such as extra adapter rows,
            // get one span instead of failing the index check.
            mGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position < mBrowsingHistoryList.size && mBrowsingHistoryList[position].isSelected) 2 else 1
                }
            }
            it.layoutManager = mGridLayoutManager
            it.addItemDecoration(GridItemDecoration(ViewUtils.designDpToPx(10f), ViewUtils.designDpToPx(10f), 0))
            mBrowsingHistoryAdapter = BrowsingHistoryAdapter()
            it.adapter = mBrowsingHistoryAdapter
            val emptyView = layoutInflater.inflate(R.layout.empty_browsing_history, null)
            // The empty-state button only closes this screen.
            emptyView.findViewById<PatStateButton>(R.id.btn_goto_shop)?.setOnClickListener { finish() }
            mBrowsingHistoryAdapter.setEmptyView(emptyView)
            // The sticky header lives in the activity layout over the list, not inside the
            // RecyclerView.
            mStickyView = findViewById<FrameLayout>(R.id.fl_date_header)!!
            mTvStickyDate = findViewById<TextView>(R.id.tv_date)!!
            val pixelPaddingLeft = ViewUtils.designDpToPx(10f)
            mStickyView.setPaddingRelative(pixelPaddingLeft, 0, 0, 0)
            stickyOffset = ViewUtils.designDpToPx(40f)
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Exposure is reported only once scrolling settles, not on every scroll
                        // frame.
                        trackExposure()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The next date header row pushes the sticky header up as it reaches it
                    val childView = if (mBrowsingHistoryAdapter.getItemViewType(stickyPosition + 2) == 1) {
                        mGridLayoutManager.findViewByPosition(stickyPosition + 2)
                    } else if (mBrowsingHistoryAdapter.getItemViewType(stickyPosition + 1) == 1) {
                        mGridLayoutManager.findViewByPosition(stickyPosition + 1)
                    } else {
                        null
                    }
                    childView?.let {
                        // Example: if stickyOffset is 120 px and the next date row's top is at 80
                        // px, y becomes -40, so the header slides up by the overlap; above 120 px
                        // it stays at 0.
                        if (it.top <= stickyOffset) {
                            mStickyView.y = (-(stickyOffset - it.top)).toFloat()
                        } else {
                            mStickyView.y = 0f
                        }
                    }
                    // Runs only when the first visible position changes; y is reset and the label
                    // updated. Product rows carry their day's label too, so the header also tracks
                    // the day when a product is first.
                    if (stickyPosition != mGridLayoutManager.findFirstVisibleItemPosition()) {
                        stickyPosition = mGridLayoutManager.findFirstVisibleItemPosition()
                        mStickyView.y = 0f
                        if (stickyPosition < mBrowsingHistoryList.size && !mBrowsingHistoryList[stickyPosition].label.isNullOrEmpty()) {
                            mTvStickyDate.text = mBrowsingHistoryList[stickyPosition].label
                        }
                    }
                }
            })
            // Load-more keeps the existing rows and requests the current pageNumber.
            mBrowsingHistoryAdapter.loadMoreModule.setOnLoadMoreListener { loadBrowsingHistory(false) }
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setProgressViewOffset(false, ViewUtils.designDpToPx(40f), ViewUtils.designDpToPx(65f))
        binding.refreshLayout.setOnRefreshListener {
            loadBrowsingHistory(true)
        }
    }

    @SuppressLint("CheckResult")
    private fun subscribeRxBus() {
        // bindToLifecycle ends the subscription with the activity's lifecycle.
        RxBus.getInstance().toObservable(ProductLikeEvent::class.java)
            .compose(bindToLifecycle())
            .subscribe {
                // Events are ignored while this screen is in front
                if (TopActUtil.getTopActivity() is BrowsingHistoryActivity) return@subscribe
                val productId = it?.productId
                mBrowsingHistoryAdapter.data.forEachIndexed { index, item ->
                    if (item == null || item.product == null) return@forEachIndexed
                    // Only the first row with a matching product_id is updated, to 1 if liked or 0
                    // if not, and the loop then stops.
                    if (productId == item.product!!.product_id) {
                        mBrowsingHistoryAdapter.data[index].product!!.is_favorite = if (it.fave) 1 else 0
                        mBrowsingHistoryAdapter.notifyItemChanged(index)
                        return@subscribe
                    }
                }
            }
    }

    override fun getData() {
        super.getData()
        loadBrowsingHistory(true)
    }

    private fun loadBrowsingHistory(clearData: Boolean) {
        // A clearing load restarts paging, date grouping, the sticky position and tracking state
        // before the request.
        if (clearData) {
            mBrowsingHistoryList.clear()
            lastDate = ""
            pageNumber = 1
            stickyPosition = 0
            trackParams.clear()
        }
        ApiServices.getSettingService()
            .getBrowsingHistoryList(pageNumber, pageSize)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object : BaseObserver<BrowsingHistoryResponse>(this) {
                override fun onResponse(t: BrowsingHistoryResponse?) {
                    // Stops both the pull-to-refresh spinner and the loading dialog shown by
                    // onCreate.
                    binding.refreshLayout.isRefreshing = false
                    dismissDialog()
                    t?.let { response ->
                        mHistoryResponse = response
                        showEmpty()
                        if (response.products.isNullOrEmpty() && pageSize == 1) {
                            mBrowsingHistoryAdapter.notifyDataSetChanged()
                            mStickyView.visibility = View.GONE
                            return
                        }
                        appendHistoryItems(clearData)
                    }
                }

                override fun onErrors(throwable: Throwable) {
                    if (throwable is ApiException) {
                        showErrorCode(throwable.errorCode, throwable.errorMessage)
                    } else {
                        showError(throwable)
                    }
                    // Marks load-more as failed, so the next page can be requested again.
                    mBrowsingHistoryAdapter.loadMoreModule.loadMoreFail()
                }
            })
    }

    private fun appendHistoryItems(clearData: Boolean) {
        val newItems = buildHistoryItems()
        mBrowsingHistoryList.addAll(newItems)

        // Seeds the sticky label from the first row only when nothing is shown yet on the first
        // page.
        if (mTvStickyDate.text.isNullOrEmpty() && pageNumber == 1) {
            if (mBrowsingHistoryList.size > 0) {
                mTvStickyDate.text = mBrowsingHistoryList[0].label
            }
        }

        // Page 1 replaces the adapter's data, which is cleared first on a refresh; later pages are
        // appended.
        if (pageNumber == 1) {
            if (clearData) mBrowsingHistoryAdapter.data.clear()
            mBrowsingHistoryAdapter.setList(newItems)
        } else {
            mBrowsingHistoryAdapter.addData(newItems)
        }
        pageNumber++

        if (newItems.size >= pageSize) {
            mBrowsingHistoryAdapter.loadMoreModule.loadMoreComplete()
        } else {
            mBrowsingHistoryAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    private fun buildHistoryItems(): MutableList<BrowsingItem> {
        val items = mutableListOf<BrowsingItem>()
        mHistoryResponse.products?.forEach {
            // A date header row starts each new day
            if (lastDate == "" || lastDate != it.date_time) {
                val item = BrowsingItem()
                item.isSelected = true
                item.label = it.date_time
                items.add(item)
            }
            val item = BrowsingItem()
            item.isSelected = false
            item.label = it.date_time
            item.product = it
            items.add(item)
            lastDate = it.date_time
        }
        return items
    }

    private fun trackExposure() {
        if (mBrowsingHistoryList.size == 0) return
        binding.listView.layoutManager.let {
            val layoutManager = it as GridLayoutManager
            val allParams = LinkedHashMap<String, JSONObject>()
            val firstPosition = layoutManager.findFirstVisibleItemPosition()
            val lastPosition = layoutManager.findLastVisibleItemPosition()
            // Walks the visible positions; only rows whose view type is 2 are reported, and the
            // walk stops once the activity is finishing or i passes the list's end.
            for (i in firstPosition..lastPosition) {
                val itemView = layoutManager.findViewByPosition(i)
                if (itemView != null) {
                    val type = layoutManager.getItemViewType(itemView)
                    if (type == 2) {
                        if (isFinishing) break
                        if (i >= mBrowsingHistoryList.size) break
                        val refId = mBrowsingHistoryList[i].product?.product_id
                        val imageId = mBrowsingHistoryList[i].product?.image_v1?.image_id
                        val imageGroupId = mBrowsingHistoryList[i].product?.image_v1?.image_group_id
                        val obj = JSONObject()
                        // A missing product id is sent as 0. Null image ids are passed to
                        // JSONObject.put, which on Android removes the key rather than storing
                        // null.
                        obj.put("ref_id", refId ?: 0L)
                        obj.put("product_image_id", imageId)
                        obj.put("product_image_group_id", imageGroupId)
                        // Each key ends with the row's adapter position, so one report holds one
                        // entry per visible product.
                        allParams["browse_history_list-default-productlist-$i"] = obj
                    }
                }
            }
            if (allParams.isNotEmpty()) {
                // This screen's entries are merged with trackParams, wrapped into a payload and
                // sent with this page's URL and the previous page's URL.
                val params = EventParams.mergeAndCollectRefs(trackParams, allParams as Map<String, Any>)
                val payload: JSONObject = EventParams.buildEventPayloadWithUtil(params, "")
                val eventBean = TrackExposureBean(pageUrl, preUrl, payload)
                TrackDispatcher.trackExposure(eventBean)
                allParams.clear()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tracking state is cleared after the base destroy handling runs.
        trackParams.clear()
    }

    companion object Launcher {
        /**
         * Opens this screen with a plain intent that carries no extras.
         */
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, BrowsingHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
