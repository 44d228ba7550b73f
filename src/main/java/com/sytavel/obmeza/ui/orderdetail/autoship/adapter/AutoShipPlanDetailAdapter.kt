/*
 * Backs a RecyclerView that shows an auto-ship plan as a header row, middle plan rows and a footer
 * row. getItemViewType picks the row kind from the position, and onCreateViewHolder inflates the
 * matching data-binding layout and wraps it in a holder. onBindViewHolder then hands the position
 * and that position's Product to the holder.
 */
package com.sytavel.obmeza.ui.orderdetail.autoship.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Product
import com.sytavel.obmeza.databinding.AutoshipFooterBinding
import com.sytavel.obmeza.databinding.AutoshipHeaderBinding
import com.sytavel.obmeza.databinding.AutoshipPlanBinding
import com.sytavel.obmeza.widget.list.BasicViewHolder

class AutoShipPlanDetailAdapter(private var data: List<Product>) :
        RecyclerView.Adapter<BasicViewHolder<Product>>() {

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: BasicViewHolder<Product>, position: Int) {
        holder.onBindViewHolder(position, data[position])
    }

    /**
     * Position 0 gives 1 (header), the last position gives 3 (footer), and the rest give 2. With 5
     * items: 0→1, 1 to 3→2, 4→3. With one item, position 0 matches first, so it becomes the header
     * and no footer is shown.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> {
                1
            }
            data.size - 1 -> {
                3
            }
            else -> {
                2
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicViewHolder<Product> {
        when (viewType) {
            1 -> {
                val binding = DataBindingUtil.inflate<AutoshipHeaderBinding>(LayoutInflater.from(parent.context), R.layout.item_autoship_header, parent, false)
                return AutoShipHeaderHolder(binding.root)
            }
            2 -> {
                val binding = DataBindingUtil.inflate<AutoshipPlanBinding>(LayoutInflater.from(parent.context), R.layout.item_autoship_plan, parent, false)
                // The item count goes to the holder so it can tell the first middle row (position
                // 1) from the last one (itemCount - 2).
                return AutoShipPlanningHolder(binding.root, itemCount)
            }
            3 -> {
                val binding = DataBindingUtil.inflate<AutoshipFooterBinding>(LayoutInflater.from(parent.context), R.layout.item_autoship_footer, parent, false)
                return AutoShipFooterHolder(binding.root)
            }
            else -> {
                return AutoShipPlanningHolder(parent, itemCount)
            }
        }
    }
}
