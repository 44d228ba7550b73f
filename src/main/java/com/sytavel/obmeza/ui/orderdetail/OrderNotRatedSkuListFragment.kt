package com.sytavel.obmeza.ui.orderdetail

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api2.ApiServices
import com.selvenor.base.BaseFrg
import com.selvenor.image.ImageRequestFactory
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.NotRatedSkuList
import com.sytavel.obmeza.bean.OrderItemBean
import com.sytavel.obmeza.databinding.ImageTitleBinding2
import com.sytavel.obmeza.databinding.SingleTextBinding3
import com.sytavel.obmeza.databinding.SkuListBinding
import com.sytavel.obmeza.network.retrofit.base.BaseObserver
import com.trello.rxlifecycle2.android.FragmentEvent
import page.PageUri

//待评论产品列表界面
class OrderNotRatedSkuListFragment: BaseFrg() {

    /**
     * Both keys are read back in onAttach. A missing key leaves orderId and isOldOrder at 0.
     */
    companion object Factory {
        fun create(orderId: Long, isOldOrder: Int): OrderNotRatedSkuListFragment {
            val args = Bundle().apply {
                putLong("order_id_key", orderId)
                putInt("BUNDLE_KEY_IS_OLD_ORDER", isOldOrder)
            }
            return OrderNotRatedSkuListFragment().apply {
                arguments = args
            }
        }
    }

    private var orderId: Long = 0
    private var isOldOrder: Int = 0 //老订单
    private val items = ArrayList<OrderItemBean>()
    private var binding: SkuListBinding? = null

    class GreyBarHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DataBindingUtil.bind<SingleTextBinding3>(itemView)
        fun bindOrderId(orderId: Long) {
            // The order id is appended to the localized label, e.g. label + 12345 for order 12345.
            binding?.mTitle?.text = itemView.context.getString(R.string.review_orderid) + orderId
        }
    }

    class SkuHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DataBindingUtil.bind<ImageTitleBinding2>(itemView)
        private var item: OrderItemBean? = null

        init {
            // The item is read from the holder at click time, so a recycled holder opens the SKU
            // it was last bound to.
            itemView.setOnClickListener { openEditReview(itemView, this, it) }
        }

        fun bind(value: OrderItemBean?) {
            item = value
            binding?.icon?.let { ImageRequestFactory.request(it, value?.icon).load() }
            binding?.title?.text = value?.product_name
            binding?.subtitle?.text = value?.getOptionString()
        }

        private fun openEditReview(itemView: View, holder: SkuHolder, view: View) {
            val item = holder.item
            EditReviewActivity.start(
                itemView.context as Activity,
                item,
                item?.order_id ?: 0,
                item?.is_old_order ?: 0,
                -1
            )
        }
    }

    override fun onContentViewReady(view: View?) {
    }

    override fun getContentLayoutId(): Int {
        // The view is inflated in onCreateView instead of through this value.
        return -1
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        orderId = arguments?.getLong("order_id_key") ?: 0
        isOldOrder = arguments?.getInt("BUNDLE_KEY_IS_OLD_ORDER", 0) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.order_sku_list_fragment, container, false
        )

        // The adapter is installed before the request starts, so the response's
        // notifyDataSetChanged always has an adapter to reach.
        setupRecyclerView()
        loadNotRatedSkus()

        return binding?.root
    }

    override fun getPageUrl(): String {
        if (getHostActivity() is PageUri) {
            return (getHostActivity() as PageUri).getPageUrl()
        }
        return OrderNotRatedSkuListFragment::class.java.simpleName
    }
    private fun loadNotRatedSkus() {
        // This stays visible while the request runs and is hidden on both success and error.
        binding?.skuLayout?.visibility = View.VISIBLE

        ApiServices.getOrderService().getOrderNotRatedSkuList(orderId)
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .compose(ApiServices.mainThreadTransformer())
            .subscribe(
                object : BaseObserver<NotRatedSkuList>(getHostActivity()) {
                    override fun onResponse(data: NotRatedSkuList?) {
                        // A response that arrives after the page is gone must not touch the views
                        // or the list.
                        if (this@OrderNotRatedSkuListFragment.isPageDestroyed()) return
                        binding?.skuLayout?.visibility = View.GONE
                        // Rebuilding from empty keeps a repeated response from duplicating rows. A
                        // null list leaves only the grey bar row.
                        items.clear()
                        // leading grey bar row showing the order id
                        items.add(OrderItemBean(1))
                        // Each SKU is stamped with this fragment's old-order flag, which the click
                        // handler forwards to EditReviewActivity.
                        data?.list?.forEach { item -> item?.is_old_order = isOldOrder }
                        data?.list?.let { items.addAll(it) }
                        binding?.skuList?.adapter?.notifyDataSetChanged()
                    }

                    override fun onErrors(e: Throwable) {
                        if (this@OrderNotRatedSkuListFragment.isPageDestroyed()) return
                        binding?.skuLayout?.visibility = View.GONE
                    }
                }
            )
    }

    private fun setupRecyclerView() {
        binding?.skuList?.layoutManager = LinearLayoutManager(context)
        binding?.skuList?.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount(): Int {
                return items.size
            }

            override fun getItemViewType(position: Int): Int {
                // An out-of-range position or a null item yields -1, which onCreateViewHolder
                // turns into a grey bar.
                return if (position < 0 || position >= items.size) -1 else items[position]?.typeFrontend ?: -1
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is SkuHolder -> holder.bind(items[position])
                    is GreyBarHolder -> holder.bindOrderId(orderId)
                    else -> {}
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                return when (viewType) {
                    // Type 0 is a SKU row and type 1 is the grey bar. Any other type also gets a
                    // grey bar and shows the order id.
                    0 -> SkuHolder(LayoutInflater.from(context).inflate(R.layout.item_order_sku, parent, false))
                    1 -> GreyBarHolder(LayoutInflater.from(context).inflate(R.layout.item_grey_bar, parent, false))
                    else -> GreyBarHolder(LayoutInflater.from(context).inflate(R.layout.item_grey_bar, parent, false))
                }
            }
        }
    }
}
