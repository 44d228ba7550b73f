/*
 * RecyclerView adapter that shows a list of Point items, inflating item_point rows and handing
 * each row's position and item to a PointHolder. The PointHolder also receives the page id given
 * to the adapter.
 */
package com.sytavel.obmeza.ui.checkout.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sytavel.obmeza.R
import com.sytavel.obmeza.bean.Point
import java.util.ArrayList

class PointAdapter(private val mDataList: ArrayList<Point>, private val pageId: Long) : RecyclerView.Adapter<PointHolder>() {


    override fun onBindViewHolder(holder: PointHolder, position: Int) {
        // Out-of-range positions are skipped, so no holder is bound with an invalid index.
        if (position < 0 || position >= mDataList.size) return
        val point = mDataList[position]
        holder.bindData(position,point)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PointHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_point, parent, false)

        // The same pageId is passed to every holder the adapter creates.
        return PointHolder(pageId, view)
    }

    override fun getItemCount(): Int = mDataList.size
}
