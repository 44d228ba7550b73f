/*
 * Shows a list of point options taken from the arguments, lets the user pick one or enter a custom
 * count, and sends the choice to the hosting dialog. readArguments and subscribeRxEvents run in
 * onAttach, so the points list and the event subscriptions exist before onCreateView inflates the
 * layout and setupViews binds the header, list, footer and buttons. Selection and custom-count
 * changes arrive as RxBus events on the main thread. They change the shared points list in place
 * and recheck whether the confirm button is enabled. Confirming passes the chosen count to an
 * ApplyPatPointDialog parent and dismisses the parent dialog.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvenor.base.BaseFrg
import com.selvenor.rxbus.RxBus
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Point
import com.sytavel.obmeza.databinding.ProductDetailBinding2
import com.sytavel.obmeza.dialog.MessageDialogs
import com.sytavel.obmeza.utils.Util
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean
import app.track.TrackDispatcher
import event.CustomPointEvent
import event.PointSelectEvent
import page.PageUri
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class ApplyPatPointFragment : BaseFrg() {
    private var binding: ProductDetailBinding2? = null
    /**
     * Maximum usable points from the arguments; null when there is no arguments Bundle, in which
     * case the adapter receives 0.
     */
    private var maxPatPoint :Long? = null
    /**
     * The adapter and the event handlers share this one list, and items are changed in place
     * rather than replaced, so the adapter sees the changes once it is notified.
     */
    private val points = ArrayList<Point>()
    private var maxAmountTips: String? = null
    private var patPointUseRule: String? = null

    private fun showAvailablePoints() {
        binding?.subtitleText?.text = getString(R.string.available_pat_points2)
        binding?.priceText?.text = maxPatPoint.toString()
    }

    private fun setupRecyclerView() {
        //初始化recyclerview
        binding?.itemList?.adapter = PointAdapter(points, maxPatPoint?:0L)
        binding?.itemList?.setHasFixedSize(true)
        binding?.itemList?.layoutManager = LinearLayoutManager(context)
    }

    /**
     * 订阅通用的 RxJava 事件。
     */
    private fun subscribeRxEvents() {
        disposables.add(
            RxBus.getInstance().toObservable(PointSelectEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Marks the first point whose title equals the event's title as selected and
                    // clears every point with a different title; a title that matches nothing
                    // leaves no point selected.
                    points.find { point ->
                        it?.title == point.title
                    }?.selectedFrontend = true
                    points.filter { point ->
                        it?.title != point.title
                    }.forEach { point ->
                        point.selectedFrontend = false
                    }
                    updateConfirmButton()
                    binding?.itemList?.adapter?.notifyDataSetChanged()
                }
        )
        disposables.add(
            RxBus.getInstance().toObservable(CustomPointEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Stores the typed count on the matching point. A null count is later treated
                    // as 0, which keeps a custom point from being confirmed. Only the button state
                    // is refreshed here, not the list.
                    points.find { point ->
                        it?.title == point.title
                    }?.custom_pat_point_count = it?.count
                    updateConfirmButton()
                }
        )
    }

    private fun setupFooter() {
        binding?.titleText?.text = maxAmountTips
        binding?.actionButton?.setOnClickListener(this::onConfirmClicked)
    }

    private fun onConfirmClicked(view: View) {
        if (Util.isDebouncedShort()) return
        // Returns without action when no point is selected, or when a custom point's count is
        // missing or 0, the same rule updateConfirmButton applies.
        val point = points.find { it.selectedFrontend == true } ?: return
        if (point.is_customize == true && (point.custom_pat_point_count ?: 0L) == 0L) {
            return
        }
        //点击选择积分的按钮
        val count = if (point.is_customize == true) {
            point.custom_pat_point_count ?: 0L
        } else {
            point.points
        }
        // Only an ApplyPatPointDialog parent receives the choice, but any DialogFragment parent is
        // dismissed afterwards either way.
        if (parentFragment is ApplyPatPointDialog) {
            ((parentFragment as ApplyPatPointDialog)).sendClickEvent(
                count ?: 0L,
                point.click_event_name ?: "",
                point.new_click_event_name ?: ""
            )
        }
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }

    private fun setupClickListeners() {
        binding?.iconLeft?.setOnClickListener(this::onCloseClicked)
        binding?.iconRight?.setOnClickListener(this::onRuleClicked)
    }

    private fun onCloseClicked(view: View) {
        if (Util.isDebouncedShort()) return
        if (parentFragment is DialogFragment) {
            (parentFragment as DialogFragment).dismiss()
        }
    }

    private fun onRuleClicked(view: View) {
        if (Util.isDebouncedShort()) {
            return
        }
        // Records the rule click before the rule text is shown in a message dialog.
        TrackDispatcher.trackClick(
            TrackClickBean(
                this,
                "checkout_patpoint_rule",
                "checkout-patpoint_rule-default-001",
                "click_checkout_patpoint_rule",
                JSONObject()
            )
        )
        MessageDialogs.show(context, patPointUseRule, null)
    }

    private fun setupViews() {
        if (binding == null) return
        setupClickListeners()
        showAvailablePoints()
        setupRecyclerView()
        setupFooter()
    }

    override fun onContentViewReady(view: View) {
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreateView, so the points and header values are ready when setupViews
        // binds them.
        readArguments()
        subscribeRxEvents()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.fragment_apply_pat_point, container, false
        )

        setupViews()
        return binding?.root
    }

    /**
     * The layout is inflated directly in onCreateView rather than through this id.
     */
    override fun getContentLayoutId(): Int = -1

    private fun readArguments() {
        maxPatPoint = arguments?.getLong("BUNDLE_KEY_MAX_PAT_POINT")
        var lists = arguments?.getSerializable("BUNDLE_KEY_POINT_LIST")
        // Keeps only elements of type Point from an ArrayList and skips the rest; the list is left
        // untouched when the extra is missing or of another type.
        if (lists is ArrayList<*>) {
            points.clear()
            lists.forEach {
                if (it is Point) {
                    points.add(it)
                }
            }
        }
        maxAmountTips = arguments?.getString("BUNDLE_KEY_MAX_AMOUNT_TIPS")
        patPointUseRule = arguments?.getString("BUNDLE_KEY_PAT_POINT_USE_RULE")
    }

    /**
     * 更新确认按钮是否可用。
     */
    private fun updateConfirmButton() {
        // The button is enabled only when a point is selected and, for a custom point, its count
        // is non-zero; with nothing selected it is disabled.
        val point = points.find { it.selectedFrontend == true }
        val confirm = binding?.actionButton

        if (point?.is_customize == true) {
            confirm?.isEnabled = (point.custom_pat_point_count ?: 0L) != 0L
        } else {
            confirm?.isEnabled = point != null
        }
    }

    override fun getPageUrl(): String {
        // Takes the page URL from a PageUri parent and otherwise falls back to this class's simple
        // name.
        return if(parentFragment is PageUri){
            (parentFragment as PageUri).getPageUrl()
        }else{
            javaClass.simpleName
        }
    }
}
