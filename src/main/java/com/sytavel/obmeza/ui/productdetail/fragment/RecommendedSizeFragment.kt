/*
 * Shows the recommended size for a product and the shopper's saved body sizes, driven entirely by
 * CustomizedSizeViewModel LiveData. onAttach reads the product and figure ids and subscribes to
 * refresh events, onCreateView inflates the binding, and onActivityCreated creates the view model,
 * attaches observers and starts the first load, so binding exists before any observer fires.
 * Observers fill three RecyclerViews: a horizontal strip of saved sizes (secondList), a vertical
 * property column (list) and a horizontal property grid (thirdList). Each list builds its adapter
 * once, then later updates replace its items and call notifyDataSetChanged. The host activity and
 * popups call back in through the public save and select methods.
 */
package com.sytavel.obmeza.ui.productdetail.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.selvenor.base.BaseAct
import com.selvenor.base.BaseFrg
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CustomizedSize
import com.sytavel.obmeza.bean.PatSizeProp
import com.sytavel.obmeza.databinding.HeightWeightBindingBase
import com.sytavel.obmeza.databinding.IconTextBinding2
import com.sytavel.obmeza.databinding.ListPageBinding
import com.sytavel.obmeza.databinding.SingleTextBinding6
import com.sytavel.obmeza.ui.popwindow.CustomizedSizePop
import com.sytavel.obmeza.ui.productdetail.RecommendedSizeActivity
import com.sytavel.obmeza.ui.productdetail.ar.MeasureStartBuilder
import com.sytavel.obmeza.utils.EventCode
import com.sytavel.obmeza.utils.StringUtils
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import com.obmeza.lib_imageloader.ImageLoaderManager
import app.track.TrackDispatcher
import event.RecommendedSizeCloseEvent
import event.RefreshCustomizedSizeEvent
import page.PageUri
import org.json.JSONObject
import imagerequest.ImageRequest
import imageconfig.ImageDefaults

class RecommendedSizeFragment : BaseFrg() {

    private lateinit var binding: ListPageBinding
    private lateinit var viewModel: CustomizedSizeViewModel

    /**
     * Both ids come from the arguments bundle; they stay null when there is no bundle.
     */
    private var productId: Long? = null
    private var figureId: Int? = null

    /**
     * Every observer is bound to viewLifecycleOwner and ignores null values and updates that
     * arrive after isPageDestroyed() reports true.
     */
    private fun observeViewModel() {
        // The emitted value is a position in the saved-size strip, which is smoothly scrolled to
        // that item.
        viewModel.selectedIndexLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                (binding.secondList.layoutManager as? LinearLayoutManager)?.run {
                    scrollToViewType(this, it)
                }
            }
        })
        viewModel.productIconLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                ImageRequest.ImageRequestBuilder()
                    .target(binding.image).url(it).options(ImageDefaults.defaultOptions()).build()
                    .also { request ->
                        ImageLoaderManager.getInstance().loadImage(context, request)
                    }
            }
        })
        viewModel.customizedSizesLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                updateCustomizedSizeRv(it)
            }
        })
        viewModel.selectedSizeLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                showRecommendedSize(it)
            }
        })
        viewModel.propsLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                updateVerticalRv(it)
            }
        })
        // The loading dialog is dismissed before the null check on rowCount, so a response without
        // rowCount still ends loading but leaves the grid's visibility unchanged. For example,
        // rowCount 3 with six props builds a three-row horizontal grid; rowCount 0 or an empty
        // list hides the grid.
        viewModel.propRvDataLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                dismissDialog()
                it.rowCount?.toInt()?.let { rowCount ->
                    if (rowCount > 0 && it.mList.isNotEmpty()) {
                        updateGridRv(rowCount, it.mList)
                        binding.thirdList.visibility = View.VISIBLE
                    } else {
                        binding.thirdList.visibility = View.GONE
                    }
                }
            }
        })
        // Any non-null message triggers a full reload through refreshData.
        viewModel.messageLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                refreshData()
            }
        })
        viewModel.loadingLive.observe(viewLifecycleOwner, Observer {
            if (it != null && !isPageDestroyed()) {
                if (it) {
                    showLoadingDialog()
                } else {
                    dismissDialog()
                }
            }
        })
    }

    /**
     * Forwards the index unchanged to the view model's deleteSize.
     */
    fun selectFigure(index: Int) {
        viewModel.deleteSize(index)
    }

    fun saveCustomizedSize(customizedSize: CustomizedSize) {
        viewModel.selectSize(customizedSize)
    }

    /**
     * Passes the figure id, name and unit straight to the view model's saveSize; the view model
     * decides what the unit value means.
     */
    fun saveFigure(id: Int, figure_name: String, unit: Int) {
        viewModel.saveSize(id, figure_name, unit)
    }

    /**
     * Returns 0 when the grid has no GridLayoutManager yet. Because updateGridRv is only reached
     * with rowCount above 0, that case always forces a rebuild.
     */
    private fun getGridSpanCount(): Int {
        return when (val layoutManager = binding.thirdList.layoutManager) {
            is GridLayoutManager -> layoutManager.spanCount
            else -> 0
        }
    }

    /**
     * In a horizontal GridLayoutManager the span count is the number of rows, so the server's
     * rowCount is used directly as spanCount.
     */
    private fun initGridRv(spanCount: Int, list: ArrayList<PatSizeProp>) {
        PropGridAdapter().also {
            it.items.clear()
            it.items.addAll(list)
            binding.thirdList.adapter = it
        }
        binding.thirdList.layoutManager =
            GridLayoutManager(
                context,
                spanCount,
                RecyclerView.HORIZONTAL,
                false
            )
        binding.thirdList.setHasFixedSize(true)
    }

    /**
     * Called only while secondList has no adapter, so the layout manager and decoration are added
     * once per view.
     */
    private fun initCustomizedSizeRv(list: ArrayList<CustomizedSize>) {
        CustomizedSizeAdapter(productId)
            .also {
                it.items.clear()
                it.items.addAll(list)
                binding.secondList.adapter = it
            }
        binding.secondList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.secondList
            .addItemDecoration(object : RecyclerView.ItemDecoration() {})
        binding.secondList.setHasFixedSize(true)
    }

    /**
     * Created on first use and reused for every later scroll; each call only retargets it.
     */
    private var smoothScroller: LinearSmoothScroller? = null

    /**
     * The target position is set on the shared scroller before startSmoothScroll. Any exception
     * while starting the scroll is caught and the list stays where it is.
     */
    private fun scrollToViewType(each: LinearLayoutManager, position: Int) {
        if (smoothScroller == null) {
            smoothScroller = object : LinearSmoothScroller(context) {}
        }
        try {
            smoothScroller?.run {
                targetPosition = position
                each.startSmoothScroll(this)
            }
        } catch (e: Exception) {
        }
    }

    private fun initVerticalRv(list: ArrayList<PatSizeProp>) {
        PropVerticalAdapter()
            .also {
                it.items.clear()
                it.items.addAll(list)
                binding.list.adapter = it
            }
        binding.list.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.list.setHasFixedSize(true)
    }

    /**
     * Shows the "not available" string when the size, its recommend_size or its option_value_id is
     * missing, or when the id is 0. An id of 12 shows option_value_name instead.
     */
    private fun showRecommendedSize(
        size: CustomizedSize?
    ) {
        val itemSize = size?.recommend_size
        if (itemSize == null || (itemSize.option_value_id ?: 0) == 0) {
            binding.subtitle.text = getString(R.string.not_available)
        } else {
            binding.subtitle.text = itemSize.option_value_name
        }
    }

    /**
     * The title is the localized word followed by a colon. The action button ignores rapid repeat
     * taps, records the click and then finishes the host activity.
     */
    private fun initViews() = binding.run {
        title.text = "${getString(R.string.Recommended)}:"
        action.setOnClickListener {
            if (Util.isFastClick()) {
                return@setOnClickListener
            }
            trackClick("recommend_size_final_page_ok")
            getHostActivity()?.finish()
        }
    }

    /**
     * On a non-null bundle without these keys, Bundle returns 0 for both, so productId becomes 0
     * rather than null.
     */
    private fun readArguments() {
        productId = arguments?.getLong("BUNDLE_KEY_PRODUCT_ID")
        figureId = arguments?.getInt("BUNDLE_KEY_FIGURE_ID")
    }

    override fun onContentViewReady(view: View) {
    }

    /**
     * ViewModelProvider(this) scopes the view model to this fragment. Observers are attached
     * before the load starts, so the loading flag and the first results are seen.
     */
    override fun onActivityCreated(
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(savedInstanceState)
        viewModel =
            ViewModelProvider(this).get(CustomizedSizeViewModel::class.java)
        observeViewModel()
        viewModel.loadingLive.value = true
        // The first load uses the figure id from the arguments; later reloads in refreshData use
        // the view model's selected figure instead.
        viewModel.loadRecommendedSize(productId ?: 0, figureId)
    }

    override fun onAttach(
        activity: Activity
    ) {
        super.onAttach(activity)
        readArguments()
        subscribeRxBus()
    }

    /**
     * Each RefreshCustomizedSizeEvent reloads the page. The stream is composed with bindLifecycle
     * and its disposable is kept in disposables.
     */
    private fun subscribeRxBus() {
        RxBus.getInstance().toObservable(RefreshCustomizedSizeEvent::class.java)
            .compose(bindLifecycle()).also {
                disposables.add(it.subscribe { refreshData() })
            }
    }

    override fun getContentLayoutId() = 0

    /**
     * The layout is inflated here through DataBindingUtil, which makes binding available to
     * initViews and to the observers.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(
                    context
                ), R.layout.fragment_recommended_size, container, false
            )
        initViews()
        return binding.root
    }

    /**
     * The grid is rebuilt when it has no adapter or when the row count changed, for example from 2
     * to 3. Otherwise only the items of the existing adapter are swapped.
     */
    private fun updateGridRv(spanCount: Int, list: ArrayList<PatSizeProp>) {
        if (binding.thirdList.adapter == null || getGridSpanCount() != spanCount) {
            initGridRv(spanCount, list)
        } else {
            updateGridAdapter(list)
        }
    }

    private fun updateCustomizedSizeRv(list: ArrayList<CustomizedSize>) {
        if (binding.secondList.adapter == null) {
            initCustomizedSizeRv(list)
        } else {
            updateCustomizedAdapter(list)
        }
    }

    private fun updateVerticalRv(list: ArrayList<PatSizeProp>) {
        if (binding.list.adapter == null) {
            initVerticalRv(list)
        } else {
            updateVerticalAdapter(list)
        }
    }

    /**
     * The three update methods do nothing if the list holds an adapter of another type. Each one
     * replaces the whole item list and redraws all rows.
     */
    private fun updateGridAdapter(list: ArrayList<PatSizeProp>) {
        val adapter = binding.thirdList
            .adapter
        if (adapter is PropGridAdapter) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateCustomizedAdapter(list: ArrayList<CustomizedSize>) {
        val adapter = binding.secondList
            .adapter
        if (adapter is CustomizedSizeAdapter) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    private fun updateVerticalAdapter(list: ArrayList<PatSizeProp>) {
        val adapter = binding.list
            .adapter
        if (adapter is PropVerticalAdapter) {
            adapter.items.clear()
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }


    /**
     * The close event is posted after the base teardown so that other subscribers learn this page
     * has gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().post(RecommendedSizeCloseEvent())
    }

    companion object {
        fun newInstance() = RecommendedSizeFragment()
    }

    /**
     * Shows saved sizes and an "add" tile in one horizontal list, choosing the layout for each
     * item from the item's own view type. productId is handed to every holder for the popup and
     * for the measuring flow.
     */
    private class CustomizedSizeAdapter(private val productId: Long?) : RecyclerView.Adapter<ViewHolder>() {

        val items = ArrayList<CustomizedSize>()

        /**
         * View type 0 inflates a saved-size card; any other value inflates the add tile.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = when (viewType) {
            0 ->
                CustomizedSizeHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_customized_size, parent, false),
                    productId
                )
            else ->
                CustomizedSizeAddHolder(
                    productId,
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_add_customized_size, parent, false)
                )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Binding is dispatched by holder class, so an item always gets the binder that matches
         * the layout chosen in onCreateViewHolder.
         */
        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            if (holder is CustomizedSizeHolder) {
                holder.bind(position, items.getOrNull(position))
            } else if (holder is CustomizedSizeAddHolder) {
                holder.bindWidth(itemCount, position, items.getOrNull(position))
            }
        }

        /**
         * Items with no frontendViewType fall back to 0 and are shown as saved-size cards.
         */
        override fun getItemViewType(position: Int): Int {
            return items.getOrNull(position)
                ?.frontendViewType ?: 0
        }
    }

    /**
     * Has two tap targets. Tapping the card submits its size to RecommendedSizeActivity. Tapping
     * the inner container opens CustomizedSizePop at the bottom of the screen, which needs a
     * BaseAct context.
     */
    private class CustomizedSizeHolder(itemView: View, productId: Long?) : ViewHolder(itemView) {

        private val binding =
            DataBindingUtil.bind<HeightWeightBindingBase>(itemView)
        /**
         * Holds the size from the latest bind, so the click handlers set once in init always act
         * on the currently shown item; while it is null, taps are ignored.
         */
        private var size: CustomizedSize? = null

        init {
            itemView.setOnClickListener {
                val size = size
                val context = it.context
                if (Util.isFastClick() || size == null || context !is RecommendedSizeActivity
                ) {
                    return@setOnClickListener
                }
                context.submitCustomizedSize(size)
            }

            binding?.container
                ?.setOnClickListener {
                    val context = itemView.context
                    val size = size
                    if (Util.isFastClick() || context !is BaseAct || size == null
                    ) {
                        return@setOnClickListener
                    }
                    CustomizedSizePop(
                        context,
                        productId ?: 0,
                        size
                    ).showAtLocation(itemView, Gravity.BOTTOM, 0, 0)
                }
        }

        /**
         * A missing frontendSelected counts as unselected. With default_unit 2 both values use the
         * inch strings, and any other unit uses the cm strings. For example, height 170 in cm
         * renders as "170 " followed by the cm length label. The weight is joined to its unit with
         * no space.
         */
        fun bind(position: Int, size: CustomizedSize?) {
            this.size = size
            size ?: return
            val selected = size.frontendSelected ?: false
            binding?.selectedBg
                ?.isSelected = selected
            binding?.nameText
                ?.text = size.figure_name
            binding?.heightText
                ?.text = "${size.height} ${getUnitText(
                itemView.context, size.default_unit == 2,
                true
            )}"
            binding?.weightText
                ?.text = "${size.weight}${
                getUnitText(
                    itemView.context, size.default_unit == 2,
                    false
                )
            }"
        }

        /**
         * isSize picks the length label pair, otherwise the weight label pair; inch chooses
         * between the two labels of that pair.
         */
        fun getUnitText(
            context: Context,
            inch: Boolean,
            isSize: Boolean
        ) = if (isSize) {
            context.getString(
                if (inch) R.string.size_unit_inch
                else R.string.size_unit_cm
            )
        } else {
            context.getString(
                if (inch) R.string.weight_unit_inch
                else R.string.weight_unit_cm
            )
        }
    }

    /**
     * The add tile starts the measuring flow for a new size, with productId defaulting to 0 and
     * the request code ADD_NEW_CUSTOMIZED_SIZE. The flow only starts when the item's context is an
     * Activity.
     */
    private class CustomizedSizeAddHolder(productId: Long?, itemView: View) : ViewHolder(itemView) {

        private val binding = DataBindingUtil.bind<IconTextBinding2>(itemView)

        init {
            binding?.root?.setOnClickListener {
                onItemClick(itemView, productId, it)
            }
        }

        private fun onItemClick(itemView: View, productId: Long?, it: View) {
            if (Util.isFastClick()) {
                return
            }
            val context = itemView.context
            if (context !is Activity) {
                return
            }
            MeasureStartBuilder()
                .setActivity(context)
                .setProductId(productId ?: 0)
                .setCm(false)
                .setRequestCode(EventCode.ADD_NEW_CUSTOMIZED_SIZE.requestCode)
                .start()
        }

        /**
         * Applies frontendWidgetWidth as the tile width. When that is null, the method returns
         * early, so a recycled tile keeps the width from its previous bind.
         */
        fun bindWidth(
            itemCount: Int,
            position: Int,
            size: CustomizedSize?
        ) {
            itemView.layoutParams.width = size?.frontendWidgetWidth?.toInt() ?: return
        }

    }

    /**
     * Both property adapters inflate item_size and delegate to PropItemHolder. The fragment fills
     * their public items list and triggers the redraw.
     */
    private class PropVerticalAdapter : RecyclerView.Adapter<PropItemHolder>() {

        val items = ArrayList<PatSizeProp>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = PropItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_size, parent, false)
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(
            holder: PropItemHolder,
            position: Int
        ) {
            holder.bindProp(position, items.getOrNull(position))
        }
    }


    private class PropGridAdapter : RecyclerView.Adapter<PropItemHolder>() {

        val items = ArrayList<PatSizeProp>()

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ) = PropItemHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_size, parent, false)
        )

        override fun getItemCount() = items.size

        override fun onBindViewHolder(
            holder: PropItemHolder,
            position: Int
        ) {
            holder.bindProp(position, items.getOrNull(position))
        }
    }


    /**
     * Renders one size property cell. It uses the background colour resource from frontendBg,
     * white text when selected or dark grey otherwise, and "N/A" when the display name is empty.
     */
    private class PropItemHolder(itemView: View) : ViewHolder(itemView) {
        private val binding = DataBindingUtil.bind<SingleTextBinding6>(itemView)

        fun bindProp(position: Int, prop: PatSizeProp?) {
            // frontendBg holds a colour resource id. When it is null, the background is left
            // untouched, so a recycled cell keeps its earlier colour.
            prop?.frontendBg?.run {
                itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        this.toInt()
                    )
                )
            }
            binding?.label?.apply {
                setTextColor(
                    if (prop?.frontendSelected == true) {
                        ContextCompat.getColor(itemView.context, R.color.white)
                    } else {
                        ContextCompat.getColor(itemView.context, R.color.text_dark_gray)
                    }
                )
            }
            val text = prop?.getDisplayName(itemView.context)
            binding?.label
                ?.text =
                if (StringUtils.isEmpty(text)) {
                    "N/A"
                } else {
                    text
                }
        }
    }

    /**
     * Click events carry the page URL, the page name and the event name, with an empty JSON object
     * as extra data.
     */
    private fun trackClick(eventSn: String) {
        TrackDispatcher
            .trackClick(TrackClickBean(getPageUrl(), getPageName(), eventSn, JSONObject()))
    }

    /**
     * Uses the host activity's URL when it implements PageUri, and otherwise falls back to
     * "RecommendedSizeFragment".
     */
    override fun getPageUrl() =
        when (val act = getHostActivity()) {
            is PageUri ->
                act.getPageUrl()
            else -> RecommendedSizeFragment::class.java.simpleName
        }

    /**
     * Called from the refresh event and from messageLive. It shows loading and reloads with the
     * figure currently selected in the view model.
     */
    fun refreshData() {
        viewModel.loadingLive.value = true
        viewModel.loadRecommendedSize(productId ?: 0, viewModel.getSelectedFigureId())
    }
}
