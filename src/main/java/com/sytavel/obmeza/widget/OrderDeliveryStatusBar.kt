/*
 * Shows an order's delivery progress as a horizontal row of steps, each an icon and a label joined
 * by dividers. setDataList takes one of the step arrays on Data and marks every step up to the
 * current status as selected. It then replaces the list the adapter reads and notifies the
 * adapter. The adapter binds each step through H, which sets the dividers and passes the selected
 * flag to the step's views. After the refresh, the list scrolls so the current progress is in
 * view.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvenor.utils.UiUtils
import com.sytavel.obmeza.R
import com.sytavel.obmeza.databinding.DividedViewsBinding
import com.sytavel.obmeza.databinding.SimpleRecyclerBinding

class OrderDeliveryStatusBar : FrameLayout {
    /**
     * One step of the bar. Only setDataList sets selected, and only on its own copies, to mark the
     * steps reached so far.
     */
    class Data(val status: DeliveryStatus) {
        var selected: Boolean = false

        /**
         * These arrays are single shared instances, and setDataList copies their steps.
         * Bars given the same array therefore keep their own selection state.
         */
        companion object {
            val normalList: Array<Data> = arrayOf(Data(DeliveryStatus.placed), Data(DeliveryStatus.processing),
                Data(DeliveryStatus.in_transit), Data(DeliveryStatus.out_for_delivery), Data(DeliveryStatus.delivered))

            val codList: Array<Data> = arrayOf(Data(DeliveryStatus.placed), Data(DeliveryStatus.confirmed),
                Data(DeliveryStatus.processing), Data(DeliveryStatus.in_transit), Data(DeliveryStatus.out_for_delivery),
                Data(DeliveryStatus.delivered))

            val economicList: Array<Data> = arrayOf(Data(DeliveryStatus.placed), Data(DeliveryStatus.processing),
                Data(DeliveryStatus.in_transit),
                Data(DeliveryStatus.out_for_delivery), Data(DeliveryStatus.waiting_picked_up),
                Data(DeliveryStatus.delivered))

            val bothList: Array<Data> = arrayOf(Data(DeliveryStatus.placed), Data(DeliveryStatus.confirmed),
                Data(DeliveryStatus.processing), Data(DeliveryStatus.in_transit), Data(DeliveryStatus.out_for_delivery),
                Data(DeliveryStatus.waiting_picked_up), Data(DeliveryStatus.delivered))
        }
    }

    class H(view: View) : RecyclerView.ViewHolder(view) {
        private var binding: DividedViewsBinding? = DataBindingUtil.bind(view)

        fun onRefresh(position: Int, itemCount: Int, data: Data) {
            binding?.icon?.setImageResource(data.status.iconResource)
            binding?.label?.setText(data.status.textResource)

            // Both dividers are reset first because holders are reused, so a holder last bound at
            // position 0 would otherwise keep its top divider hidden. With a single item, position
            // 0 takes the first branch, so only the top divider is hidden.
            binding?.dividerTop?.visibility = View.VISIBLE
            binding?.dividerMiddle?.visibility = View.VISIBLE
            when (position) {
                0 -> {
                    // First
                    binding?.dividerTop?.visibility = View.GONE
                }
                itemCount - 1 -> {
                    // Last
                    binding?.dividerMiddle?.visibility = View.GONE
                }
                else -> {
                    // Others
                }
            }

            val selected = data.selected
            binding?.icon?.isSelected = selected
            binding?.label?.isSelected = selected
            binding?.dividerTop?.isSelected = selected
            binding?.dividerMiddle?.isSelected = selected
        }
    }

    /**
     * The adapter reads this list live, so it must change only together with a notify call, as
     * setDataList does.
     */
    private val dataList: ArrayList<Data> = arrayListOf()

    var binding: SimpleRecyclerBinding? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // This writes the shared companion value, so every bar stores the same 14 dp converted
        // result.
        padding = UiUtils.dpToPx(context, 14)
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recycler_view, this, true)
        // The adapter closes over dataList, so it always shows the latest setDataList call.
        binding?.recyclerView?.adapter = object : RecyclerView.Adapter<H>() {
            override fun getItemCount(): Int {
                return dataList.size
            }

            override fun onBindViewHolder(holder: H, position: Int) {
                val itemCount = dataList.size
                val data = dataList[position]
                holder.onRefresh(position, itemCount, data)
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
                val view = LayoutInflater.from(context).inflate(R.layout.item_delivery, parent, false)
                return H(view)
            }
        }
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * A status that matches no step name, including null, falls back to index 0, so the first step
     * is still selected. For example, "in_transit" with normalList gives n = 2, so steps 0 to 2
     * are selected and the list scrolls to the last step. "processing" gives n = 1 and scrolls to
     * step 1.
     */
    fun setDataList(list: Array<Data>, status: String?) {
        var n = -1
        for (i in 0 until list.size) {
            if (status == list[i].status.name) {
                n = i
                break
            }
        }

        if (n < 0) {
            n = 0
        }

        val items = list.map { Data(it.status) }
        for (i in 0 until list.size) {
            val data = items[i]
            data.selected = (i <= n)
        }

        dataList.clear()
        dataList.addAll(items)

        binding?.recyclerView?.adapter?.notifyDataSetChanged()
        // Posting runs the scroll later from the view's message queue, after the notify call
        // above. From the third step onward, the row scrolls to its end rather than to the current
        // step.
        binding?.recyclerView?.post {
            if (n >= 2) {
                binding?.recyclerView?.smoothScrollToPosition(list.size - 1)
            } else {
                binding?.recyclerView?.smoothScrollToPosition(n)
            }
        }
    }

    companion object {
        var padding = 0
    }
}
