/*
 * Shows one auto-ship plan, identified by the plan_id extra, as a pull-to-refresh list, and lets
 * the user edit the plan or resubscribe. onCreate reads the extras before loading, and it creates
 * the list and adapter before the request because the response callback fills them through
 * renderPlanDetail. detailBean holds the latest response, and its status decides which buttons
 * appear and what the action button does. A Handler on the main looper runs a delayed finish after
 * one error code, and onDestroy clears that Handler.
 */
package com.sytavel.obmeza.ui.orderdetail.autoship

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.AutoShipDetailBean
import com.sytavel.obmeza.bean.Product
import com.sytavel.obmeza.dialog.ConfirmDialog
import com.sytavel.obmeza.network.retrofit.base.ApiException
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback
import com.sytavel.obmeza.databinding.AutoShipPlanDetailBinding
import com.sytavel.obmeza.ui.orderdetail.autoship.adapter.AutoShipPlanDetailAdapter
import com.sytavel.obmeza.ui.orderdetail.autoship.dialog.PlanEditDialog
import com.sytavel.obmeza.ui.productdetail.route.ProductLauncherBuilder
import com.sytavel.obmeza.utils.CommonUtils
import com.sytavel.obmeza.remote.api.ApiClient
import com.trello.rxlifecycle2.android.ActivityEvent
import org.json.JSONObject
import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils

class AutoShipPlanDetailActivity : BaseAct() {

    companion object {
        @JvmStatic
        fun start4(context: Context, planId: Int, jumpType: Int) {
            start5(context, planId, jumpType)
        }

        fun start5(
            context: Context,
            planId: Int,
            jumpType: Int
        ) {
            val intent = Intent(context, AutoShipPlanDetailActivity::class.java)
            intent.putExtra("plan_id", planId)
            intent.putExtra("jump_type", jumpType)
            context.startActivity(intent)
        }
    }

    private lateinit var handler: Handler // 1. 声明一个handler对象

    /**
     * Stays -10086 when the Intent has no plan_id; the request, the entry page and the edit dialog
     * all use it.
     */
    private var planId = -10086
    private var detailBean: AutoShipDetailBean? = null
    private lateinit var adapter:AutoShipPlanDetailAdapter
    private lateinit var binding: AutoShipPlanDetailBinding
    /**
     * Rows for the adapter, in order: the main product, then the plan products, then one
     * instructions row.
     */
    private lateinit var alos: MutableList<Product>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 2. 将handler对象初始化为当前主线程的handler
        handler = Handler(mainLooper)

        readIntentExtras()
        setupTitle()
        showNotificationPrompt()
        setupRecyclerView()
        setupRefresh()
        setupClickListeners()
        loadPlanDetail(false)
    }

    override fun onDestroy() {
        // 3. 在你的activity中实现onDestroy()的生命周期方法，并在此方法中移除全部的callback或message
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun getEntryPage(): String {
        return "obmeza://auto_ship_detail/$planId"
    }

    override fun createContentView(): View {
        butterKnifeBound = true
        // binding is assigned only here, and the setup methods called in onCreate use it, so this
        // must run before them.
        binding = DataBindingUtil.inflate<AutoShipPlanDetailBinding>(
            layoutInflater, R.layout.activity_autoship_plan_detail, FrameLayout(this), false
        )

        return binding.root
    }

    override fun getHeaderBackgroundColor() = Color.WHITE

    override fun onClickLoadingLayout(v: View?) {
        StateLayoutUtils.handleLoadingLayoutClick(this, v)
    }

    override fun onClickRetryLayout(v: View?) {
        loadPlanDetail(false)
    }

    /**
     * Returns at once when notifications are enabled; otherwise it closes any open dialog and
     * shows a prompt whose handler opens the notification settings.
     */
    private fun showNotificationPrompt() {
        if (CommonUtils.areNotificationsEnabled()) {
            return
        }
        val action1 = getString(R.string.not_now)
        val action2 = getString(R.string.action_settings)
        dismissDialog()
        val self = this
        ConfirmDialog.showDialog(
            action1, action2, self,
            getString(R.string.notification_setting_message),
            null, null,
            { v ->
                val activity = this@AutoShipPlanDetailActivity
                activity.dismissDialog()
                CommonUtils.openNotificationSettings(activity, 34)
            }
        )
    }

    /**
     * reload is true only for pull-to-refresh, where the refresh spinner already shows progress,
     * so the full loading layout is skipped.
     */
    private fun loadPlanDetail(reload: Boolean) {
        if (!reload) {
            showLoadingLayout()
        }

        // Bound to the DESTROY lifecycle event, so no callback arrives after the activity is
        // destroyed.
        ApiClient.getApi().getAutoShipPlanDetail(planId)
            .i(bindUntilEvent(ActivityEvent.DESTROY))
            .i(ApiClient.applySchedulers())
            .a(object : ResponseCallback<AutoShipDetailBean>(this) {
                override fun onResponse(t: AutoShipDetailBean?) {
                    binding.refreshLayout.isRefreshing = false
                    hideLoadingLayout()
                    detailBean = t
                    renderPlanDetail()
                }

                override fun onErrors(e: Throwable) {
                    binding.refreshLayout.isRefreshing = false
                    // Shows the content layout instead of an error view; the earlier detailBean
                    // and its rows stay on screen.
                    showContentLayout()
                    handleError(e)
                }
            })
    }

    private fun handleError(e: Throwable) {
        if (e is ApiException) {
            // Only this code closes the screen, 1500 ms later; other errors leave it open.
            if (e.code == 5001) {
                handler.postDelayed(Runnable {
                    finish()
                }, 1500)
            }
        }
    }

    private fun renderPlanDetail() {
        val detail = detailBean
        if (detail != null) {
            // Status 2 hides the manage button and relabels the action button for resubscribing;
            // setupClickListeners sends the same status to the product page.
            if (detail.status == 2) {
                binding.manageButton.setVisibility(View.GONE)
                binding.actionButton.setText(getString(R.string.autoship_resubscribe_btn_text))
            } else {
                binding.manageButton.setVisibility(View.VISIBLE)
            }

            buildProductList(detail)
            adapter.notifyDataSetChanged()
        }
    }

    private fun buildProductList(data: AutoShipDetailBean) {
        // Clearing first stops a refresh from adding duplicates; a plan with two products gives
        // four rows.
        alos.clear()
        // The bean's own Product objects get their titles set in place and are added to the list.
        val alo = data.product_info.product
        alo.title = data.product_info.title
        alos.add(alo)
        val plan = data.plan_info
        data.plan_info.products.forEach {
            it.title = plan.title
            it.subtitle = plan.subtitle
            alos.add(it)
        }
        // A blank Product holding only the instructions text forms the last row.
        val to = Product()
        to.instructionsTitle = data.auto_ship_instructions.title
        to.instructionsContent = data.auto_ship_instructions.content
        alos.add(to)
    }

    private fun setupClickListeners() {
        binding.manageButton.setOnClickListener { v: View? -> showPlanEditDialog() }
        binding.actionButton.setOnClickListener {
            val status = detailBean?.status
            // A null status, as before any response, also opens the edit dialog.
            if (status == null || status != 2) {
                showPlanEditDialog()
            } else {
                openProductDetail()
            }
        }
    }

    private fun setupRecyclerView() {
        alos = ArrayList()
        adapter= AutoShipPlanDetailAdapter(alos)
        binding?.run {
            recyclerView.run {
                layoutManager = LinearLayoutManager(context)
                // Qualified because inside recyclerView.run a bare adapter would name the
                // RecyclerView's property; the adapter shares alos, so changes made by
                // buildProductList show up after notifyDataSetChanged.
                adapter = this@AutoShipPlanDetailActivity.adapter
            }
        }

    }

    private fun setupRefresh() {
        binding.refreshLayout.setOnRefreshListener { loadPlanDetail(true) }
    }

    private fun setupTitle() {
        getHeaderView()?.setTitle(getString(R.string.autoship_title))
    }

    private fun openProductDetail() {
        // Does nothing until a response containing jump_product_detail_info has arrived; the page
        // content passed on is an empty JSON object.
        if (detailBean != null) {
            val jump = detailBean?.jump_product_detail_info
            if (jump != null) {
                val event = JSONObject()
                ProductLauncherBuilder()
                    .setContext(this)
                    .setProductId(jump.product_id)
                    .setColor(jump.color)
                    .setSkuId(jump.sku_id)
                    .setImageUrl(jump.image_url)
                    .setEntryPage(getEntryPage())
                    .setSourcePage( "activity" )
                    .setPageContent(event)
                    .start(this)
            }
        }
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            planId = intent.getIntExtra("plan_id", -10086)
            val jumpType = intent.getIntExtra("jump_type", 0)
        }
    }

    private fun showPlanEditDialog() {
        val dialog = PlanEditDialog()
        val args = Bundle()
        // The dialog gets the plan only from its arguments, under the plan_id key.
        args.putInt("plan_id", planId)
        dialog.arguments = args
        dialog.show(supportFragmentManager, "")
    }

}
