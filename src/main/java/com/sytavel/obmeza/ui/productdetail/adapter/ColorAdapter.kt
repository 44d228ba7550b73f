/*
 * Shows a list of ImageInfo entries as color swatches, one ColorHolder per entry, each inflated
 * from item_color with data binding. Each holder gets its entry and a position number that starts
 * at 1, which the holder puts into its click tracking label.
 */
package com.sytavel.obmeza.ui.productdetail.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.ImageInfo
import com.sytavel.obmeza.databinding.ColorItemBinding
import com.sytavel.obmeza.ui.productdetail.holder.ColorHolder

class ColorAdapter(dataList: List<ImageInfo>) : RecyclerView.Adapter<ColorHolder>() {
    private val items = dataList


    override fun onBindViewHolder(holder: ColorHolder, position: Int) {
        // getOrNull gives null for a position past the list end, and the holder then draws
        // nothing. Position 0 is passed as 1.
        holder.bind(items.getOrNull(position), position + 1)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorHolder {
        val binding = DataBindingUtil.inflate<ColorItemBinding>(
            LayoutInflater.from(
                parent.context
            ), R.layout.item_color, parent,
            false
        )
        return ColorHolder(binding)
    }


    override fun getItemCount(): Int {
        return items.size
    }

}
