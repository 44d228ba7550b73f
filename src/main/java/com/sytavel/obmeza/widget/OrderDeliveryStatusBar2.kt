/*
 * Shows delivery tracking steps as a horizontal RecyclerView row built from TrackNode items.
 * setDataList copies the nodes into dataList, refreshes the single adapter created in init, then
 * scrolls once layout has run. The adapter hands each node, with its position and the total count,
 * to H.onRefresh. onRefresh picks the icon and label from the node type and hides dividers at the
 * ends. A node counts as selected when is_checked equals 1.
 */
package com.sytavel.obmeza.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.TrackNode
import com.sytavel.obmeza.databinding.DividedViewsBinding
import com.sytavel.obmeza.databinding.SimpleRecyclerBinding

class OrderDeliveryStatusBar2(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	companion object {

		/**
		 * These are matched against TrackNode.type; any other type is shown with the shipped icon
		 * and label.
		 */
		const val TYPE_SHIPPED = "shipped"
		const val TYPE_OUT_FOR_DELIVERY = "out_for_delivery"
		const val TYPE_IN_TRANSIT = "in_transit"
		const val TYPE_DELIVERED = "delivered"
	}

	internal val dataList = arrayListOf<TrackNode>()

	var binding: SimpleRecyclerBinding? = null

	init {


		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recycler_view, this, true)
		binding?.recyclerView?.adapter = object : RecyclerView.Adapter<H>() {

			override fun getItemCount(): Int {
				return dataList.size
			}

			override fun onBindViewHolder(holder: H, position: Int) {
				holder.onRefresh(position, itemCount, dataList[position])
			}

			override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): H {
				// Inflated unattached so the RecyclerView can add it; H binds it as
				// DividedViewsBinding.
				val itemView = LayoutInflater.from(context).inflate(R.layout.item_delivery, parent, false)
				return H(itemView)
			}
		}
		binding?.recyclerView?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
	}

	fun setDataList(dataList: MutableList<TrackNode>?) {
		// A null list returns early and leaves the current steps on screen.
		if (dataList == null) return


		// Ends as the last position with is_checked == 1, or 0 if none is checked; checks at
		// positions 1 and 3 give 3.
		var index = 0
		for (i in 0 until dataList.size) {

			if (dataList[i].is_checked == 1) {
				index = i
			}

		}

		this.dataList.clear()
		this.dataList.addAll(dataList)
		binding?.recyclerView?.adapter?.notifyDataSetChanged()
		// Posted so the scroll runs after the refreshed items have been laid out.
		binding?.recyclerView?.post {

			// From the third step on, it scrolls to the end: 5 nodes with index 3 target position
			// 4, while index 0 or 1 scrolls to that step.
			if (index >= 2) {
				binding?.recyclerView?.smoothScrollToPosition(dataList.size - 1)
			} else {
				binding?.recyclerView?.smoothScrollToPosition(index)
			}

		}

	}


	class H(itemView: View) : RecyclerView.ViewHolder(itemView) {

		private var binding: DividedViewsBinding? = null

		init {
			binding = DataBindingUtil.bind<DividedViewsBinding>(itemView)
		}

		@DrawableRes
		private fun getIconRes(data: TrackNode): Int {
			// Shipped uses one drawable in both states; the other known types switch drawables on
			// selection.
			val selected = data.is_checked == 1
			return when (data.type) {
				OrderDeliveryStatusBar2.TYPE_SHIPPED -> R.drawable.ic_deliery_shipped
				OrderDeliveryStatusBar2.TYPE_DELIVERED -> if (selected) R.drawable.ic_deliery_delivered_selected else R.drawable.ic_deliery_delivered_normal
				OrderDeliveryStatusBar2.TYPE_IN_TRANSIT -> if (selected) R.drawable.ic_deliery_transit_selected else R.drawable.ic_deliery_transit_normal
				OrderDeliveryStatusBar2.TYPE_OUT_FOR_DELIVERY -> if (selected) R.drawable.ic_deliery_outdelivery_selected else R.drawable.ic_deliery_outdelivery_normal
				else -> R.drawable.ic_deliery_shipped
			}

		}

		@StringRes
		private fun getTextRes(data: TrackNode): Int {
			return when (data.type) {
				OrderDeliveryStatusBar2.TYPE_SHIPPED -> R.string.delivery_status_shipped
				OrderDeliveryStatusBar2.TYPE_DELIVERED -> R.string.delivery_status_delivered
				OrderDeliveryStatusBar2.TYPE_IN_TRANSIT -> R.string.delivery_status_in_transit
				OrderDeliveryStatusBar2.TYPE_OUT_FOR_DELIVERY -> R.string.delivery_status_out_for_delivery
				else -> R.string.delivery_status_shipped
			}
		}

		fun onRefresh(position: Int, count: Int, data: TrackNode) {
			binding?.icon?.isSelected = data.is_checked == 1

			binding?.icon?.setImageResource(getIconRes(data))

			binding?.label?.setText(getTextRes(data))

			// Both dividers are reset first because a recycled holder may still have one GONE from
			// an earlier end position.
			binding?.dividerTop?.visibility = View.VISIBLE
			binding?.dividerMiddle?.visibility = View.VISIBLE

			if (position == 0) {
				binding?.dividerTop?.visibility = View.GONE
			} else if (position == count - 1) {
				binding?.dividerMiddle?.visibility = View.GONE
			}

			// The checked flag goes to the icon, the label and both dividers so their
			// selected-state styling matches.
			val selected = data.is_checked == 1
			binding?.icon?.isSelected = selected
			binding?.label?.isSelected = selected
			binding?.dividerTop?.isSelected = selected
			binding?.dividerMiddle?.isSelected = selected

		}

	}


}
