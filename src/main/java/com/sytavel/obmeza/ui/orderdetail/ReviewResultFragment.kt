/*
 * Shows the screen after a review is submitted: a header built from fragment arguments and a list
 * of the order's items still awaiting review, fetched from the order service. onAttach reads the
 * arguments and creates the event tracker, so both exist before onCreateView builds the header.
 * The list adapter reads the shared orderItems, which each network response replaces. Exposure
 * events go out when the header is bound and each time the list stops scrolling, and a header
 * button click is tracked before it navigates.
 */
package com.sytavel.obmeza.ui.orderdetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api2.ApiServices
import app.track.EventTracker
import app.track.TrackDispatcher
import com.selvenor.base.BaseFrg
import page.PageUri as IPageUri
import com.selvenor.image.ImageRequestFactory
import com.selvenor.image.ImageSizeHelper
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NotRatedSkuList
import com.sytavel.obmeza.bean.OrderItemBean
import com.sytavel.obmeza.core.route.ActivityDummy
import com.sytavel.obmeza.databinding.ReviewItemBinding
import com.sytavel.obmeza.dialog.OrderReviewViewHolder
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.trello.rxlifecycle2.android.FragmentEvent
import org.json.JSONObject

class ReviewResultFragment : BaseFrg() {
    /**
     * Uses the host activity's page URL when it implements IPageUri, otherwise the class's simple
     * name, so tracking beans always get a non-null page.
     */
    override fun getPageUrl(): String = (activity as? IPageUri)?.pageUrl ?: javaClass.simpleName

    override fun onContentViewReady(view: View?) {
    }

    /**
     * Null until onCreateView inflates the layout; every access uses safe calls, so code running
     * before inflation does nothing to the views.
     */
    private var binding: ReviewItemBinding? = null

    private var skuIcon: String ?= null
    private var totalScore: Float ?= null
    private var successTips: String ?= null
    private var postLifeChecked: Boolean ?= null
    private var productId: Long ?= null
    private var eventTracker: EventTracker ?= null

    /**
     * Backing list for the adapter; it is cleared and refilled only in loadNotRatedSkus, so it
     * holds the items from the last response.
     */
    private val orderItems = ArrayList<OrderItemBean>()

    companion object Factory {
        fun create(): ReviewResultFragment = ReviewResultFragment()
    }

    class SkuHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The track id is set on the config before OrderReviewViewHolder is constructed, so the
         * holder is created with it.
         */
        private val itemDialog: OrderReviewViewHolder = run {
            val config = OrderReviewViewHolder.ReviewTrackConfig()
            config.setWriteReviewTrackId("click_review_landing_page_product-001")
            OrderReviewViewHolder(view.context, view, config)
        }

        fun bind(orderItem: OrderItemBean?) {
            // Null items are skipped, and the row keeps whatever it showed before.
            orderItem?.let { itemDialog.bind(0, it) }
        }
    }

    // trackId -> map(ref_id -> order_id,type -> product)
    private val exposureEvents = HashMap<String, JSONObject>()
    private val trackedExposureEvents = HashMap<String, JSONObject>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Reading arguments here, before onCreateView, fills the fields that bindHeader uses.
        readArguments()
        // eventTracker stays null for hosts that are not IPageUri, so the header exposure call in
        // bindHeader is skipped.
        if (activity is IPageUri) {
            eventTracker = EventTracker(activity as IPageUri)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_review_result, container, false)
        // The header and adapter are set up before the request starts, so the response finds an
        // adapter to notify.
        bindHeader()
        setupRecyclerView()
        loadNotRatedSkus()
        return binding?.root
    }



    override fun getContentLayoutId(): Int  = -1

    private fun trackVisibleProducts(view: RecyclerView) {
        val layoutManager = view.layoutManager as LinearLayoutManager
        val visibleFirstPosition = layoutManager.findFirstVisibleItemPosition()
        val visibleLastPosition = layoutManager.findLastVisibleItemPosition()

        // When nothing is visible, both positions are RecyclerView.NO_POSITION (-1); the range
        // then holds only -1, getOrNull returns null and no data is added.
        for (i in visibleFirstPosition..visibleLastPosition) {
            orderItems.getOrNull(i)?.let {
                val eventData = JSONObject().apply {
                    put("ref_id", it.order_id)
                    put("type", "product")
                }

                exposureEvents["show_review_landing_page_product-001"] = eventData
            }
        }
        // merge events
        val mergedExposureEvents = EventParams.mergeMaps(trackedExposureEvents, exposureEvents)
        val trackFields = EventParams.buildEventPayload(mergedExposureEvents, "4")

        TrackDispatcher.trackExposure(
            TrackExposureBean(
                pageUrl,
                pageId,
                trackFields
            )
        )
    }

    private fun loadNotRatedSkus() {
        // bindUntilEvent disposes the request when the fragment is destroyed, and
        // mainThreadTransformer delivers the result on the main thread, where views are touched.
        ApiServices.getOrderService().getOrderNotRatedSkuList(0L)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(object: BaseObserver<NotRatedSkuList>(activity) {
                override fun onResponse(t: NotRatedSkuList?) {

                    // The view can be torn down before the fragment is destroyed, so the response
                    // is dropped instead of touching the binding.
                    if (isViewDestroyed) return

                    orderItems.clear()
                    // A null response or null list empties the list, which then hides the list
                    // area through updateEmptyViews.
                    orderItems.addAll(t?.list ?: ArrayList())
                    updateEmptyViews(orderItems.isEmpty())
                    binding?.reviewList?.adapter?.notifyDataSetChanged()
                }

                override fun onErrors(e: Throwable) {
                }
            })
    }

    private fun bindHeader() {
        binding?.coverImage?.let {
            ImageRequestFactory.requestSized(it, skuIcon, ImageSizeHelper.getSmallSize())
                .load()
        }
        // With no arguments the rating bar keeps its layout value; with a Bundle that lacks the
        // key, getFloat gives 0f, which is applied.
        totalScore?.let {
            binding?.ratingBar?.rating = it
        }
        binding?.titleText?.text = successTips

        // Only an explicit true hides the buy button; false and null (no arguments) both show it.
        binding?.buyButton?.visibility = if (postLifeChecked == true) View.GONE else View.VISIBLE

        val eventData = JSONObject().apply {
            put("ref_id", productId)
            put("type", "product")
        }
        // Fires only for false, which Bundle.getBoolean also returns when the key is absent; null
        // from missing arguments skips it.
        if (postLifeChecked == false) {
            eventTracker?.trackExposureParam("show_review_landing_page_patlife-001", eventData)
        }

        // The eventData built above is reused as the click payload.
        binding?.actionButton?.setOnClickListener {
            trackClick("click_review_landing_page_patlife-001", eventData)
            ActivityDummy.openPatLife(context)
        }

        binding?.buyButton?.setOnClickListener {
            PostYourLifeAct.startFromFragment(this, pageUrl)
        }
    }

    private fun setupRecyclerView() {

        binding?.reviewList?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int = orderItems.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
                if (holder is SkuHolder) {
                    holder.bind(orderItems[i])
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_review, parent, false)
                return SkuHolder(view)
            }
        }
        binding?.reviewList?.layoutManager = LinearLayoutManager(context)

        // Exposure is recorded only when scrolling settles, so items shown before any scroll are
        // not reported until the list first comes to rest.
        binding?.reviewList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleProducts(recyclerView)
                }
            }
        })
    }

    private fun readArguments() {
        skuIcon = arguments?.getString("BUNDLE_KEY_SKU_ICON")
        // With no arguments these stay null; with a Bundle missing a key, the primitive getters
        // return 0f, false and 0L instead.
        totalScore = arguments?.getFloat("BUNDLE_KEY_TOTAL_SCORE")
        successTips = arguments?.getString("BUNDLE_KEY_REVIEW_SUCCESS_TIPS")
        postLifeChecked = arguments?.getBoolean("BUNDLE_KEY_POST_LIFE_CHECKBOX")
        productId = arguments?.getLong("BUNDLE_KEY_PRODUCT_ID")
    }

    private fun updateEmptyViews(empty: Boolean) {
        // The divider, top line, price text and list are hidden together when there are no items
        // and all shown otherwise.
        binding?.divider?.visibility = if (empty) View.GONE else View.VISIBLE
        binding?.topLine?.visibility = if (empty) View.GONE else View.VISIBLE
        binding?.priceText?.visibility = if (empty) View.GONE else View.VISIBLE
        binding?.reviewList?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    private fun trackClick(eventName: String, eventValue: JSONObject) {
        // Sends the event under this fragment's page URL and page id, the same pair
        // trackVisibleProducts uses for exposures.
        TrackDispatcher.trackClick(TrackClickBean(pageUrl, pageId, eventName, eventValue))
    }
}
