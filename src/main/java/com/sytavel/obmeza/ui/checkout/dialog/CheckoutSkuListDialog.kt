/*
 * Bottom sheet that lists checkout SKUs in a RecyclerView and has a close button. The caller must
 * pass the list through setDataList before the view is created, because initRecyclerView reads it
 * during onCreateView; with no list, the RecyclerView gets no adapter. Creating the view also
 * sends one exposure event for the popup. onViewCreated then makes the window transparent and
 * animated and lets back or an outside touch dismiss it.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import dialog.DialogConstants
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvenor.base.BaseAct
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.CheckoutResponse
import com.sytavel.obmeza.databinding.LayoutRecyclerDialogBinding
import com.sytavel.obmeza.ui.checkout.holder.SkuListAdapter
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean
import com.sytavel.obmeza.utils.collectdata.utils.EventParams
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment
import com.obmeza.lib_patui.utils.ViewUtils
import app.track.TrackDispatcher
import tracking2.TrackingKeys
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

/**
 * sku列表弹框界面
 */
class CheckoutSkuListDialog : PatBottomSheetDialogFragment() {

    private lateinit var binding: LayoutRecyclerDialogBinding
    /**
     * Assigned only when dataList is set at view creation; reading it otherwise throws.
     */
    private lateinit var skuAdapter: SkuListAdapter

    private var dataList: ArrayList<CheckoutResponse.SkuList>? = null

    override fun getCornerRadius(): Int {
        return ViewUtils.designDpToPx(13F)
    }

    override fun getThemeResId(): Int {
        return DialogConstants.dialogTheme
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent container; the returned root becomes the dialog content.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.checkout_dialog_checkout_sku_list, null, false
        )
        setListener()
        initRecyclerView()
        val longData = JSONObject()
        try {
            longData.put(TrackingKeys.eventName, "checkout_my_bag_popup")
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The same event data is registered under two keys, a plain one and one joined with
        // newTrackTag, before it is built into the payload.
        val longDataMap = HashMap<String, JSONObject>()
        longDataMap["checkout-my_bag-pw2-001"] = longData
        longDataMap["checkout-my_bag_popup-default-001" + TrackingKeys.newTrackTag + "checkout-my_bag-pw2-001"] = longData
        val payload = EventParams.buildEventPayloadWithUtil(longDataMap, "")
        // Exposure is tracked only when the context is a BaseAct; otherwise no event is sent.
        if (context is BaseAct) {
            TrackDispatcher.trackExposure(
                TrackExposureBean(
                    context as BaseAct,
                    payload
                )
            )
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            setWindowAnimations(R.style.DlgAnimation)
            // A transparent window background leaves only the layout's own drawing visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialog?.let {
            it.setCancelable(true)
            it.setCanceledOnTouchOutside(true)
        }
    }

    private fun initRecyclerView() {
        dataList?.let {
            skuAdapter = SkuListAdapter(dataList!!)
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = skuAdapter
            val itemDecoration = SkuItemDecoration()
            binding.recyclerView.addItemDecoration(itemDecoration)
        }
    }

    private fun setListener() {
        binding.closeButton.setOnClickListener(this::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    /**
     * Must be called before the dialog's view is created, because later calls only store the list
     * and do not refresh the RecyclerView.
     */
    fun setDataList(dataList: ArrayList<CheckoutResponse.SkuList>) {
        this.dataList = dataList
    }
}
