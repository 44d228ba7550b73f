/*
 * Shows a list of T in a bottom-anchored dialog at 90% of the screen height. Rows are built by the
 * supplied holder factory and bound from an internal copy of the items. setData may be called
 * before or after the dialog is shown. Before onCreate there is no binding, so only the copy is
 * kept. Once the adapter is attached, it reads that copy.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.RecyclerListBinding2
import com.sytavel.obmeza.utils.ExposureManager
import callback.ConditionSupplier
import display.DisplayUtils
import kotlin.math.roundToInt
import pullrefresh.lizhiyun.com.baselibrary.pullrefreshlibrary.DividerItemDecoration

class ListDialog<T>(context: Context, private val holderFactory: ConditionSupplier<BaseHolder<T>>) : Dialog(context, R.style.BottomSheetDialog) {
    private var binding: RecyclerListBinding2? = null
    private var title: String? = null
    private var exposureMgr: ExposureManager? = null
    private var exposureKey: String? = null

    /**
     * Copies the items, so later changes to the caller's list do not show. Before onCreate the
     * binding is null, so the refresh call is skipped.
     */
    fun setData(dataList: List<T>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
        binding?.recyclerList?.getAdapter()?.notifyDataSetChanged()
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated against a throwaway FrameLayout without attaching, so layout params resolve
        // while setContentView still takes sole ownership of the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_checkout_bank_list, FrameLayout(getContext()), false)
        binding?.getRoot()?.let { setContentView(it) }
        applyWindowParams()
        setupViews()
    }

    private fun applyWindowParams() {
        // Full width, anchored at the bottom. For example, a screen height of 2000 px gives a
        // height of 2000 * 90 / 100 = 1800 px.
        val params = getWindow()?.getAttributes()
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        // 90% of the screen height
        params?.height = ((DisplayUtils.getScreenHeight(getContext()) * 90 / 100f).roundToInt())
        params?.gravity = Gravity.BOTTOM
        getWindow()?.setAttributes(params)
        // A transparent window background leaves only the root's own background drawable visible.
        getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setupViews() {
        binding?.getRoot()?.setBackgroundResource(R.drawable.sp_white_up_corner10)
        if (title != null) {
            binding?.titleText?.setText(title)
        }
        binding?.iconImage?.setOnClickListener(View.OnClickListener { v -> dismiss() })

        // Records the exposure once per dialog creation, and only when both the key and the
        // manager are set.
        exposureKey?.let { exposureMgr?.addExposure(it) }
        binding?.recyclerList?.setAdapter(object : RecyclerView.Adapter<BaseHolder<T>>() {
            override fun onBindViewHolder(holder: BaseHolder<T>, position: Int) {
                // getOrNull passes null for a position past the end, so holders must accept a null
                // item.
                holder.onUpdate(position, dataList.getOrNull(position), dataList)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<T> {
                // The factory runs once per new row view. init hands each holder this dialog.
                val holder = holderFactory.onCall()
                holder.init(this@ListDialog)
                return holder as BaseHolder<T>
            }

            override fun getItemCount(): Int {
                return dataList.size
            }
        })
        binding?.recyclerList?.addItemDecoration(DividerItemDecoration(getContext(), R.drawable.divider_list_dialog))
        binding?.recyclerList?.setLayoutManager(LinearLayoutManager(getContext()))
    }

    /**
     * Backing store read by the adapter. It is initialized at construction, so it exists before
     * setData or onCreate can run.
     */
    private val dataList: ArrayList<T> = ArrayList<T>()
}
